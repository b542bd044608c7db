package com.dh.wlzn.mellavik.activity.receipt;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.dh.wlzn.R;
import com.dh.wlzn.mellavik.entity.neworder.ContactInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** R3: the receipt details show the courier and tracking number of the uploaded receipt. */
@RunWith(RobolectricTestRunner.class)
public class RecepitDetailTest {

    @Test
    public void showsCourierAndTrackingNumber() {
        ContactInfo info = new ContactInfo();
        info.setExpressCompanyName("顺丰速运");
        info.setTrackingNumber("SF1234567");
        Activity a = Robolectric.buildActivity(RecepitDetailActivity_.class,
                new Intent().putExtra("contactinfo", info)).setup().get();
        assertEquals("顺丰速运", ((TextView) a.findViewById(R.id.tv_company)).getText().toString());
        assertEquals("SF1234567", ((TextView) a.findViewById(R.id.tv_number)).getText().toString());
    }
}
