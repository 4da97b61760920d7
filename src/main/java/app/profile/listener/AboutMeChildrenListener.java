/*
 * Applies a children choice from the picker on AboutMeActivity: the label goes to childrenView,
 * the value to userBean and the bouncedManager's haveChildren entry, and a one-field update tagged
 * "editHaveChildrenType" is sent before clickFirstEmptyView runs.
 */
package app.profile.listener;

import com.galnera.library.bean.UserBean;
import com.galnera.profile.activity.AboutMeActivity;

import app.selection.OptionSelectListener;

public final class AboutMeChildrenListener implements OptionSelectListener {
    public final AboutMeActivity activity;

    public AboutMeChildrenListener(AboutMeActivity activity) {
        this.activity = activity;
    }

    @Override public void onCancel() {
    }

    @Override public void onOptionSelected(String value, String option, int pos) {

        // Concatenating with an empty string makes a null option show as the text "null".
        AboutMeActivity.childrenView(activity).showContent("" + option);
        activity.userBean.setChildren(value);
        activity.bouncedManager.getHaveChildren().selected = value;

        UserBean userBean = new UserBean();
        userBean.setChildren(value);
        activity.getPickerListener().updateProfile(userBean, "editHaveChildrenType");

        AboutMeActivity.clickFirstEmptyView(activity);
    }
}
