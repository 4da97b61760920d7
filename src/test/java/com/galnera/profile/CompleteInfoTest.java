/*
 * Covers CompleteInfoActivity's wizard and the two dialogs that prompt for it. The wizard shows a
 * label page per unset attribute, then an introduction field whose text gates the Next button. The
 * wizard tests tap labels through chip, then read the stored user once the activity finishes. The
 * avatar test registers this instance on the default EventBus so onAvatarRequest can count
 * requests, and unregisters it in finally so later tests receive no events here.
 */
package com.galnera.profile;

import static com.galnera.profile.ProfileTestSupport.CAROL;
import static com.galnera.profile.ProfileTestSupport.click;
import static com.galnera.profile.ProfileTestSupport.freshLogin;
import static com.galnera.profile.ProfileTestSupport.latestDialog;
import static com.galnera.profile.ProfileTestSupport.loginAlice;
import static com.galnera.profile.ProfileTestSupport.nextStarted;
import static com.galnera.profile.ProfileTestSupport.route;
import static com.galnera.profile.ProfileTestSupport.start;
import static com.galnera.profile.ProfileTestSupport.stored;
import static com.galnera.profile.ProfileTestSupport.waitUntil;
import static com.galnera.profile.ProfileTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.galnera.basic.main.dialog.CompleteProfileDialog;
import com.galnera.basic.main.dialog.UploadAvatarDialog;
import com.galnera.library.application.App;
import com.galnera.profile.activity.AboutMeActivity;
import com.galnera.profile.activity.CompleteInfoActivity;
import com.galnera.transder.AppTestRunner;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;

import event.AvatarUpdateEvent;
import event.AvatarUpdateRequest;

/**
 * The complete-profile wizard (a label per unset attribute, then the
 * introduction, all saved at the end), its prompt, and the upload-avatar prompt.
 */
@RunWith(AppTestRunner.class)
public class CompleteInfoTest {

    /**
     * Number of AvatarUpdateRequest events seen while this instance is registered; only the avatar
     * prompt test reads it.
     */
    private int avatarRequests;

    @Subscribe
    public void onAvatarRequest(AvatarUpdateRequest request) {
        avatarRequests++;
    }

    /** The label chip (the view holding the tags) showing this text. */
    private static View chip(View pager, String text) {
        // The matched text view may sit inside the tagged chip, so the loop climbs parent by
        // parent to the first view carrying a tagKey tag, which is what gets clicked.
        View view = withText(pager, text);
        assertNotNull("no label " + text, view);
        while (view.getTag(R.id.tagKey) == null) {
            view = (View) view.getParent();
        }
        return view;
    }

    @Test
    public void wizardCollectsEveryAnswerAndSavesThem() throws Exception {
        freshLogin("carol@mail.example", "carol123");
        CompleteInfoActivity activity = start(CompleteInfoActivity.class);
        View pager = activity.findViewById(R.id.vpAboutMe);
        // The first page is ready once the body-type label Average is shown; the label loop below
        // waits for each page the same way.
        waitUntil(() -> withText(activity.findViewById(R.id.vpAboutMe), "Average") != null);
        // Carol has a height, so the wizard asks for the other eleven attributes.
        for (String label : new String[]{"Average", "Buddhist", "Some college", "Asian", "Shy",
                "Single", "Switch", "Don't smoke", "Drink socially", "Have pets", "Have children"}) {
            waitUntil(() -> withText(pager, label) != null);
            click(chip(pager, label));
        }
        // After the eleventh tap Next is enabled, and clicking it moves to the introduction page.
        assertTrue(activity.findViewById(R.id.btnNext).isEnabled());
        click(activity, R.id.btnNext);

        ((EditText) activity.findViewById(R.id.etIntroduce)).setText("Short.");
        // "Short." keeps Next disabled while the longer sentence enables it; the minimum length is
        // set by the activity.
        assertFalse(activity.findViewById(R.id.btnNext).isEnabled());
        ((EditText) activity.findViewById(R.id.etIntroduce)).setText("I moved here last spring and love hiking.");
        assertTrue(activity.findViewById(R.id.btnNext).isEnabled());
        click(activity, R.id.btnNext);
        waitUntil(activity::isFinishing);

        JSONObject carol = stored(CAROL);
        assertEquals("2", carol.getString("bodyType"));
        assertEquals("170", carol.getString("height"));
        assertEquals("16", carol.getString("religion"));
        assertEquals("4", carol.getString("role"));
        assertEquals("1", carol.getString("children"));
        assertEquals("I moved here last spring and love hiking.", carol.getString("introduce"));
    }

    @Test
    public void swipedToTheIntroductionItsChecksHoldAndTheChosenHeightIsKept() throws Exception {
        freshLogin("carol@mail.example", "carol123");
        // Without a height Carol gets the height page after the body type.
        App.getCurrentUser().setHeight(null);
        CompleteInfoActivity activity = start(CompleteInfoActivity.class);
        View pager = activity.findViewById(R.id.vpAboutMe);
        waitUntil(() -> withText(pager, "Average") != null);
        click(chip(pager, "Average"));
        waitUntil(() -> withText(pager, "5'9\" (175 cm)") != null);
        click(chip(pager, "5'9\" (175 cm)"));
        // The other answers are left out: a swipe leads to the introduction.
        ((ViewPager) activity.findViewById(R.id.vpCenter)).setCurrentItem(1);

        EditText introduce = activity.findViewById(R.id.etIntroduce);
        introduce.setText("Short.");
        assertFalse(activity.findViewById(R.id.btnNext).isEnabled());
        introduce.setText("I moved here last spring and love hiking.");
        // Clearing a text that had been valid disables Next again, so the check follows every
        // change.
        introduce.setText("");
        assertFalse(activity.findViewById(R.id.btnNext).isEnabled());
        introduce.setText("I moved here last spring and love hiking.");
        click(activity, R.id.btnNext);
        waitUntil(activity::isFinishing);
        // The height picked on the second page (175) survives the swipe and is saved both on the
        // server and in the current user.
        assertEquals("175", stored(CAROL).getString("height"));
        assertEquals("175", App.getCurrentUser().getHeight());
    }

    @Test
    public void backAlwaysAsksFirst() throws Exception {
        freshLogin("carol@mail.example", "carol123");
        CompleteInfoActivity activity = start(CompleteInfoActivity.class);
        // Back opens a dialog with the warn_complete_information text instead of leaving, and the
        // activity is not finishing.
        activity.onBackPressed();
        assertNotNull(withText(latestDialog().getWindow().getDecorView(), activity.getString(R.string.warn_complete_information)));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void completeProfilePromptOpensTheWizard() throws Exception {
        loginAlice();
        AboutMeActivity host = start(AboutMeActivity.class);
        CompleteProfileDialog prompt = new CompleteProfileDialog(host);
        prompt.show();
        // The prompt cannot be cancelled away. Its complete button starts the CompleteInfoActivity
        // route on the host and closes the prompt.
        assertFalse(shadowOf(prompt).isCancelable());
        click(prompt.findViewById(R.id.btnComplete));
        assertEquals(route("CompleteInfoActivity"), nextStarted(host));
        assertFalse(prompt.isShowing());
    }

    @Test
    public void uploadAvatarPromptAsksForTheAvatarAndClosesWhenItIsUploaded() throws Exception {
        loginAlice();
        AboutMeActivity host = start(AboutMeActivity.class);
        UploadAvatarDialog prompt = new UploadAvatarDialog(host);
        prompt.show();
        // Registered after show, so only the button tap's request is counted. The prompt stays
        // open through that request and closes only when an AvatarUpdateEvent is posted.
        EventBus.getDefault().register(this);
        try {
            click(prompt.findViewById(R.id.btnComplete));
            assertEquals(1, avatarRequests);
            assertTrue(prompt.isShowing());
            EventBus.getDefault().post(new AvatarUpdateEvent(false));
            assertFalse(prompt.isShowing());
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }
}
