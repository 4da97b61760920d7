/*
 * Shows a match screen with the current user's avatar, the other user's avatar and a title
 * formatted with the other user's name. The send-message view opens the chat screen with the user
 * passed under "extra_user" and then dismisses; cancel only dismisses. setCancelText can change
 * the cancel label after construction.
 */
package com.galnera.library.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import image.ImageLoader;

import com.galnera.library.R;
import com.galnera.library.annotation.OnClickEvent;
import com.galnera.library.annotation.TransView;
import com.galnera.library.application.App;
import com.galnera.library.bean.UserBean;
import com.facebook.drawee.view.SimpleDraweeView;

import app.ui.ViewInjector;
import app.ui.UiUtils;

import router.Router;

public class SwipeMatchDialog extends Dialog implements View.OnClickListener {

    public final Context context;
    public final UserBean user;

    @TransView private LinearLayout ll_add_views;
    @TransView public SimpleDraweeView iv_user_header;
    @TransView public SimpleDraweeView iv_my_header;
    @TransView private TextView tv_match_title;
    @TransView private TextView tv_send_message;
    @TransView private TextView tv_cancel;

    public SwipeMatchDialog(Context context, UserBean user) {
        super(context, R.style.letsmeet_match_dialog);
        this.user = user;
        this.context = context;
        View view = View.inflate(context, R.layout.dialog_swipe_match, null);
        // Injection works on the inflated view itself, so the fields are ready before or after
        // setContentView. The avatar and title calls below rely on them.
        ViewInjector.getInstance().injectViews(this, view);
        setContentView(view);

        // App.getCurrentUser() must return a user here.
        ImageLoader.loadAvatar(iv_my_header, App.getCurrentUser().getMainPhoto(), App.getCurrentUser().getGender());
        ImageLoader.loadAvatar(iv_user_header, user.getMainPhoto(), user.getGender());
        // The localized format string receives the matched user's name as its argument.
        tv_match_title.setText(String.format(UiUtils.getString2(R.string.message_like_each), user.getUserName()));
    }

    /**
     * Null or empty text is ignored, so the label from the layout stays.
     */
    public final void setCancelText(String text) {
        if (!TextUtils.isEmpty(text)) {
            tv_cancel.setText(text);
        }
    }

    /**
     * This method serves both as the View.OnClickListener callback and as the injector's click
     * target. The id checks keep other views from triggering an action.
     */
    @Override
    @OnClickEvent(ids = {"tv_send_message", "tv_cancel"})
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.tv_send_message) {
            Bundle args = new Bundle();
            // putSerializable requires a Serializable value, so the whole UserBean goes to the
            // chat screen under the "extra_user" key.
            args.putSerializable("extra_user", user);
            Router.getInstance().navigate(context, "ChatActivity", args, -1);
            dismiss();
        } else if (id == R.id.tv_cancel) {
            dismiss();
        }
    }
}
