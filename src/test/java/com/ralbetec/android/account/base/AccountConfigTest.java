/*
 * Checks AccountConfig hosts and saved user data: the release pay host comes from the settings
 * with a trailing slash, debug hosts get a slash appended and are read back by a new config, and
 * loadUser and loadBabyInfo parse JSON stored with SpUtil.
 */
package com.ralbetec.android.account.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.jalnoren.utils.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccountConfigTest {

    @Test
    public void hostsComeFromTheSettingsAndEndWithASlash() {
        AccountConfig config = new AccountConfig();
        assertEquals("https://payapi.example/", config.getPayHost());
        assertEquals("", config.getOrderReleaseHost());
        config.setDebugMode(true);
        config.setPayDebugHost("http://127.0.0.1:8080");
        config.setPersonalDebugHost("http://127.0.0.1:8081");
        assertEquals("http://127.0.0.1:8080/", config.getPayHost());

        // A new config reads the stored hosts.
        AccountConfig again = new AccountConfig();
        again.setDebugMode(true);
        assertEquals("http://127.0.0.1:8080/", again.getPayHost());
        assertEquals("http://127.0.0.1:8081/", again.getPersonalHost());
    }

    @Test
    public void savedUserDataIsLoaded() {
        SpUtil.putString("login_user_data", "{\"userID\":\"u1\"}");
        SpUtil.putString("baby_info_data", "[{\"name\":\"Ann\"},{\"name\":\"Bo\"}]");
        AccountConfig config = new AccountConfig();
        config.loadUser();
        config.loadBabyInfo();
        assertEquals("u1", config.getUserBean().getUserID());
        assertEquals("Bo", config.getBabyInfoList().get(1).getName());

        SpUtil.remove("login_user_data");
        // Reloading after the key is removed clears the user loaded before rather than keeping it.
        config.loadUser();
        assertNull(config.getUserBean());
    }
}
