/*
 * Exercises the connections screen and the visitors screen against the test backend, switching
 * between the ALICE, BOB and CAROL accounts within one test. Likes are made through the app
 * itself: the test opens a profile and taps its like button. Each like is then checked both in the
 * backend's records, through likes and counter, and in the lists that each tab fragment holds. A
 * fresh PeopleTestSupport per test resets the backend data and the local session, and tearDown
 * destroys the activities started through it, so no like, visit or unread count carries over
 * between tests.
 */
package com.galnera.connection;

import static com.galnera.connection.PeopleTestSupport.ALICE;
import static com.galnera.connection.PeopleTestSupport.BOB;
import static com.galnera.connection.PeopleTestSupport.CAROL;
import static com.galnera.connection.PeopleTestSupport.click;
import static com.galnera.connection.PeopleTestSupport.counter;
import static com.galnera.connection.PeopleTestSupport.likes;
import static com.galnera.connection.PeopleTestSupport.nextStarted;
import static com.galnera.connection.PeopleTestSupport.recycler;
import static com.galnera.connection.PeopleTestSupport.route;
import static com.galnera.connection.PeopleTestSupport.row;
import static com.galnera.connection.PeopleTestSupport.text;
import static com.galnera.connection.PeopleTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galnera.connection.activity.ConnectionActivity;
import com.galnera.connection.activity.ViewMeActivity;
import com.galnera.connection.fragment.ConnectionFragment;
import com.galnera.library.application.App;
import com.galnera.library.bean.UserBean;
import com.galnera.profile.activity.UserProfileActivity;
import com.galnera.transder.AppTestRunner;
import com.shizhefei.view.indicator.Indicator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.ConscryptMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The connections screen with its three tabs (Like me, My likes, Matches), their
 * rows, the upgrade view of a member without gold, and the visitors screen, with two accounts.
 * Conscrypt stays off: installed as the JVM's security provider it breaks the stand-in's TLS.
 */
@RunWith(AppTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ConnectionsTest {

    /**
     * Holds the controllers of every activity a test starts, so tearDown can end them.
     */
    private PeopleTestSupport s;

    /**
     * Building the helper reloads the backend's data and clears the session and caches, so each
     * test starts signed out from the same records.
     */
    @Before
    public void setUp() throws Exception {
        s = new PeopleTestSupport();
    }

    @After
    public void tearDown() {
        s.finish();
    }

    /** The signed-in user opens another's profile and taps its like button. */
    private void likeInApp(String userId) throws InterruptedException {
        UserProfileActivity profile = s.start(UserProfileActivity.class,
                new Intent(App.appContext, UserProfileActivity.class).putExtra("extra_user_id", userId));
        View like = profile.findViewById(com.galnera.profile.R.id.iv_like);
        // The tap waits until the like view is shown and the profile holds a named user, so the
        // like is sent for a loaded profile.
        waitUntil(() -> like.isShown() && profile.user != null && profile.user.getUserName() != null);
        click(like);
        // The button turning selected is taken as the like having gone through; callers then check
        // the backend's likes map.
        waitUntil(like::isSelected);
    }

    private ConnectionFragment openConnections(String tab) {
        Intent intent = new Intent(App.appContext, ConnectionActivity.class);
        // With a null tab no extra is sent, and the screen chooses its own starting tab.
        if (tab != null) {
            intent.putExtra("extra_connection_page_number_str", tab);
        }
        ConnectionActivity activity = s.start(ConnectionActivity.class, intent);
        return (ConnectionFragment) activity.getSupportFragmentManager().findFragmentByTag("ConnectionFragment");
    }

    /**
     * Each item must be a UserBean, or the cast throws ClassCastException; the names keep the
     * list's order.
     */
    private static List<String> names(List<?> users) {
        List<String> names = new ArrayList<>();
        for (Object u : users) {
            names.add(((UserBean) u).getUserName());
        }
        return names;
    }

    /** Three tabs; "My likes" asked for opens the second; a tab tap shows its page; badges. */
    @Test
    public void connectionsHaveThreeTabsAndOpenTheOneAskedFor() throws Exception {
        s.loginAlice();
        // The notice poll's count of new likes.
        App.app.getNotice().setMatchLikeNewCount(2);
        // Set before the screen opens, the count of 2 must show on the Like me badge. Asking for
        // My likes must select index 1 of the zero-based pager and indicator.
        ConnectionFragment fragment = openConnections("My likes");
        Indicator tabs = fragment.indicatorHelper.getIndicatorView();
        assertEquals("Like me", text(tabs.getItemView(0), R.id.tvSubTab));
        assertEquals("My likes", text(tabs.getItemView(1), R.id.tvSubTab));
        assertEquals("Matches", text(tabs.getItemView(2), R.id.tvSubTab));
        assertEquals(1, fragment.indicatorHelper.getViewPager().getCurrentItem());
        assertEquals(1, tabs.getCurrentItem());
        // The badge is taken as the first child of the tab's item view, so this check depends on
        // the child order of the tab layout.
        TextView badge = (TextView) ((ViewGroup) tabs.getItemView(0)).getChildAt(0);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("2", badge.getText().toString());

        click(tabs.getItemView(2));
        assertEquals(2, fragment.indicatorHelper.getViewPager().getCurrentItem());
        assertTrue(tabs.getItemView(2).isSelected());
    }

    /** Bob likes Alice; Alice, without gold, sees him in Like me with the upgrade view. */
    @Test
    public void aLikeShowsInTheOtherUsersLikeMe() throws Exception {
        s.loginBob();
        likeInApp(ALICE);
        // likes looks up the key made of liker, > and liked, here "2>1" for BOB liking ALICE. One
        // like raises ALICE's matchLikeNewCount to 1.
        assertTrue(likes(BOB, ALICE));
        assertEquals(1, counter(ALICE, "matchLikeNewCount"));

        s.loginAlice();
        ConnectionFragment fragment = openConnections(null);
        // Once the Like me list has loaded for ALICE, the backend's unread like count is back to
        // 0, so opening the screen clears it.
        waitUntil(() -> fragment.likeMeFragment.items.size() == 1);
        assertEquals(List.of("Bob"), names(fragment.likeMeFragment.items));
        assertEquals(0, counter(ALICE, "matchLikeNewCount"));
        View upgrade = fragment.likeMeFragment.getView().findViewById(R.id.cuv_likeMe);
        assertEquals(View.VISIBLE, upgrade.getVisibility());
        click(upgrade.findViewById(R.id.btnUpgrade));
        assertEquals(route("PaymentActivity"), nextStarted(fragment.getActivity()).getComponent().getClassName());
    }

    /** The users Alice liked are in My likes. */
    @Test
    public void myLikesListTheUsersILiked() throws Exception {
        s.loginAlice();
        likeInApp(CAROL);
        ConnectionFragment fragment = openConnections("My likes");
        waitUntil(() -> fragment.myLikeFragment.items.size() == 1);
        assertEquals(List.of("Carol"), names(fragment.myLikeFragment.items));
        // Nobody has liked ALICE in this test, so Like me stays empty while My likes holds the one
        // user she liked.
        assertTrue(fragment.likeMeFragment.items.isEmpty());
    }

    /** A like from each side is a match that both see; opening Matches clears its count. */
    @Test
    public void likesFromBothSidesAreAMatchBothSee() throws Exception {
        s.loginBob();
        likeInApp(ALICE);
        s.loginAlice();
        likeInApp(BOB);
        // The second like, made after BOB's, completes the match and sets ALICE's matchNewCount to
        // 1, which loading Matches then clears.
        assertEquals(1, counter(ALICE, "matchNewCount"));

        ConnectionFragment alices = openConnections(null);
        waitUntil(() -> alices.matchFragment.items.size() == 1);
        assertEquals(List.of("Bob"), names(alices.matchFragment.items));
        assertEquals(0, counter(ALICE, "matchNewCount"));

        // login clears the session first, so switching back to BOB needs no sign-out; his Matches
        // list then shows ALICE.
        s.loginBob();
        ConnectionFragment bobs = openConnections(null);
        waitUntil(() -> bobs.matchFragment.items.size() == 1);
        assertEquals(List.of("Alice"), names(bobs.matchFragment.items));
    }

    /** A row opens the profile of its user. */
    @Test
    public void aRowOpensTheProfileOfItsUser() throws Exception {
        s.loginAlice();
        likeInApp(CAROL);
        ConnectionFragment fragment = openConnections("My likes");
        waitUntil(() -> fragment.myLikeFragment.items.size() == 1);
        // row measures and lays the list out at 1080 by 4000 pixels, so the view holder for
        // position 0 exists and can be tapped.
        View carol = row(recycler(fragment.myLikeFragment.getView()), 0);
        assertEquals("Carol", text(carol, R.id.tvUserName));
        click(carol);
        Intent profile = nextStarted(fragment.getActivity());
        assertEquals(route("UserProfileActivity"), profile.getComponent().getClassName());
        assertEquals(CAROL, profile.getStringExtra("extra_user_id"));
    }

    /** An opened profile is a visit; the visitors list shows it, with the upgrade banner. */
    @Test
    public void aVisitShowsInTheVisitorsList() throws Exception {
        s.loginBob();
        // No tap is made here: only opening ALICE's profile as BOB records the visit, and counter
        // is polled until her visitorNewCount reaches 1.
        UserProfileActivity profile = s.start(UserProfileActivity.class,
                new Intent(App.appContext, UserProfileActivity.class).putExtra("extra_user_id", ALICE));
        waitUntil(() -> counter(ALICE, "visitorNewCount") == 1);

        s.loginAlice();
        ViewMeActivity visitors = s.start(ViewMeActivity.class, new Intent(App.appContext, ViewMeActivity.class));
        waitUntil(() -> visitors.visitorList.size() == 1);
        View bob = row(recycler(visitors.findViewById(R.id.mRecyclerView)), 0);
        assertEquals("Bob", text(bob, R.id.tvUserName));
        // One visit reads as Viewed you once, and loading the list sets the unread visitor count
        // back to 0.
        assertEquals("Viewed you once", text(bob, R.id.tvVisitCount));
        assertEquals(0, counter(ALICE, "visitorNewCount"));

        click(bob);
        Intent opened = nextStarted(visitors);
        assertEquals(route("UserProfileActivity"), opened.getComponent().getClassName());
        assertEquals(BOB, opened.getStringExtra("extra_user_id"));

        assertEquals(View.VISIBLE, visitors.findViewById(R.id.cuv_viewMe).getVisibility());
        click(visitors.findViewById(R.id.btnUpgrade));
        assertEquals(route("PaymentActivity"), nextStarted(visitors).getComponent().getClassName());
    }
}
