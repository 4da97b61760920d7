/*
 * Applies a height pick on AboutMeActivity by showing the label, storing the value on
 * bouncedManager and userBean, sending it under "editHeightType" and then calling
 * clickFirstEmptyView.
 */
package app.profile.listener;

import com.galnera.library.bean.UserBean;
import com.galnera.profile.activity.AboutMeActivity;

import app.selection.OptionSelectListener;

public final class AboutMeHeightListener implements OptionSelectListener {
    public final AboutMeActivity activity;

    public AboutMeHeightListener(AboutMeActivity activity) {
        this.activity = activity;
    }

    @Override public void onCancel() {
    }

    @Override public void onOptionSelected(String value, String option, int pos) {

        AboutMeActivity.heightView(activity).showContent(option);
        activity.bouncedManager.getHeight().selected = value;
        activity.userBean.setHeight(value);

        // Local state is written before the request, so it holds the pick whatever the request's
        // outcome.
        UserBean userBean = new UserBean();
        userBean.setHeight(value);
        activity.getPickerListener().updateProfile(userBean, "editHeightType");

        AboutMeActivity.clickFirstEmptyView(activity);
    }
}
