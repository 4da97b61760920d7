/*
 * The second page of the profile completion flow, which asks for each of twelve profile fields the
 * current user has left empty, one ViewPager page per field. initData collects those fields into
 * labelItems in a fixed order. onViewReady hands the list to AboutMeLabelPagerAdapter together
 * with itemClickListener, and a page change listener keeps the title and the progress bar in step
 * with the current page. Picking a choice stores it in CompleteInfoHolder and moves to the next
 * page. On the last page, picking or skipping fills the progress bar, hides Skip and asks the
 * hosting CompleteInfoActivity to refresh its Next button. itemClickListener is created in
 * initListeners, so onViewReady passes null to the adapter unless initListeners has already run.
 */
package com.galnera.profile.fragment;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.profile2.CompleteInfoHolder;
import app.ui.UiUtils;

import com.galnera.library.annotation.OnClickEvent;
import com.galnera.library.annotation.TransView;
import com.galnera.library.application.App;
import com.galnera.library.bean.UserBean;
import com.galnera.library.bounced.manager.BouncedManager;
import com.galnera.profile.R;
import com.galnera.profile.activity.CompleteInfoActivity;
import com.galnera.profile.adapter.AboutMeLabelPagerAdapter;
import com.galnera.profile.bean.ItemAboutMeLabelBean;

import java.util.ArrayList;

/**
 * 说明:个人信息补全第二页
 */
public class AboutMeFragmentPageTwo extends BaseCompleteFragment {

    @TransView
    private ProgressBar pbAboutMe;
    @TransView
    private TextView tvAboutTitle;
    @TransView
    private TextView tvSkip;
    @TransView
    private ViewPager vpAboutMe;

    /**
     * Only the empty fields, in the order initData checks them. The pager, the skip logic and the
     * progress formula all index into this list, so it has to stay the same while the pager shows
     * it.
     */
    public final ArrayList<ItemAboutMeLabelBean> labelItems = new ArrayList<>();
    /**
     * Shared by every choice view in the pager and created in initListeners.
     */
    public View.OnClickListener itemClickListener;
    /**
     * Tracks only the choice picked on the last page, so that picking another choice there can
     * clear the old one's selected state.
     */
    public View lastSelectedView;

    @Override
    public final void initData() {
        // Clearing first means that running initData again rebuilds the list instead of appending
        // duplicate pages.
        labelItems.clear();
        UserBean userBean = App.getCurrentUser();
        // Each field that is null or empty gets a page, with its title resource id and
        // BouncedManager's cached choices, while filled fields are skipped. For example, a user
        // missing only height and smoking gets two pages, height first and then smoking.
        if (TextUtils.isEmpty(userBean.getBodyType())) {
            ItemAboutMeLabelBean labelBean = new ItemAboutMeLabelBean();
            labelBean.setAboutMeTitle(R.string.label_body_type);
            labelBean.setAboutMeValues(BouncedManager.getInstance().getBodyType().getCacheDataMap());
            labelItems.add(labelBean);
        }
        if (TextUtils.isEmpty(userBean.getHeight())) {
            ItemAboutMeLabelBean labelBean = new ItemAboutMeLabelBean();
            labelBean.setAboutMeTitle(R.string.label_height);
            labelBean.setAboutMeValues(BouncedManager.getInstance().getHeight().getCacheDataMap());
            labelItems.add(labelBean);
        }
        if (TextUtils.isEmpty(userBean.getReligion())) {
            ItemAboutMeLabelBean labelBean = new ItemAboutMeLabelBean();
            labelBean.setAboutMeTitle(R.string.label_religion);
            labelBean.setAboutMeValues(BouncedManager.getInstance().getReligion().getCacheDataMap());
            labelItems.add(labelBean);
        }
        if (TextUtils.isEmpty(userBean.getEducation())) {
            ItemAboutMeLabelBean labelBean = new ItemAboutMeLabelBean();
            labelBean.setAboutMeTitle(R.string.label_Education);
            labelBean.setAboutMeValues(BouncedManager.getInstance().getEducation().getCacheDataMap());
            labelItems.add(labelBean);
        }
        if (TextUtils.isEmpty(userBean.getEthnicity())) {
            ItemAboutMeLabelBean labelBean = new ItemAboutMeLabelBean();
            labelBean.setAboutMeTitle(R.string.label_Ethnicity);
            labelBean.setAboutMeValues(BouncedManager.getInstance().getEthnicity().getCacheDataMap());
            labelItems.add(labelBean);
        }
        if (TextUtils.isEmpty(userBean.getPersonality())) {
            ItemAboutMeLabelBean labelBean = new ItemAboutMeLabelBean();
            labelBean.setAboutMeTitle(R.string.label_personality);
            labelBean.setAboutMeValues(BouncedManager.getInstance().getPersonality().getCacheDataMap());
            labelItems.add(labelBean);
        }
        if (TextUtils.isEmpty(userBean.getRelationship())) {
            ItemAboutMeLabelBean labelBean = new ItemAboutMeLabelBean();
            labelBean.setAboutMeTitle(R.string.label_relationship);
            labelBean.setAboutMeValues(BouncedManager.getInstance().getRelationship().getCacheDataMap());
            labelItems.add(labelBean);
        }
        if (TextUtils.isEmpty(userBean.getRole())) {
            ItemAboutMeLabelBean labelBean = new ItemAboutMeLabelBean();
            labelBean.setAboutMeTitle(R.string.label_role);
            labelBean.setAboutMeValues(BouncedManager.getInstance().getRole().getCacheDataMap());
            labelItems.add(labelBean);
        }
        if (TextUtils.isEmpty(userBean.getSmoking())) {
            ItemAboutMeLabelBean labelBean = new ItemAboutMeLabelBean();
            labelBean.setAboutMeTitle(R.string.label_smoking);
            labelBean.setAboutMeValues(BouncedManager.getInstance().getSmoking().getCacheDataMap());
            labelItems.add(labelBean);
        }
        if (TextUtils.isEmpty(userBean.getDrinking())) {
            ItemAboutMeLabelBean labelBean = new ItemAboutMeLabelBean();
            labelBean.setAboutMeTitle(R.string.label_drinking);
            labelBean.setAboutMeValues(BouncedManager.getInstance().getDrinking().getCacheDataMap());
            labelItems.add(labelBean);
        }
        if (TextUtils.isEmpty(userBean.getPets())) {
            ItemAboutMeLabelBean labelBean = new ItemAboutMeLabelBean();
            labelBean.setAboutMeTitle(R.string.label_havePets);
            labelBean.setAboutMeValues(BouncedManager.getInstance().getHavePets().getCacheDataMap());
            labelItems.add(labelBean);
        }
        if (TextUtils.isEmpty(userBean.getChildren())) {
            ItemAboutMeLabelBean labelBean = new ItemAboutMeLabelBean();
            labelBean.setAboutMeTitle(R.string.label_haveChildren);
            labelBean.setAboutMeValues(BouncedManager.getInstance().getHaveChildren().getCacheDataMap());
            labelItems.add(labelBean);
        }
    }

    /**
     * Skip moves past a field without storing anything for it.
     */
    @OnClickEvent(ids = {"tvSkip"})
    public void onClickEvent(View v) {
        // A tap that UiUtils.isDoubleClick flags is dropped, so one quick double tap cannot skip
        // two pages.
        if (UiUtils.isDoubleClick()) return;
        if (v.getId() == R.id.tvSkip) {
            int currentItem = vpAboutMe.getCurrentItem();
            // The last page is index size - 1, for example 4 with five items. With an empty list
            // the bound is -1, so any tap ends the step.
            if (currentItem >= labelItems.size() - 1) {
                tvSkip.setVisibility(View.GONE);
                pbAboutMe.setProgress(100);
                CompleteListener completeListener = this.completeListener;
                // The listener is cast to CompleteInfoActivity, so only that activity can be set
                // as completeListener; any other implementer would throw ClassCastException.
                if (null != completeListener) {
                    ((CompleteInfoActivity) completeListener).updateNextButtonState();
                }
            } else {
                // Changing the page fires onPageSelected, which updates the title and the
                // progress.
                vpAboutMe.setCurrentItem(currentItem + 1);
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onViewReady() {
        // labelItems is never null. When every field is already filled, no adapter is set, no
        // title is shown and setProgress is never called.
        if (null != labelItems && labelItems.size() > 0) {
            AboutMeLabelPagerAdapter aboutMeLabelPagerAdapter = new AboutMeLabelPagerAdapter(context, labelItems, itemClickListener);
            vpAboutMe.setAdapter(aboutMeLabelPagerAdapter);
            // The first title is set here because ViewPager does not call onPageSelected for the
            // initial page 0.
            tvAboutTitle.setText(UiUtils.getString2(labelItems.get(0).getAboutMeTitle()));
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.animator_label_title);
            tvAboutTitle.startAnimation(animation);
            // This agrees with onPageSelected's formula for page 0, which gives 0 * 100 / size =
            // 0.
            pbAboutMe.setProgress(0);
        }
    }

    @Override
    public final View createContentView(LayoutInflater inflater, ViewGroup container) {
        // Inflating with a null parent leaves the layout root's layout parameters unresolved
        // against container, which is not used.
        return inflater.inflate(R.layout.fragment_about_me_complete, null);
    }

    @Override
    public final void initListeners() {
        itemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null == v) {
                    return;
                }
                // The choice is marked selected right away, so it shows as picked before the pager
                // moves on.
                v.setSelected(true);
                // The choice view carries its value under tagKey and its field's title resource id
                // under tagTitle. The title selects which CompleteInfoHolder setter receives the
                // value, and a title not in the chain stores nothing.
                String item = (String) v.getTag(R.id.tagKey);
                int title = (int) v.getTag(R.id.tagTitle);
                if (title == R.string.label_body_type) {
                    CompleteInfoHolder.getInstance().setBodyType(item);
                } else if (title == R.string.label_height) {
                    CompleteInfoHolder.getInstance().setHeight(item);
                } else if (title == R.string.label_religion) {
                    CompleteInfoHolder.getInstance().setReligion(item);
                } else if (title == R.string.label_Education) {
                    CompleteInfoHolder.getInstance().setEducation(item);
                } else if (title == R.string.label_Ethnicity) {
                    CompleteInfoHolder.getInstance().setEthnicity(item);
                } else if (title == R.string.label_personality) {
                    CompleteInfoHolder.getInstance().setPersonality(item);
                } else if (title == R.string.label_relationship) {
                    CompleteInfoHolder.getInstance().setRelationship(item);
                } else if (title == R.string.label_role) {
                    CompleteInfoHolder.getInstance().setRole(item);
                } else if (title == R.string.label_smoking) {
                    CompleteInfoHolder.getInstance().setSmoking(item);
                } else if (title == R.string.label_drinking) {
                    CompleteInfoHolder.getInstance().setDrinking(item);
                } else if (title == R.string.label_havePets) {
                    CompleteInfoHolder.getInstance().setPets(item);
                } else if (title == R.string.label_haveChildren) {
                    CompleteInfoHolder.getInstance().setChildren(item);
                }
                int currentItem = vpAboutMe.getCurrentItem();
                // Only the last page stays in place after a pick, so only there is the earlier
                // selection cleared. This leaves exactly one choice selected when the user changes
                // their mind.
                if (currentItem >= labelItems.size() - 1) {
                    pbAboutMe.setProgress(100);
                    tvSkip.setVisibility(View.GONE);
                    if (null != lastSelectedView && lastSelectedView != v) {
                        lastSelectedView.setSelected(false);
                    }
                    lastSelectedView = v;
                    CompleteListener completeListener = AboutMeFragmentPageTwo.this.completeListener;
                    if (null != completeListener) {
                        ((CompleteInfoActivity) completeListener).updateNextButtonState();
                    }
                } else {
                    // On earlier pages a pick advances right away, so each field takes a single
                    // tap.
                    vpAboutMe.setCurrentItem(currentItem + 1);
                }
            }
        };
        vpAboutMe.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            // 切换标题并按当前位置更新进度
            @Override
            public void onPageSelected(int position) {
                tvAboutTitle.setText(UiUtils.getString2(labelItems.get(position).getAboutMeTitle()));
                // The animation is loaded fresh on each change, so the title effect replays for
                // every page.
                Animation animation = AnimationUtils.loadAnimation(context, R.anim.animator_label_title);
                tvAboutTitle.startAnimation(animation);
                // Integer division rounds down: with 4 items page 2 gives 50, and with 3 items
                // page 1 gives 33. The last page shows (n - 1) * 100 / n, which is below 100; the
                // bar reaches 100 only through a pick or a skip on the last page.
                pbAboutMe.setProgress(position * 100 / labelItems.size());
            }
        });
    }

    /**
     * Nothing is fetched here, because initData takes all choices from BouncedManager's caches.
     */
    @Override
    public final void loadData() {

    }

}
