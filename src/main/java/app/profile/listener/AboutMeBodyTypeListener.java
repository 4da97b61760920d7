/*
 * Handles a body-type pick on AboutMeActivity in a fixed order: show the label, store the raw
 * value on userBean and on the bouncedManager entry, send a profile update tagged "editBodyType",
 * then call clickFirstEmptyView.
 */
package app.profile.listener;

import com.galnera.library.bean.UserBean;
import com.galnera.profile.activity.AboutMeActivity;

import app.selection.OptionSelectListener;

public final class AboutMeBodyTypeListener implements OptionSelectListener {
    public final AboutMeActivity activity;

    public AboutMeBodyTypeListener(AboutMeActivity activity) {
        this.activity = activity;
    }

    @Override public void onCancel() {
    }

    @Override public void onOptionSelected(String value, String option, int pos) {
        AboutMeActivity.bodyTypeView(activity).showContent("" + option);
        activity.userBean.setBodyType(value);
        activity.bouncedManager.getBodyType().selected = value;

        // The request gets a fresh UserBean with only the body type set here, not
        // activity.userBean.
        UserBean userBean = new UserBean();
        userBean.setBodyType(value);
        activity.getPickerListener().updateProfile(userBean, "editBodyType");

        AboutMeActivity.clickFirstEmptyView(activity);
    }
}
