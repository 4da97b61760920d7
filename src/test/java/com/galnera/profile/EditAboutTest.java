/*
 * Checks EditAboutActivity as the editor of the introduction text, opened by open with an
 * AboutBean of type introduce holding the current user's introduction. Saving goes through the
 * menu text. Blank or too-short input raises the tips_about_empty toast, and a changed text is
 * written to the server and the current user before the activity finishes. An untouched text
 * finishes at once.
 */
package com.galnera.profile;

import static com.galnera.profile.ProfileTestSupport.ALICE;
import static com.galnera.profile.ProfileTestSupport.click;
import static com.galnera.profile.ProfileTestSupport.latestDialog;
import static com.galnera.profile.ProfileTestSupport.loginAlice;
import static com.galnera.profile.ProfileTestSupport.start;
import static com.galnera.profile.ProfileTestSupport.stored;
import static com.galnera.profile.ProfileTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.galnera.library.application.App;
import com.galnera.profile.activity.EditAboutActivity;
import com.galnera.profile.bean.AboutBean;
import com.galnera.transder.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

/**
 * The monologue. Too short or blank shows a tip, unchanged just closes, back with a change
 * asks to discard, a new text is saved on the server.
 */
@RunWith(AppTestRunner.class)
public class EditAboutTest {

    /**
     * Logs in before building the bean so the bean carries the current introduction, which is what
     * the unchanged case compares against.
     */
    private EditAboutActivity open() throws Exception {
        loginAlice();
        AboutBean bean = new AboutBean();
        bean.setAboutType("introduce");
        bean.setAboutContent(App.getCurrentUser().getIntroduce());
        return start(EditAboutActivity.class, new Intent(App.appContext, EditAboutActivity.class).putExtra("extra_about_bean", bean));
    }

    @Test
    public void monologueIsCheckedAndSaved() throws Exception {
        EditAboutActivity activity = open();
        EditText text = activity.findViewById(R.id.etContent);
        String tip = activity.getString(R.string.tips_about_empty);

        // Three spaces count as blank and "Too short." (10 characters) as too short; both give the
        // same tip.
        text.setText("   ");
        click(activity.menuText);
        assertEquals(tip, ShadowToast.getTextOfLatestToast());
        text.setText("Too short.");
        click(activity.menuText);
        assertEquals(tip, ShadowToast.getTextOfLatestToast());

        text.setText("Reader, swimmer and amateur astronomer.");
        // Back with an unsaved change shows the discard dialog with a positive button. Dismissing
        // it keeps the edit in the field for the save that follows.
        activity.onBackPressed();
        assertNotNull(latestDialog().findViewById(R.id.btnAlertDialogPositive));
        assertFalse(activity.isFinishing());
        latestDialog().dismiss();

        // The save waits on the server, hence the wait for finishing before reading the stored
        // introduction.
        click(activity.menuText);
        waitUntil(activity::isFinishing);
        assertEquals("Reader, swimmer and amateur astronomer.", stored(ALICE).getString("introduce"));
        assertEquals("Reader, swimmer and amateur astronomer.", App.getCurrentUser().getIntroduce());
    }

    @Test
    public void anUnchangedMonologueJustCloses() throws Exception {
        EditAboutActivity activity = open();
        // With nothing changed, finishing is checked right after the click, without waiting.
        click(activity.menuText);
        assertTrue(activity.isFinishing());
    }
}
