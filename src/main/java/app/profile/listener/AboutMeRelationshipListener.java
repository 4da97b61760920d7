/*
 * Handles a relationship pick on AboutMeActivity, showing the label, recording the value on
 * bouncedManager's relationship entry and on userBean, and sending a one-field update tagged
 * "editRelationShipType" before calling clickFirstEmptyView.
 */
package app.profile.listener;

import com.galnera.library.bean.UserBean;
import com.galnera.profile.activity.AboutMeActivity;

import app.selection.OptionSelectListener;

public final class AboutMeRelationshipListener implements OptionSelectListener {
    public final AboutMeActivity activity;

    public AboutMeRelationshipListener(AboutMeActivity activity) {
        this.activity = activity;
    }

    @Override public void onCancel() {

    }

    @Override public void onOptionSelected(String value, String option, int pos) {

        // The label is passed unchanged, so a null option reaches showContent as null.
        AboutMeActivity.relationshipView(activity).showContent(option);

        activity.bouncedManager.getRelationship().selected = value;
        activity.userBean.setRelationship(value);

        UserBean userBean = new UserBean();
        userBean.setRelationship(value);
        activity.getPickerListener().updateProfile(userBean, "editRelationShipType");

        AboutMeActivity.clickFirstEmptyView(activity);
    }
}
