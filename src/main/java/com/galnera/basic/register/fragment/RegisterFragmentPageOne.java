/*
 * The first registration page collects the user's own gender, which allows a single choice, the
 * genders they seek, which allow several choices, and an age, and writes each into the shared
 * registBean as soon as it changes. onViewReady builds two rows of labels from the same cached
 * gender map, tagging each label with its key. The two click listeners and the seek bar listener
 * read those keys and the bar's value back into the bean. Continue then checks the three fields in
 * order and advances through pageCallback, either at once or after a confirmation dialog chosen by
 * a boolean resource. registBean is dereferenced in onViewReady and in every listener, so it has
 * to be assigned before the view is built.
 */
package com.galnera.basic.register.fragment;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.galnera.basic.R;
import com.galnera.library.annotation.OnClickEvent;
import com.galnera.library.annotation.TransView;
import com.galnera.library.application.App;
import com.galnera.library.bean.RegistBean;
import com.galnera.library.bounced.manager.BouncedManager;
import com.galnera.library.dialog.TransAlertDialog;
import com.galnera.library.fragment.BaseFragment;
import com.galnera.library.view.FlowLayout;
import com.jaygoo.widget.RangeSeekBar;

import com.jaygoo.widget.OnRangeChangedListener;
import router.Router;
import app.ui.ToastUtils;
import app.ui.UiUtils;
import host.PageCallback;

import java.util.ArrayList;
import java.util.Map;

public class RegisterFragmentPageOne extends BaseFragment {

    @TransView
    private Button btnContinue;

    @TransView
    private FlowLayout flOwnGender;

    @TransView
    private FlowLayout flSeekGender;

    @TransView
    private TextView tvHaveAccount;

    @TransView
    private RangeSeekBar rsAge;

    @TransView
    private TextView tvAgeValue;


    /**
     * Keys of the chosen seeking-gender labels, in the order they were tapped;
     * SeekGenderClickListener sums them into the filter gender.
     */
    public final ArrayList<String> selectedSeekGenders = new ArrayList<String>();
    /**
     * The one own-gender label currently selected, kept so that selecting another label can clear
     * it.
     */
    public TextView selectedOwnGenderView;
    public final BouncedManager bouncedManager = BouncedManager.getInstance();

    public PageCallback pageCallback;

    public RegistBean registBean;

    public final OwnGenderClickListener ownGenderClickListener = new OwnGenderClickListener();

    public final SeekGenderClickListener seekGenderClickListener = new SeekGenderClickListener();

    @OnClickEvent(ids = {"btnContinue", "tvHaveAccount"})
    public void onClickEvent(View view) {
        if (UiUtils.isDoubleClick()) {
            return;
        }
        int id = view.getId();
        if (id == R.id.btnContinue) {
            boolean canNext = true;
            // Only the first missing field is reported, checked in the order own gender, seeking
            // gender, then age, so one tap shows at most one toast.
            if (TextUtils.isEmpty(registBean.getGender())) {
                ToastUtils.showToast(UiUtils.getFormattedString(R.string.tips_item_is_requested, UiUtils.getString2(R.string.label_own_gender)));
                canNext = false;
            } else if (TextUtils.isEmpty(registBean.getFilterGender())) {
                ToastUtils.showToast(UiUtils.getFormattedString(R.string.tips_item_is_requested, UiUtils.getString2(R.string.label_seeking_gender)));
                canNext = false;
            } else if (registBean.getAge() == 0) {
                ToastUtils.showToast(UiUtils.getFormattedString(R.string.tips_item_is_requested, UiUtils.getString2(R.string.label_age_range)));
                canNext = false;
            }

            // Without a callback, Continue does nothing after the checks pass.
            if (canNext && pageCallback != null) {
                final TransAlertDialog dialog = new TransAlertDialog(context);
                // When this resource is true, the page advances with no confirmation and the
                // dialog built above is never shown; otherwise the user must confirm in the dialog
                // first.
                if (App.app.getResources().getBoolean(R.bool.app_can_update_gender_age_in_the_future)) {
                    pageCallback.onPageNext();
                    return;
                }
                dialog.createDialog();
                dialog.dialog.setCanceledOnTouchOutside(true);
                dialog.setMessage(UiUtils.getString2(R.string.label_gender_age_confirm));
                dialog.setPositiveButton(R.string.label_confirm, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        pageCallback.onPageNext();
                    }
                });
                // Later has no listener of its own, so choosing it leaves the user on this page.
                dialog.setNegativeButton(R.string.label_later, null);
                dialog.arrangeAndShow();
            }
        }
        if (id == R.id.tvHaveAccount) {
            Router.getInstance().navigate(context, "Login", null, -1);
            // Finishing the hosting activity after opening Login takes the registration screen off
            // the back stack.
            getActivity().finish();
        }
    }

    @Override
    public final View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_register_one, null);
    }

    @Override
    public final void loadData() {

    }

    @Override
    public final void onViewReady() {
        // Clearing first keeps labels from being added twice if onViewReady runs again on the same
        // view.
        flOwnGender.removeAllViews();
        Map<String, String> values = bouncedManager.getGender().getCacheDataMap();
        if (values != null) {
            for (Map.Entry<String, String> entry : values.entrySet()) {
                View inflate = LayoutInflater.from(context).inflate(R.layout.item_gender_label, null);
                TextView view = (TextView) inflate.findViewById(R.id.tvContent);
                view.setText(entry.getValue());
                view.setTag(R.id.tagKey, entry.getKey());
                view.setTag(R.id.tagValue, entry.getValue());
                view.setOnClickListener(ownGenderClickListener);
                // A gender already stored in the bean is preselected and recorded, so the
                // single-selection rule still holds after the page is rebuilt.
                if (TextUtils.equals(entry.getKey(), registBean.getGender())) {
                    view.setSelected(true);
                    selectedOwnGenderView = view;
                }
                flOwnGender.addView(inflate, null);
            }
        }


        // The seeking row uses the same map but preselects nothing; selectedSeekGenders starts
        // empty whatever the bean holds.
        flSeekGender.removeAllViews();
        Map<String, String> values1 = bouncedManager.getGender().getCacheDataMap();
        if (values1 != null) {
            for (Map.Entry<String, String> entry : values1.entrySet()) {
                View inflate = LayoutInflater.from(context).inflate(R.layout.item_gender_label, null);
                TextView view = (TextView) inflate.findViewById(R.id.tvContent);
                view.setText(entry.getValue());
                view.setTag(R.id.tagKey, entry.getKey());
                view.setTag(R.id.tagValue, entry.getValue());
                view.setOnClickListener(seekGenderClickListener);
                flSeekGender.addView(inflate, null);
            }
        }
        rsAge.setIndicatorTextDecimalFormat("0");
        // An unset age defaults to 18 in both the bar and the bean, so the age check on Continue
        // passes even if the bar is never touched.
        if (registBean.getAge() == 0) {
            rsAge.setProgress(18);
            registBean.setAge(18);
        } else
            rsAge.setProgress(registBean.getAge());
    }

    @Override
    public final void initListeners() {
        rsAge.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {

            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
                // Age is stored only when a drag ends, as the left thumb's progress rounded to a
                // whole number, for example 24.6 becomes 25.
                registBean.setAge((int) (Math.round((double) view.getLeftSeekBar().getProgress())));
            }
        });

    }

    /**
     * Keeps exactly one own-gender label selected; tapping the selected label again does nothing.
     */
    private class OwnGenderClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (v instanceof TextView) {
                TextView view = (TextView) v;
                if (view.isSelected()) {
                    return;
                }
                String gender = (String) view.getTag(R.id.tagKey);
                registBean.setGender(gender);

                view.setSelected(true);
                if (selectedOwnGenderView != null)
                    selectedOwnGenderView.setSelected(false);
                selectedOwnGenderView = view;
            }
        }
    }

    /**
     * Toggles seeking-gender labels but never lets the user deselect the last remaining one.
     */
    private class SeekGenderClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (v instanceof TextView) {
                TextView view = (TextView) v;
                String value = (String) view.getTag(R.id.tagKey);

                if (selectedSeekGenders.contains(value)) {
                    if (selectedSeekGenders.size() <= 1) return;
                    selectedSeekGenders.remove(value);
                    view.setSelected(false);
                } else {
                    selectedSeekGenders.add(value);
                    view.setSelected(true);
                }

                // The filter is the sum of the numeric keys of all selected genders
                int idx = 0;
                // Keys are parsed as integers and added, so keys "1" and "2" give "3". If a key is
                // not numeric, summing stops, the error is logged, and finally still stores the
                // partial sum. A sum of 0 is stored as an empty string, which Continue reports as
                // missing.
                try {
                    for (String s : selectedSeekGenders)
                        idx += Integer.parseInt(s);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    registBean.setFilterGender(idx == 0 ? "" : ("" + idx));
                }

            }
        }
    }

}
