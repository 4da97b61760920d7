/*
 * Drives ReportActivity as Alice reporting Bob through three sends: with nothing filled, with text
 * only, and with a reason row picked as well. The back press between them checks the discard
 * guard. The final send is confirmed only by reading the request log from ProfileTestSupport, not
 * server state.
 */
package com.galnera.profile;

import static com.galnera.profile.ProfileTestSupport.BOB;
import static com.galnera.profile.ProfileTestSupport.click;
import static com.galnera.profile.ProfileTestSupport.latestDialog;
import static com.galnera.profile.ProfileTestSupport.log;
import static com.galnera.profile.ProfileTestSupport.loginAlice;
import static com.galnera.profile.ProfileTestSupport.row;
import static com.galnera.profile.ProfileTestSupport.start;
import static com.galnera.profile.ProfileTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.galnera.library.application.App;
import com.galnera.profile.activity.ReportActivity;
import com.galnera.transder.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

/**
 * A report needs a reason and a text; it is sent to the server, and back with both filled
 * asks before discarding.
 */
@RunWith(AppTestRunner.class)
public class ReportTest {

    @Test
    public void reportNeedsReasonAndTextAndIsSent() throws Exception {
        loginAlice();
        Intent intent = new Intent(App.appContext, ReportActivity.class).putExtra("extra_user_id", BOB);
        ReportActivity activity = start(ReportActivity.class, intent);
        String needInput = activity.getString(R.string.label_input_report);

        // With neither a reason nor a text, the send is refused and only the input-needed toast
        // shows.
        click(activity.menuText);
        assertEquals(needInput, ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.et_reasonContent)).setText("Asked me for money.");
        // Text alone is still refused; the same toast must come again.
        click(activity.menuText);
        assertEquals(needInput, ShadowToast.getTextOfLatestToast());

        RecyclerView reasons = activity.findViewById(R.id.rv_reasonTitle);
        // Picks the fourth reason row (index 3) by its root layout; the log check at the end
        // expects it to arrive as reason 8.
        click(row(reasons, 3).findViewById(R.id.ll_root));
        // With both fields filled, back must first show a dialog with a positive button and leave
        // the activity open.
        activity.onBackPressed();
        assertNotNull(latestDialog().findViewById(R.id.btnAlertDialogPositive));
        assertFalse(activity.isFinishing());
        // Dismissing keeps what was entered, so the next tap can send it.
        latestDialog().dismiss();

        click(activity.menuText);
        // The send is asynchronous and the activity finishes only after the answer, so this waits
        // instead of asserting at once.
        waitUntil(activity::isFinishing);
        assertEquals(activity.getString(R.string.label_report_send_successful), ShadowToast.getTextOfLatestToast());
        String log = log();
        // The log is the assertion message, so a failure prints what was actually sent; all three
        // fields must appear in it.
        assertTrue(log, log.contains("\"reason\":\"8\"") && log.contains("Asked me for money.") && log.contains("\"userID\":\"2\""));
    }
}
