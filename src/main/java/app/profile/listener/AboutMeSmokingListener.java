/*
 * Handles a smoking pick on AboutMeActivity: smokingView shows the label, userBean and
 * bouncedManager's smoking entry keep the value, and that value alone is sent as "editSmokingType"
 * before clickFirstEmptyView is called.
 */
package app.profile.listener;

import com.galnera.library.bean.UserBean;
import com.galnera.profile.activity.AboutMeActivity;

import app.selection.OptionSelectListener;

public final class AboutMeSmokingListener implements OptionSelectListener {
    public final AboutMeActivity activity;

    public AboutMeSmokingListener(AboutMeActivity activity) {
        this.activity = activity;
    }

    @Override public void onCancel() {

    }

    @Override public void onOptionSelected(String value, String option, int pos) {
        AboutMeActivity.smokingView(activity).showContent("" + option);
        activity.userBean.setSmoking(value);
        activity.bouncedManager.getSmoking().selected = value;

        // The value, not the label, is what the update request carries.
        UserBean userBean = new UserBean();
        userBean.setSmoking(value);
        activity.getPickerListener().updateProfile(userBean, "editSmokingType");

        AboutMeActivity.clickFirstEmptyView(activity);
    }
}
