/*
 * Walks a freshly logged-in user through the twelve about-me pickers in AboutMeActivity, tapping
 * the second row of each, and checks the values stored for that user on the server. Each round
 * finds the picker dialog by its fragment tag, taps a row and waits for the stored count of filled
 * attributes to reach the round number, so the next picker is looked up only after the previous
 * save has landed. filled does the counting over the same twelve field names that are asserted at
 * the end.
 */
package com.galnera.profile;

import static com.galnera.profile.ProfileTestSupport.click;
import static com.galnera.profile.ProfileTestSupport.dialogFragment;
import static com.galnera.profile.ProfileTestSupport.freshLogin;
import static com.galnera.profile.ProfileTestSupport.row;
import static com.galnera.profile.ProfileTestSupport.start;
import static com.galnera.profile.ProfileTestSupport.stored;
import static com.galnera.profile.ProfileTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.galnera.profile.activity.AboutMeActivity;
import com.galnera.transder.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The twelve about-me attributes. Carol has none set, so after the first pick each next
 * unset attribute's picker opens by itself; every pick is saved on the server.
 */
@RunWith(AppTestRunner.class)
public class AboutMeTest {

    @Test
    public void everyAttributeIsPickedAndSaved() throws Exception {
        freshLogin("carol@mail.example", "carol123");
        AboutMeActivity activity = start(AboutMeActivity.class);
        click(activity, R.id.btvHeight);
        // There is one round per attribute, and a missing picker fails with the message "picker
        // i".
        for (int i = 0; i < 12; i++) {
            DialogFragment dialog = dialogFragment(activity, "MustacheDataPickDialog");
            assertNotNull("picker " + i, dialog);
            RecyclerView list = dialog.getDialog().findViewById(R.id.rvDataList);
            click(row(list, 1).findViewById(R.id.lnlRootView));
            // done is copied into a final local because the lambda cannot capture the changing
            // loop variable.
            final int done = i + 1;
            // Height starts filled, so round 0's wait for one filled field passes at once. Each
            // later round i waits for i+1 fields, e.g. round 11 waits for all 12.
            waitUntil(() -> filled(stored(ProfileTestSupport.CAROL)) >= done);
        }
        // Carol's seed data has a height already, so the count above does not wait for its save.
        waitUntil(() -> "155".equals(stored(ProfileTestSupport.CAROL).getString("height")));
        JSONObject carol = stored(ProfileTestSupport.CAROL);
        // The second option of each list (see src/main/assets/*.json).
        assertEquals("155", carol.getString("height"));
        assertEquals("2", carol.getString("bodyType"));
        assertEquals("2", carol.getString("religion"));
        assertEquals("2", carol.getString("role"));
        assertEquals("2", carol.getString("education"));
        assertEquals("2", carol.getString("ethnicity"));
        assertEquals("1", carol.getString("personality"));
        assertEquals("2", carol.getString("relationship"));
        assertEquals("2", carol.getString("smoking"));
        assertEquals("2", carol.getString("drinking"));
        assertEquals("2", carol.getString("pets"));
        assertEquals("2", carol.getString("children"));
        // The stored body type "2" maps back to the label Average through the activity's
        // bouncedManager.
        assertEquals("Average", activity.bouncedManager.getBodyType().getData(activity.userBean.getBodyType()));
    }

    /**
     * Counts the twelve attribute fields holding a non-empty string. A null or "" field is not
     * counted, so the result lies between 0 and 12.
     */
    private static int filled(JSONObject user) {
        int n = 0;
        for (String f : new String[]{"height", "bodyType", "religion", "role", "education", "ethnicity", "personality",
                "relationship", "smoking", "drinking", "pets", "children"}) {
            if (user.getString(f) != null && !user.getString(f).isEmpty()) {
                n++;
            }
        }
        return n;
    }
}
