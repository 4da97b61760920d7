package com.galnera.browse;

import static com.galnera.connection.PeopleTestSupport.ALICE;
import static com.galnera.connection.PeopleTestSupport.BOB;
import static com.galnera.connection.PeopleTestSupport.CAROL;
import static com.galnera.connection.PeopleTestSupport.click;
import static com.galnera.connection.PeopleTestSupport.nextStarted;
import static com.galnera.connection.PeopleTestSupport.recycler;
import static com.galnera.connection.PeopleTestSupport.route;
import static com.galnera.connection.PeopleTestSupport.row;
import static com.galnera.connection.PeopleTestSupport.setField;
import static com.galnera.connection.PeopleTestSupport.text;
import static com.galnera.connection.PeopleTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galnera.basic.main.activity.MainActivity;
import com.galnera.browse.fragment.BrowseFragment;
import com.galnera.connection.PeopleTestSupport;
import com.galnera.library.application.App;
import com.galnera.library.bean.UserBean;
import com.galnera.transder.AppTestRunner;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.ConscryptMode;

import java.util.List;

/**
 * The browse grid of the users that the saved filter finds, its refresh, paging and
 * empty view, the sort picker of the title bar, and a tile's chat and profile actions.
 * Conscrypt stays off: installed as the JVM's security provider it breaks the stand-in's TLS.
 */
@RunWith(AppTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class BrowseTest {

    private PeopleTestSupport s;

    @Before
    public void setUp() throws Exception {
        s = new PeopleTestSupport();
    }

    @After
    public void tearDown() {
        s.finish();
    }

    private BrowseFragment openBrowse() throws InterruptedException {
        s.loginAlice();
        MainActivity main = s.start(MainActivity.class, new Intent(App.appContext, MainActivity.class));
        waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag("Browse") != null);
        return (BrowseFragment) main.getSupportFragmentManager().findFragmentByTag("Browse");
    }

    private static String firstName(BrowseFragment browse) {
        return ((UserBean) browse.browseList.get(0)).getUserName();
    }

    /**
     * Alice's saved filter (men of 25 to 40) finds Bob; a refresh loads the list again, and
     * a load-more sends the index back and adds nobody twice.
     */
    @Test
    public void browseListsWhomTheFilterFindsWithRefreshAndPaging() throws Exception {
        BrowseFragment browse = openBrowse();
        waitUntil(() -> browse.browseList.size() == 1);
        assertEquals("Bob", firstName(browse));
        assertEquals(BOB, browse.keyword);
        RecyclerView grid = recycler(browse.getView());
        assertEquals("Bob", text(row(grid, 0), R.id.tvUserName));

        setField(BOB, "userName", "Robert");
        BrowseFragment.getRecyclerView(browse).refresh();
        waitUntil(() -> "Robert".equals(firstName(browse)));
        assertEquals(1, browse.browseList.size());

        // The next page (after Bob's index) is empty: nothing is added and paging ends.
        SmartRefreshLayout pull = BrowseFragment.getRecyclerView(browse).getRefreshLayout();
        waitUntil(() -> pull.getState() == RefreshState.None);
        assertTrue(pull.autoLoadMore());
        waitUntil(() -> pull.getState() == RefreshState.None);
        assertEquals(1, browse.browseList.size());
        assertFalse(pull.autoLoadMore());
    }

    /** A filter that finds nobody shows the empty view, whose button opens the filter. */
    @Test
    public void noOneFoundShowsTheEmptyViewThatOpensTheFilter() throws Exception {
        setField(ALICE, "filterMinAge", "60");
        BrowseFragment browse = openBrowse();
        View empty = browse.getView().findViewById(R.id.ll_no_data);
        waitUntil(() -> empty.getVisibility() == View.VISIBLE);
        assertTrue(browse.browseList.isEmpty());
        click(browse.getView().findViewById(R.id.btn_empty));
        assertEquals(route("FilterActivity"), nextStarted(browse.getActivity()).getComponent().getClassName());
    }

    /**
     * The sort picker of the title bar orders the list by the choice. Carol, made a man
     * Alice's filter finds, is the newer member; Bob logged in after her.
     */
    @Test
    public void theSortPickerOrdersTheList() throws Exception {
        setField(CAROL, "gender", "1");
        setField(CAROL, "age", 30);
        setField(CAROL, "loginTime", "2020-01-01 00:00:00");
        s.loginBob();
        BrowseFragment browse = openBrowse();
        waitUntil(() -> browse.browseList.size() == 2);
        assertEquals("Carol", firstName(browse));
        sortBy(browse, "Last login");
        assertEquals("Bob", firstName(browse));
        sortBy(browse, "Newest members");
        assertEquals("Carol", firstName(browse));
    }

    /** Picks an option of the sort picker and waits for the list it reloads. */
    private static void sortBy(BrowseFragment browse, String order) throws InterruptedException {
        SmartRefreshLayout pull = BrowseFragment.getRecyclerView(browse).getRefreshLayout();
        waitUntil(() -> pull.getState() == RefreshState.None);
        MainActivity main = (MainActivity) browse.getActivity();
        click(main.rightToolImage);
        DialogFragment picker = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("MustacheDataPickDialog");
        RecyclerView options = picker.getDialog().findViewById(R.id.rvDataList);
        View chosen = null;
        for (int i = 0; i < options.getAdapter().getItemCount(); i++) {
            View option = row(options, i);
            if (order.equals(text(option, R.id.tvOption))) {
                chosen = option;
            }
        }
        assertNotNull(chosen);
        List<?> before = browse.browseList;
        click(chosen.findViewById(R.id.lnlRootView));
        waitUntil(() -> browse.browseList != before && browse.browseList.size() == 2);
    }

    /** A tile's chat icon opens the chat with its user, the tile opens the profile. */
    @Test
    public void aTileOpensTheChatOrTheProfile() throws Exception {
        BrowseFragment browse = openBrowse();
        waitUntil(() -> browse.browseList.size() == 1);
        View bob = row(recycler(browse.getView()), 0);

        click(bob.findViewById(R.id.ivChat));
        Intent chat = nextStarted(browse.getActivity());
        assertEquals(route("ChatActivity"), chat.getComponent().getClassName());
        assertEquals(BOB, ((UserBean) chat.getSerializableExtra("extra_user")).getId());

        click(bob.findViewById(R.id.rlRoot));
        Intent profile = nextStarted(browse.getActivity());
        assertEquals(route("UserProfileActivity"), profile.getComponent().getClassName());
        assertEquals(BOB, profile.getStringExtra("extra_user_id"));
    }
}
