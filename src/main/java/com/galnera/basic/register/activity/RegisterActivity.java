/*
 * Runs a four-page registration flow in a ViewPager and submits the collected data to the register
 * endpoint. initData builds the pages and gives each the shared PageCallback; pages one, two and
 * four fill the shared RegistBean, while page three gets this activity as host for picking an
 * avatar. Going forward and going back both move currentPage and the pager together, and Next on
 * the last page builds the request map and posts it with a RegisterCallback. A cropped image from
 * UCrop is kept in cropUri and compressed for upload when Next is pressed on page three. The
 * outcome handlers close the loading dialog, and on success the email and password are stored, the
 * main screen opens and the activity finishes.
 */
package com.galnera.basic.register.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import androidx.activity.UserPrefs;
import androidx.viewpager.widget.ViewPager;

import com.galnera.basic.R;
import com.galnera.basic.register.dialog.RegisterLoadingDialog;
import com.galnera.basic.register.fragment.RegisterFragmentPageFour;
import com.galnera.basic.register.fragment.RegisterFragmentPageOne;
import com.galnera.basic.register.fragment.RegisterFragmentPageThree;
import com.galnera.basic.register.fragment.RegisterFragmentPageTwo;
import com.galnera.basic.setting.activity.CallbackAdapter;
import com.galnera.library.activity.TopActivity;
import com.galnera.library.annotation.TransLayout;
import com.galnera.library.annotation.TransView;
import com.galnera.library.application.App;
import com.galnera.library.bean.BaseBean;
import com.galnera.library.bean.Regist2LoginResponseBean;
import com.galnera.library.bean.RegistBean;
import com.galnera.library.dialog.UploadPhotoTips;
import com.yalantis.ucrop.UCrop;

import router.Router;

import app.ui.UiUtils;
import app.ui.HttpHelper;
import app.ui.ImageCompressor;
import app.ui.ToastUtils;
import app.ui.CacheHelper;

import app.user.api.UserApi;

import app.callback.DialogActionHandler;
import app.callback.AvatarPickCallback;

import host.ActivityHost;
import host.PageCallback;

import com.galnera.profile.adapter.FragmentListAdapter;

import register.RegisterCallback;

import callback.ImagePickCallback;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Register Page
 */
@TransLayout(layoutId = "activity_register")
public class RegisterActivity extends TopActivity implements ActivityHost {

    /**
     * ViewPager to display register options
     */
    @TransView
    private ViewPager vp_content;

    public final UserApi helper = new UserApi();

    /**
     * Index of the first page; back on this page finishes the activity instead of paging.
     */
    public static final int initialPage = 0;

    /**
     * Tracked by hand rather than read from the pager; it starts at 0, and onPageNext and
     * shouldFinishOnBack change it and then set the pager to the same value.
     */
    public int currentPage;

    /**
     * Pages of the registration flow
     */
    public final ArrayList fragments = new ArrayList<>();

    /**
     * One instance shared with pages one, two and four, which write into it; onPageNext and
     * onRegisterSuccess read from it.
     */
    public final RegistBean registBean = new RegistBean();

    /**
     * Listener for page clicks, i.e. the Next button click
     */
    public final PageCallback pageListener = new PageCallback() {
        @Override
        public void onPageNext() {
            // With four pages the last index is 3, so Next on index 3 submits, and any lower index
            // moves forward one page.
            if (currentPage >= fragments.size() - 1) {
                // This dialog cannot be cancelled by the user; it is dismissed only in
                // onError, onRequestError and onRegisterSuccess.
                loadingDialog = new RegisterLoadingDialog(activityRef);
                loadingDialog.show();
                // Only filled-in fields are sent
                HashMap map = new HashMap<>();
                if (!TextUtils.isEmpty(registBean.getGpsLon())) {
                    map.put("gpsLon", registBean.getGpsLon());
                }
                if (!TextUtils.isEmpty(registBean.getGpsLat())) {
                    map.put("gpsLat", registBean.getGpsLat());
                }
                if (!TextUtils.isEmpty(registBean.getGpsAddress())) {
                    map.put("gpsAddress", registBean.getGpsAddress());
                }
                if (!TextUtils.isEmpty(registBean.getUserName())) {
                    map.put("userName", registBean.getUserName());
                }
                if (!TextUtils.isEmpty(registBean.getPassword())) {
                    map.put("password", registBean.getPassword());
                }
                if (!TextUtils.isEmpty(registBean.getEmail())) {
                    map.put("email", registBean.getEmail());
                }
                if (!TextUtils.isEmpty(registBean.getGender())) {
                    map.put("gender", registBean.getGender());
                }
                if (!TextUtils.isEmpty(registBean.getHeight())) {
                    map.put("height", registBean.getHeight());
                }
                if (!TextUtils.isEmpty(registBean.getFilterGender())) {
                    map.put("filterGender", registBean.getFilterGender());
                }
                // Age is an int, so 0 stands for not set and is left out of the map.
                if (registBean.getAge() != 0) {
                    map.put("age", registBean.getAge());
                }
                if (!TextUtils.isEmpty(registBean.getFilterMinAge())) {
                    map.put("filterMinAge", registBean.getFilterMinAge());
                }
                if (!TextUtils.isEmpty(registBean.getFilterMaxAge())) {
                    map.put("filterMaxAge", registBean.getFilterMaxAge());
                }
                if (!TextUtils.isEmpty(registBean.getCountry())) {
                    map.put("country", registBean.getCountry());
                }
                if (!TextUtils.isEmpty(registBean.getState())) {
                    map.put("state", registBean.getState());
                }
                if (!TextUtils.isEmpty(registBean.getCity())) {
                    map.put("city", registBean.getCity());
                }
                if (registBean.getFile() != null) {
                    map.put("file", registBean.getFile());
                }
                map.put("clientType", "2");
                // Stays 0 if the package lookup fails, so the request then carries version "0".
                int versionCode = 0;
                try {
                    versionCode = App.app.getPackageManager()
                            .getPackageInfo(App.app.getPackageName(), 0).versionCode;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                map.put("version", versionCode + "");
                map.put("device", Build.BRAND);
                map.put("deviceUniqueID",
                        Settings.System.getString(App.appContext.getContentResolver(), "android_id"));
                // Only the key names are logged, not their values.
                Log.e("register_Param", map.keySet().toString());
                HttpHelper.post2("https://www.sample-host.example/server/app/register", map,
                        Regist2LoginResponseBean.class, new RegisterCallback(registBean, RegisterActivity.this));
            } else {
                // Index 2 is the avatar page; a cropped picture, if one was chosen, is compressed
                // before moving on, and without one the flow just moves forward.
                if (currentPage == 2 && cropUri != null) {
                    uploadIcon(cropUri);
                }
                // The pre-increment keeps currentPage and the pager in step: from index 1,
                // currentPage becomes 2 and page index 2 is shown.
                vp_content.setCurrentItem(++currentPage);
            }
        }
    };

    /**
     * The photo tips' "continue": one picture from the gallery, cropped by DialogActionHandler.
     */
    public final ImagePickCallback uploadPhotoListener = () -> openGallery2(1, new DialogActionHandler(this));

    /**
     * Kept apart from the list so onActivityResult can show the cropped avatar on it.
     */
    public RegisterFragmentPageThree pageThreeFragment;

    public UploadPhotoTips uploadPhotoTips;

    public RegisterLoadingDialog loadingDialog;

    /**
     * Created on the first upload and reused on later ones.
     */
    public AvatarPickCallback uploadHelper;

    /**
     * Result Uri from crop activity
     */
    public Uri cropUri;

    /**
     * Prepares the cropped profile picture for upload
     *
     * @param resultUri the Uri to the file
     */
    private void uploadIcon(Uri resultUri) {
        // Without an activity reference nothing is compressed.
        if (activityRef != null) {
            if (uploadHelper == null) {
                uploadHelper = new AvatarPickCallback(this, activityRef);
            }
            // Both flags are set again on every call, before compression starts, so each upload
            // runs with the same settings.
            uploadHelper.type = 0;
            uploadHelper.multiSelect = true;
            ImageCompressor.compressImage(resultUri, activityRef, new CallbackAdapter(uploadHelper, activityRef));
        }
    }

    /**
     * Overrides parent method to change the action of pressing back button
     */
    @Override
    public final boolean shouldFinishOnBack() {
        // A quick second back press is ignored: returning false keeps the activity open and the
        // page unchanged.
        if (UiUtils.isDoubleClick())
            return false;
        // On any page after the first, back steps one page, for example from 3 to 2, and keeps the
        // activity; only on page 0 does it return true.
        if (currentPage > initialPage) {
            vp_content.setCurrentItem(--currentPage);
        } else {
            return true;
        }
        return false;
    }

    /**
     * Dismisses the loading dialog after a network error
     */
    @Override
    public final void onError() {
        ToastUtils.showNetworkError();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Dismisses the loading dialog when the request fails
     */
    @Override
    public final void onRequestError(BaseBean errorBean) {
        // Error display is left to the parent's onFailure; this override only adds closing the
        // loading dialog.
        super.onFailure(errorBean);
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Called when user successfully registered
     */
    @Override
    public final void onRegisterSuccess() {
        Router.getInstance().navigate(activityRef, "Main", null, -1);
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // The email is written to the cache and the password to UserPrefs before finish, both
        // taken from the same bean the request was built from.
        final RegistBean registBean = this.registBean;
        String userEmail = registBean.getEmail();
        CacheHelper.get(App.appContext).put("acache_user_email", userEmail);
        UserPrefs.savePassword(registBean.getPassword());
        finish();
    }

    /**
     * Receives the cropped avatar from UCrop and shows it on the third page.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful crop result is handled; a cancelled result or any other request code
        // changes nothing.
        switch (resultCode) {
            case Activity.RESULT_OK:
                if (requestCode == UCrop.REQUEST_CROP) {
                    final Uri resultUri = UCrop.getOutput(data);
                    // cropUri is set only when page three exists, so onPageNext uploads only an
                    // image that was also shown there.
                    if (pageThreeFragment != null && resultUri != null) {
                        cropUri = resultUri;
                        pageThreeFragment.setAvatar(resultUri);
                    }
                }
                break;
        }
    }

    /**
     * super is not called and nothing is written to outState.
     */
    @Override
    public final void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public final void initData() {
        // Pages are added in flow order, and their list positions are the indices currentPage
        // uses, so page three has to stay at index 2 for the avatar upload in onPageNext.
        final RegisterFragmentPageOne registerFragmentPageOne = new RegisterFragmentPageOne();
        registerFragmentPageOne.pageCallback = pageListener;
        registerFragmentPageOne.registBean = this.registBean;
        final RegisterFragmentPageTwo registerFragmentPageTwo = new RegisterFragmentPageTwo();
        registerFragmentPageTwo.pageCallback = pageListener;
        registerFragmentPageTwo.registBean = this.registBean;
        pageThreeFragment = new RegisterFragmentPageThree();
        pageThreeFragment.pageCallback = pageListener;
        // Page three gets the host instead of the bean, because it picks the avatar through this
        // activity.
        pageThreeFragment.host = this;
        final RegisterFragmentPageFour registerFragmentPageFour = new RegisterFragmentPageFour();
        registerFragmentPageFour.pageCallback = pageListener;
        registerFragmentPageFour.registBean = this.registBean;
        fragments.add(registerFragmentPageOne);
        fragments.add(registerFragmentPageTwo);
        fragments.add(pageThreeFragment);
        fragments.add(registerFragmentPageFour);
        FragmentListAdapter pagerAdapter =
                new FragmentListAdapter(getSupportFragmentManager(), fragments);
        vp_content.setAdapter(pagerAdapter);
        // An offscreen limit equal to the page count keeps all four pages alive, so their entries
        // survive paging back and forth.
        vp_content.setOffscreenPageLimit(fragments.size());
    }

    @Override
    public final void initViews() {
        setTitleText(R.string.label_welcome);
    }
}
