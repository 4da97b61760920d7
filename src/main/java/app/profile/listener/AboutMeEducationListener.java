/*
 * Handles an education pick on AboutMeActivity, updating the view, the bouncedManager entry and
 * userBean, then sending a one-field profile update tagged "editEducationType" and calling
 * clickFirstEmptyView.
 */
package app.profile.listener;

import com.galnera.library.bean.UserBean;
import com.galnera.profile.activity.AboutMeActivity;

import app.selection.OptionSelectListener;

public final class AboutMeEducationListener implements OptionSelectListener {
    public final AboutMeActivity activity;

    public AboutMeEducationListener(AboutMeActivity activity) {
        this.activity = activity;
    }

    @Override public void onCancel() {

    }

    @Override public void onOptionSelected(String value, String option, int pos) {
        // The label is passed as is, so a null option reaches showContent as null rather than as
        // the text "null".
        AboutMeActivity.educationView(activity).showContent(option);
        activity.bouncedManager.getEducation().selected = value;
        activity.userBean.setEducation(value);

        UserBean userBean = new UserBean();
        userBean.setEducation(value);
        activity.getPickerListener().updateProfile(userBean, "editEducationType");

        AboutMeActivity.clickFirstEmptyView(activity);
    }
}
