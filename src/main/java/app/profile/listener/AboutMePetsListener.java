/*
 * Applies a pets pick on AboutMeActivity: the label is shown on petsView, the value lands on
 * userBean and bouncedManager's havePets entry, then is sent alone as "editHavePetsType" before
 * clickFirstEmptyView.
 */
package app.profile.listener;

import com.galnera.library.bean.UserBean;
import com.galnera.profile.activity.AboutMeActivity;

import app.selection.OptionSelectListener;

public final class AboutMePetsListener implements OptionSelectListener {
    public final AboutMeActivity activity;

    public AboutMePetsListener(AboutMeActivity activity) {
        this.activity = activity;
    }

    @Override public void onCancel() {
    }

    @Override public void onOptionSelected(String value, String option, int pos) {
        AboutMeActivity.petsView(activity).showContent("" + option);
        activity.userBean.setPets(value);
        activity.bouncedManager.getHavePets().selected = value;

        UserBean userBean = new UserBean();
        userBean.setPets(value);
        activity.getPickerListener().updateProfile(userBean, "editHavePetsType");

        // Called only after the new value is stored on userBean and bouncedManager.
        AboutMeActivity.clickFirstEmptyView(activity);
    }
}
