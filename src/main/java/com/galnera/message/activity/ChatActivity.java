/*
 * Runs a chat with one contact. initData builds the contact from the intent extras, prefers the
 * locally stored copy, loads the first page of messages into ChatPresenter, requests chat
 * authority from the server and calls bindUser. ChatPresenter holds the shared state (user,
 * messages, page), and the code casts its view back to this activity to call setMessages and
 * appendHistory. The unsent text is saved per contact in the "message_draft" preferences in onStop
 * and restored in bindUser. Read receipts are sent in onResume and on each new message, but only
 * while the activity is resumed.
 */
package com.galnera.message.activity;

import app.im.ImManager;
import app.im.MarkReadTask;
import app.im.MessageRepository;
import app.im.UserBeanCallback;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.HttpHelper;
import app.ui.KeyboardUtils;
import app.ui.UiUtils;
import utils.ImageUploader;

import com.galnera.library.activity.XRecylerViewActivity;
import com.galnera.library.annotation.OnClickEvent;
import com.galnera.library.annotation.TransLayout;
import com.galnera.library.annotation.TransView;
import com.galnera.library.application.App;
import com.galnera.library.bean.UserBean;
import com.galnera.library.dialog.FunctionDialog;
import com.galnera.library.dialog.UploadPhoto;
import com.galnera.library.view.ProgressCombineView;
import com.galnera.library.view.XRecyclerView;
import com.galnera.message.R;
import com.galnera.message.adpater.ChatMessageAdapter;
import com.galbeto.message.bean.MessageBean;
import com.galbeto.message.bean.MessageUserBean;

import support.SupportChecks;

import app.im.type.MessageType;

import callbacks.ImageSelectCallback;
import callbacks.MessageEventListener;

import stanza.ReadStanza;

import org.greenrobot.eventbus.EventBus;

import listeners.ActionClickListener;

import app.messaging.ChatHost;
import app.messaging.ChatPresenter;
import app.messaging.MessageUserCallback;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import upload.UploadPhotoCallback;

import app.location.NotificationDialogHelper;

import router.Router;

/**
 * 聊天界面
 * */
@TransLayout(layoutId = "activity_chat")
public class ChatActivity extends XRecylerViewActivity implements ChatHost {
    /**
     * Created on the first call to showReconnecting and reused after that.
     */
    public Animation loadingAnimation;

    // 消息展示列表控件
    @TransView
    private XRecyclerView mRecyclerView;

    // 屏蔽提示文本
    @TransView
    private TextView tvBlockedTips;

    // 发送消息View
    @TransView
    private View sendRoot;

    /**
     * 连接状态提示控件
     * */
    @TransView
    private ViewGroup mPromptLayout;

    @TransView
    private TextView tvLoading;

    // 加载图片
    @TransView
    private View ivLoading;

    // 编辑框
    @TransView
    private EditText inputEditText;

    // 发送图片图标
        @TransView
    private ImageView btnSendImage;

    // 意见反馈
    @TransView
    private TextView btnFeedback;
    /**
     * Null until setMessages runs. onNewMessage, onLoadMore and appendHistory all dereference it,
     * so setMessages must come first.
     */
    public ChatMessageAdapter messageAdapter;

    // 发送按钮
    @TransView
    private TextView tvSend;

    // 功能弹框
    public FunctionDialog functionDialog;

    /**
     * Created on the first image result and shared by the gallery and camera upload paths.
     */
    public ImageSelectCallback imagePickCallback;

    // 上传图片弹框
    public UploadPhoto uploadPhotoDialog;

    public MessageEventListener chatEventHandler;

    /**
     * Built while the activity instance is constructed, with this activity as its host.
     */
    public ChatPresenter chatPresenter = new ChatPresenter(this);

    // 常用文本配置项
    public String labelViewProfile = UiUtils.getString2(R.string.label_view_profile);
    /**
     * Resolved once, at construction, through UiUtils.getString2.
     */
    public String labelBlock = UiUtils.getString2(R.string.label_block);
    public String labelUnblock = UiUtils.getString2(R.string.label_unblock);
    public String labelReport = UiUtils.getString2(R.string.label_report);
    public String labelDelete = UiUtils.getString2(R.string.label_delete);

    public ArrayList messageCache = new ArrayList();



    /**
     * 初始化
     * */
    @Override
    public final void initData() {
        Intent intent = getIntent();

        if (intent != null && intent.getExtras() != null) {
            final Bundle bundle = intent.getExtras();
            // "extra_user" is the key BrowseAdapter uses. Its fields are copied one by one into a
            // MessageUserBean.
            UserBean user = (UserBean) bundle.getSerializable("extra_user");
            MessageUserBean userBean;
            if (user != null) {
                userBean = new MessageUserBean();
                userBean.setId(user.getId());
                userBean.setUserName(user.getUserName());
                userBean.setGender(user.getGender());
                userBean.setMainPhoto(user.getMainPhoto());
                userBean.setUserStatus(user.getUserStatus());
                userBean.setBlockedByMe(user.getBlockedByMe());
                userBean.setBlockedMe(user.getBlockedMe());
                userBean.setNeedUpgradeToChat(user.getNeedUpgradeToChat());
            } else {
                // When "extra_user" is absent, the contact bean is used as it stands. One of the
                // two keys must be present, because userBean.getId() below needs a non-null bean.
                userBean = (MessageUserBean) bundle.getSerializable("extra_message_contact_bean");
            }
            // 本地保存的用户数据优先
            MessageRepository messageStore = MessageRepository.INSTANCE;
            // A stored copy replaces the intent's bean entirely, not field by field.
            MessageUserBean storedUser = messageStore.findUser(userBean.getId());
            if (storedUser != null) {
                userBean = storedUser;
            }

            // 从本地加载聊天内容
            chatPresenter.user = userBean;
            // Loads the page that the presenter currently holds. setMessages then creates the
            // adapter that bindUser and later calls depend on.
            chatPresenter.messages = messageStore.loadMessages(userBean.getId(), chatPresenter.page);
            ((ChatActivity) chatPresenter.view).setMessages(chatPresenter.messages);

            String userId = chatPresenter.user.getId();
            // 从服务端同步聊天权限
            MessageUserCallback optionListener = new MessageUserCallback(chatPresenter);
            String url = "https://api.app.example/server/app/user/";
            // With an empty id, the request path gets neither the id nor the chat_authority
            // suffix.
            if (!TextUtils.isEmpty(userId)) {url += userId + "/chat_authority";}
            // The response is parsed as a UserBean and handled by UserBeanCallback, which carries
            // the id and the MessageUserCallback wrapping the presenter.
            HttpHelper.get2(url, null, UserBean.class, new UserBeanCallback(userId, optionListener));

            // Called after setMessages, so the adapter already exists and receives the contact as
            // otherUser.
            bindUser(userBean);
        }


        // Footer load-more is turned off; appendHistory toggles the refresh control instead,
        // depending on whether older messages arrived.
        mRecyclerView.setEnableFooterFollowWhenNoMoreData(false);
        mRecyclerView.setLoadMoreEnable(false);
        // Runs after chatPresenter.user has been set above.
        chatPresenter.start();
        // 聊天时移除通知
        ChatPresenter presenter = this.chatPresenter;
        // The notification for this chat is keyed by the user ID as an int. An ID that is not a
        // decimal integer has no such notification, so nothing is cancelled.
        Objects.requireNonNull(presenter);
        try {
            ((NotificationManager) App.app.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(Integer.parseInt(presenter.user.getId()));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置listener
     * */
    @Override
    public final void initListeners() {
        inputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // This also fires when onClick clears the input after a send, which disables tvSend
            // until new text is typed.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 输入为空时禁用发送按钮
                ChatActivity.sendButtonOf(ChatActivity.this).setEnabled(!TextUtils.isEmpty(s));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Tapping the connection prompt can start a reconnect through PromptClickListener.
        mPromptLayout.setOnClickListener(new PromptClickListener());
    }

    /**
     * 2021-10-01 起显示发送图片的入口
     * */
    @Override
    public final void initViews() {
        super.initViews();
        Date date = new Date();
        // yyyyMMdd strings are fixed-width digits, so compareTo orders them the same way as the
        // dates they encode. The image button shows from the configured day onward.
        btnSendImage.setVisibility(new SimpleDateFormat("yyyyMMdd").format(date).compareTo("20211001") >= 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * 显示发信受阻的Tips文本
     * */
    public final void showBlockedTips(boolean show, String userName) {
        // While the tips are shown, the input area is hidden so the user cannot send. userName is
        // inserted into the tips_blocked_by_me format string.
        if (show) {
            tvBlockedTips.setVisibility(View.VISIBLE);
            tvBlockedTips.setText(String.format(UiUtils.getString2(R.string.tips_blocked_by_me), userName));
            sendRoot.setVisibility(View.GONE);
        } else {
            tvBlockedTips.setVisibility(View.GONE);
            sendRoot.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 发送已读回执
     * */
    public final void sendReadReceipt() {
        // The receipt is sent only while the screen is in the foreground; otherwise nothing
        // happens.
        boolean isActive = this.resumed;

        if (isActive) {
            final ChatPresenter chatPresenter = this.chatPresenter;
            Objects.requireNonNull(chatPresenter);

            ImManager xmpp = ImManager.getInstance();
            final String userId = chatPresenter.user.getId();
            Objects.requireNonNull(xmpp);
            ReadStanza stanza = new ReadStanza(userId);
            try {
                // A failed send is logged and not retried. The local read marking below still
                // runs.
                xmpp.connection.sendStanza(stanza);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // An empty id skips the local marking, although the stanza has already been sent.
            if (!TextUtils.isEmpty(userId)) {
                App.mainHandler.post(new MarkReadTask(userId));
            }
        }
    }

    /**
     * 设置消息列表
     * */
    public final void setMessages(List msgList) {
        // Each call builds a new adapter from the given list, the presenter's user and a new
        // MessageEventListener, replacing any earlier one.
        messageAdapter = new ChatMessageAdapter(this, msgList, chatPresenter.user, new MessageEventListener(this));
        mRecyclerView.setAdapter(messageAdapter);
        mRecyclerView.setLoadState(XRecyclerView.LOAD_STATE_NO_MORE);
        // 滚动到最新一条消息
        App.mainHandler.post(new Runnable() {
            @Override public void run() {
                if (ChatActivity.this.messageAdapter.getItemCount() > 0) {
                    ChatActivity.recyclerViewOf(ChatActivity.this).scrollToPosition(ChatActivity.this.messageAdapter.getItemCount() - 1);
                }
            }
        });
    }

    /**
     * 绑定user
     * */
    public final void bindUser(MessageUserBean user) {
        // Support accounts are titled with message_support instead of the contact's name. For them
        // the feedback button replaces the input area.
        String title = SupportChecks.isSupport(user) ? UiUtils.getString2(R.string.message_support) : user.getUserName();
        titleView.setText(title);

        // 官方客服账号只显示意见反馈入口
        if (SupportChecks.isSupport(user)) {
            btnFeedback.setVisibility(View.VISIBLE);
            sendRoot.setVisibility(View.GONE);
        } else {
            btnFeedback.setVisibility(View.GONE);
            sendRoot.setVisibility(View.VISIBLE);
            // Only non-support contacts get the "more" icon on the right, which opens actions
            // through ActionClickListener.
            rightToolImage.setImageDrawable(UiUtils.getDrawable(R.drawable.icon_more));
            rightToolImage.setVisibility(View.VISIBLE);
            setRightClickListener(new ActionClickListener(this, 2));

            // 恢复草稿
            String draft = "";
            // Reads the id from the presenter's user, which initData set to this same bean before
            // calling bindUser. The key matches the one onStop writes.
            String userId = "" + chatPresenter.user.getId();
            if (userId != null) {
                draft = App.app.getSharedPreferences("message_draft", Context.MODE_PRIVATE).getString("message" + userId, "");
            }
            inputEditText.setText(draft);
            // The value "1" for blocked-by-me shows the tips and hides the input.
            showBlockedTips("1".equals(user.getBlockedByMe()), user.getUserName());
        }

        // An adapter that already exists gets the updated contact for rendering.
        if (messageAdapter != null) {
            messageAdapter.otherUser = user;
        }
    }

    /**
     * 收到新消息的钩子函数
     * */
    public final void onNewMessage() {
        // 先回阅读凭证
        sendReadReceipt();
        // 再滚动到最后一条
        mRecyclerView.scrollToPosition(messageAdapter.getItemCount() - 1);
        // 刷新列表
        messageAdapter.notifyDataSetChanged();
    }

    /**
     * 加载历史记录
     * */
    @Override
    public final void onLoadMore() {
        // The page counter goes up even when the next page is empty, so later calls keep reading
        // further pages.
        this.loadingMore = true;
        ChatPresenter presenter = this.chatPresenter;
        // Taken before prepending, so appendHistory can tell whether anything was added and where
        // the old first message now sits.
        int memMessageCount = presenter.messages.size();
        presenter.page++;
        List<MessageBean> messages = MessageRepository.INSTANCE.loadMessages(presenter.user.getId(), presenter.page);
        if (messages != null && !messages.isEmpty()) {
            // Older messages go at index 0, ahead of those already shown.
            presenter.messages.addAll(0, messages);
            messageAdapter.notifyDataSetChanged();
        }
        ((ChatActivity) presenter.view).appendHistory(memMessageCount);
    }

    /**
     * 结束刷新和加载
     * */
    public final void finishRefresh() {
        // Ends both the refresh and the load-more indicators.
        mRecyclerView.finishRefresh();
        mRecyclerView.finishLoadMore();
    }

    /**
     * 加载历史记录
     * */
    public final void appendHistory(int prevMessageCount) {
        // For example, with 20 messages before and 20 older ones loaded, 40 items remain, and the
        // list scrolls to 40 - 20 - 1 = 19. That is the last of the older batch, just above the
        // previous first message.
        if (messageAdapter.getItemCount() > prevMessageCount) {
            mRecyclerView.finishRefresh();
            mRecyclerView.finishLoadMore();
            mRecyclerView.setRefreshEnable(true);
            // 保持原来的位置
            mRecyclerView.scrollToPosition(messageAdapter.getItemCount() - prevMessageCount - 1);
        } else {
            // Nothing new was loaded, so the list is marked as having no more data and
            // pull-to-refresh is turned off.
            mRecyclerView.setLoadState(XRecyclerView.LOAD_STATE_NO_MORE);
            mRecyclerView.setRefreshEnable(false);
        }
    }

    /**
     * 显示连接错误
     * */
    public final void showConnectionError() {
        // The null check makes this a no-op if the views have not been injected yet. The same
        // holds in hidePrompt and showReconnecting.
        if (mPromptLayout == null) {
            return;
        }
        mPromptLayout.setVisibility(View.VISIBLE);
        // The spinner is stopped and hidden, leaving only the unreachable text.
        ivLoading.clearAnimation();
        ivLoading.setVisibility(View.GONE);
        tvLoading.setText(R.string.tips_im_unreachable);
    }

    /**
     * 隐藏上边的加载中图标
     * */
    public final void hidePrompt() {
        if (mPromptLayout == null) {return;}
        ivLoading.clearAnimation();
        mPromptLayout.setVisibility(View.GONE);
    }

    /**
     * 显示重连中
     * */
    public final void showReconnecting() {
        if (mPromptLayout == null) {return;}
        mPromptLayout.setVisibility(View.VISIBLE);
        ivLoading.setVisibility(View.VISIBLE);
        tvLoading.setText(R.string.tips_im_re_connection);
        // One rotate_forever animation is loaded once and restarted on each reconnect prompt.
        if (loadingAnimation == null) {
            loadingAnimation = AnimationUtils.loadAnimation(App.appContext, R.anim.rotate_forever);
        }
        ivLoading.startAnimation(loadingAnimation);
    }

    /**
     * 处理选图和拍照的结果
     * */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Cancelled or failed results are ignored.
        if (resultCode != RESULT_OK) {return;}

        // Request code 103 comes from the gallery path in onPickImage; 102 matches the camera
        // request in onTakePhoto.
        if (requestCode == 103) {
            // Only the first selected Uri is uploaded.
            final ArrayList<Uri> extraResult = intent.getParcelableArrayListExtra("extra_result_selection");
            if (extraResult != null && extraResult.size() > 0) {
                Uri uri = extraResult.get(0);
                if (this.imagePickCallback == null) {
                    this.imagePickCallback = new ImageSelectCallback(this);
                }
                ImageUploader.uploadUri(uri, activityRef, this.imagePickCallback);
            }
        } else if (requestCode == 102) {
            // Uploads the file that ImageUploader recorded when it started the camera.
            final File imageFile = ImageUploader.photoFile;
            if (this.imagePickCallback == null) {
                this.imagePickCallback = new ImageSelectCallback(this);
            }
            ImageUploader.uploadFile(imageFile, activityRef, this.imagePickCallback);
        }
    }

    /**
     * 按钮点击事件的具体回调方法
     * */
    @OnClickEvent(ids = {"tvSend", "btnFeedback", "btnSendImage"})
    public void onClick(View v) {
        if (UiUtils.isDoubleClick()) {
            return;
        }

        if (v.getId() == R.id.tvSend) {
            // If the current user is not gold ("1") and the contact requires an upgrade to chat,
            // the payment screen opens and the typed text stays in the input.
            if (!"1".equals(App.getCurrentUser().getGold()) && "1".equals(chatPresenter.user.getNeedUpgradeToChat())) {
                Router.getInstance().navigate(activityRef, "PaymentActivity", null, -1);
            } else {
                ChatPresenter presenter = this.chatPresenter;
                String content = inputEditText.getText().toString();
                // Clearing the input afterwards fires the TextWatcher, which disables the send
                // button.
                presenter.sendContent(content, MessageType.CHAT);
                inputEditText.setText("");
                // The notification dialog helper is called after every send.
                NotificationDialogHelper.getInstance().showNotificationDialog(activityRef);
            }
        } else if (v.getId() == R.id.btnFeedback) {
            Router.getInstance().navigate(activityRef, "FeedbackActivity", null, -1);
        } else if (v.getId() == R.id.btnSendImage) {
            // open select image panel
            if (uploadPhotoDialog == null) {
                // The dialog is created once, gets its callback and host, and is reused on later
                // taps.
                uploadPhotoDialog = new UploadPhoto(activityRef);
                uploadPhotoDialog.callback = uploadPhotoListener;
                uploadPhotoDialog.hostActivity = hostActivity;
            }
            uploadPhotoDialog.show();
        }
    }

    /**
     * 上传图片回调
     * */
    public UploadPhotoCallback uploadPhotoListener = new UploadPhotoCallback() {
        @Override
        public final void onPickImage() {
            // The selected paths are wrapped in an Intent and fed to onActivityResult as request
            // 103 with RESULT_OK, so gallery picks take the same upload path as system results.
            openGallery2(1, paths -> onActivityResult(103, RESULT_OK, new Intent().putParcelableArrayListExtra("extra_result_selection", paths)));
            if (uploadPhotoDialog != null) {
                uploadPhotoDialog.dismiss();
            }
        }

        @Override
        public final void onTakePhoto() {
            // Request code 102 routes the camera result to the file-upload branch of
            // onActivityResult.
            ImageUploader.takePhoto(activityRef, 102);
            if (uploadPhotoDialog != null) {
                uploadPhotoDialog.dismiss();
            }
        }
    };

    /** 页面销毁时注销事件订阅 */
    @Override
    public final void onDestroy() {
        // The presenter is unregistered from the default EventBus. Any exception is logged, so
        // super.onDestroy always runs.
        try {
            ChatPresenter presenter = this.chatPresenter;
            Objects.requireNonNull(presenter);
            try {
                EventBus.getDefault().unregister(presenter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // A receipt is sent on every return to the screen, subject to the resumed check in
        // sendReadReceipt.
        sendReadReceipt();
    }

    /** Leaving the page stores the unsent text as its draft; an empty input removes it. */
    @Override
    public final void onStop() {
        super.onStop();
        String draft = inputEditText.getText().toString();
        SharedPreferences.Editor editor = App.app.getSharedPreferences("message_draft", Context.MODE_PRIVATE).edit();
        // The key is the same "message" + id that bindUser reads. apply() writes the change
        // asynchronously.
        String key = "message" + chatPresenter.user.getId();
        (TextUtils.isEmpty(draft) ? editor.remove(key) : editor.putString(key, draft)).apply();
    }

    /**
     * 消息列表滑动时收起键盘
     * */
    @Override
    public final void onScrolled(RecyclerView recyclerView, int distance) {
        // Scrolls with a magnitude of 8 or less are ignored, and so are scrolls while the input
        // method is inactive. This prevents small list jitters from closing the keyboard.
        if (Math.abs(distance) <= 8 || !((InputMethodManager) activityRef.getSystemService(Context.INPUT_METHOD_SERVICE)).isActive()) {return;}
        KeyboardUtils.hideKeyboard(hostActivity);
    }

    /**
     * Static accessors used by the anonymous TextWatcher and Runnable to reach private views.
     */
    public static XRecyclerView recyclerViewOf(ChatActivity activity) {
        return activity.mRecyclerView;
    }

    public static TextView sendButtonOf(ChatActivity activity) {
        return activity.tvSend;
    }

    /**
     * No progress view is provided to the base class.
     */
    @Override public final ProgressCombineView createProgressView() {return null;}
    /**
     * The base class gets the injected message list as its RecyclerView.
     */
    @Override public final XRecyclerView createRecyclerView() {return mRecyclerView;}
    @Override public final void beforeViewInit() {}
    @Override public final void onDataEmpty() {}
    @Override public final void onRefreshFinished() {}

}
