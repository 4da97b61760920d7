/*
 * ProfileApi subclass whose onProfileUpdated copies the answers held in CompleteInfoHolder onto
 * the current user through ProfileMapper.
 */
package com.galnera.profile.activity;

import app.profile.api.ProfileApi;
import app.profile2.CompleteInfoHolder;
import app.profile2.ProfileMapper;

public final class DiscardCallback extends ProfileApi {
    @Override
    public final void onProfileUpdated(String type) {
        ProfileMapper.applyToCurrentUser(CompleteInfoHolder.getInstance());
    }
}
