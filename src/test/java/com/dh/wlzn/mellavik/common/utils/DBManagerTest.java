/*
 * Opens, through DBManager, the city database shipped as raw resource R.raw.city under the name
 * "area", and checks that it looks up code 420100 as 武汉市.
 */
package com.dh.wlzn.mellavik.common.utils;

import com.dh.wlzn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DBManagerTest {

    @Test
    public void opensTheCityDataShippedAsARawResource() {
        DBManager dbManager = new DBManager(RuntimeEnvironment.getApplication(), "area", R.raw.city);
        dbManager.openDatabase();
        assertEquals("武汉市", dbManager.getCityName(420100));
    }
}
