/*
 * Records a drinking choice made on AboutMeActivity: it shows the chosen label, keeps the value on
 * userBean and the drinking entry of bouncedManager, then sends it alone under "editDrinkingType"
 * and calls clickFirstEmptyView.
 */
package app.profile.listener;

import com.galnera.library.bean.UserBean;
import com.galnera.profile.activity.AboutMeActivity;

import app.selection.OptionSelectListener;

public final class AboutMeDrinkingListener implements OptionSelectListener {
    public final AboutMeActivity activity;

    public AboutMeDrinkingListener(AboutMeActivity activity) {
        this.activity = activity;
    }

    @Override public void onCancel() {

    }

    @Override public void onOptionSelected(String value, String option, int pos) {
        AboutMeActivity.drinkingView(activity).showContent("" + option);

        // Value and label differ: the label is only shown, while the value is what is stored and
        // sent.
        activity.userBean.setDrinking(value);
        activity.bouncedManager.getDrinking().selected = value;

        UserBean userBean = new UserBean();
        userBean.setDrinking(value);
        activity.getPickerListener().updateProfile(userBean, "editDrinkingType");

        AboutMeActivity.clickFirstEmptyView(activity);
    }
}
