/*
 * Lets the user pick a region and returns it to the caller. A location can arrive in the starting
 * intent under "extra_location_bean" and is shown by RegionView. When RegionView asks to choose a
 * location, its intent is launched and the result is passed back to it. Continue refuses to finish
 * until a country name is set, then returns the location under the same key.
 */
package com.galnera.profile.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.galnera.library.activity.TopActivity;
import com.galnera.library.annotation.OnClickEvent;
import com.galnera.library.annotation.TransLayout;
import com.galnera.library.annotation.TransView;
import com.galnera.library.bean.LocationBean;
import com.galnera.library.view.RegionView;
import com.galnera.profile.R;

import app.ui.ToastUtils;
import app.ui.UiUtils;

@TransLayout(layoutId = "activity_region")
public class ChooseRegionActivity extends TopActivity implements RegionView.LocationChooseListener {

    //@formatter:off
    @TransView private RegionView regionView;
    //@formatter:on

    @Override
    public final void initViews() {
        setTitleText(com.galnera.profile.R.string.label_region);
    }

    @Override
    public final void initListeners() {
        regionView.setPage2ChooseLocationListener(this);
    }

    @Override
    public final void onLocationChosen(Intent intent) {
        // Request code 0, but onActivityResult does not check the code.
        startActivityForResult(intent, 0);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Every result, including a cancelled one, is handed to RegionView with its result code,
        // so RegionView decides what to do with it.
        regionView.onChooseResult(resultCode, data);
    }

    @OnClickEvent(ids = "btnContinue")
    public void onClickEvent(View view) {
        if (UiUtils.isDoubleClick()) return;
        int viewId = view.getId();
        if (viewId == R.id.btnContinue) {
            // A missing location or an empty country name shows a required-item toast and keeps
            // the screen open.
            if (regionView.getLocationBean() == null
                    || TextUtils.isEmpty(regionView.getLocationBean().getCountry_name())) {
                ToastUtils.show(UiUtils.getFormattedString(R.string.tips_item_is_requested, UiUtils.getString2(R.string.label_my_location)));
                return;
            }
            // Reusing the launching intent returns its original extras alongside the location.
            Intent mInt = getIntent();
            if (mInt == null) {
                mInt = new Intent();
            }
            //返回数据
            Bundle bundle = new Bundle();
            // Same key initData reads, so passing the result back in restores the selection.
            bundle.putSerializable("extra_location_bean", regionView.getLocationBean());
            mInt.putExtras(bundle);
            setResult(Activity.RESULT_OK, mInt);
            finish();
        }
    }

    @Override
    public final void initData() {
        if (getIntent() != null) {
            // Null when the caller sent no location, and RegionView keeps its own state.
            LocationBean locationBean = (LocationBean) getIntent().getSerializableExtra("extra_location_bean");
            if (locationBean != null) {
                regionView.applyLocation(locationBean);
            }
        }
    }
}
