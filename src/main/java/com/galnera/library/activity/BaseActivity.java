/*
 * Base for the library's activities: onCreate runs a fixed sequence of setup hooks that subclasses
 * fill in, and the PullRefreshCallback methods turn request outcomes into toasts and the dismissal
 * of a shared progress dialog. Helper methods launch an image picker, whose results go through
 * MediaResultListener to an ActionCallback. A location flow checks that device location is on,
 * asks for permissions and then feeds fixes into onLocationChanged. Permission results with
 * request code 1 are routed to whatever PermissionCallback is held in permissionCallback.
 */
package com.galnera.library.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;

import callback.ActionCallback;
import callback.ImageEngines;
import callback.PermissionCallback;
import callback.PullRefreshCallback;

import com.galnera.library.R;
import com.galnera.library.annotation.utils.ViewFinder;
import com.galnera.library.bean.BaseBean;
import com.galnera.library.bean.LocationBean;
import com.galnera.library.dialog.TransProgressDialog;
import com.luck.picture.lib.basic.PictureSelectionModel;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.style.BottomNavBarStyle;
import com.luck.picture.lib.style.PictureSelectorStyle;
import com.luck.picture.lib.style.SelectMainStyle;
import com.luck.picture.lib.style.TitleBarStyle;
import com.luck.picture.lib.utils.DensityUtil;

import engine.SandboxFileEngine;
import app.ui.LocationHelper;
import app.ui.PermissionHelper;
import app.ui.ToastUtils;
import app.ui.UiUtils;
import app.ui.ViewInjector;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseActivity extends AppCompatActivity implements PullRefreshCallback {

    public static final int INITIAL_VALUE = 0;
    /**
     * True between onResume and onPause; onPause is final, so subclasses cannot skip clearing it.
     */
    public boolean resumed;
    /**
     * Both references are set to this at the start of onCreate; dialogs and helpers are given
     * activityRef as their context.
     */
    public BaseActivity activityRef;
    public BaseActivity hostActivity;
    /**
     * Created lazily by showProgressDialog and reused afterwards; null until the first call.
     */
    public TransProgressDialog progressDialog;
    /**
     * Receives the outcome in onRequestPermissionsResult; nothing is called there while it is
     * null.
     */
    public PermissionCallback permissionCallback;

    public abstract void initData();

    public abstract void initViews();

    public void initArgs() {
    }

    public void initListeners() {
    }

    /**
     * The dialog cannot be closed by back or by outside touches, so it stays up until
     * dismissProgressDialog runs, for example from onFinished or onDestroy.
     */
    public final void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new TransProgressDialog(activityRef);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        progressDialog.show();
    }

    /**
     * Opens an image-only picker allowing up to maxSelect items, with the theme color on the title
     * bar and the selection count; the chosen files reach callBack as Uris through
     * MediaResultListener.
     */
    public final void openGallery2(int maxSelect, ActionCallback callBack) {
        PictureSelectorStyle selectorStyle = new PictureSelectorStyle();
        TitleBarStyle numberTitleBarStyle = new TitleBarStyle();
        int mostTheme = getColor(R.color.text_theme);
        numberTitleBarStyle.setTitleBackgroundColor(mostTheme);
        numberTitleBarStyle.setTitleTextSize(16);
        numberTitleBarStyle.setHideCancelButton(true);
        selectorStyle.setTitleBarStyle(numberTitleBarStyle);
        BottomNavBarStyle bottomNavBarStyle = new BottomNavBarStyle();
        bottomNavBarStyle.setBottomNarBarBackgroundColor(Color.BLACK);
        bottomNavBarStyle.setBottomSelectNumTextColor(Color.WHITE);
        bottomNavBarStyle.setBottomEditorTextColor(Color.WHITE);
        bottomNavBarStyle.setBottomPreviewSelectTextColor(Color.WHITE);
        bottomNavBarStyle.setBottomSelectNumResources(R.drawable.photo_select_bg);
        bottomNavBarStyle.setBottomSelectNumTextColor(mostTheme);
        selectorStyle.setBottomBarStyle(bottomNavBarStyle);
        SelectMainStyle selectMainStyle = new SelectMainStyle();
        selectMainStyle.setSelectTextColor(Color.WHITE);
        selectMainStyle.setAdapterItemIncludeEdge(true);
        selectMainStyle.setAdapterItemSpacingSize(DensityUtil.dip2px(this, 5));
        selectorStyle.setSelectMainStyle(selectMainStyle);
        SandboxFileEngine createFileEngine = new SandboxFileEngine(0);
        PictureSelectionModel pictureSelectionModel = PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())
                .setMaxSelectNum(maxSelect)
                .setSelectorUIStyle(selectorStyle)
                .setSandboxFileEngine(createFileEngine)
                .setImageEngine(ImageEngines.Holder.INSTANCE);
        pictureSelectionModel.forResult(new MediaResultListener(callBack));
    }

    @Override
    public void onStartRequest() {
    }

    /**
     * Error code "100" is dropped silently; any other failure shows its errorMsg as a toast.
     */
    @Override
    public void onFailure(BaseBean response) {
        if ("100".equals(response.errorCode)) {
            return;
        }
        ToastUtils.showToast(response.errorMsg);
    }

    @Override
    public void onFinished() {
        dismissProgressDialog();
    }

    /**
     * Cancels any visible toast instead of showing one.
     */
    @Override
    public void onError() {
        ToastUtils.cancelToast();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set first so the hooks below can already use activityRef as a Context.
        activityRef = hostActivity = this;
        // initArgs runs before view injection and the other hooks, so fields it reads from the
        // intent (as LocationChooseActivity does) are filled before initViews and initData use
        // them; initListeners comes after initData, so adapters built there already exist.
        initArgs();
        ViewInjector.getInstance().inject(this, new ViewFinder(this));
        initViews();
        initData();
        initListeners();
        // initStatusBar runs last; XRecylerViewActivity overrides it to call onRecycle once
        // everything else is set up.
        initStatusBar();
        // Portrait is requested only above API 26, and only when the decor view already has a
        // background.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O && getWindow().getDecorView().getBackground() != null) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    public void initStatusBar() {
        UiUtils.hideSystemUi(getWindow());
        getWindow().setStatusBarColor(getColor(R.color.text_theme));
    }

    @Override
    public void onDestroy() {
        dismissProgressDialog();
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
    }

    /**
     * Hook for subclasses; requestLocationPermission calls it with each non-null fix.
     */
    public void onLocationChanged(LocationBean locationBean) {

    }

    /**
     * When device location is off, only the location dialog is shown, with an action that does
     * nothing, and no permission is requested.
     */
    public final void requestLocationPermission() {
        if (!LocationHelper.isLocationEnabled()) {
            LocationHelper.showLocationDialog(activityRef, new EmptyRunnable());
            return;
        }
        PermissionHelper.requestPermissions(this, new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"}, new PermissionCallback() {
            @Override
            public void onGranted() {
                BaseActivity activity = BaseActivity.this;
                try {
                    // On grant, a new locating client is started whose callback forwards only
                    // non-null locations; any Throwable during setup is printed and the flow ends
                    // there.
                    app.location.LocationHelper client = new app.location.LocationHelper();
                    client.callback = (status, location) -> {
                        if (location != null)
                            activity.onLocationChanged(location);
                    };
                    client.locating = true;
                    client.start();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onDenied() {

            }
            @Override
            public void onComplete() {

            }
        });
    }

    public final void dismissProgressDialog() {
        // Returns early when the dialog was never created or is not showing, so the second call
        // from onFinished and onDestroy does nothing.
        Dialog dialog = progressDialog;
        if (dialog == null || !dialog.isShowing()) {
            return;
        }
        progressDialog.dismiss();
    }

    public final void hideSoftKeyboard() {
        // peekDecorView is null before the window's decor exists, in which case there is no
        // keyboard to hide.
        View peekDecorView = getWindow().peekDecorView();
        if (peekDecorView != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(peekDecorView.getWindowToken(), 0);
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1 is handled, and an empty result array triggers no callback.
        if (requestCode == 1) {
            if (grantResults.length > 0) {
                List<String> deniedList = new ArrayList<>();
                List<String> grantedList = new ArrayList<>();
                for (int i = 0; i < grantResults.length; i++) {
                    int grantResult = grantResults[i];
                    String permission = permissions[i];
                    // Any value other than PERMISSION_GRANTED counts as denied.
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        deniedList.add(permission);
                    } else {
                        grantedList.add(permission);
                    }
                }
                // If everything was granted, only onGranted runs; any denial runs onDenied and
                // then onComplete. For example, results GRANTED and DENIED leave one entry in
                // deniedList, so onDenied and onComplete run and onGranted does not.
                if (deniedList.isEmpty()) {
                    if (permissionCallback != null) {
                        permissionCallback.onGranted();
                    }
                    return;
                }
                if (permissionCallback != null) {
                    permissionCallback.onDenied();
                    permissionCallback.onComplete();
                }
            }
        }
    }
}
