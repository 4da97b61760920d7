/*
 * Two-page ViewPager flow whose answers live in the shared CompleteInfoHolder singleton and are
 * sent as a single profile update. initData builds the two fragments into the pager, and it jumps
 * straight to the second page when none of ten fields on the current user is empty. Next moves
 * pageIndex forward until the last page, where it maps the holder to a UserBean and calls the
 * presenter. Page changes from swiping or from Next pass through onPageSelected, which syncs
 * pageIndex, the step indicators and the button. Back asks for confirmation, and onDestroy clears
 * the holder singleton.
 */
package com.galnera.profile.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.galnera.library.activity.TopActivity;
import com.galnera.library.annotation.OnClickEvent;
import com.galnera.library.annotation.TransLayout;
import com.galnera.library.annotation.TransView;
import com.galnera.library.application.App;
import com.galnera.library.bean.UserBean;
import com.galnera.library.dialog.TransAlertDialog;
import com.galnera.profile.R;
import com.galnera.profile.adapter.FragmentListAdapter;
import com.galnera.profile.fragment.AboutMeFragmentPageTwo;
import com.galnera.profile.fragment.BaseCompleteFragment;
import com.galnera.profile.fragment.IntroduceFragmentPageThree;

import app.profile2.CompleteInfoHolder;
import app.profile2.ProfileMapper;
import app.profile.listener.CompleteInfoCallback;
import app.ui.UiUtils;

import java.util.ArrayList;

@TransLayout(layoutId = "activity_complete_info")
public class CompleteInfoActivity extends TopActivity implements BaseCompleteFragment.CompleteListener {

    public static final int INITIAL_PAGE = 0;

    /**
     * Four indicator labels; updateStepIndicators resets all four, then marks page 0 as selected,
     * or on page 1 marks the first step done and the second selected.
     */
    @TransView
    private TextView tvStep1;

    @TransView
    private TextView tvAboutMe;

    @TransView
    private TextView tvStep2;

    @TransView
    private TextView tvMono;

    @TransView
    private ViewPager vpCenter;

    @TransView
    private Button btnNext;

    /**
     * Pager pages in order; its size decides which page is last, both for the submit branch of
     * Next and for the button label.
     */
    public ArrayList<Fragment> fragments;

    /**
     * This is the page the Next button acts on. initData, onClickEvent and onPageSelected change
     * it. The parameter of onPageSelected shadows it and is copied into it.
     */
    public int pageIndex;

    /**
     * Always returns false, so back never closes the screen directly; the dialog's Discard sends
     * the holder's answers and finishes, while Cancel's listener does nothing.
     */
    @Override
    public final boolean shouldFinishOnBack() {
        TransAlertDialog discardDialog = new TransAlertDialog(activityRef);
        discardDialog.createDialog();
        // Tapping outside closes the dialog without leaving the screen.
        discardDialog.dialog.setCanceledOnTouchOutside(true);
        discardDialog.setMessage(UiUtils.getString2(R.string.warn_complete_information));
        discardDialog.setPositiveButton(R.string.label_discard, new DiscardClickListener(this));
        discardDialog.setNegativeButton(R.string.label_cancel, new CancelClickListener());
        discardDialog.arrangeAndShow();
        return false;
    }

    @Override
    public final void initData() {
        // Each fragment gets this activity as its completeListener before it is added to the
        // adapter.
        fragments = new ArrayList<>();
        AboutMeFragmentPageTwo aboutMeFragment = new AboutMeFragmentPageTwo();
        aboutMeFragment.completeListener = this;
        IntroduceFragmentPageThree introduceFragment = new IntroduceFragmentPageThree();
        introduceFragment.completeListener = this;
        fragments.add(aboutMeFragment);
        fragments.add(introduceFragment);
        FragmentListAdapter fragmentAdapter = new FragmentListAdapter(getSupportFragmentManager(), fragments);
        vpCenter.setAdapter(fragmentAdapter);
        UserBean user = App.getCurrentUser();
        // Counts how many of ten profile fields on the current user are empty; TextUtils.isEmpty
        // treats null and "" the same.
        int unfinishedCount = 0;
        if (TextUtils.isEmpty(user.getBodyType())) {
            unfinishedCount++;
        }
        if (TextUtils.isEmpty(user.getReligion())) {
            unfinishedCount++;
        }
        if (TextUtils.isEmpty(user.getEducation())) {
            unfinishedCount++;
        }
        if (TextUtils.isEmpty(user.getEthnicity())) {
            unfinishedCount++;
        }
        if (TextUtils.isEmpty(user.getPersonality())) {
            unfinishedCount++;
        }
        if (TextUtils.isEmpty(user.getRelationship())) {
            unfinishedCount++;
        }
        if (TextUtils.isEmpty(user.getSmoking())) {
            unfinishedCount++;
        }
        if (TextUtils.isEmpty(user.getDrinking())) {
            unfinishedCount++;
        }
        if (TextUtils.isEmpty(user.getPets())) {
            unfinishedCount++;
        }
        if (TextUtils.isEmpty(user.getChildren())) {
            unfinishedCount++;
        }
        // Only a count of 0 skips to page 1; a single empty field keeps the flow on page 0. The
        // field is set before setCurrentItem so that Next acts on the page being shown.
        if (unfinishedCount <= 0) {
            this.pageIndex = 1;
            vpCenter.setCurrentItem(this.pageIndex);
        }
    }

    @OnClickEvent(ids = {"btnNext"})
    public void onClickEvent(View v) {
        // A fast second tap is dropped, so one double tap does not advance or submit twice.
        if (UiUtils.isDoubleClick()) {
            return;
        }
        if (v.getId() == R.id.btnNext) {
            // With two fragments, index 1 is last and Next submits there; on index 0 it
            // pre-increments pageIndex to 1 and shows that page, and onPageSelected then stores
            // the same value again.
            if (pageIndex >= fragments.size() - 1) {
                //All page completed
                showProgressDialog();
                // presenter is normally created in initListeners; this check covers a click before
                // that has run.
                if (presenter == null) {
                    presenter = new CompleteInfoCallback(this);
                }
                UserBean userBean = ProfileMapper.toUserBean(CompleteInfoHolder.getInstance());
                presenter.updateProfile(userBean, "");
            } else {
                //To next page
                vpCenter.setCurrentItem(++pageIndex);
            }
        }
    }

    /**
     * Page 0 always enables Next; page 1 enables it only when the trimmed introduction reaches the
     * integer resource introduce_min_size, e.g. with a minimum of 10, "  hello  " trims to 5 and
     * disables it. Any other index leaves the button unchanged.
     */
    public final void updateNextButtonState() {
        switch (pageIndex) {
            case 0:
                btnNext.setEnabled(true);
                break;
            case 1:
                if (!TextUtils.isEmpty(CompleteInfoHolder.getInstance().getIntroduce())
                        && CompleteInfoHolder.getInstance().getIntroduce().trim().length() >= UiUtils.getInteger2(R.integer.introduce_min_size)) {
                    btnNext.setEnabled(true);
                } else {
                    btnNext.setEnabled(false);
                }
                break;
        }
    }

    /**
     * Unlike updateNextButtonState, this disables Next on page 0, and on page 1 it only requires a
     * non-empty introduction, with no trim and no minimum length. The label becomes the complete
     * text on the last page and the next-step text elsewhere.
     */
    public final void updateButtonForPage(int pageIndex) {
        if (pageIndex == 0) {
            btnNext.setEnabled(false);
        } else if (pageIndex == 1) {
            boolean isIntroduceFinished = !TextUtils.isEmpty(CompleteInfoHolder.getInstance().getIntroduce());
            btnNext.setEnabled(isIntroduceFinished);
        }
        if (pageIndex == (fragments.size() - 1)) {
            btnNext.setText(UiUtils.getString2(R.string.label_complete));
        } else {
            btnNext.setText(UiUtils.getString2(R.string.label_next_step));
        }
    }

    public final void updateStepIndicators(int pageIndex) {
        // Clears both states on all four labels first, so nothing from the previous page remains.
        tvStep1.setActivated(false);
        tvStep1.setSelected(false);
        tvAboutMe.setActivated(false);
        tvAboutMe.setSelected(false);
        tvStep2.setActivated(false);
        tvStep2.setSelected(false);
        tvMono.setActivated(false);
        tvMono.setSelected(false);

        if (pageIndex == 0) {
            tvStep1.setSelected(true);
            tvAboutMe.setSelected(true);
        } else if (pageIndex == 1) {
            tvStep1.setActivated(true);
            tvAboutMe.setActivated(true);
            tvStep2.setSelected(true);
            tvMono.setSelected(true);
        }
    }

    @Override
    public final void initViews() {
        setTitleText(R.string.label_complete_information);
        leftToolImage.setVisibility(View.GONE);
    }

    @Override
    public final void initListeners() {
        vpCenter.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public final void onPageSelected(int pageIndex) {
                // The parameter shadows the field, so the field is qualified; Next reads the
                // field, not the pager.
                CompleteInfoActivity.this.pageIndex = pageIndex;
                updateStepIndicators(pageIndex);
                updateButtonForPage(pageIndex);
            }

            @Override
            public final void onPageScrollStateChanged(int state) {

            }
        });
        // Creates the presenter once and points its listener at this activity; onClickEvent reuses
        // the same instance.
        if (presenter == null) {
            presenter = new CompleteInfoCallback(this);
        }
        presenter.listener = this;
    }

    @Override
    public final void initStatusBar() {
        super.initStatusBar();
        // Applies indicator and button state for whatever pageIndex holds at this point, which is
        // 1 if initData skipped ahead.
        updateStepIndicators(pageIndex);
        updateButtonForPage(pageIndex);
    }

    public CompleteInfoCallback presenter;

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Nulls the shared holder so that this run's answers do not stay in it after the screen is
        // gone.
        CompleteInfoHolder.instance = null;
    }
}
