/*
 * The second registration page collects the country, state and city through RegionView and copies
 * the codes and names into registBean when Continue passes its checks. When the page becomes
 * visible with no country set, requestLocation checks the network, then the device location
 * setting, then permissions. If permission is granted, it starts LocationHelper, whose result
 * fills the GPS fields of registBean or opens the region picker. Picking a region goes from
 * onLocationChosen to startActivityForResult, and the result comes back through onActivityResult
 * into regionView. initData creates the LocationStateMonitor, and onDestroy unregisters its
 * receiver.
 */
package com.galnera.basic.register.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galnera.basic.R;
import com.galnera.library.annotation.OnClickEvent;
import com.galnera.library.annotation.TransView;
import com.galnera.library.bean.LocationBean;
import com.galnera.library.bean.RegistBean;
import com.galnera.library.dialog.TransAlertDialog;
import com.galnera.library.fragment.BaseFragment;
import com.galnera.library.view.RegionView;

import app.location.LocationHelper;

import app.ui.EmptyClickListener;
import app.ui.LocationStateMonitor;
import app.ui.NetworkUtils;
import app.ui.PermissionHelper;
import app.ui.SettingsClickListener;
import app.ui.StringUtils;
import app.ui.ToastUtils;
import app.ui.UiUtils;

import host.PageCallback;

import callback.PermissionCallback;

public class RegisterFragmentPageTwo extends BaseFragment implements LocationStateMonitor.ProvidersListener, RegionView.LocationChooseListener {

    public static final int DEFAULT_INDEX = 0;

    @TransView
    private RegionView regionView;

    public RegistBean registBean;

    public LocationStateMonitor gpsHelper;

    public boolean gpsStateReceived;

    public PageCallback pageCallback;

    @OnClickEvent(ids = "btnContinue")
    public void onClickEvent(View view) {
        if (UiUtils.isDoubleClick()) {
            return;
        }
        if (view.getId() == R.id.btnContinue) {
            LocationBean locationBean = regionView.getLocationBean();
            boolean canNext = true;
            if (locationBean == null || TextUtils.isEmpty(locationBean.getCountry_name())) {
                ToastUtils.showToast(UiUtils.getFormattedString(R.string.tips_item_is_requested, UiUtils.getString2(R.string.Country)));
                canNext = false;
            } else if (TextUtils.isEmpty(locationBean.getState()) && regionView.stateItems != null && regionView.stateItems.length > 0) {
                ToastUtils.showToast(UiUtils.getFormattedString(R.string.tips_item_is_requested, UiUtils.getString2(R.string.State)));
                canNext = false;
            } else if (TextUtils.isEmpty(locationBean.getCity()) && regionView.cityItems != null && regionView.cityItems.length > 0) {
                ToastUtils.showToast(UiUtils.getFormattedString(R.string.tips_item_is_requested, UiUtils.getString2(R.string.City)));
                canNext = false;
            } else {
                // Codes and names are copied into the bean only when every check passes; a failed
                // check leaves the bean unchanged.
                registBean.setCountry(locationBean.getCountry());
                registBean.setCountryName(locationBean.getCountry_name());
                registBean.setState(locationBean.getState());
                registBean.setStateName(locationBean.getState_name());
                registBean.setCity(locationBean.getCity());
                registBean.setCityName(locationBean.getCity_name());
                Log.e("location", locationBean.toString());
            }
            if (canNext && pageCallback != null)
                pageCallback.onPageNext();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (gpsHelper != null) {
            // The receiver held by the monitor is unregistered from the monitor's own context, and
            // that context is then dropped from the monitor.
            LocationStateMonitor.ProvidersReceiver receiver = gpsHelper.receiver;
            if (receiver != null)
                gpsHelper.context.unregisterReceiver(receiver);
            if (gpsHelper.context != null)
                gpsHelper.context = null;
        }
    }

    @Override
    public final View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_register_two, null);
    }

    @Override
    public final void initData() {
        regionView.autoChooseNext = true;
        // The monitor reports provider changes back to this fragment as its ProvidersListener.
        gpsHelper = new LocationStateMonitor(context, this);
    }

    @Override
    public final void loadData() {

    }

    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Location is requested only when the page becomes visible and no country code is set yet,
        // so coming back after a region is chosen does not prompt again.
        if (isVisibleToUser && (regionView.getLocationBean() == null || TextUtils.isEmpty(regionView.getLocationBean().getCountry())))
            requestLocation();
    }

    public final void requestLocation() {
        Log.e("gps", "register");
        // dialogShown makes sure at most one prompt appears, with the network checked before the
        // location setting; permissions are requested only when neither dialog was shown.
        boolean dialogShown = false;
        //网络处理
        if (!NetworkUtils.isNetworkConnected()) {
            TransAlertDialog dialog = new TransAlertDialog(context);
            dialog.createDialog();
            dialog.setMessage(UiUtils.getString2(com.galnera.library.R.string.network_disconnected));
            dialog.dialog.setCanceledOnTouchOutside(false);
            dialog.setPositiveButton(com.galnera.library.R.string.go_to_setting, new SettingsClickListener(context));
            dialog.setNegativeButton(com.galnera.library.R.string.label_cancel, new EmptyClickListener());
            dialog.arrangeAndShow();
            dialogShown = true;
        }
        //GPS处理
        if (!dialogShown && !app.ui.LocationHelper.isLocationEnabled()) {
            // Once the location dialog reports back, the manual region picker opens.
            app.ui.LocationHelper.showLocationDialog(context, () -> resetRegion());
            dialogShown = true;
        }
        if (dialogShown) return;
        PermissionHelper.requestPermissions(getActivity(), new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"},
                new PermissionCallback() {
                    @Override
                    public void onGranted() {
                        RegisterFragmentPageTwo.this.onGranted();
                    }

                    @Override
                    public void onDenied() {
                        // A denied request falls back to the manual picker, while never-ask-again
                        // does nothing at all.
                        resetRegion();
                    }

                    @Override
                    public void onNeverAskAgain() {
                    }
                });
    }

    private void onGranted() {
        // Anything thrown while starting the helper is logged and swallowed, which leaves neither
        // a location nor an opened picker.
        try {
            LocationHelper locationHelper = new LocationHelper();
            locationHelper.callback = (state, data) -> onLocationResult(this, state, data);
            locationHelper.start();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void onLocationResult(RegisterFragmentPageTwo registerFragment, int state, LocationBean data) {
        // A returned location fills only the GPS latitude, longitude and joined address; the
        // country, state and city fields in the bean are still set by Continue.
        if (data != null) {
            registerFragment.registBean.setGpsLat(data.getGpsLat());
            registerFragment.registBean.setGpsLon(data.getGpsLon());
            registerFragment.registBean.setGpsAddress(StringUtils.joinAddress(data.getCountry_name(), data.getState_name(), data.getCity_name()));
        } else if (state == 2) {
            // Without a location, state 2 opens the region picker
            registerFragment.regionView.startChooseActivity(-1);
        }
    }

    @Override
    public final void initListeners() {
        regionView.setPage2ChooseLocationListener(this);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is passed to the region view, whatever its request code.
        regionView.onChooseResult(resultCode, data);
    }

    @Override
    public final void onLocationChosen(Intent intent) {
        // Region choices are launched from the fragment so that their results arrive in this
        // fragment's onActivityResult.
        startActivityForResult(intent, 0);
    }

    public final void resetRegion() {
        regionView.startChooseActivity(-1);
    }

}
