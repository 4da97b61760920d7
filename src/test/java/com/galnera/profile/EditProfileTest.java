/*
 * Exercises EditProfileActivity's gender, age and location editors against the Backend server,
 * waiting on the stored user record after each pick. pickOption and pickPlace find a row by its
 * visible text, in a picker's RecyclerView or in the location dialog's ListView, and tap it;
 * either fails with an AssertionError when no row matches. The second test stops the backend to
 * check that a failed gender save first shows the new value and then restores the old one. It
 * restarts the backend in finally so later tests keep a running server.
 */
package com.galnera.profile;

import static com.galnera.profile.ProfileTestSupport.click;
import static com.galnera.profile.ProfileTestSupport.dialogFragment;
import static com.galnera.profile.ProfileTestSupport.latestDialog;
import static com.galnera.profile.ProfileTestSupport.loginAlice;
import static com.galnera.profile.ProfileTestSupport.row;
import static com.galnera.profile.ProfileTestSupport.settle;
import static com.galnera.profile.ProfileTestSupport.start;
import static com.galnera.profile.ProfileTestSupport.stored;
import static com.galnera.profile.ProfileTestSupport.waitUntil;
import static com.galnera.profile.ProfileTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galnera.library.application.App;
import com.galnera.library.view.BeautyTextView;
import com.galnera.profile.activity.EditProfileActivity;
import com.galnera.transder.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

import app.ui.UiUtils;
import stubs.backend.Backend;

/**
 * Gender, age and location are each saved on the server as soon as they are picked; when
 * the save fails the old value comes back.
 */
@RunWith(AppTestRunner.class)
public class EditProfileTest {

    /**
     * Scans rows in adapter order and taps the first whose view holds the option text. The tap
     * goes to lnlRootView inside the row.
     */
    static void pickOption(DialogFragment dialog, String option) {
        RecyclerView list = dialog.getDialog().findViewById(R.id.rvDataList);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            if (withText(row, option) != null) {
                click(row.findViewById(R.id.lnlRootView));
                return;
            }
        }
        throw new AssertionError("no option " + option);
    }

    /** Taps the row of the location dialog's open list that shows this name. */
    static void pickPlace(Dialog dialog, String name) {
        ListView list = dialog.findViewById(R.id.lv_location);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Rows are built straight from the adapter with getView, so places outside the visible
            // part of the list are still found.
            View row = list.getAdapter().getView(i, null, list);
            if (withText(row, name) != null) {
                click(row);
                return;
            }
        }
        throw new AssertionError("no place " + name);
    }

    @Test
    public void genderAgeAndLocationAreSavedOnTheServer() throws Exception {
        loginAlice();
        EditProfileActivity activity = start(EditProfileActivity.class);

        click(activity, R.id.btvOwnGender);
        pickOption(dialogFragment(activity, "MustacheDataPickDialog"), "Man");
        // Picking Man stores gender "1", and the button shows the label Man.
        waitUntil(() -> "1".equals(stored(ProfileTestSupport.ALICE).getString("gender")));
        assertEquals("Man", ((BeautyTextView) activity.findViewById(R.id.btvOwnGender)).getText());

        click(activity, R.id.btvAge);
        DialogFragment age = dialogFragment(activity, "AgeSingleDialog");
        // One increment followed by Done is expected to store age 29, both on the server and in
        // the current user.
        click(age.getDialog().findViewById(R.id.np__increment));
        click(age.getDialog().findViewById(R.id.ibDone));
        waitUntil(() -> stored(ProfileTestSupport.ALICE).getIntValue("age") == 29);
        assertEquals(29, App.getCurrentUser().getAge());

        click(activity, R.id.btvLocation);
        Dialog location = latestDialog();
        // Done stays disabled until a country, a state and a city are all picked. pickPlace reads
        // whichever list the dialog holds at each step.
        click(location.findViewById(R.id.country_rl));
        pickPlace(location, "Australia");
        assertFalse(location.findViewById(R.id.ibDone).isEnabled());
        pickPlace(location, "New South Wales");
        pickPlace(location, "Sydney");
        assertTrue(location.findViewById(R.id.ibDone).isEnabled());
        click(location.findViewById(R.id.ibDone));
        // The pick stores city "10" and country "13", and the button joins city, state and country
        // with commas.
        waitUntil(() -> "10".equals(stored(ProfileTestSupport.ALICE).getString("city")));
        assertEquals("13", stored(ProfileTestSupport.ALICE).getString("country"));
        assertEquals("Sydney, New South Wales, Australia",
                ((BeautyTextView) activity.findViewById(R.id.btvLocation)).getText());
    }

    @Test
    public void aFailedSavePutsTheOldValueBack() throws Exception {
        loginAlice();
        EditProfileActivity activity = start(EditProfileActivity.class);
        // Backend.start() returns the running server, which is stopped here so the gender save
        // fails; finally starts it again.
        Backend.start().stop();
        try {
            click(activity, R.id.btvOwnGender);
            RecyclerView list = dialogFragment(activity, "MustacheDataPickDialog").getDialog().findViewById(R.id.rvDataList);
            View couple = row(list, 2);
            assertNotNull(withText(couple, "Couple"));
            // Tapped without running the looper, so the change shows before the failed reply.
            UiUtils.lastClickTime = 0;
            couple.findViewById(R.id.lnlRootView).performClick();
            // Couple shows at once as gender "16". After the failed reply the user's gender
            // returns to "2", and once the looper settles the button reads Woman again.
            assertEquals("16", App.getCurrentUser().getGender());
            assertEquals("Couple", ((BeautyTextView) activity.findViewById(R.id.btvOwnGender)).getText());
            waitUntil(() -> "2".equals(App.getCurrentUser().getGender()));
            settle();
            assertEquals("Woman", ((BeautyTextView) activity.findViewById(R.id.btvOwnGender)).getText());
        } finally {
            Backend.start();
        }
    }
}
