/*
 * Handles a religion pick on AboutMeActivity: religionView shows the label, userBean and the
 * religion entry of bouncedManager keep the value, and a profile update tagged "editReligionType"
 * is sent before clickFirstEmptyView.
 */
package app.profile.listener;

import com.galnera.library.bean.UserBean;
import com.galnera.profile.activity.AboutMeActivity;

import app.selection.OptionSelectListener;

public final class AboutMeReligionListener implements OptionSelectListener {
    public final AboutMeActivity activity;

    public AboutMeReligionListener(AboutMeActivity activity) {
        this.activity = activity;
    }

    @Override public void onCancel() {

    }

    @Override public void onOptionSelected(String value, String option, int pos) {
        AboutMeActivity.religionView(activity).showContent("" + option);
        activity.userBean.setReligion(value);
        activity.bouncedManager.getReligion().selected = value;

        // A new UserBean carries only the religion set here; activity.userBean is not what gets
        // sent.
        UserBean userBean = new UserBean();
        userBean.setReligion(value);
        activity.getPickerListener().updateProfile(userBean, "editReligionType");

        AboutMeActivity.clickFirstEmptyView(activity);
    }
}
