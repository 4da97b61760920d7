package presenter;

import com.galnera.profile.activity.UserProfileActivity;

import callback.AlbumSelectListener;

/**
 * The album of another user's profile: the thumbnail chosen becomes the cover picture.
 */
public final class AlbumPresenter implements AlbumSelectListener {
    public final UserProfileActivity activity;

    public AlbumPresenter(UserProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int position) {
        UserProfileActivity.showPicture(activity, position);
    }
}
