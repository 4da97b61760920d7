/*
 * Shows one moment with its votes and paged comments, and lets the user comment, like, delete,
 * report or block. onRecycle fetches the moment, whose comments form the first page. onClear
 * fetches later comment pages. Both results are handled by the presenter that getDetailListener
 * creates lazily. Its overrides copy data into the shared moment field, advance pageNum, set the
 * list's load state and rebuild the top-bar menu items. Posting, voting, deleting and blocking
 * also end in presenter callbacks that change moment in place, refresh the list and post EventBus
 * events so other screens can update.
 */
package com.galnera.moment.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.galnera.library.activity.XRecylerViewActivity;
import com.galnera.library.annotation.OnClickEvent;
import com.galnera.library.annotation.TransLayout;
import com.galnera.library.annotation.TransView;
import com.galnera.library.application.App;
import com.galnera.library.bean.UserBean;
import com.galnera.library.dialog.FunctionDialog;
import com.galnera.library.dialog.GalleryDialog;
import com.galnera.library.view.ProgressCombineView;
import com.galnera.library.view.XRecyclerView;
import com.galnera.moment.R;
import com.galnera.moment.adapter.MomentsDetailAdapter;
import com.galnera.moment.bean.MomentCommentBean;
import com.galnera.moment.bean.MomentsBean;
import com.galnera.moment.bean.MomentsCommentListBean;
import com.galnera.moment.bean.MomentsVoteBean;

import app.ui.HttpHelper;
import app.ui.KeyboardUtils;
import app.ui.UiUtils;

import app.callback.DialogActionHandler;

import router.Router;

import momentevent.MomentCommentEvent;
import momentevent.MomentDeleteEvent;
import momentevent.MomentLikeEvent;

import listener.MomentActionListener;

import callback.LoadStateListener;

import menu.MoreMenuListener;

import app.event.BlockChangedEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import moment.CommentListCallback;
import moment.CommentPostCallback;
import moment.MomentCallback;
import moment.MomentsPresenter;

@TransLayout(layoutId="activity_moment_detail")
public class DetailActivity extends XRecylerViewActivity implements MomentActionListener {
    @TransView
    private XRecyclerView mRecyclerView;
    @TransView
    private EditText etComment;
    @TransView
    private Button btnSubmit;
    @TransView
    private ProgressCombineView pc_root;
    /**
     * Top-bar menu dialog, built in initListeners over menuItems, which onMomentLoaded clears and
     * refills after the dialog has been made.
     */
    public FunctionDialog moreDialog;
    /**
     * Labels for the top-bar menu: one delete entry when the current user wrote the moment,
     * otherwise report user, report moment and block user; empty until a moment with an author id
     * loads.
     */
    public final ArrayList menuItems = new ArrayList();
    /**
     * Labels for the per-comment menu, cleared and rebuilt in onCommentMoreClick each time a
     * comment's more button is tapped.
     */
    public final ArrayList commentMenuItems = new ArrayList();
    /**
     * Read from the extra_moment_id intent extra; stays 0 when there are no extras, and 0 makes
     * every request leave the id out.
     */
    public int momentId;
    public MomentsDetailAdapter adapter;
    /**
     * The one bean the adapter shows; server results are copied into it field by field rather than
     * replacing it, so the instance handed to the adapter stays the same one.
     */
    public MomentsBean moment = new MomentsBean();
    /**
     * Comment whose more menu was opened last; set before the comment dialog is shown.
     */
    public MomentCommentBean selectedComment;
    public FunctionDialog commentDialog;

    public static final int DEFAULT_VALUE = 0;

    /**
     * Next comment page to request: reset to 1 by onRecycle and advanced only when a full page
     * arrives.
     */
    public int pageNum = 1;
    /**
     * Created lazily by getDetailListener; every request callback in this screen reports to it.
     */
    public MomentsPresenter detailListener;

    @Override
    public final ProgressCombineView createProgressView() {
        return pc_root;
    }

    @Override
    public final XRecyclerView createRecyclerView() {
        return mRecyclerView;
    }

    @Override
    public final void beforeViewInit() {
        setTitleText(R.string.label_detail);
        rightToolImage.setImageDrawable(UiUtils.getDrawable(R.drawable.icon_more));
        // The more icon stays hidden until onMomentLoaded sees an author id, because the menu
        // entries depend on who wrote the moment.
        rightToolImage.setVisibility(View.GONE);
    }

    @Override
    public final void initData() {
        // Without extras, momentId keeps its default of 0.
        if (getIntent() != null && getIntent().getExtras() != null)
            momentId = getIntent().getExtras().getInt("extra_moment_id");

        adapter = new MomentsDetailAdapter(activityRef);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setEnableFooterFollowWhenNoMoreData(false);
    }

    @Override
    public final void initListeners() {
        // Calling getDetailListener here also creates the presenter, and its view is then set to
        // this activity.
        getDetailListener().view = this;
        adapter.listener = this;
        etComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Submit is enabled only while the box holds text; clearing the box after a post
                // disables it again through this watcher.
                btnSubmit.setEnabled(!TextUtils.isEmpty(charSequence));
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // init more menu
        moreDialog = new FunctionDialog(activityRef, menuItems, new MoreMenuListener(this));
        rightToolImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the menu built over menuItems, whose entries depend on the last loaded
                // moment.
                if (moreDialog != null)
                    moreDialog.show();
            }
        });
        pc_root.setButtonListener(new LoadStateListener() {
            @Override
            public void onRetry() {
                // Retry from the error view does a full reload from page 1.
                onRecycle();
            }

            @Override
            public void onButtonClick() {

            }
        }, false);
    }

    /**
     * Returns the single presenter for this activity, creating it on the first call; its
     * overridden callbacks are where every loaded or changed result is applied to moment and the
     * list.
     */
    public final MomentsPresenter getDetailListener() {
        if (detailListener == null) {
            detailListener = new MomentsPresenter() {
                @Override
                public void onMomentLoaded(MomentsBean bean) {
                    // moment is set at declaration, so this only matters if it was later set to
                    // null.
                    if (DetailActivity.this.moment == null) {
                        DetailActivity.this.moment = new MomentsBean();
                    }
                    // The id is taken from momentId, not from the loaded bean.
                    DetailActivity.this.moment.setId(momentId);
                    DetailActivity.this.moment.setVotes(bean.getVotes());
                    DetailActivity.this.moment.setComments(bean.getComments());
                    DetailActivity.this.moment.setPictures(bean.getPictures());
                    DetailActivity.this.moment.setUser(bean.getUser());
                    DetailActivity.this.moment.setCreateTime(bean.getCreateTime());
                    DetailActivity.this.moment.setContent(bean.getContent());
                    DetailActivity.this.moment.setVoted(bean.getVoted());
                    DetailActivity.this.moment.setTotalVotes(bean.getTotalVotes());
                    DetailActivity.this.moment.setTotalComments(bean.getTotalComments());

                    // Read back from moment, so this is the list just copied from bean.
                    List<MomentCommentBean> comments = DetailActivity.this.moment.getComments();
                    // Cleared first so that a reload does not add the entries twice.
                    menuItems.clear();
                    UserBean user = bean.getUser();
                    // The menu is offered only when the author has a non-empty id; otherwise the
                    // icon stays hidden and the list stays empty.
                    if (user != null && !TextUtils.isEmpty(user.getId())) {
                        rightToolImage.setVisibility(View.VISIBLE);
                        if (DetailActivity.this.moment.getUser().getId().equals(App.getCurrentUser().getId())) {
                            menuItems.add(UiUtils.getString2(R.string.label_delete));
                        } else {
                            menuItems.add(UiUtils.getString2(R.string.label_report_user));
                            menuItems.add(UiUtils.getString2(R.string.label_report_moment));
                            menuItems.add(UiUtils.getString2(R.string.label_block_user));
                        }
                    }
                    // loadingMore is set by onRecycle, so a first or refreshed load switches the
                    // progress view over to the content.
                    if (DetailActivity.this.loadingMore)
                        pc_root.showContent();
                    if (comments != null) {
                        // A page shorter than the configured page size means there are no more
                        // comments. With a page size of 20, 15 comments give NO_MORE and pageNum
                        // stays 1. A full 20 gives COMPLETE, and pageNum becomes 2 for the next
                        // onClear.
                        if (comments.size() < UiUtils.getInteger2(R.integer.pageSize_default_list))
                            mRecyclerView.setLoadState(XRecyclerView.LOAD_STATE_NO_MORE);
                        else {
                            pageNum++;
                            mRecyclerView.setLoadState(XRecyclerView.LOAD_STATE_COMPLETE);
                        }
                        // The adapter gets moment only when a comment list came back; a moment
                        // loaded without one is not set on the adapter here.
                        adapter.moment = moment;
                    }
                }

                @Override
                public void onCommentsLoaded(MomentsCommentListBean bean) {
                    // Makes sure the addAll below has a list when the first load returned no
                    // comments.
                    if (DetailActivity.this.moment.getComments() == null) {
                        DetailActivity.this.moment.setComments(new ArrayList<MomentCommentBean>());
                    }
                    // A null page leaves both the comments and the load state unchanged.
                    if (bean != null) {
                        List<MomentCommentBean> comments = bean.getComments();
                        if (comments != null && comments.size() > 0) {
                            // Later pages are appended after the comments already shown.
                            moment.getComments().addAll(comments);
                            if (comments.size() < UiUtils.getInteger2(R.integer.pageSize_default_list))
                                mRecyclerView.setLoadState(XRecyclerView.LOAD_STATE_NO_MORE);
                            else {
                                pageNum++;
                                mRecyclerView.setLoadState(XRecyclerView.LOAD_STATE_COMPLETE);
                            }
                        } else {
                            // An empty or missing page also ends paging.
                            mRecyclerView.setLoadState(XRecyclerView.LOAD_STATE_NO_MORE);
                        }
                    }
                }

                @Override
                public void onCommentPosted(MomentCommentBean commentBean) {
                    // Clears the input, which also disables submit through the text watcher.
                    etComment.setText("");
                    moment.setTotalComments(moment.getTotalComments() + 1);
                    if (moment.getComments() == null) {
                        moment.setComments(new ArrayList<MomentCommentBean>());
                    }
                    // The new comment is put at the front of the list.
                    moment.getComments().add(0, commentBean);
                    mRecyclerView.notifyDataSetChanged();
                    mRecyclerView.scrollToPosition(adapter.getItemCount());
                    // Broadcasts the new total so that other screens showing this moment can
                    // update their comment count.
                    EventBus.getDefault().post(new MomentCommentEvent(momentId, moment.getTotalComments()));
                }

                @Override
                public void onVoteChanged(boolean added, MomentsVoteBean voteBean) {
                    // voted is stored as 1 or 0, and the total moves by one: 5 votes become 6 when
                    // a vote is added and 4 when it is removed.
                    moment.setVoted(added ? 1 : 0);
                    moment.setTotalVotes(moment.getTotalVotes() + (added ? 1 : -1));
                    if (added) {
                        if (moment.getVotes() == null)
                            moment.setVotes(new ArrayList<MomentsVoteBean>());
                        // The new vote is put first.
                        moment.getVotes().add(0, voteBean);
                    } else if (moment.getVotes() != null) {
                        List<MomentsVoteBean> votes = moment.getVotes();
                        Iterator<MomentsVoteBean> iterator = votes.iterator();
                        // Removes only the first vote whose user id matches the current user. The
                        // loop stops right after the remove, so the iterator is never advanced
                        // over the changed list.
                        while (iterator.hasNext()) {
                            MomentsVoteBean vote = iterator.next();
                            if (vote.getUser() != null && vote.getUser().getId().equals(App.getCurrentUser().getId())) {
                                votes.remove(vote);
                                break;
                            }
                        }
                    }
                    mRecyclerView.notifyDataSetChanged();
                    EventBus.getDefault().post(new MomentLikeEvent(momentId, moment.getTotalVotes(), moment.getVoted()));
                }

                @Override
                public void onMomentDeleted(int commentId) {
                    moment.setTotalComments(moment.getTotalComments() - 1);
                    List<MomentCommentBean> comments = moment.getComments();
                    Iterator<MomentCommentBean> iterator = comments.iterator();
                    while (iterator.hasNext()) {
                        MomentCommentBean comment = iterator.next();
                        // Comments without a user are never matched, even when their id equals
                        // commentId.
                        if (comment.getUser() != null && comment.getId() == commentId) {
                            comments.remove(comment);
                            break;
                        }
                    }
                    mRecyclerView.notifyDataSetChanged();
                    EventBus.getDefault().post(new MomentCommentEvent(momentId, moment.getTotalComments()));
                }

                @Override
                public void onActionDone() {
                    // Tells other screens the moment is gone, then closes the progress dialog and
                    // this screen.
                    EventBus.getDefault().post(new MomentDeleteEvent(momentId));
                    dismissProgressDialog();
                    finish();
                }

                @Override
                public void onBlockChanged(boolean isBlock) {
                    // Posts the author's block state and also a delete event for this moment, then
                    // closes the progress dialog and the screen.
                    EventBus.getDefault().post(new BlockChangedEvent(moment.getUser().getId(), isBlock));
                    EventBus.getDefault().post(new MomentDeleteEvent(momentId));
                    dismissProgressDialog();
                    finish();
                }
            };
        }
        return detailListener;
    }

    @Override
    public final void onRecycle() {
        loadingMore = true;
        pageNum = 1;
        MomentsPresenter presenter = getDetailListener();
        // With momentId 0 the id is left off the path.
        String url = momentId != 0 ? "https://api.example/server/app/moment/" + momentId
                : "https://api.example/server/app/moment/";
        HashMap<String, Object> map = new HashMap<>();
        map.put("pageSize", "" + UiUtils.getInteger2(R.integer.pageSize_default_list));
        HttpHelper.get2(url, map, MomentsBean.class, new MomentCallback(presenter));
    }

    @Override
    public final void onClear() {
        MomentsPresenter presenter = getDetailListener();
        HashMap<String, Object> map = new HashMap<>();
        if (momentId != 0) {
            map.put("momentID", momentId);
        }
        if (pageNum != 0) {
            map.put("pageNum", pageNum);
        }
        map.put("pageSize", "" + UiUtils.getInteger2(R.integer.pageSize_default_list));
        HttpHelper.get2("https://api.example/server/app/moment/comment/", map, MomentsCommentListBean.class,
                new CommentListCallback(presenter));
    }

    @OnClickEvent(ids = "btnSubmit")
    public void onClickEvent(View view) {
        if (!TextUtils.isEmpty(etComment.getText())) {
            showProgressDialog();
            MomentsPresenter presenter = getDetailListener();
            // collapse runs of blank lines into a single blank line
            String comment = etComment.getText().toString().replaceAll("(\r?\n(\\s*\r?\n){2,})", "\r\n\r\n");
            HashMap<String, Object> map = new HashMap<>();
            if (momentId != 0) {
                map.put("momentID", momentId);
            }
            if (!TextUtils.isEmpty(comment)) {
                map.put("comment", comment);
            }
            HttpHelper.post2("https://api.example/server/app/moment/comment/", map, MomentCommentBean.class,
                    new CommentPostCallback(presenter));
        }
    }

    @Override
    public final void onLikeClick(int id, boolean liked) {
        // Voting is left to the presenter; the onVoteChanged override above is where a changed
        // vote is applied to moment.
        getDetailListener().voteMoment(id, liked);
    }


    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {

            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                KeyboardUtils.hideKeyboard(this);
                etComment.clearFocus();
            }
            return super.dispatchTouchEvent(ev);
        }
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * True only when the focused view is an EditText and the touch lies strictly outside its
     * bounds in the window. An input at left 0, top 100, 300 wide and 50 high keeps the keyboard
     * for a touch at (150, 120) and hides it for one at (150, 160); touches exactly on an edge
     * count as outside.
     */
    private boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void onLikeCountClick(int id) {
        Bundle bundle = new Bundle();
        bundle.putInt("extra_moment_id", id);
        Router.getInstance().navigate(activityRef, "MomentLikesActivity", bundle, -1);
    }

    @Override
    public final void onCommentClick(int momentId) {
        // Focusing the box first makes the toggled keyboard type into the comment input.
        etComment.requestFocus();
        KeyboardUtils.toggleKeyboard();
    }

    @Override
    public final void onCommentMoreClick(MomentCommentBean commentBean) {
        this.selectedComment = commentBean;
        commentMenuItems.clear();
        if (commentBean.getUser().getId().equals(App.getCurrentUser().getId())) {
            commentMenuItems.add(UiUtils.getString2(R.string.label_delete));
        } else {
            commentMenuItems.add(UiUtils.getString2(R.string.label_report_user));
            commentMenuItems.add(UiUtils.getString2(R.string.label_report_comment));
            commentMenuItems.add(UiUtils.getString2(R.string.label_block_user));
        }
        commentDialog = new FunctionDialog(activityRef, commentMenuItems, new DialogActionHandler(this));
        commentDialog.show();
    }

    @Override
    public final void onPictureClick(int pos, List urls) {
        GalleryDialog dialog = new GalleryDialog(activityRef);
        dialog.showPictures(pos, urls);
        dialog.show();
    }

    @Override
    public final void onFinished() {
        super.onFinished();
        if (moment.getUser() == null && pc_root != null && loadingMore)
            pc_root.showError();
    }
}
