/*
 * Turns each of six push switches off in turn, then turns one back on. After every tap it checks
 * that the backend's stored pushSettings and the app's current user both hold the new total.
 */
package com.galnera.basic.setting;

import static com.galnera.basic.setting.SettingTestSupport.ALICE;
import static com.galnera.basic.setting.SettingTestSupport.click;
import static com.galnera.basic.setting.SettingTestSupport.loginAlice;
import static com.galnera.basic.setting.SettingTestSupport.start;
import static com.galnera.basic.setting.SettingTestSupport.stored;
import static com.galnera.basic.setting.SettingTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galnera.basic.R;
import com.galnera.basic.setting.activity.NotificationsControlActivity;
import com.galnera.library.application.App;
import com.galnera.library.view.BeautySwitch;
import com.galnera.transder.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * Each push switch turns its bit off and on, and the stand-in keeps the total.
 */
@RunWith(AppTestRunner.class)
public class PushSwitchesTest {

    @Test
    public void eachSwitchIsKeptOnTheServer() throws Exception {
        loginAlice();
        NotificationsControlActivity screen = start(NotificationsControlActivity.class);
        int[] ids = {R.id.bts_push_message, R.id.bts_push_visitor, R.id.bts_push_match, R.id.bts_push_Likes,
                R.id.bts_push_moment_like, R.id.bts_push_moment_comment};
        // Each switch owns one bit of pushSettings. The start value 123 is their sum,
        // 1+2+8+16+32+64, so all six switches begin checked.
        long[] bits = {1, 2, 8, 16, 32, 64};
        long expected = 123;
        for (int i = 0; i < ids.length; i++) {
            BeautySwitch s = screen.findViewById(ids[i]);
            assertTrue(s.isChecked());
            click(s);
            // Each tap subtracts that switch's bit, so the totals run 123, 122, 120, 112, 96, 64
            // and finally 0.
            long want = expected - bits[i];
            waitUntil(() -> !s.isChecked());
            assertEquals(want, stored(ALICE).getLongValue("pushSettings"));
            assertEquals(want, App.getCurrentUser().getPushSettings());
            expected = want;
        }
        BeautySwitch match = screen.findViewById(R.id.bts_push_match);
        click(match);
        waitUntil(match::isChecked);
        // With every bit cleared, turning the match switch back on sets only its bit, 8, and
        // leaves the other switches off.
        assertEquals(8, stored(ALICE).getLongValue("pushSettings"));
        assertFalse(((BeautySwitch) screen.findViewById(R.id.bts_push_message)).isChecked());
    }
}
