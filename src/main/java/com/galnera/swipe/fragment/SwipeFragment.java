package com.galnera.swipe.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galnera.library.activity.TopActivity;
import com.galnera.library.annotation.TransView;
import com.galnera.library.application.App;
import com.galnera.library.bean.FilterSaveEvent;
import com.galnera.library.bean.UserBean;
import com.galnera.library.dialog.TransAlertDialog;
import com.galnera.library.fragment.BaseFragment;
import com.galnera.library.view.ProgressCombineView;
import com.galnera.swipe.R;
import com.galnera.swipe.adapter.SwipeCardAdapter;
import com.galnera.swipe.drager.DragPanel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;

import app.ui.UiUtils;
import event.AvatarUpdateEvent;
import event.UserGoldServiceEvent;
import callback.LoadStateListener;
import listener.SwipeCardSwitchListener;
import presenter.SwipePresenter;
import router.Router;

/**
 * The swipe tab: a deck of user cards from the server (route "Swipe"). A card flung right is a
 * like, left a pass (DragPanel); a tap opens the profile. A member without gold gets
 * swipe_count_max swipes, then waits swipe_count_time seconds.
 */
public class SwipeFragment extends BaseFragment {

    @TransView
    private ProgressCombineView pc_root;

    @TransView
    private DragPanel dragPanel;

    /** The cards, in the order of the deck; DragPanel reads them by its current index. */
    public final ArrayList<UserBean> users = new ArrayList<>();

    public SwipeCardAdapter adapter;

    public SwipePresenter presenter;

    /** Cursor of the deck from the last answer; empty asks for its start. */
    public String index = "";

    /** True while the cooldown of a member without gold runs. */
    public boolean coolingDown;

    public final Runnable countDownEnd = () -> {
        coolingDown = false;
        if (pc_root != null && isAdded()) {
            pc_root.setEmptyText(UiUtils.getString2(R.string.tips_change_filter_options));
            pc_root.showLoading();
            refreshCards();
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
        App.mainHandler.removeCallbacks(countDownEnd);
    }

    @Override
    public final View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_swipe, null);
    }

    @Override
    public final void initData() {
        adapter = new SwipeCardAdapter(context, users);
        dragPanel.setAdapter(adapter);
        dragPanel.setCardSwitchListener(new SwipeCardSwitchListener(this));
    }

    @Override
    public final void initListeners() {
        // Retry loads again; the button of the empty deck opens the filter.
        pc_root.setButtonListener(new LoadStateListener() {
            @Override
            public void onRetry() {
                refreshCards();
            }

            @Override
            public void onButtonClick() {
                Router.getInstance().navigate(context, "FilterActivity", null, -1);
            }
        }, true);
    }

    @Override
    public final void onViewReady() {
        pc_root.showLoading();
        refreshCards();
    }

    @Override
    public final void loadData() {
        if (activity instanceof TopActivity) {
            ((TopActivity) activity).setTitleText(R.string.label_spark);
        }
    }

    public SwipePresenter getPresenter() {
        if (presenter == null) {
            presenter = new SwipePresenter(this);
        }
        return presenter;
    }

    /** Loads the deck again from where the last answer left it. */
    public void refreshCards() {
        getPresenter().loadCards();
    }

    /** The deck has new cards: the panel shows them from the first one. */
    public void showCards() {
        // A panel that has not laid out its four cards yet binds them itself when it does.
        if (dragPanel.getChildCount() == 4) {
            adapter.notifyDataSetChanged();
        }
        if (users.isEmpty()) {
            pc_root.showNoData();
        } else {
            pc_root.showContent();
        }
        onCardSwitched(dragPanel.currentIndex);
    }

    /** Loading failed: with no card left the error view offers a retry. */
    public void showLoadError() {
        if (users.isEmpty()) {
            pc_root.showError();
        }
    }

    /**
     * The card at index is now on top: only it takes taps, and the upload-photo card cannot be
     * swiped away.
     */
    public void onCardSwitched(int index) {
        adapter.currentPosition = index;
        dragPanel.setCanNotSlideOut(index < users.size() && "-1".equals(users.get(index).getId()));
    }

    /**
     * The swipes are used up: the deck empties until the cooldown ends. When it ends right after a
     * swipe, the user is offered the upgrade.
     */
    public void showCountDown(long wait) {
        boolean wasSwiping = !users.isEmpty();
        coolingDown = true;
        users.clear();
        if (dragPanel.getChildCount() == 4) {
            adapter.notifyDataSetChanged();
        }
        pc_root.setEmptyText(UiUtils.getString2(R.string.swipe_upgrade_warn));
        pc_root.showNoData();
        App.mainHandler.removeCallbacks(countDownEnd);
        App.mainHandler.postDelayed(countDownEnd, wait);
        if (wasSwiping && activity != null) {
            TransAlertDialog dialog = new TransAlertDialog(activity);
            dialog.createDialog();
            dialog.setMessage(UiUtils.getString2(R.string.swipe_upgrade_warn));
            dialog.setPositiveButton(R.string.label_upgrade, v -> Router.getInstance().navigate(context, "PaymentActivity", null, -1));
            dialog.setNegativeButton(R.string.label_cancel, v -> { });
            dialog.arrangeAndShow();
        }
    }

    /** A new filter starts the deck again. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void AfterFilterSave(FilterSaveEvent event) {
        index = "";
        if (!coolingDown) {
            pc_root.showLoading();
            refreshCards();
        }
    }

    /** With a main photo the upload-photo card goes. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAvatarUpdated(AvatarUpdateEvent event) {
        if (!users.isEmpty() && "-1".equals(users.get(0).getId())) {
            index = "";
            refreshCards();
        }
    }

    /** Gold ends the cooldown. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserGoldServiceEvent(UserGoldServiceEvent event) {
        if (event.isGold && coolingDown) {
            App.mainHandler.removeCallbacks(countDownEnd);
            countDownEnd.run();
        }
    }

    public static DragPanel getDragPanel(SwipeFragment fragment) {
        return fragment.dragPanel;
    }

    public static ProgressCombineView getPcRoot(SwipeFragment fragment) {
        return fragment.pc_root;
    }
}
