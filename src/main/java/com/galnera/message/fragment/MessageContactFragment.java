/*
 * Shows the conversation list. initData fills the presenter's contact list with the 16 newest
 * contacts from the local database and attaches the adapter. Pull-to-refresh, load-more and retry
 * submit reconnect-then-send tasks to the IM manager's executor, each with a refresh or load
 * callback bound to the presenter. The completion methods reset the list's loading state and
 * switch the progress view between content and no-data by item count. A prompt bar reports
 * reconnecting or unreachable IM states, and onDestroy tears down the shared message database.
 */
package com.galnera.message.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.galnera.library.activity.TopActivity;
import com.galnera.library.annotation.TransView;
import com.galnera.library.application.App;
import com.galnera.library.fragment.XRecylerViewFragment;
import com.galnera.library.view.ProgressCombineView;
import com.galnera.library.view.XRecyclerView;
import com.galnera.message.R;
import com.galnera.message.adpater.MessageContactAdapter;
import com.galbeto.message.bean.MessageContactBean;
import com.galbeto.message.dao.MessageContactBeanDao;

import org.greenrobot.eventbus.EventBus;

import message.MessageDaoSession;
import message.MessageDatabaseManager;

import app.im.ReconnectTask;
import app.im.ReconnectThenSendTask;
import app.im.ImManager;

import app.messaging.ContactHost;
import app.messaging.ContactListLoadCallback;
import app.messaging.ContactListPresenter;
import app.messaging.ContactListRefreshCallback;

import app.ui.ToastUtils;

import callback.LoadStateListener;
import listener.Refreshable;

import event.SwitchTabEvent;

import tab.BottomTab;

import java.util.LinkedList;

public class MessageContactFragment extends XRecylerViewFragment implements ContactHost, Refreshable {

    @TransView
    private ProgressCombineView mProgressCombineView;
    @TransView
    private XRecyclerView mRecyclerView;

    @TransView
    private View ivLoading;
    @TransView
    private TextView tvLoading;

    @TransView
    private ViewGroup mPromptLayout;

    @Override
    public final View createContentView(LayoutInflater inflater, ViewGroup container) {
        // The layout is inflated with no parent, so the root is not attached here and its layout
        // params are not resolved against the container.
        return inflater.inflate(R.layout.fragment_message, null);
    }

    @Override
    public final void initListeners() {
        super.initListeners();
        // Retry reloads from the top through onRecycle, while the button posts a switch to the
        // browse tab instead.
        mProgressCombineView.setButtonListener(new LoadStateListener() {
            @Override
            public void onRetry() {
                onRecycle();
            }

            @Override
            public void onButtonClick() {
                EventBus.getDefault().post(new SwitchTabEvent(BottomTab.BROWSE));
            }
        }, false);

        mPromptLayout.setOnClickListener(new PromptClickListener());
    }

    @Override
    public final void loadData() {
        // Title and toolbar changes apply only when the host is a TopActivity; other hosts get no
        // header setup.
        if (activity instanceof TopActivity) {
            ((TopActivity) activity).setTitleText(R.string.label_messages);
            ((TopActivity) activity).setRightIcon(-1);
            ((TopActivity) activity).leftToolImage.setVisibility(View.GONE);
            ToastUtils.showBadge(context, ((TopActivity) activity).leftToolImage, 0, 2);
            ToastUtils.showBadge(context, ((TopActivity) activity).rightToolImage, 0, 2);
        }
    }

    @Override
    public final ProgressCombineView createProgressView() {
        return mProgressCombineView;
    }

    @Override
    public final XRecyclerView createRecyclerView() {
        return mRecyclerView;
    }


    public MessageContactAdapter adapter;

    /**
     * The presenter is created with this fragment as its host, and its contacts list is the same
     * object handed to the adapter in initData.
     */
    public final ContactListPresenter presenter = new ContactListPresenter(this);

    @Override
    public final void onClear() {
        ImManager imManager = ImManager.getInstance();
        // onClear only submits a reconnect; it leaves the contact list untouched.
        imManager.executor.submit(new ReconnectTask(imManager));
    }

    @Override
    public final void onLoadMore() {
        ImManager imManager = ImManager.getInstance();
        LinkedList<MessageContactBean> contacts = presenter.contacts;

        // 从最后一个带消息ID的联系人继续加载，没有则从最大值开始
        Long messageId = null;
        if (contacts != null && !contacts.isEmpty()) {
            // Example: contact IDs [12, 9, null] yield 9, and a list where every ID is null leaves
            // messageId null, so the fallback below applies.
            for (int i = contacts.size() - 1; i >= 0; i--) {
                messageId = contacts.get(i).getMessageID();
                if (messageId != null) {
                    break;
                }
            }
        }
        if (messageId == null) {
            messageId = (long) Integer.MAX_VALUE;
        }

        ContactListLoadCallback callback = new ContactListLoadCallback(presenter);
        // Load-more and refresh submit the same task type and differ only in the cursor and the
        // callback class.
        imManager.executor.submit(new ReconnectThenSendTask(imManager, messageId, callback));
    }

    @Override
    public final void initData() {
        super.initData();

        LinkedList<MessageContactBean> contacts = presenter.contacts;
        contacts.clear();
        // The list is cleared first so that a repeated initData does not duplicate rows; only the
        // 16 newest contacts by Time are read, and older ones are left to onLoadMore.
        contacts.addAll(MessageDatabaseManager.getInstance().session.messageContactBeanDao.queryBuilder()
                .orderDesc(MessageContactBeanDao.Properties.Time).offset(0).limit(16).list());

        adapter = new MessageContactAdapter(context, contacts, this);

        mRecyclerView.setAdapter(adapter);

        presenter.updateContactConnectionState();
    }

    @Override
    public final void onRecycle() {
        ImManager imManager = ImManager.getInstance();
        ContactListRefreshCallback callback = new ContactListRefreshCallback(presenter);
        // This uses the same top cursor as onLoadMore's fallback, so a refresh starts over instead
        // of continuing after the loaded contacts.
        imManager.executor.submit(new ReconnectThenSendTask(imManager, Integer.MAX_VALUE, callback));
    }

    /**
     * Reloads the conversations from the top (the main screen asks after a re-login).
     */
    @Override
    public final void refresh() {
        onRecycle();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        try {
            // Teardown order is: stop event delivery to the presenter, empty the shared list,
            // clear the three DAO identity caches, close the database and its helper, then drop
            // the singleton reference. Any exception is printed and swallowed so that onDestroy
            // does not throw.
            EventBus.getDefault().unregister(presenter);
            presenter.contacts.clear();

            MessageDatabaseManager databaseManager = MessageDatabaseManager.getInstance();
            MessageDaoSession daoSession = databaseManager.session;
            daoSession.messageBeanConfig.clearIdentityScope();
            daoSession.messageContactConfig.clearIdentityScope();
            daoSession.messageUserConfig.clearIdentityScope();
            databaseManager.db.close();
            databaseManager.openHelper.close();
            MessageDatabaseManager.instance = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fragment 已与上层 Activity 解除关联
     */
    @Override
    public final void onDetach() {
        super.onDetach();
    }

    /**
     * Returns early until initData has built the adapter; otherwise it refreshes the list and
     * picks content or no-data by item count.
     */
    public final void updateProgressState() {
        if (adapter == null)
            return;

        mRecyclerView.notifyDataSetChanged();
        if (adapter.getItemCount() > 0) { // 显示列表
            mProgressCombineView.showContent();

        } else { // 显示加载进度条或异常提示
            mProgressCombineView.showNoData();
        }
    }

    @Override
    public final void onViewReady() {
        super.onViewReady();

        // There is no null check here, so this relies on initData having created the adapter
        // first; an empty list leaves the progress view unchanged.
        if (adapter.getItemCount() > 0) { // 显示列表
            mProgressCombineView.showContent();
        }
    }

    public final void showLoadFinished() {
        // The load state is set before the adapter check, so the list updates it even when the
        // adapter is not built yet.
        mRecyclerView.setLoadState(2);
        if (adapter == null) return;

        if (adapter.getItemCount() > 0) { // 显示列表
            mProgressCombineView.showContent();

        } else { // 显示加载进度条或异常提示
            mProgressCombineView.showNoData();
        }
    }

    public final void onLoadComplete() {
        mRecyclerView.setLoadState(2);
        updateProgressState();
    }

    public final void onLoadFailed() {
        // Like showLoadFinished but with load state 3; when items are already loaded, the list
        // stays visible despite the failure.
        mRecyclerView.setLoadState(3);
        if (adapter == null) return;

        if (adapter.getItemCount() > 0) { // 显示列表
            mProgressCombineView.showContent();

        } else { // 显示加载进度条或异常提示
            mProgressCombineView.showNoData();
        }
    }

    public final void finishRefresh() {
        // The connection state is re-checked after each refresh or load-more finishes, before the
        // adapter check, so it runs even without an adapter.
        mRecyclerView.finishRefresh(false);
        presenter.updateContactConnectionState();

        if (adapter == null) return;

        if (adapter.getItemCount() > 0) { // 显示列表
            mProgressCombineView.showContent();

        } else { // 显示加载进度条或异常提示
            mProgressCombineView.showNoData();
        }
    }

    public final void finishLoadMore() {
        mRecyclerView.finishLoadMore(false);
        presenter.updateContactConnectionState();

        if (adapter == null) return;

        if (adapter.getItemCount() > 0) { // 显示列表
            mProgressCombineView.showContent();

        } else { // 显示加载进度条或异常提示
            mProgressCombineView.showNoData();
        }
    }

    public final void showReconnecting() {
        // All three prompt methods share this guard, so any call made while mPromptLayout is null
        // is ignored.
        if (mPromptLayout == null) {
            return;
        }

        mPromptLayout.setVisibility(View.VISIBLE);

        ivLoading.setVisibility(View.VISIBLE);
        tvLoading.setText(R.string.tips_im_re_connection);
        // The rotation is loaded once from the application context and reused on later calls.
        if (loadingAnimation == null) {
            loadingAnimation = AnimationUtils.loadAnimation(App.appContext, R.anim.rotate_forever);
        }
        ivLoading.startAnimation(loadingAnimation);
    }

    public final void showImUnreachable() {
        if (mPromptLayout == null) {
            return;
        }

        mPromptLayout.setVisibility(View.VISIBLE);

        // The animation is cleared before hiding so the spinner does not keep running on a gone
        // view.
        ivLoading.clearAnimation();
        ivLoading.setVisibility(View.GONE);
        tvLoading.setText(R.string.tips_im_unreachable);
    }

    public final void hidePrompt() {
        if (mPromptLayout == null) {
            return;
        }

        ivLoading.clearAnimation();
        mPromptLayout.setVisibility(View.GONE);
    }

    /**
     * Cached rotation for the prompt spinner, created lazily by showReconnecting and stopped by
     * the other two prompt methods.
     */
    public Animation loadingAnimation;
}
