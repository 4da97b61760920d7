/*
 * Handles a gender pick on EditProfileActivity: the label is shown, activity.user keeps both the
 * value and its label, bouncedManager records the value, and a one-field update tagged
 * "editGenderType" is sent.
 */
package app.profile.listener;

import com.galnera.library.bean.UserBean;
import com.galnera.profile.activity.EditProfileActivity;

import app.selection.OptionSelectListener;

public final class EditProfileGenderListener implements OptionSelectListener {
    public final EditProfileActivity activity;

    public EditProfileGenderListener(EditProfileActivity activity) {
        this.activity = activity;
    }

    @Override public void onCancel() {

    }

    @Override public void onOptionSelected(String value, String option, int pos) {
        // 更新单条
        EditProfileActivity.genderView(activity).showContent(option);
        // Gender gets the raw value and genderValue the shown label; no clickFirstEmptyView step
        // follows here.
        activity.user.setGender(value);
        activity.user.setGenderValue(option);

        activity.bouncedManager.getGender().selected = value;

        UserBean userBean = new UserBean();
        userBean.setGender(value);
        activity.getCallback().updateProfile(userBean, "editGenderType");

    }
}
