/*
 * Ties the photo adapter's ProfilePhotoListener role, assigned in bindPhotos, to the
 * MyProfileFragment held in its public field.
 */
package com.galnera.profile.fragment;

import listener.ProfilePhotoListener;

public final class PhotoActionListener implements ProfilePhotoListener {
    public final MyProfileFragment fragment;

    public PhotoActionListener(MyProfileFragment fragment) {
        this.fragment = fragment;
    }
}
