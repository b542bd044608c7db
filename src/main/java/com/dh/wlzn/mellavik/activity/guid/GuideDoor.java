/*
 * Shows the guide_door layout and waits for its start button; one tap stores the first-run flag as
 * false, opens the main screen and closes this screen.
 */
package com.dh.wlzn.mellavik.activity.guid;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.activity.MainActivity;
import com.dh.wlzn.mellavik.common.utils.GetClassUtil;
import com.dh.wlzn.mellavik.common.utils.SPUtils;

/**
 * The first-run guide. Its start button marks the first run as done and opens the main screen.
 */
public class GuideDoor extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide_door);
        findViewById(R.id.guide_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The key is spelled "frist_login", and any code that reads the flag must use that
                // exact spelling.
                SPUtils.put(getApplicationContext(), "frist_login", false);
                startActivity(new Intent(GuideDoor.this, GetClassUtil.get(MainActivity.class)));
                // Finishing takes the guide off the back stack, so Back from the main screen does
                // not return here.
                finish();
            }
        });
    }
}
