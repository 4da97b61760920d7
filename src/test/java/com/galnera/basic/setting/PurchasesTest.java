/*
 * Opens the purchases screen for a signed-in member who has never paid. It checks that the
 * empty-list view appears, that the user's name is shown, and that the subscription id field is
 * left empty.
 */
package com.galnera.basic.setting;

import static com.galnera.basic.setting.SettingTestSupport.loginAlice;
import static com.galnera.basic.setting.SettingTestSupport.start;
import static com.galnera.basic.setting.SettingTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.galnera.basic.R;
import com.galnera.basic.setting.activity.PaymentsActivity;
import com.galnera.transder.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The purchases list shows the server's bills; a member who never paid has none.
 */
@RunWith(AppTestRunner.class)
public class PurchasesTest {

    @Test
    public void aMemberWhoNeverPaidHasNoPurchases() throws Exception {
        loginAlice();
        PaymentsActivity screen = start(PaymentsActivity.class);
        View noData = screen.findViewById(com.galnera.library.R.id.ll_no_data);
        // The bill list is loaded asynchronously, so the empty view is visible only after the
        // reply has been handled.
        waitUntil(() -> noData.getVisibility() == View.VISIBLE);
        assertEquals("Alice", ((TextView) screen.findViewById(R.id.tvUserName)).getText().toString());
        assertEquals("", ((TextView) screen.findViewById(R.id.tvSubId)).getText().toString());
    }
}
