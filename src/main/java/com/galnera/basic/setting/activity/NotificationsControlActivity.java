/*
 * Shows six push notification switches backed by one bit mask. initData turns the user's stored
 * setting into pushSettingsBits, tags each switch with its bit and sets the checked states from
 * the mask. A tap computes a new mask with that bit removed or added and sends it in a PUT of the
 * user profile, and BeautySwitchCallback handles the result for that switch. Each switch also gets
 * a CallbackAdapter change listener.
 */
package com.galnera.basic.setting.activity;

import android.view.View;

import com.galnera.basic.R;
import com.galnera.library.activity.TopActivity;
import com.galnera.library.annotation.OnClickEvent;
import com.galnera.library.annotation.TransLayout;
import com.galnera.library.annotation.TransView;
import com.galnera.library.application.App;
import com.galnera.library.bean.UserBean;
import com.galnera.library.view.BeautySwitch;

import app.profile.BeautySwitchCallback;
import app.user.api.UserApi;
import app.ui.HttpHelper;
import app.ui.UiUtils;

import org.xutils.http.HttpMethod;

/* 通知开关设置 */
@TransLayout(layoutId = "activity_notification_profile")
public class NotificationsControlActivity extends TopActivity {
    @TransView
    BeautySwitch bts_push_message;
    @TransView
    BeautySwitch bts_push_visitor;
    @TransView
    BeautySwitch bts_push_match;
    @TransView
    BeautySwitch bts_push_Likes;
    @TransView
    BeautySwitch bts_push_moment_like;
    @TransView
    BeautySwitch bts_push_moment_comment;

    /* 当前通知开关设置值 */
    public long pushSettingsBits;
    public BeautySwitchToggleCallback presenter;
    public static final int defaultFlag = 0;

    @Override
    public final void initData() {
        // Long.MAX_VALUE is treated as all six switches on: 123 is 1+2+8+16+32+64, the sum of the
        // tags set below. A stored value of zero or less becomes 0, all off.
        if (Long.MAX_VALUE == App.getCurrentUser().getPushSettings()) {
            pushSettingsBits = 123;
        } else if (App.getCurrentUser().getPushSettings() <= 0) {
            pushSettingsBits = 0;
        } else {
            pushSettingsBits = App.getCurrentUser().getPushSettings();
        }

        // Each tag is a distinct power of two, so one bit test in refreshSwitches maps to exactly
        // one switch; the bit worth 4 belongs to none of them.
        bts_push_message.setTag(1L);
        bts_push_match.setTag(8L);
        bts_push_visitor.setTag(2L);
        bts_push_Likes.setTag(16L);
        bts_push_moment_like.setTag(32L);
        bts_push_moment_comment.setTag(64L);
        refreshSwitches();
    }

    @Override
    public final void initListeners() {
        if (presenter == null) {
            presenter = new BeautySwitchToggleCallback();
        }
        presenter.view = this;
        bindSwitchListener(bts_push_message);
        bindSwitchListener(bts_push_visitor);
        bindSwitchListener(bts_push_match);
        bindSwitchListener(bts_push_Likes);
        bindSwitchListener(bts_push_moment_like);
        bindSwitchListener(bts_push_moment_comment);
    }

    /**
     * 绑定开关的事件监听
     *
     * @param beautySwitch 表示要进行监听的beautySwitch
     */
    public final void bindSwitchListener(BeautySwitch beautySwitch) {
        // One CallbackAdapter is created per switch and holds both this activity and that switch.
        beautySwitch.setSwitchChangeListener(new CallbackAdapter(NotificationsControlActivity.this, beautySwitch));
    }

    @Override
    public final void initViews() {
        setTitleText(R.string.label_notifications);
    }

    @OnClickEvent(ids = {"bts_push_message", "bts_push_match", "bts_push_visitor", "bts_push_Likes", "bts_push_moment_like", "bts_push_moment_comment"})
    public void onClickEvent(View view) {
        if (UiUtils.isDoubleClick()) {
            return;
        }
        if (view.getTag() != null && view instanceof BeautySwitch) {
            BeautySwitch beautySwitch = (BeautySwitch) view;
            // The tags were set from long literals, so they hold Long values and this cast matches
            // them.
            long functionKey = ((Long) beautySwitch.getTag()).longValue();

            /**
             * 开关已开启，且当前值减去该项的值不小于0时关闭该项，否则打开该项
             */
            if (beautySwitch.isChecked() && pushSettingsBits - functionKey >= defaultFlag) {
                // Removal example: mask 123 with the checked visitor switch (2) sends 121. The
                // request carries a fresh UserBean with only the new push settings set.
                UserBean userBean = new UserBean();
                userBean.setPushSettings(pushSettingsBits - functionKey);

                if (null == presenter) {
                    presenter = new BeautySwitchToggleCallback();
                }
                // pushSettingsBits itself is not changed here; only the new value is sent.
                HttpHelper.request2(HttpMethod.PUT, "https://www.service.example/server/app/user/",
                        UserApi.buildProfileParams(userBean), new BeautySwitchCallback(presenter, beautySwitch));
            } else if (pushSettingsBits + functionKey <= 123) {
                // Addition example: with mask 0, tapping match (8) sends 8. A sum above 123 sends
                // nothing, so the tap has no effect.
                UserBean userBean = new UserBean();
                userBean.setPushSettings(pushSettingsBits + functionKey);

                if (null == presenter) {
                    presenter = new BeautySwitchToggleCallback();
                }
                HttpHelper.request2(HttpMethod.PUT, "https://www.service.example/server/app/user/",
                        UserApi.buildProfileParams(userBean), new BeautySwitchCallback(presenter, beautySwitch));
            }
        }
    }

    /**
     * 更新各个按钮的值
     */
    public final void refreshSwitches() {
        // Each switch is checked exactly when its tag bit is set. For example, mask 9 turns on
        // message (1) and match (8) and clears the other four.
        if ((pushSettingsBits & 1L) == 1L) {
            bts_push_message.setChecked(true);
        } else {
            bts_push_message.setChecked(false);
        }

        if ((pushSettingsBits & 2L) == 2L) {
            bts_push_visitor.setChecked(true);
        } else {
            bts_push_visitor.setChecked(false);
        }

        if ((pushSettingsBits & 8L) == 8L) {
            bts_push_match.setChecked(true);
        } else {
            bts_push_match.setChecked(false);
        }

        if ((pushSettingsBits & 16L) == 16L) {
            bts_push_Likes.setChecked(true);
        } else {
            bts_push_Likes.setChecked(false);
        }

        if ((pushSettingsBits & 32L) == 32L) {
            bts_push_moment_like.setChecked(true);
        } else {
            bts_push_moment_like.setChecked(false);
        }

        if ((pushSettingsBits & 64L) == 64L) {
            bts_push_moment_comment.setChecked(true);
        } else {
            bts_push_moment_comment.setChecked(false);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Releases the presenter after the superclass teardown.
        if (null != presenter) {
            presenter = null;
        }
    }
}
