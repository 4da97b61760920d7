/*
 * Feeds a RecyclerView chat thread from a list of MessageBean objects. Each message gets one of
 * seven row layouts, chosen by whether the current user sent it and by its type string. Binding a
 * row first decides whether to show its timestamp: it is shown if the message is first or more
 * than three minutes after the one before it, and the decision is written back into the bean. Sent
 * rows then show a resend button, a progress bar or an error hint based on the send state. Resend
 * taps travel through SentTextResendListener to the MessageEventListener passed to the
 * constructor.
 */
package com.galnera.message.adpater;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.galnera.library.application.App;
import com.galnera.library.bean.UserBean;
import com.galnera.message.R;
import com.galnera.message.adpater.view.FeedbackMessageView;
import com.galnera.message.adpater.view.ReceiveMessageImageView;
import com.galnera.message.adpater.view.ReceiveMessageTextView;
import com.galnera.message.adpater.view.SentMessageImageView;
import com.galnera.message.adpater.view.SentMessageTextView;
import com.galnera.message.adpater.view.SystemInfoMessageView;
import com.galnera.message.adpater.view.UnknownTypeMessageView;
import com.galbeto.message.bean.MessageBean;
import com.galbeto.message.bean.MessageUserBean;

import app.im.ImManager;

import app.ui.UiUtils;

import image.ImageLoader;

import app.ui.DateUtils;

import app.im.type.MessageType;

import java.util.List;

import chatlistener.ReceiveTextAvatarClickListener;
import chatlistener.ReceiveImageClickListener;
import chatlistener.SentTextAvatarClickListener;
import chatlistener.SentTextResendListener;

/**
 * Row kinds are plain integer codes 0–6. getItemViewType produces them, and onCreateViewHolder and
 * onBindViewHolder each switch on the same codes, so a new message kind needs a matching case in
 * all three.
 */
public final class ChatMessageAdapter extends RecyclerView.Adapter {
    public final Context context;
    /**
     * Held by reference, not copied: getItemCount reads its size on each call, and
     * onBindViewHolder writes the isShow flag back into these same beans.
     */
    public final List<MessageBean> messages;
    /**
     * Read once from App at construction; getItemViewType compares its id with each message's
     * sender id to tell sent rows from received ones.
     */
    public final UserBean currentUser;
    /**
     * Not final, so the peer can be swapped; every bind reads it for avatars, gender and click
     * targets.
     */
    public MessageUserBean otherUser;
    /**
     * Receives resend requests, wrapped in SentTextResendListener on sent text and sent image
     * rows.
     */
    public final MessageEventListener listener;


    public ChatMessageAdapter(Context context, List<MessageBean> messages, MessageUserBean otherUser, MessageEventListener listener) {
        this.currentUser = App.getCurrentUser();
        this.context = context;
        this.messages = messages;
        this.otherUser = otherUser;
        this.listener = listener;
    }

    /**
     * The id is just the adapter position, so it identifies a slot rather than a message and
     * shifts when items are inserted above.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Sent messages map to 2 for images and 0 for every other type, so a sent message of any
     * non-image type is drawn as sent text. Received messages map to 1 chat, 3 image, 4 system
     * info and 6 feedback, and any other type falls back to 5. Example: sender id equal to the
     * current user's id with type MessageType.IMAGE.toString() gives 2.
     */
    @Override
    public int getItemViewType(int position) {
        MessageBean bean = messages.get(position);
        // equals is called on the current user's id, so a message with a null sender id counts as
        // received.
        if (this.currentUser.getId().equals(bean.getSenderID())) {
            if (MessageType.IMAGE.toString().equals(bean.getType())) {
                return 2;
            }
            return 0;
        } else {
            if (MessageType.CHAT.toString().equals(bean.getType())) {
                return 1;
            } else if (MessageType.IMAGE.toString().equals(bean.getType())) {
                return 3;
            } else if (MessageType.SYS_INFO.toString().equals(bean.getType())) {
                return 4;
            } else if (MessageType.FEEDBACK.toString().equals(bean.getType())) {
                return 6;
            } else {
                return 5;
            }
        }

    }


    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = this.context;
        switch (viewType) {
            case 0:
                //发送文本内容
                View view = LayoutInflater.from(context).inflate(R.layout.item_message_send_text, parent, false);
                return new SentMessageTextView(view);
            case 1:
                //接受文本内容
                view = LayoutInflater.from(context).inflate(R.layout.item_message_receive_text, parent, false);
                return new ReceiveMessageTextView(view);
            case 2:
                //发送图片
                view = LayoutInflater.from(context).inflate(R.layout.item_message_send_image, parent, false);
                return new SentMessageImageView(view);
            case 3:
                //接受图片
                view = LayoutInflater.from(context).inflate(R.layout.item_message_receive_image, parent, false);
                return new ReceiveMessageImageView(view);
            case 4:
                view = LayoutInflater.from(context).inflate(R.layout.item_message_sysinfo_receive, parent, false);
                return new SystemInfoMessageView(view);
            case 5:
                view = LayoutInflater.from(context).inflate(R.layout.item_message_receive_unknown, parent, false);
                return new UnknownTypeMessageView(view);
            case 6:
                //反馈文本内容
                view = LayoutInflater.from(context).inflate(R.layout.item_message_feedback, parent, false);
                return new FeedbackMessageView(view);
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        //得到当前消息Bean（先判断当前bean的时间和前一条消息时间差是否大于3分钟，大于才显示时间）
        MessageBean bean = this.messages.get(position);
        // Example: previous message at 10:00:00 and this one at 10:03:00 gives a delta of 180000,
        // which is not greater than the interval, so the time is hidden; at 10:03:01 it is shown.
        // A negative delta, from out-of-order times, also hides it.
        if (position >= 1) {
            long currentTime = bean.getTime().getTime();
            long delta = currentTime - messages.get(position - 1).getTime().getTime();
            long interval = 60 * 3 * 1000;//3分钟间隔
            if (delta > interval) {
                // The decision is stored on the bean itself and each case below reads it back
                // through getIsShow to set the timestamp's visibility.
                bean.setIsShow(1);
            } else {
                bean.setIsShow(0);
            }
        } else {
            bean.setIsShow(1);
        }
        //根据消息类型做处理
        switch (getItemViewType(position)) {
            case 0: {
                //发送文本信息
                SentMessageTextView view = (SentMessageTextView) holder;
                MessageUserBean user = this.otherUser;
                // The own avatar uses the current user's photo fetched from App at bind time, with
                // the gender taken from otherUser.
                ImageLoader.loadAvatar(view.ivAvatar, App.getCurrentUser().getMainPhoto(), user.getGender());
                view.ivAvatar.setOnClickListener(new SentTextAvatarClickListener(this.context));
                // The formatted time goes through Html.fromHtml, so DateUtils may return markup,
                // which is rendered as styled text.
                view.tvSendTime.setText(Html.fromHtml(DateUtils.formatChatTime(bean.getTime().getTime())));
                view.tvContent.setText(bean.getBody());
                // Clears any drawables around the text, because holders are recycled between rows.
                view.tvContent.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                //根据发送状态显示重发按钮、进度和错误提示
                if (bean.getSendState() == 1) {
                    view.btnResend.setVisibility(View.GONE);
                    view.pbProgress.setVisibility(View.GONE);
                    view.tvHintTips.setVisibility(View.GONE);
                } else if (DateUtils.isSendFailed(bean)) {
                    view.btnResend.setVisibility(View.VISIBLE);
                    view.pbProgress.setVisibility(View.GONE);
                    // On failure, -1 shows only the resend button. 1001 shows request_failed, 1002
                    // and 1003 show too_many_messages, and 2001, 2002 and 2003 show the blocked
                    // and upgrade messages. Any other failing state hides the hint but keeps
                    // resend visible.
                    if (bean.getSendState() == -1) {
                        view.tvHintTips.setVisibility(View.GONE);
                    } else {
                        view.tvHintTips.setVisibility(View.VISIBLE);
                        if (bean.getSendState() == 1001) {
                            view.tvHintTips.setText(R.string.request_failed);
                        } else if (bean.getSendState() != 1002 && bean.getSendState() != 1003) {
                            if (bean.getSendState() == 2001) {
                                view.tvHintTips.setText(R.string.message_error_blocked_me);
                            } else if (bean.getSendState() == 2002) {
                                view.tvHintTips.setText(R.string.message_error_blocked_by_me);
                            } else if (bean.getSendState() == 2003) {
                                view.tvHintTips.setText(R.string.message_error_upgrade);
                            } else {
                                view.tvHintTips.setVisibility(View.GONE);
                            }
                        } else {
                            view.tvHintTips.setText(R.string.message_error_too_many_messages);
                        }
                    }
                } else if (-2 == bean.getSendState()) {
                    //发送中：未超时显示进度，超时显示重发
                    if (Math.abs(System.currentTimeMillis() - bean.getTime().getTime()) <= ImManager.getInstance().replyTimeout) {
                        view.btnResend.setVisibility(View.GONE);
                        view.tvHintTips.setVisibility(View.GONE);
                        view.pbProgress.setVisibility(View.VISIBLE);
                    } else {
                        view.btnResend.setVisibility(View.VISIBLE);
                        view.tvHintTips.setVisibility(View.GONE);
                        view.pbProgress.setVisibility(View.GONE);
                    }
                } else {
                    view.btnResend.setVisibility(View.GONE);
                    view.pbProgress.setVisibility(View.GONE);
                    view.tvHintTips.setVisibility(View.GONE);
                }
                // Set on every bind so a recycled button always resends this row's bean rather
                // than the one it showed before.
                view.btnResend.setOnClickListener(new SentTextResendListener(bean, this.context, this.listener));
                if (bean.getIsShow() == 1) {
                    view.tvSendTime.setVisibility(View.VISIBLE);
                    break;
                }
                view.tvSendTime.setVisibility(View.GONE);
                break;
            }
            case 1: {
                //接受文本信息
                ReceiveMessageTextView view = (ReceiveMessageTextView) holder;
                MessageUserBean user = this.otherUser;
                // Received rows take both photo and gender from otherUser, and tapping the avatar
                // passes that user to the listener.
                ImageLoader.loadAvatar(view.ivAvatar, user.getMainPhoto(), user.getGender());
                view.ivAvatar.setOnClickListener(new ReceiveTextAvatarClickListener(this.context, user));
                view.tvSendTime.setText(Html.fromHtml(DateUtils.formatChatTime(bean.getTime().getTime())));
                view.tvContent.setText(bean.getBody());
                view.tvContent.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                if (bean.getIsShow() == 1) {
                    view.tvSendTime.setVisibility(View.VISIBLE);
                    break;
                }
                view.tvSendTime.setVisibility(View.GONE);
                break;
            }
            case 2: {
                //发送图片
                SentMessageImageView view = (SentMessageImageView) holder;
                MessageUserBean user = this.otherUser;
                ImageLoader.loadAvatar(view.ivAvatar, App.getCurrentUser().getMainPhoto(), user.getGender());
                view.ivAvatar.setOnClickListener(new SentTextAvatarClickListener(this.context));
                view.tvSendTime.setText(Html.fromHtml(DateUtils.formatChatTime(bean.getTime().getTime())));
                // The body of an image message is what ImageLoader loads into the picture view.
                ImageLoader.load(view.ivImage, bean.getBody());
                //根据发送状态显示重发按钮、进度和错误提示
                if (bean.getSendState() == 1) {
                    view.btnResend.setVisibility(View.GONE);
                    view.pbProgress.setVisibility(View.GONE);
                    view.tvHintTips.setVisibility(View.GONE);
                } else if (DateUtils.isSendFailed(bean)) {
                    view.btnResend.setVisibility(View.VISIBLE);
                    view.pbProgress.setVisibility(View.GONE);
                    if (bean.getSendState() == -1) {
                        view.tvHintTips.setVisibility(View.GONE);
                    } else {
                        view.tvHintTips.setVisibility(View.VISIBLE);
                        if (bean.getSendState() == 1001) {
                            view.tvHintTips.setText(R.string.request_failed);
                        } else if (bean.getSendState() != 1002 && bean.getSendState() != 1003) {
                            if (bean.getSendState() == 2001) {
                                view.tvHintTips.setText(R.string.message_error_blocked_me);
                            } else if (bean.getSendState() == 2002) {
                                view.tvHintTips.setText(R.string.message_error_blocked_by_me);
                            } else if (bean.getSendState() == 2003) {
                                view.tvHintTips.setText(R.string.message_error_upgrade);
                            } else {
                                view.tvHintTips.setVisibility(View.GONE);
                            }
                        } else {
                            view.tvHintTips.setText(R.string.message_error_too_many_messages);
                        }
                    }
                } else if (-2 == bean.getSendState()) {
                    //发送中：未超时显示进度，超时显示重发
                    if (Math.abs(System.currentTimeMillis() - bean.getTime().getTime()) <= ImManager.getInstance().replyTimeout) {
                        view.btnResend.setVisibility(View.GONE);
                        view.tvHintTips.setVisibility(View.GONE);
                        view.pbProgress.setVisibility(View.VISIBLE);
                    } else {
                        view.btnResend.setVisibility(View.VISIBLE);
                        view.tvHintTips.setVisibility(View.GONE);
                        view.pbProgress.setVisibility(View.GONE);
                    }
                } else {
                    view.btnResend.setVisibility(View.GONE);
                    view.pbProgress.setVisibility(View.GONE);
                    view.tvHintTips.setVisibility(View.GONE);
                }
                view.btnResend.setOnClickListener(new SentTextResendListener(bean, this.context, this.listener));
                // Tapping a sent image uses the same listener as received images, with otherUser
                // and this bean.
                view.ivImage.setOnClickListener(new ReceiveImageClickListener(user, bean, this.context));
                if (bean.getIsShow() == 1) {
                    view.tvSendTime.setVisibility(View.VISIBLE);
                    break;
                }
                view.tvSendTime.setVisibility(View.GONE);
                break;
            }
            case 3: {
                //接受图片
                ReceiveMessageImageView view = (ReceiveMessageImageView) holder;
                MessageUserBean user = this.otherUser;
                ImageLoader.loadAvatar(view.ivAvatar, user.getMainPhoto(), user.getGender());
                view.ivAvatar.setOnClickListener(new ReceiveTextAvatarClickListener(this.context, user));
                view.tvSendTime.setText(Html.fromHtml(DateUtils.formatChatTime(bean.getTime().getTime())));
                // Body is handed to ImageLoader as the image source; tapping opens it through
                // ReceiveImageClickListener with the peer.
                ImageLoader.load(view.ivImage, bean.getBody());
                view.ivImage.setOnClickListener(new ReceiveImageClickListener(user, bean, this.context));
                if (bean.getIsShow() == 1) {
                    view.tvSendTime.setVisibility(View.VISIBLE);
                    break;
                }
                view.tvSendTime.setVisibility(View.GONE);
                break;
            }
            case 4: {
                //系统信息
                SystemInfoMessageView view = (SystemInfoMessageView) holder;
                if (bean.getIsShow() == 1) {
                    view.tvSendTime.setVisibility(View.VISIBLE);
                } else {
                    view.tvSendTime.setVisibility(View.GONE);
                }
                // System rows always show the fixed support icon instead of any user's avatar.
                view.ivAvatar.setImageResource(R.drawable.icon_support);
                view.tvSendTime.setText(Html.fromHtml(DateUtils.formatChatTime(bean.getTime().getTime())));
                view.tvContent.setText(bean.getBody());
                if (bean.getIsShow() == 1) {
                    view.tvSendTime.setVisibility(View.VISIBLE);
                    break;
                }
                view.tvSendTime.setVisibility(View.GONE);
                break;
            }
            case 5: {
                //未知类型消息
                UnknownTypeMessageView view = (UnknownTypeMessageView) holder;
                // Unknown received types still show the peer's avatar and time so the row lines up
                // with other received messages.
                MessageUserBean user = this.otherUser;
                if (bean.getIsShow() == 1) {
                    view.tvSendTime.setVisibility(View.VISIBLE);
                } else {
                    view.tvSendTime.setVisibility(View.GONE);
                }
                ImageLoader.loadAvatar(view.ivAvatar, user.getMainPhoto(), user.getGender());
                view.ivAvatar.setOnClickListener(new ReceiveTextAvatarClickListener(this.context, user));
                view.tvSendTime.setText(Html.fromHtml(DateUtils.formatChatTime(bean.getTime().getTime())));
                // The message body is not shown; the text comes from the system_unknown_msg_type
                // resource, formatted with the R.string.app_name resource id passed as an Integer
                // argument.
                view.tvContent.setText(UiUtils.getFormattedString(R.string.system_unknown_msg_type, Integer.valueOf(R.string.app_name)));
                view.tvContent.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                if (bean.getIsShow() == 1) {
                    view.tvSendTime.setVisibility(View.VISIBLE);
                    break;
                }
                view.tvSendTime.setVisibility(View.GONE);
                break;
            }
            case 6: {
                FeedbackMessageView view = (FeedbackMessageView) holder;
                // The feedback holder fills its own content from the bean, so the adapter only
                // handles timestamp visibility here.
                view.bindMessage(this.context, bean);
                if (bean.getIsShow() == 1) {
                    view.tvSendTime.setVisibility(View.VISIBLE);
                    break;
                }
                view.tvSendTime.setVisibility(View.GONE);
                break;
            }
            // Unreachable while getItemViewType returns only 0–6.
            default:
                break;
        }
    }

    /**
     * Callback supplied at construction; SentTextResendListener receives it together with the
     * failed bean when a resend button is tapped.
     */
    public interface MessageEventListener {
        /**
         * Sends a message that failed again.
         */
        void onResend(MessageBean messageBean);
    }
}
