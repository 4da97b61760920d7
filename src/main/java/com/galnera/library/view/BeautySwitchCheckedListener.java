package com.galnera.library.view;

import android.widget.CompoundButton;

/**
 * Passes each change of the inner switch's checked state to the BeautySwitch's listener, when one
 * is set.
 */
public final class BeautySwitchCheckedListener implements CompoundButton.OnCheckedChangeListener {

    public final BeautySwitch beautySwitch;

    public BeautySwitchCheckedListener(BeautySwitch beautySwitch) {
        this.beautySwitch = beautySwitch;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (beautySwitch.switchChangeListener != null) {
            beautySwitch.switchChangeListener.onCheckedChanged(isChecked);
        }
    }
}
