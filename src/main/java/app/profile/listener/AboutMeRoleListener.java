/*
 * Applies a role pick on AboutMeActivity: roleView shows the label, bouncedManager's role entry
 * and userBean take the value, then an "editRoleType" update is sent and clickFirstEmptyView runs.
 */
package app.profile.listener;

import com.galnera.library.bean.UserBean;
import com.galnera.profile.activity.AboutMeActivity;

import app.selection.OptionSelectListener;

public final class AboutMeRoleListener implements OptionSelectListener {
    public final AboutMeActivity activity;

    public AboutMeRoleListener(AboutMeActivity activity) {
        this.activity = activity;
    }

    @Override public void onCancel() {

    }

    @Override public void onOptionSelected(String value, String option, int pos) {

        // option is the visible label and value the stored one; only value is sent.
        AboutMeActivity.roleView(activity).showContent(option);

        activity.bouncedManager.getRole().selected = value;
        activity.userBean.setRole(value);

        UserBean userBean = new UserBean();
        userBean.setRole(value);
        activity.getPickerListener().updateProfile(userBean, "editRoleType");

        AboutMeActivity.clickFirstEmptyView(activity);
    }
}
