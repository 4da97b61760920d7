package com.galnera.message.adpater;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.galnera.library.annotation.OnClickEvent;
import com.galnera.library.annotation.TransView;
import com.galnera.library.dialog.TransAlertDialog;
import com.galnera.message.R;
import com.galnera.message.fragment.MessageContactFragment;
import com.galbeto.message.bean.MessageBean;
import com.galbeto.message.bean.MessageContactBean;
import com.galbeto.message.bean.MessageUserBean;
import com.galbeto.message.dao.MessageBeanDao;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;

import message.MessageDatabaseManager;
import dialog.CancelDialogListener;
import dialog.DeleteConversationListener;
import holder.ItemViewHolder;
import image.ImageLoader;
import app.messaging.ContactHost;
import router.Router;
import app.ui.DateUtils;
import app.im.type.MessageType;
import app.ui.ToastUtils;
import app.ui.UiUtils;

import java.text.SimpleDateFormat;
import java.util.LinkedList;
import java.util.List;

/**
 * Binds one row per conversation. A long press asks whether to delete the conversation, and a tap
 * opens the chat. Both handlers cast the host to MessageContactFragment, so the host passed in
 * must be that fragment.
 */
public final class MessageContactAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final List<MessageContactBean> contacts;
    public final ContactHost host;

    public MessageContactAdapter(Context context, LinkedList<MessageContactBean> contacts, ContactHost listener) {
        this.context = context;
        this.contacts = contacts;
        this.host = listener;
    }

    @Override
    public long getItemId(int position) {
        // Ids follow the position, not the contact, so a row's id changes when the list shifts.
        return position;
    }

    @Override
    public int getItemCount() {
        return this.contacts.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //实例化view
        View view = View.inflate(this.context, R.layout.item_contact, null);
        // With a null parent, no layout params come from the XML root, so they are set here: -1 is
        // MATCH_PARENT for the width and -2 is WRAP_CONTENT for the height.
        ViewGroup.MarginLayoutParams layoutParams = new ConstraintLayout.LayoutParams(-1, -2);
        layoutParams.height = -2;
        layoutParams.width = -1;
        view.setLayoutParams(layoutParams);
        //创建ViewHolder
        ContactHolder holder = new ContactHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        //绑定ViewHolder
        final ContactHolder finalHolder = (ContactHolder) holder;
        //查找position出对应的数据bean
        MessageContactBean bean = contacts.get(position);
        //将数据记录到对应的ViewHolder
        finalHolder.bean = bean;
        //设置用户的信息
        MessageUserBean messageUserBean = bean.getMessageUserBean();
        // With no user bean, the name and avatar are left as they are, so a reused holder keeps
        // the values from its previous row.
        if (null != messageUserBean) {
            String dateFormat = DateUtils.dateFormat;
            // 客服账号userStatus=-1
            if ("-1".equals(messageUserBean.getUserStatus())) {
                finalHolder.tvUsername.setText(R.string.message_support);
                SimpleDraweeView avatarView = finalHolder.ivAvatar;
                ColorDrawable placeholder = ImageLoader.placeholderDrawable;
                // 头像已是客服图标时不再重复设置
                if (avatarView.getTag() == null || !avatarView.getTag().equals("support")) {
                    int supportIcon = com.galnera.library.R.drawable.icon_support;
                    GenericDraweeHierarchy hierarchy = avatarView.getHierarchy();
                    if (hierarchy == null) {
                        hierarchy = new GenericDraweeHierarchyBuilder(avatarView.getResources())
                                .setBackground(UiUtils.getDrawable(supportIcon)).build();
                    } else {
                        hierarchy.setBackgroundImage(UiUtils.getDrawable(supportIcon));
                    }
                    avatarView.setHierarchy(hierarchy);
                    // Dropping the controller stops any earlier photo request, so the background
                    // support icon is what shows.
                    avatarView.setController(null);
                    avatarView.setTag("support");
                }
            } else {
                finalHolder.tvUsername.setText(messageUserBean.getUserName());
                ImageLoader.loadAvatar(finalHolder.ivAvatar, messageUserBean.getMainPhoto(), messageUserBean.getGender());
            }
        }
        //设置对话的消息标题
        MessageBean messageBean = bean.getMessageBean();
        if (null != messageBean) {
            //设置消息中是出现错误消息是否显示
            if (DateUtils.isSendFailed(messageBean)) {
                finalHolder.ivFailed.setVisibility(View.VISIBLE);
            } else {
                finalHolder.ivFailed.setVisibility(View.GONE);
            }
            //设置时间time
            String time = DateUtils.formatChatTime(messageBean.getTime().getTime());
            if (TextUtils.isEmpty(time)) {
                finalHolder.tvTime.setVisibility(View.GONE);
            } else {
                finalHolder.tvTime.setVisibility(View.VISIBLE);
                finalHolder.tvTime.setText(Html.fromHtml(time));
            }
            if (MessageType.IMAGE.toString().equals(messageBean.getType())) {
                finalHolder.tvMessage.setText(UiUtils.getString2(R.string.tips_contact_image));
            } else {
                finalHolder.tvMessage.setText(messageBean.getBody());
            }
        } else {
            finalHolder.ivFailed.setVisibility(View.GONE);
            finalHolder.tvTime.setVisibility(View.GONE);
            finalHolder.tvMessage.setText("");
        }
        // A negative unread total means the count has not been taken yet. It is counted once from
        // the database here and cached on the bean, so later binds skip the query. The count
        // covers unread messages (IsRead = 0) sent by or to this contact id.
        if (bean.getUnReadTotal() < 0) {
            String userId = bean.getId();
            //查询数据库中
            MessageDatabaseManager manager = MessageDatabaseManager.getInstance();
            long unreadTotal = manager.session.messageBeanDao.queryBuilder()
                    .where(MessageBeanDao.Properties.IsRead.eq(0))
                    .whereOr(MessageBeanDao.Properties.SenderID.eq(userId), MessageBeanDao.Properties.ReceiverID.eq(userId))
                    .count();
            bean.setUnReadTotal(unreadTotal);
        }
        ToastUtils.showBadge(this.context
                , finalHolder.flUnreadMessage
                , (int) bean.getUnReadTotal()
                , 2);
        // The listener reads finalHolder.bean when the press happens, so it acts on whatever bean
        // the holder is bound to at that moment.
        finalHolder.clRoot.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public final boolean onLongClick(View v) {
                // Returning true even when skipped consumes the press, so no ordinary click
                // follows it.
                if (UiUtils.isDoubleClick()) {
                    return true;
                }
                MessageContactBean contactBean = finalHolder.bean;
                MessageContactFragment fragment = (MessageContactFragment) MessageContactAdapter.this.host;
                if (contactBean != null && contactBean.getMessageUserBean() != null) {
                    //删除会话确认框
                    TransAlertDialog dialog = new TransAlertDialog(fragment.context);
                    dialog.createDialog();
                    dialog.dialog.setCanceledOnTouchOutside(true);
                    dialog.setMessage(UiUtils.getString2(R.string.tips_delete_conversation));
                    dialog.setPositiveButton(R.string.label_delete, new DeleteConversationListener(fragment, contactBean));
                    dialog.setNegativeButton(R.string.label_cancel, new CancelDialogListener(dialog));
                    dialog.arrangeAndShow();
                }
                return true;
            }
        });
    }


    public class ContactHolder extends ItemViewHolder {

        /**
         * Set on every bind and read by the click handlers at click time.
         */
        public MessageContactBean bean;
        @TransView
        private ConstraintLayout clRoot;
        @TransView
        private SimpleDraweeView ivAvatar;
        @TransView
        private ImageView ivFailed;
        @TransView
        private TextView tvUsername;
        @TransView
        private TextView tvTime;
        @TransView
        private TextView tvMessage;
        @TransView
        private FrameLayout flUnreadMessage;


        public ContactHolder(View itemView) {
            super(itemView);
        }

        /**
         * Only clRoot is routed here. A fast repeat tap is ignored, and a contact without a user
         * bean opens nothing.
         */
        @OnClickEvent(ids = "clRoot")
        public void onClickEvent(View view) {
            if (UiUtils.isDoubleClick()) {
                return;
            }
            if (view.getId() == R.id.clRoot) {
                MessageContactBean contactBean = this.bean;
                MessageContactFragment fragment = (MessageContactFragment) MessageContactAdapter.this.host;
                FragmentActivity activity = fragment.getActivity();
                if (contactBean != null && contactBean.getMessageUserBean() != null) {
                    //打开聊天页面
                    Bundle bundle = new Bundle();
                    // The chat screen receives the user bean under this key.
                    bundle.putSerializable("extra_message_contact_bean", contactBean.getMessageUserBean());
                    Router.getInstance().navigate(activity, "ChatActivity", bundle, -1);
                }
            }
        }
    }
}
