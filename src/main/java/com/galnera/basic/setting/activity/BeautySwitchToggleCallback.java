/*
 * Flips the checked state of a non-null BeautySwitch whenever the presenter hook applyBeautySwitch
 * is called, and ignores a null switch.
 */
package com.galnera.basic.setting.activity;

import app.profile.ProfilePresenter;

import com.galnera.library.view.BeautySwitch;

public final class BeautySwitchToggleCallback extends ProfilePresenter {

    @Override
    public void applyBeautySwitch(BeautySwitch beautySwitch) {
        if (beautySwitch != null) {
            beautySwitch.setChecked(!beautySwitch.isChecked());
        }
    }
}
