/*
 * Checks the My profile tab of MainActivity: that it shows Alice's data from the server, and where
 * each of its controls leads. openProfileTab signs in, switches to the tab and waits until the
 * tab's fragment has a view with a filled-in user name, which signals that the server reply has
 * been shown. Started activities are read one at a time with nextStarted, which removes each
 * intent from the queue, so each check sees only its own start. Avatar taps start no screen that
 * is checked here; they are counted as AvatarUpdateRequest events on the default EventBus.
 */
package com.galnera.profile;

import static com.galnera.profile.ProfileTestSupport.click;
import static com.galnera.profile.ProfileTestSupport.loginAlice;
import static com.galnera.profile.ProfileTestSupport.nextStarted;
import static com.galnera.profile.ProfileTestSupport.route;
import static com.galnera.profile.ProfileTestSupport.start;
import static com.galnera.profile.ProfileTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.galnera.basic.main.activity.MainActivity;
import com.galnera.library.activity.TopActivity;
import com.galnera.profile.bean.AboutBean;
import com.galnera.profile.fragment.MyProfileFragment;
import com.galnera.transder.AppTestRunner;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;

import event.AvatarUpdateRequest;

/**
 * The My profile tab loads the signed-in user from the server and each of its
 * shortcuts opens its screen (the avatar asks for a new avatar).
 */
@RunWith(AppTestRunner.class)
public class MyProfileTest {

    /**
     * Kept in a field so that the wait condition and the tests can reach the activity after
     * openProfileTab returns.
     */
    private MainActivity main;

    /** Opens the main screen's profile tab and returns the tab's view once the profile is shown. */
    private View openProfileTab() throws Exception {
        loginAlice();
        main = start(MainActivity.class);
        click(main, R.id.rlProfile);
        // The fragment may not be added yet, or may not have its view yet, so each step of the
        // chain is tested before the next one. An empty user name means the profile reply has not
        // been shown yet.
        waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag("MyProfile") instanceof MyProfileFragment
                && main.getSupportFragmentManager().findFragmentByTag("MyProfile").getView() != null
                && ((TextView) main.getSupportFragmentManager().findFragmentByTag("MyProfile").getView()
                .findViewById(R.id.tvUserName)).getText().length() > 0);
        return main.getSupportFragmentManager().findFragmentByTag("MyProfile").getView();
    }

    @Test
    public void myProfileShowsTheUserFromTheServer() throws Exception {
        View tab = openProfileTab();
        assertEquals("Alice", ((TextView) tab.findViewById(R.id.tvUserName)).getText().toString());
        String region = ((TextView) tab.findViewById(R.id.tvRegion)).getText().toString();
        // The actual text is passed as the message, so a failure shows what the region line really
        // reads.
        assertTrue(region, region.startsWith("28 · Woman · City One"));
        assertTrue(((TextView) tab.findViewById(R.id.tvMonologue)).getText().toString().startsWith("I like long walks"));
        // Alice is not gold: the upgrade offer and the payment banners show.
        assertEquals(View.VISIBLE, tab.findViewById(R.id.tvUpgrade).getVisibility());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.rlPayment).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.ivGold).getVisibility());
    }

    @Test
    public void eachShortcutOpensItsScreen() throws Exception {
        View tab = openProfileTab();
        // Clears activities started while setting up the main screen and the tab, so the first
        // shortcut does not read one of them.
        shadowOf(main).clearNextStartedActivities();
        // Each pair is a view id name and the activity class it should open. Route names are
        // resolved through the app's route table. The user name and the empty-photo cell share
        // their targets with the edit-profile and photo rows.
        String[][] shortcuts = {
                {"dvProfile", "com.galnera.profile.activity.AboutMeActivity"},
                {"llMatchFilter", "com.galnera.profile.activity.FilterActivity"},
                {"rlEditProfile", "com.galnera.profile.activity.EditProfileActivity"},
                {"tvUserName", "com.galnera.profile.activity.EditProfileActivity"},
                {"llPhotos", "com.galnera.profile.activity.UploadPhotoActivity"},
                {"ll_photo_empty", "com.galnera.profile.activity.UploadPhotoActivity"},
                {"llViewMe", route("ViewMeActivity")},
                {"tvUpgrade", route("PaymentActivity")},
                {"llMyMoments", route("MomentsActivity")},
        };
        for (String[] shortcut : shortcuts) {
            // The id name is turned into an id at run time. The name is used as the assertion
            // message, so a failure names the row that opened the wrong screen.
            click(tab.findViewById(main.getResources().getIdentifier(shortcut[0], "id", main.getPackageName())));
            assertEquals(shortcut[0], shortcut[1], nextStarted(main));
        }

        // The monologue row is checked apart from the others because its intent also carries an
        // AboutBean whose type is "introduce".
        click(tab.findViewById(R.id.llMonologue));
        Intent about = shadowOf(main).getNextStartedActivity();
        assertEquals("com.galnera.profile.activity.EditAboutActivity", about.getComponent().getClassName());
        AboutBean bean = (AboutBean) about.getSerializableExtra("extra_about_bean");
        assertEquals("introduce", bean.getAboutType());

        click(((TopActivity) main).rightToolImage);
        assertEquals(route("SettingActivity"), nextStarted(main));

        // The payment banners fill in asynchronously, so the test waits for the first page before
        // tapping it.
        ViewPager banners = tab.findViewById(R.id.paymentViewPager);
        waitUntil(() -> banners.getChildCount() > 0);
        click(banners.getChildAt(0));
        assertEquals(route("PaymentActivity"), nextStarted(main));

        EventBus.getDefault().register(this);
        try {
            // The avatar photo and the add-avatar cell each post one AvatarUpdateRequest, which
            // gives the count of 2 checked below.
            click(tab.findViewById(R.id.sdvPhoto));
            click(tab.findViewById(R.id.ll_add_avatar));
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertEquals(2, avatarRequests);
    }

    private int avatarRequests;

    @Subscribe
    public void onAvatarRequest(AvatarUpdateRequest request) {
        avatarRequests++;
    }
}
