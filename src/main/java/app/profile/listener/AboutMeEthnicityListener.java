/*
 * Handles an ethnicity pick on AboutMeActivity: the label goes to ethnicityView, the value to
 * userBean and the ethnicity entry in bouncedManager, then an update tagged "editEthnicityType" is
 * sent and clickFirstEmptyView runs.
 */
package app.profile.listener;

import com.galnera.library.bean.UserBean;
import com.galnera.profile.activity.AboutMeActivity;

import app.selection.OptionSelectListener;

public final class AboutMeEthnicityListener implements OptionSelectListener {
    public final AboutMeActivity activity;

    public AboutMeEthnicityListener(AboutMeActivity activity) {
        this.activity = activity;
    }

    @Override public void onCancel() {

    }

    @Override public void onOptionSelected(String value, String option, int pos) {
        AboutMeActivity.ethnicityView(activity).showContent("" + option);

        activity.userBean.setEthnicity(value);

        activity.bouncedManager.getEthnicity().selected = value;

        // The request uses a fresh UserBean with just the ethnicity set here, not
        // activity.userBean.
        UserBean userBean = new UserBean();
        userBean.setEthnicity(value);
        activity.getPickerListener().updateProfile(userBean, "editEthnicityType");

        AboutMeActivity.clickFirstEmptyView(activity);
    }
}
