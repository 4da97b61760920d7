/*
 * Handles a personality pick on AboutMeActivity: personalityView shows the label, userBean and
 * bouncedManager's personality entry take the value, a one-field update tagged
 * "editPersonalityType" goes out, and clickFirstEmptyView runs last.
 */
package app.profile.listener;

import com.galnera.library.bean.UserBean;
import com.galnera.profile.activity.AboutMeActivity;

import app.selection.OptionSelectListener;

public final class AboutMePersonalityListener implements OptionSelectListener {
    public final AboutMeActivity activity;

    public AboutMePersonalityListener(AboutMeActivity activity) {
        this.activity = activity;
    }

    @Override public void onCancel() {
    }

    @Override public void onOptionSelected(String value, String option, int pos) {
        // Concatenating with an empty string shows a null option as the text "null".
        AboutMeActivity.personalityView(activity).showContent("" + option);
        activity.userBean.setPersonality(value);
        activity.bouncedManager.getPersonality().selected = value;

        UserBean userBean = new UserBean();
        userBean.setPersonality(value);
        activity.getPickerListener().updateProfile(userBean, "editPersonalityType");

        AboutMeActivity.clickFirstEmptyView(activity);
    }
}
