package com.galnera.basic.setting.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.ui.ImageCompressor;
import app.ui.ImagePicker;

import org.xutils.common.util.IOUtil;

import callback.ResultCallback;

import com.galnera.library.application.App;
import com.galnera.library.view.BeautySwitch;

import java.io.File;
import java.io.FileInputStream;

/**
 * One class for two unrelated callbacks. What first and second hold depends on which interface
 * method is called, and each method casts them, so the constructor arguments must match the
 * interface in use.
 */
public final class CallbackAdapter implements BeautySwitch.SwitchChangeListener, ImageCompressor.FileCallback {

    public final Object first;
    public final Object second;

    public CallbackAdapter(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public void onCheckedChanged(boolean isChecked) {
        NotificationsControlActivity activity = (NotificationsControlActivity) first;
        BeautySwitch beautySwitch = (BeautySwitch) second;
        // The switch tag holds a Long amount added to or taken from pushSettingsBits. An untagged
        // switch is ignored.
        if (beautySwitch.getTag() != null) {
            long value = (Long) beautySwitch.getTag();
            // The total stays between 0 and 123. For example bits 3 and value 8: on gives 11, off
            // from 11 gives 3. When turning on would exceed 123, the else branch runs and
            // subtracts instead.
            if (isChecked && activity.pushSettingsBits + value <= 123) {
                activity.pushSettingsBits += value;
            } else if (activity.pushSettingsBits - value >= 0) {
                activity.pushSettingsBits -= value;
            }
            App.getCurrentUser().setPushSettings(activity.pushSettingsBits);
            activity.refreshSwitches();
        }
    }

    @Override
    public void onCompressed(File file) {
        ResultCallback resultCallback = (ResultCallback) first;
        Context activity = (Context) second;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file.getAbsoluteFile());
            Bitmap bitmap = BitmapFactory.decodeStream(fis);
            if (resultCallback != null) {
                resultCallback.onBitmapLoaded(file, bitmap);
            }
        } catch (final Exception e) {
            e.printStackTrace();
            if (resultCallback != null) {
                // On failure the caller gets onFailure and the user sees the not-exist dialog.
                resultCallback.onFailure();
            }
            ImagePicker.showNotExistDialog(activity);
        } finally {
            // Runs on both paths. fis is still null if opening the file failed.
            IOUtil.closeQuietly(fis);
        }
    }
}
