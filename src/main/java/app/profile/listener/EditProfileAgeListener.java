package app.profile.listener;

import com.galnera.library.numberpicker.AgeSinglePickerDialog;
import com.galnera.profile.activity.EditProfileActivity;

/**
 * Handle the age picked on the edit-profile screen: shown, kept on the user and saved at once.
 */
public final class EditProfileAgeListener implements AgeSinglePickerDialog.OnDataPickedListener {
    public final EditProfileActivity activity;

    public EditProfileAgeListener(EditProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataPicked(int age) {
        EditProfileActivity.onAgeSelected(activity, age);
    }
}
