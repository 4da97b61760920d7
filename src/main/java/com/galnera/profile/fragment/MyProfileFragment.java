/*
 * Displays the signed-in user's profile. It shows a header line with name, age, gender and
 * location, a linkified introduction, views that depend on gold status, an auto-playing payment
 * banner with dot indicators, a photo grid and filter labels. initData shows the loading state and
 * asks the ProfileApi from getPresenter to load the profile. Its onProfileLoaded stores the user
 * in App and binds each section before showing content, while failures switch to an error state
 * whose retry loads again. Later EventBus events re-read App.getCurrentUser() and redraw one
 * section at a time. Scrolling the banner drives PageIndicatorListener, which slides
 * view_theme_point across the dots.
 */
package com.galnera.profile.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galnera.library.activity.TopActivity;
import com.galnera.library.adapter.ViewListPagerAdapter;
import com.galnera.library.annotation.OnClickEvent;
import com.galnera.library.annotation.TransView;
import com.galnera.library.application.App;
import com.galnera.library.bean.BaseBean;
import com.galnera.library.bean.FilterSaveEvent;
import com.galnera.library.bean.PayBannerBean;
import com.galnera.library.bean.PictureBean;
import com.galnera.library.bean.UserBean;
import com.galnera.library.bounced.GeoLocationQuery;
import com.galnera.library.bounced.AddressItem;
import com.galnera.library.bounced.manager.BouncedManager;
import com.galnera.library.fragment.BaseFragment;
import com.galnera.library.view.FlowLayout;
import com.galnera.library.view.ProgressCombineView;
import com.galnera.library.view.autobanner.PaymentViewPager;
import com.galnera.profile.R;
import com.galnera.profile.activity.EditAboutActivity;
import com.galnera.profile.activity.EditProfileActivity;
import com.galnera.profile.activity.UploadPhotoActivity;
import com.galnera.profile.adapter.PaymentBannerAdapter;
import com.galnera.profile.adapter.ProfilePhotoAdapter;
import com.galnera.profile.bean.AboutBean;
import com.galnera.profile.bean.ProfileLabelBean;
import com.galnera.profile.view.DetailView;
import com.facebook.drawee.view.SimpleDraweeView;

import event.AvatarUpdateEvent;
import event.AvatarUpdateRequest;
import event.NoticeUpdatedEvent;
import event.PhotoChangedEvent;
import event.ProfileUpdatedEvent;
import event.ReLoginEvent;
import event.UserGoldServiceEvent;

import image.ImageLoader;

import app.profile2.ProfileMapper;

import callback.LoadStateListener;

import app.profile.api.ProfileApi;

import router.Router;

import app.ui.DateUtils;
import app.ui.StringUtils;
import app.ui.LinkifySpanBuilder;
import app.ui.ToastUtils;
import app.ui.UiUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.util.DensityUtil;

/**
 * Shows the signed-in user's profile from App.getCurrentUser(). It is loaded once through getPresenter(),
 * then redrawn piecemeal as EventBus events arrive.
 */
public class MyProfileFragment extends BaseFragment {
    /**
     * Shared BouncedManager instance, used for gender display labels and passed to ProfileMapper
     * when building filter labels.
     */
    private final BouncedManager bouncedManager = BouncedManager.getInstance();
    public static final int DEFAULT_INDEX = 0;
    @TransView
    private PaymentViewPager paymentViewPager;
    /**
     * Created anew in bindPhotos; photoChanged reuses it by swapping in the current user's picture
     * list and notifying it.
     */
    private ProfilePhotoAdapter photoAdapter;
    /**
     * Created in initData; bindProfile uses it to turn the user's country, state and city codes
     * into display names.
     */
    private GeoLocationQuery locationManager;
    /**
     * Last picture list read from the current user; ReLoginSucessEvent reloads the profile only
     * while this is null or empty.
     */
    public List<PictureBean> pictures;
    /**
     * Lazily built by getPresenter, so initData, initListeners and retries all share one instance.
     */
    private ProfileApi presenter;
    @TransView
    private RelativeLayout rlPayment;
    /**
     * Rebuilt with four banner entries on each bindProfile(true); its size sets how many indicator
     * dots are drawn.
     */
    private final ArrayList payBanners = new ArrayList();
    /**
     * Dot size in pixels, set in bindProfile; PageIndicatorListener reads indicatorWidth to
     * compute how far the highlight moves per page.
     */
    public int indicatorWidth;
    public int indicatorHeight;
    /**
     * Ensures repeated bindProfile(true) calls attach only one PageIndicatorListener to the pager.
     */
    private boolean indicatorListenerAdded;
    @TransView
    private LinearLayout ll_point_group;
    @TransView
    private DetailView dvProfile;
    @TransView
    protected FlowLayout flLookingFor;
    @TransView
    private TextView tvUserName;
    @TransView
    private TextView tvRegion;
    @TransView
    private TextView tvMonologue;
    @TransView
    private TextView tvPhotoCount;
    @TransView
    private View view_count;
    @TransView
    private TextView tvUpgrade;
    @TransView
    private ImageView ivGold;
    @TransView
    private TextView tvAboutMe;
    @TransView
    private SimpleDraweeView sdvPhoto;
    @TransView
    private RecyclerView rvPhotos;
    @TransView
    private ProgressCombineView mProgressCombineView;
    @TransView
    private LinearLayout llViewMe;
    @TransView
    private LinearLayout ll_add_avatar;
    @TransView
    private LinearLayout ll_photo_empty;
    @TransView
    private LinearLayout ll_profile;
    @TransView
    private ImageView view_theme_point;

    @Override
    public View createContentView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // Inflated without a parent, so the root's layout_* attributes are not resolved against
        // the container here.
        return layoutInflater.inflate(R.layout.fragment_myprofile, null);
    }

    @Override
    public void initData() {
        // Stays in the loading state until onProfileLoaded calls showContent, or onFailure/onError
        // calls showError.
        mProgressCombineView.showLoading();
        locationManager = new GeoLocationQuery(context);
        App.getCurrentUser();
        // Needs a current user to exist already; its id fetches the full profile, which then
        // replaces the stored user.
        getPresenter().loadProfile(App.getCurrentUser().getId());
    }

    @Override
    public void initListeners() {
        // Sends the presenter's callbacks to this fragment, where onFailure and onError show the
        // error state.
        getPresenter().listener = this;

        mProgressCombineView.setButtonListener(new LoadStateListener() {
            @Override
            public void onButtonClick() {

            }

            @Override
            public void onRetry() {
                // Retry reloads the same current user's profile; the other button callback does
                // nothing.
                getPresenter().loadProfile(App.getCurrentUser().getId());
            }
        }, false);
    }

    @Override
    public void loadData() {
        // Only a TopActivity host has the shared title bar, so other hosts get no title, visitor
        // badge or settings action from here.
        if (activity instanceof TopActivity) {
            TopActivity act = (TopActivity) activity;
            act.tabLayout.setVisibility(View.GONE);
            act.setTitleText(R.string.label_my_profile);
            act.setRightIcon(R.drawable.icon_setting);
            // Visitor badge uses the new-visitor count from App's notice data; loadData runs again
            // on NoticeUpdatedEvent to refresh it.
            ToastUtils.showBadge(context, view_count, App.app.getNotice().getVisitorNewCount(), 16);
            ToastUtils.showBadge(context, act.rightToolImage, 0, 2);
            act.setRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Router.getInstance().navigate(context, "SettingActivity", null, -1);
                }
            });
        }
    }

    /**
     * Clears the flow layout first, so repeated calls after filter saves replace the labels
     * instead of stacking them. Each element must be a ProfileLabelBean or the cast throws, and an
     * empty list leaves the area blank.
     */
    private void showLabels(ArrayList labels) {
        flLookingFor.removeAllViews();
        for (int i = 0; i < labels.size(); i++) {
            ProfileLabelBean labelBean = (ProfileLabelBean) labels.get(i);
            View contactLayout = LayoutInflater.from(context).inflate(R.layout.item_profile_label, null);
            TextView tvContent = (TextView) contactLayout.findViewById(R.id.tvContent);
            tvContent.setText(labelBean.getLabelValue());

            ImageView ivTag = (ImageView) contactLayout.findViewById(R.id.ivTag);
            // The icon is set only when the label has a real resource; for the
            // LABELICONRESOURCEEMPTY sentinel the item keeps the layout's own image.
            if (labelBean.getLabelIconResource() != ProfileLabelBean.LABELICONRESOURCEEMPTY) {
                ivTag.setImageDrawable(UiUtils.getDrawable(labelBean.getLabelIconResource()));
            }

            contactLayout.setSelected(false);

            flLookingFor.addView(contactLayout, null);
        }
    }

    /**
     * showPayment is true only after a profile load. profileChanged passes false, so edits refresh
     * the text and gold views without rebuilding the banner or restarting auto play.
     */
    private void bindProfile(boolean showPayment) {
        UserBean user = App.getCurrentUser();
        tvUserName.setText(App.getCurrentUser().getUserName());

        String country = null;
        // A code with no matching AddressItem leaves that part null for StringUtils.joinAddress.
        if (!TextUtils.isEmpty(user.getCountry())){
            AddressItem bean =locationManager.findCountry(user.getCountry());
            if(bean != null) {
                country = bean.getValue();
            }
        }
        String state = null;
        if (!TextUtils.isEmpty(user.getState())){
            AddressItem bean = locationManager.findState(user.getState());
            if(bean != null) {
                state = bean.getValue();
            }
        }
        String city = null;
        if (!TextUtils.isEmpty(user.getCity())) {
            AddressItem bean = locationManager.findCity(user.getCity());
            if(bean != null) {
                city = bean.getValue();
            }
        }
        // A nonzero stored age wins. Otherwise age comes from the birthday and is cached on the
        // user only when numeric. For example, age 0 with a birthday giving "29" calls setAge(29),
        // so later binds skip the date maths. A non-numeric result is shown but not cached.
        String age = "";
        if(user.getAge() != 0){
            age=""+user.getAge();
        } else if (!TextUtils.isEmpty(user.getBirthday())) {
            age=DateUtils.getAgeInYears(user.getBirthday());
            if (StringUtils.isNumeric(age)) {
                user.setAge(Integer.parseInt(age));
            }
        }
        // With no age the line starts with " · ", and missing location parts are left to
        // StringUtils.joinAddress.
        tvRegion.setText(age + " · " + bouncedManager.getGender().getData(user.getGender()) + " · " + StringUtils.joinAddress(country, state, city));
        dvProfile.setData(user);

        if (!TextUtils.isEmpty(user.getIntroduce())) {
            // LinkMovementMethod is needed for the linkified spans to respond to taps. An empty
            // introduction clears the text so an older one does not linger.
            LinkifySpanBuilder text = new LinkifySpanBuilder(context, user.getIntroduce());
            SpannableString introduceBuilder=text.build();
            tvMonologue.setText(introduceBuilder);
            tvMonologue.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            tvMonologue.setText("");
        }
        // Only a gold value of exactly "1" counts as gold: it hides the upgrade link and banner
        // and shows the gold icon. Null or any other value shows the upgrade views.
        tvUpgrade.setVisibility("1".equals(user.getGold()) ? View.GONE : View.VISIBLE);
        ivGold.setVisibility("1".equals(user.getGold()) ? View.VISIBLE : View.GONE);
        rlPayment.setVisibility("1".equals(user.getGold()) ? View.GONE : View.VISIBLE);
        if (showPayment) {
            // Cleared first so each reload rebuilds exactly four banners rather than appending to
            // earlier ones.
            payBanners.clear();
            PayBannerBean messageBean = new PayBannerBean();
            messageBean.setImageId(R.drawable.icon_upgrade_message);
            messageBean.setTitleId(R.string.payment_page_message_title);
            messageBean.setDescId(R.string.payment_page_message_content);
            messageBean.setBannerBgId(R.drawable.shape_me_message_bg);
            payBanners.add(messageBean);

            PayBannerBean likeBean = new PayBannerBean();
            likeBean.setImageId(R.drawable.icon_upgrade_swipe);
            likeBean.setTitleId(R.string.payment_page_spark_title);
            likeBean.setDescId(R.string.payment_page_spark_content);
            likeBean.setBannerBgId(R.drawable.shape_me_like_bg);
            payBanners.add(likeBean);

            PayBannerBean boostBean = new PayBannerBean();
            boostBean.setImageId(R.drawable.icon_upgrade_search);
            boostBean.setTitleId(R.string.payment_page_search_title);
            boostBean.setDescId(R.string.payment_page_search_content);
            boostBean.setBannerBgId(R.drawable.shape_me_search_bg);
            payBanners.add(boostBean);

            PayBannerBean profileBean = new PayBannerBean();
            profileBean.setImageId(R.drawable.icon_upgrade_symbol);
            profileBean.setTitleId(R.string.payment_page_membership_title);
            profileBean.setDescId(R.string.payment_page_membership_content);
            profileBean.setBannerBgId(R.drawable.shape_me_gold_bg);
            payBanners.add(profileBean);

            paymentViewPager.removeAllViews();
            // PageIndicatorListener reduces positions modulo the banner count, so the highlight
            // stays within the four dots whatever position this page size allows.
            paymentViewPager.setPageSize(Integer.MAX_VALUE);
            ViewListPagerAdapter adapter = new PaymentBannerAdapter(context);
            adapter.items.addAll(payBanners);
            paymentViewPager.setAdapter(adapter);
            // Always 4 here, so the dot block always runs. Spacing and dot size are 4dp each.
            final int PAGE_COUNT = payBanners.size();
            if (PAGE_COUNT > 0) {
                int spacing = DensityUtil.dip2px(4);
                indicatorWidth = DensityUtil.dip2px(4);
                indicatorHeight = DensityUtil.dip2px(4);
                // The listener captures PAGE_COUNT from the first bind. Later binds build the same
                // four banners, so that value stays correct.
                if (!indicatorListenerAdded) {
                    paymentViewPager.addOnPageChangeListener(new PageIndicatorListener(MyProfileFragment.this, spacing,
                            PAGE_COUNT));
                    indicatorListenerAdded = true;
                }
                ll_point_group.removeAllViews();
                for (int i = 0; i < PAGE_COUNT; i++) {
                    ImageView imageView = new ImageView(context);
                    // Each dot is indicatorWidth wide with spacing to its right, so dot i starts
                    // at i × (indicatorWidth + spacing). For example, 12px dots and 12px spacing
                    // put dot 2 at 48px, the same step PageIndicatorListener uses.
                    RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(
                            indicatorWidth, indicatorHeight);
                    linearParams.rightMargin = spacing;
                    imageView.setLayoutParams(linearParams);
                    imageView.setImageResource(R.drawable.icon_pay_indicator_normal);
                    ll_point_group.addView(imageView);
                }
                // Auto play starts only after the adapter and dots exist.
                paymentViewPager.startAutoPlay();
            }
        }
    }


    @OnClickEvent(ids = {"llMatchFilter", "dvProfile", "llViewMe", "tvUserName",
            "rlEditProfile", "llMyMoments", "llPhotos", "ll_photo_empty", "llSettings",
            "tvUpgrade", "llMonologue", "sdvPhoto", "ll_add_avatar"})
    public void onClickEvent(View v) {
        // Taps arriving too soon after a previous one are ignored, so a double tap does not open
        // two screens.
        if (UiUtils.isDoubleClick()) {
            return;
        }

        int id = v.getId();
        if (id == R.id.llMyMoments) {
            Bundle bundle = new Bundle();
            // The moments screen gets the current user's id under "extra_user_id".
            bundle.putString("extra_user_id", App.getCurrentUser().getId());
            Router.getInstance().navigate(context, "MomentsActivity", bundle, -1);
        } else if (id == R.id.dvProfile) {
            Router.getInstance().navigate(context, "AboutMeActivity", null, -1);
        } else if (id == R.id.llMatchFilter) {
            Router.getInstance().navigate(context, "FilterActivity", null, -1);
        } else if (id == R.id.rlEditProfile || id == R.id.tvUserName) {
            startActivity(new Intent(context, EditProfileActivity.class));
        } else if (id == R.id.llMonologue) {
            // The editor receives an AboutBean of type "introduce" holding the current
            // introduction, passed as a Serializable under "extra_about_bean".
            Intent intent = new Intent(context, EditAboutActivity.class);
            Bundle bundle = new Bundle();
            AboutBean aboutBean = new AboutBean();
            aboutBean.setAboutType("introduce");
            aboutBean.setAboutContent(App.getCurrentUser().getIntroduce());
            bundle.putSerializable("extra_about_bean", aboutBean);
            intent.putExtras(bundle);
            startActivity(intent);
        } else if(id == R.id.llPhotos || id == R.id.ll_photo_empty) {
            Intent intent = new Intent(context, UploadPhotoActivity.class);
            startActivity(intent);
        } else if(id == R.id.ll_add_avatar || id == R.id.sdvPhoto) {
            // The avatar change is left to a subscriber of AvatarUpdateRequest; this fragment
            // redraws the avatar when AvatarUpdateEvent arrives.
            EventBus.getDefault().post(new AvatarUpdateRequest());
        } else if (id == R.id.llViewMe) {
            Router.getInstance().navigate(context, "ViewMeActivity", null, -1);
        } else if (id == R.id.tvUpgrade) {
            Router.getInstance().navigate(context, "PaymentActivity", null, -1);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Paired with unregister in onDetach; EventBus throws if the same subscriber registers
        // twice, so these calls must stay balanced.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ReLoginSucessEvent(ReLoginEvent event) {
        // Reloads only if no photos have been read yet; a fragment already holding pictures keeps
        // its data after re-login.
        if (pictures == null || pictures.size() <= 0) {
            getPresenter().loadProfile(App.getCurrentUser().getId());
        }
    }

    /**
     * 个人资料数据改变
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void profileChanged(ProfileUpdatedEvent event) {
        bindProfile(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void AfterFilterSave(FilterSaveEvent event) {
        // Rebuilds the labels from the current user's saved filter values.
        showLabels(ProfileMapper.buildFilterLabels(App.getCurrentUser(), bouncedManager));
    }

    /**
     * 照片数据改变
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void photoChanged(PhotoChangedEvent event) {
        // Re-reads the list from the current user and gives it to the existing adapter.
        pictures = App.getCurrentUser().getPictures();
        tvPhotoCount.setText(String.format(UiUtils.getString2(R.string.label_count_bracket), pictures.size()));
        if (pictures.size() > 0) {
            ll_photo_empty.setVisibility(View.GONE);
            rvPhotos.setVisibility(View.VISIBLE);
            photoAdapter.pictures = pictures;
            // The span count equals the number of photos, so every photo sits in one row, e.g. 3
            // photos give 3 columns. It is set only when the list is non-empty, because
            // GridLayoutManager rejects a span count below 1.
            rvPhotos.setLayoutManager(new GridLayoutManager(context, pictures.size()));
            photoAdapter.notifyDataSetChanged();
        } else {
            ll_photo_empty.setVisibility(View.VISIBLE);
            rvPhotos.setVisibility(View.GONE);
        }
    }

    @Subscribe
    public void onAvatarUpdated(AvatarUpdateEvent event) {
        ImageLoader.loadAvatar(sdvPhoto, App.getCurrentUser().getMainPhoto(), App.getCurrentUser().getGender());
    }

    @Subscribe
    public void onUserGoldServiceEvent(UserGoldServiceEvent event) {
        UserBean user = App.getCurrentUser();
        // Same gold rule as bindProfile, applied when the gold service status changes without a
        // full rebind.
        ivGold.setVisibility("1".equals(user.getGold()) ? View.VISIBLE : View.GONE);

        tvUpgrade.setVisibility("1".equals(user.getGold()) ? View.GONE : View.VISIBLE);
        rlPayment.setVisibility("1".equals(user.getGold()) ? View.GONE : View.VISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showOrHideRedPoint(NoticeUpdatedEvent event) {
        // Refreshes the title bar and visitor badge only while the fragment's visible flag is set.
        if (visible) {
            loadData();
        }
    }

    @Override
    public void onFailure(BaseBean bean) {
        // Base handling runs first, then the progress view switches to its error state with retry.
        super.onFailure(bean);
        mProgressCombineView.showError();
    }

    @Override
    public void onError() {
        ToastUtils.showError();
        mProgressCombineView.showError();
    }

    /**
     * Both initData and initListeners go through here, so whichever runs first creates the
     * presenter and the other reuses it.
     */
    private ProfileApi getPresenter() {
        if (presenter == null) {
            presenter = new ProfileApi() {
                @Override
                public void onProfileLoaded(UserBean bean) {
                    // Stored before binding because bindProfile, bindPhotos and the labels all
                    // read App.getCurrentUser().
                    App.setUser(bean);
                    // Binds the profile first, then photos, then labels; showContent comes last so
                    // the loading view covers the screen until every section is filled.
                    bindProfile(true);
                    bindPhotos();
                    showLabels(ProfileMapper.buildFilterLabels(App.getCurrentUser(), bouncedManager));
                    mProgressCombineView.showContent();
                }
            };
        }
        return presenter;
    }

    /**
     * Builds a new adapter on every profile load and wires photo actions through a
     * PhotoActionListener tied to this fragment.
     */
    private void bindPhotos() {
        UserBean user = App.getCurrentUser();
        ImageLoader.loadAvatar(sdvPhoto, user.getMainPhoto(), user.getGender(), true);
        pictures = App.getCurrentUser().getPictures();
        photoAdapter = new ProfilePhotoAdapter(context, pictures);
        photoAdapter.listener = new PhotoActionListener(MyProfileFragment.this);
        rvPhotos.setAdapter(photoAdapter);
        if(pictures.size() > 0){
            // As in photoChanged, the column count equals the photo count and is set only when
            // there is at least one photo; with none, the empty placeholder is shown instead.
            rvPhotos.setLayoutManager(new GridLayoutManager(context, pictures.size()));
            ll_photo_empty.setVisibility(View.GONE);
            rvPhotos.setVisibility(View.VISIBLE);
        }else {
            ll_photo_empty.setVisibility(View.VISIBLE);
            rvPhotos.setVisibility(View.GONE);
        }
        tvPhotoCount.setText(""+pictures.size());
    }

    /**
     * Static accessor that lets PageIndicatorListener reach the private highlight dot.
     */
    public static ImageView getViewThemePoint(MyProfileFragment fragment) {
        return fragment.view_theme_point;
    }

}
