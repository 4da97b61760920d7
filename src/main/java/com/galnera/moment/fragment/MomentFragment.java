/*
 * Builds a paged feed of moments, either the global feed or one user's, and keeps it in step with
 * actions taken elsewhere in the app. Loading starts in loadMoments, which builds the request from
 * userId, nextIndex and pageNum; the MomentPresenter created with this fragment then writes
 * results back into the shared moments list and the paging fields. The inherited hasPendingLoad
 * flag links the two sides: onRecycle sets it so that paging restarts, and the presenter reads it
 * to replace the list instead of appending. EventBus handlers patch single entries in place, and
 * loadData sets up the host toolbar according to whose feed is shown.
 */
package com.galnera.moment.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.galnera.library.activity.TopActivity;
import com.galnera.library.annotation.OnClickEvent;
import com.galnera.library.annotation.TransView;
import com.galnera.library.application.App;
import com.galnera.library.bean.FilterSaveEvent;
import com.galnera.library.dialog.GalleryDialog;
import com.galnera.library.fragment.XRecylerViewFragment;
import com.galnera.library.view.ProgressCombineView;
import com.galnera.library.view.XRecyclerView;
import com.galnera.moment.R;
import com.galnera.moment.adapter.MomentsAdapter;
import com.galnera.moment.bean.MomentCommentBean;
import com.galnera.moment.bean.MomentsBean;
import com.galnera.moment.bean.MomentsListBean;

import app.ui.HttpHelper;
import app.ui.ToastUtils;
import app.ui.UiUtils;

import callback.LoadStateListener;

import org.greenrobot.eventbus.Subscribe;

import router.Router;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import moment.MomentsListCallback;

import momentevent.MomentCommentEvent;
import momentevent.MomentDeleteEvent;
import momentevent.MomentLikeEvent;
import momentevent.PostMomentsOkEvent;

import listener.MomentActionListener;

import event.NoticeUpdatedEvent;

/**
 * Serves as the list screen and as the MomentActionListener that the adapter reports taps to.
 */
public class MomentFragment extends XRecylerViewFragment implements MomentActionListener {

    public static final int DEFAULT_INDEX = 0;

    @TransView
    protected LinearLayout ll_post;
    @TransView
    protected ProgressCombineView pc_root;
    @TransView
    protected XRecyclerView mRecyclerView;

    /**
     * Created lazily in several methods, so any entry point can load or vote before initListeners
     * has run.
     */
    public MomentPresenter presenter;

    /**
     * Shared with the adapter and with MomentPresenter, which clears and appends to it; every
     * event handler edits this same instance in place.
     */
    public final ArrayList<MomentsBean> moments = new ArrayList<>();
    public MomentsAdapter adapter;
    public String userId;
    public String username;
    public boolean isSelfMoments;
    /**
     * Cursor returned by the previous page; it is sent only when non-empty, and a refresh resets
     * it to "".
     */
    public String nextIndex;
    /**
     * Sent only when non-zero; a refresh resets it to 1, and each non-empty page raises it by one.
     */
    public int pageNum;

    public final NotificationClickListener notificationClickListener = new NotificationClickListener();

    /**
     * Opens the notification screen when the toolbar's right icon is tapped in the global feed.
     */
    private final class NotificationClickListener implements View.OnClickListener {
        @Override
        public final void onClick(View view) {
            Router.getInstance().navigate(context, "NotificationActivity", null, -1);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN) public void receiveComment(MomentCommentEvent event) {
        // Only the first moment with the matching id is updated; if the moment is not loaded, only
        // the redraw below happens.
        for (MomentsBean bean : moments) {
            if (bean.getId() == event.getMomentId()) {
                bean.setTotalComments(event.getCommentCount());
                break;
            }
        }

        mRecyclerView.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN) public void receiveDelet(
            MomentDeleteEvent event) {
        for (MomentsBean bean : moments) {
            if (bean.getId() == event.getMomentId()) {
                // Removing while iterating is followed at once by break, so the loop never
                // advances past the changed list.
                moments.remove(bean);
                break;
            }
        }

        mRecyclerView.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN) public void receiveLike(
            MomentLikeEvent event) {
        for (MomentsBean bean : moments) {
            if (bean.getId() == event.getMomentId()) {
                bean.setTotalVotes(event.getLikeCount());
                bean.setVoted(event.getVoted());
                break;
            }
        }

        mRecyclerView.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN) public void showOrHideRedPoint(
            NoticeUpdatedEvent event) {
        // Reruns loadData only while visible so that the toolbar badge picks up the new notice
        // count.
        if (visible) {
            loadData();
        }
    }

    @Override public final View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_moments, null);
    }


    @Override public final void initListeners() {
        super.initListeners();

        // A presenter made earlier by loadMoments or onLikeClick is reused, and its view is
        // pointed back at this fragment.
        if (presenter == null) {
            presenter = new MomentPresenter(this);
        }

        presenter.view = this;
        // Needs the adapter that initData creates, so initData must have run first.
        adapter.listener = this;
        pc_root.setButtonListener(new LoadStateListener() {
            @Override
            public final void onRetry() {
                // Retry goes through onRecycle so that the reload restarts at the first page.
                onRecycle();
            }

            @Override
            public final void onButtonClick() {
                Router.getInstance().navigate(activity, "PostMoments", null, -1);
            }
        }, true);
    }

    @Override public final void loadData() {
        // Toolbar setup applies only when the host is a TopActivity; other hosts leave the toolbar
        // untouched.
        if (activity instanceof TopActivity) {
            TopActivity topActivity = (TopActivity) activity;
            topActivity.tabLayout.setVisibility(View.GONE);
            topActivity.setTitleText(R.string.label_moments);
            // An empty userId means the global feed, which gets the notification icon and a badge
            // with the count of new moment notices.
            if (TextUtils.isEmpty(userId)) {
                topActivity.setRightIcon(R.drawable.icon_notice);
                topActivity.setRightClickListener(notificationClickListener);
                ToastUtils.showBadge(context, topActivity.rightToolImage,
                        App.app.getNotice().getMomentAllNewCount(),
                        2);
            } else {
                if (isSelfMoments) {
                    topActivity.setTitleText(R.string.label_mymoments);
                } else {
                    // Another user's feed shows the name in the title and hides the post button.
                    String title = username + "'s moments";
                    if (!TextUtils.isEmpty(title)) {
                        topActivity.titleView.setText(title);
                        topActivity.titleView.setVisibility(View.VISIBLE);
                    } else {
                        topActivity.titleView.setVisibility(View.GONE);
                    }

                    ll_post.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override public final void initData() {
        super.initData();

        // Marks the feed as the viewer's own when the passed user id equals the signed-in user's
        // id; an empty id keeps it false.
        if (!TextUtils.isEmpty(userId) && userId.equals(App.getCurrentUser().getId())) {
            isSelfMoments = true;
        }

        adapter = new MomentsAdapter(context, moments);
        mRecyclerView.setAdapter(adapter);
    }

    @Override public final XRecyclerView createRecyclerView() {
        return mRecyclerView;
    }

    @Override public final ProgressCombineView createProgressView() {
        return pc_root;
    }

    // Shows the post button at either end of the list or on a fast upward scroll, hides it on a fast downward one.
    @Override public final void onBind(RecyclerView recyclerView, int velocity) {
        // Any non-empty username, set only by onAttach from the arguments, keeps the post button
        // in whatever state loadData left it.
        if (!TextUtils.isEmpty(username)) {
            return;
        }

        if (!recyclerView.canScrollVertically(-1)) {
            ll_post.setVisibility(View.VISIBLE);
        } else if (!recyclerView.canScrollVertically(1)) {
            ll_post.setVisibility(View.VISIBLE);
        } else if (velocity < 0 && Math.abs(velocity) > 50) {
            ll_post.setVisibility(View.VISIBLE);
        } else if (velocity > 0 && Math.abs(velocity) > 50) {
            ll_post.setVisibility(View.GONE);
        }
    }


    public final void loadMoments() {
        // A refresh restarts paging from the first page.
        if (hasPendingLoad) {
            pageNum = 1;
            nextIndex = "";
        }

        if (presenter == null) {
            presenter = new MomentPresenter(this);
        }

        MomentPresenter momentPresenter = presenter;
        String index = nextIndex;
        String user = userId;
        int page = pageNum;
        // A user id selects that user's endpoint; otherwise the global feed endpoint is used.
        String url = !TextUtils.isEmpty(user)
                ? "https://api.app.example/server/app/moment/user/" + user
                : "https://api.app.example/server/app/moment/";
        HashMap<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(index)) {
            params.put("index", index);
        }
        if (page != 0) {
            params.put("pageNum", page);
        }
        // The page size comes from an integer resource and is sent as a string.
        params.put("pageSize", "" + UiUtils.getInteger2(R.integer.pageSize_default_list));
        // The reply goes to the presenter through the callback, which is where the list and the
        // paging fields get updated.
        HttpHelper.get2(url, params, MomentsListBean.class, new MomentsListCallback(momentPresenter));
    }

    @Override public final void onRecycle() {
        // Setting the flag before loading tells both loadMoments and the presenter to treat the
        // reply as a fresh first page.
        hasPendingLoad = true;
        loadMoments();
    }

    @Override public final void onAttach(Context context) {
        super.onAttach(context);

        // Missing keys fall back to ""; with no arguments at all both fields stay null, which
        // TextUtils.isEmpty also treats as empty.
        if (getArguments() != null) {
            userId = getArguments().getString("extra_user_id", "");
            username = getArguments().getString("extra_username", "");
        }
    }

    @Override public final void onCommentMoreClick(MomentCommentBean comment) {
    }

    @Override public final void onLikeCountClick(int momentId) {
        Bundle bundle = new Bundle();
        bundle.putInt("extra_moment_id", momentId);
        Router.getInstance().navigate(context, "MomentLikesActivity", bundle, -1);
    }

    @Override public final void onPictureClick(int pos, List urls) {
        GalleryDialog dialog = new GalleryDialog(context);
        dialog.showPictures(pos, urls);
        dialog.show();
    }

    @Override public final void onCommentClick(int momentId) {
        Bundle bundle = new Bundle();
        bundle.putInt("extra_moment_id", momentId);
        Router.getInstance().navigate(context, "DetailActivity", bundle, -1);
    }

    @Override public final void onClear() {
        // The pending flag is not set here, so paging resets only if it is still set from an
        // earlier refresh.
        loadMoments();
    }

    @Subscribe(threadMode = ThreadMode.MAIN) public void PostMomentsOk(PostMomentsOkEvent event) {
        // After a new post, the list scrolls to the top and reloads from the first page.
        mRecyclerView.scrollToPosition(0);
        mRecyclerView.refresh();
        onRecycle();
    }

    @Subscribe(threadMode = ThreadMode.MAIN) public void AfterFilterSave(FilterSaveEvent event) {
        // An empty list shows the loading state and reloads; a filled one only scrolls to the top
        // and refreshes the recycler view.
        if (moments == null || moments.size() <= 0) {
            pc_root.showLoading();
            onRecycle();
        } else {
            mRecyclerView.scrollToPosition(0);
            mRecyclerView.refresh();
        }
    }

    @OnClickEvent(ids = "ll_post") public void onClickEvent(View view) {
        if (view.getId() == R.id.ll_post)
            Router.getInstance().navigate(activity, "PostMoments", null, -1);
    }

    @Override public final void onLikeClick(int id, boolean upvote) {
        // The counts change only when the presenter's onVoteChanged runs, not at the moment of the
        // tap.
        if (presenter == null) {
            presenter = new MomentPresenter(this);
        }
        presenter.voteMoment(id, upvote);
    }
}
