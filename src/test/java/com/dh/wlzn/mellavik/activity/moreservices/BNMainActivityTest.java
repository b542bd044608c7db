package com.dh.wlzn.mellavik.activity.moreservices;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.dh.wlzn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** D2: navigation asks for the destination before planning a route. */
@RunWith(RobolectricTestRunner.class)
public class BNMainActivityTest {

    @Test
    public void emptyDestinationIsAskedFor() {
        BNMainActivity a = Robolectric.buildActivity(BNMainActivity_.class).setup().get();
        ((EditText) a.findViewById(R.id.n_startplace)).setText("北京");
        a.findViewById(R.id.n_click).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.showedToast("请输入目的地"));
    }
}
