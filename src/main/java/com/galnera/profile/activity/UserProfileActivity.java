/*
 * Shows a user's profile in two passes. Any cached UserBean for the id taken from the intent is
 * shown at once, then the profile and the user's moments are requested from the server. The
 * ProfileApi from getMomentCallback both issues loads and receives results: it stores a loaded
 * bean and schedules bindProfile, toggles the moments entry, and applies block and like changes.
 * bindProfile fills the header, labels, details, introduction and photo grid from the field user,
 * so user must be set first. On finish the bean is written back into a size-capped cache that is
 * persisted per signed-in user.
 */
package com.galnera.profile.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galnera.library.activity.BaseActivity;
import com.galnera.library.annotation.OnClickEvent;
import com.galnera.library.annotation.TransLayout;
import com.galnera.library.annotation.TransView;
import com.galnera.library.application.App;
import com.galnera.library.bean.BaseBean;
import com.galnera.library.bean.PictureBean;
import com.galnera.library.bean.UserBean;
import com.galnera.library.bounced.GeoLocationQuery;
import com.galnera.library.bounced.manager.BouncedManager;
import com.galnera.library.dialog.FunctionDialog;
import com.galnera.library.dialog.GalleryDialog;
import com.galnera.library.dialog.RateUsStarDialog;
import com.galnera.library.dialog.SwipeMatchDialog;
import com.galnera.library.view.FlowLayout;
import com.galnera.library.view.ProgressCombineView;
import com.galnera.profile.R;
import com.galnera.profile.adapter.ProfileAlbumAdapter;
import com.galnera.profile.bean.ProfileLabelBean;
import com.galnera.profile.bean.ProfileMomentBean;
import com.galnera.profile.view.DetailView;
import com.galnera.profile.view.UserProfileScrollView;
import com.facebook.drawee.view.SimpleDraweeView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.ui.CacheHelper;
import app.ui.DateUtils;
import app.ui.HttpHelper;
import app.ui.LinkifySpanBuilder;
import app.ui.StringUtils;
import app.ui.ToastUtils;
import app.ui.UiUtils;

import app.decor.GridSpacingItemDecoration;

import app.profile.listener.UserProfileMenuListener;
import app.profile.listener.UserProfileSecondTouchListener;
import app.profile.listener.UserProfileTouchListener;

import app.profile.api.MomentCallback;
import app.profile.api.ProfileApi;
import app.profile.api.ProfileOptionCallback;

import app.profile2.ProfileMapper;
import app.profile2.UserProfileCache;

import image.ImageLoader;
import callback.LoadStateListener;
import router.Router;
import presenter.AlbumPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.ThreadMode;
import org.xutils.http.HttpMethod;

import app.event.BlockChangedEvent;
import event.ReLoginEvent;

/**
 * 显示用户详情
 */
@TransLayout(layoutId = "activity_userprofile")
@SuppressLint("NewApi")
public class UserProfileActivity extends BaseActivity {
    public static final int initialValue = 0;

    /**
     * Views injected through the TransView annotation; this class never assigns them itself, and
     * it uses them from initViews onwards.
     */
    @TransView
    private RelativeLayout rl_root, rlHeaderBar;
    @TransView
    private ProgressCombineView mProgressCombineView;

    @TransView
    private ImageView tvLeftTool, iv_more, ivGold, iv_like, iv_message;
    @TransView
    private LinearLayout userMoment, ll_message, ll_like, ll_method;
    @TransView
    private View view_moments_divider;

    @TransView
    private TextView tvMonologue;
    @TransView
    private TextView tvUserName, tvGender2Age;

    @TransView
    private SimpleDraweeView ivPicture,emptyPicture;
    @TransView
    private RecyclerView rvPhotos;

    @TransView
    private DetailView dvProfile;

    @TransView
    private FlowLayout flLookingFor;
    @TransView
    private UserProfileScrollView sv_profile;
    @TransView
    private TextView tvBlockedTips;
    @TransView
    private RelativeLayout rl_pager;

    /**
     * 我的功能：最底部的菜单列表
     */
    public FunctionDialog functionDialog;

    /**
     * Kept so bindProfile can remove the previous spacing decoration before adding one sized for
     * the current picture count.
     */
    public GridSpacingItemDecoration photoItemDecoration;
    /**
     * showCover reads its selectedPosition to open the gallery on the photo currently selected.
     */
    public ProfileAlbumAdapter photoAdapter;
    /**
     * Raw list of PictureBean, with the main photo first and then the other pictures; bindProfile
     * rebuilds it, and showPicture and showCover index into it.
     */
    public ArrayList pictures;

    /**
     * Supplies option data, such as the gender key/value sets used when building labels.
     */
    public final BouncedManager bouncedManager = BouncedManager.getInstance();

    /**
     * Menu texts resolved once at construction; openMoreMenu chooses among them according to the
     * like and block flags.
     */
    public final String labelLike = UiUtils.getString2(R.string.label_like);
    public final String labelUnlike = UiUtils.getString2(R.string.label_unlike);
    public final String labelBlock = UiUtils.getString2(R.string.label_block);
    public final String labelUnblock = UiUtils.getString2(R.string.label_unBlock);
    public final String labelReport = UiUtils.getString2(R.string.label_report);

    /**
     * Reused for every menu open: cleared and refilled so that it holds three entries in the order
     * like-state, block-state, report.
     */
    public final ArrayList<String> menuOptions = new ArrayList<>();

    /**
     * Read from the launching intent's extras; both stay null when the intent has no extras.
     */
    public String userId, userName;
    /**
     * Passed to UiUtils.formatUserInfo when the gender and age text is rendered.
     */
    public GeoLocationQuery bouncedHelper;
    /**
     * Created lazily by getMomentCallback and set to null in onDestroy; it starts profile loads
     * and receives the profile, moment, block and like results.
     */
    public ProfileApi momentCallback;
    /**
     * Starts from the cache and is replaced by each server load. It stays null until one of them
     * supplies a bean, yet bindProfile, openMoreMenu and the result handlers dereference it.
     */
    public UserBean user;

    /**
     * 根据标签列表构建标签View列表，并添加到指定容器中
     *
     * @param labelList 标签列表
     */
    public final void showLabels(ArrayList<ProfileLabelBean> labelList) {
        // Clears the old label views first, so a repeated bindProfile does not stack duplicate
        // labels.
        flLookingFor.removeAllViews();

        LayoutInflater layoutInflater = LayoutInflater.from(activityRef);

        for (int i = 0; i < labelList.size(); i++) {
            ProfileLabelBean label = labelList.get(i);
            // Inflated without a parent; the view is attached to the flow layout at the end of the
            // loop.
            View labelView = layoutInflater.inflate(R.layout.item_profile_label, null);

            TextView labelText = labelView.findViewById(R.id.tvContent);
            labelText.setText(label.getLabelValue());

            ImageView ivIcon = labelView.findViewById(R.id.ivTag);
            // Sets the icon only when the label carries a real drawable; otherwise the item
            // layout's own icon stays.
            if (label.getLabelIconResource() != ProfileLabelBean.LABELICONRESOURCEEMPTY) {
                ivIcon.setImageDrawable(UiUtils.getDrawable(label.getLabelIconResource()));
            }
            // The selected state highlights labels that match the signed-in user.
            labelView.setSelected(label.isSameWithMe());

            flLookingFor.addView(labelView, null);
        }
    }

    /**
     * EventBus 绑定
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lets ReLoginSuccessEvent receive ReLoginEvent on the main thread; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
    }

    /**
     * EventBus 取消绑定
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        // After this, a call to getMomentCallback would build a new ProfileApi that lacks the
        // listener assigned in initListeners.
        momentCallback = null;
        EventBus.getDefault().unregister(this);
    }

    @Override
    public final void initStatusBar() {
        // Hides the system UI and makes this window's status bar transparent.
        UiUtils.hideSystemUi(getWindow());
        getWindow().setStatusBarColor(getColor(R.color.transparent));
    }

    @Override
    public final void initViews() {
        // Starts in the loading state; refreshProfile switches to the content state once cached or
        // loaded data exists.
        mProgressCombineView.showLoading();

        // Without extras, userId stays null and the later profile and moment requests are made
        // with a null id.
        if (getIntent() != null && getIntent().getExtras() != null) {
            userId = getIntent().getExtras().getString("extra_user_id");
            userName = getIntent().getExtras().getString("extra_username");
        }
    }

    @Override
    public final void initData() {
        // Created before any bindProfile, which passes it to formatUserInfo.
        bouncedHelper = new GeoLocationQuery(activityRef);
        // 从本地缓存中取用户资料
        if (UserProfileCache.instance == null) {
            // Double-checked creation of the shared cache instance; finish repeats the same
            // pattern.
            synchronized (UserProfileCache.class) {
                if (UserProfileCache.instance == null) {
                    UserProfileCache.instance = new UserProfileCache();
                }
            }
        }
        UserProfileCache cache = UserProfileCache.instance;
        Map<String, UserBean> profiles = cache.profiles;
        // Null when the cache map is missing or has no entry for this id; in that case
        // refreshProfile shows the loading state.
        user = profiles != null && profiles.containsKey(userId) ? cache.profiles.get(userId) : null;

        // Posted to the progress view's queue, so refreshProfile runs on a later main-thread pass
        // instead of inside initData.
        mProgressCombineView.post(() -> refreshProfile(this));
    }

    /**
     * 从服务器刷新用户资料
     */
    public static void refreshProfile(UserProfileActivity activity) {
        // 优先从缓存中取数据先显示一次
        if (activity.user != null) {
            // With cached data, shows content and the cover at once, then binds the rest 66 ms
            // later through the main handler.
            activity.mProgressCombineView.showContent();
            if (!TextUtils.isEmpty(activity.user.getMainPhoto())) {
                ImageLoader.load(activity.ivPicture, activity.user.getMainPhoto());
                // Hides the placeholder only when a main photo exists; bindProfile decides again
                // later from the full picture list.
                activity.emptyPicture.setVisibility(View.GONE);
            }
            App.mainHandler.postDelayed(() -> activity.bindProfile(), 66);
        } else {
            // Without a cached bean, the loading state stays until a profile arrives or an error
            // is reported.
            activity.mProgressCombineView.showLoading();
        }

        // 再从服务器刷新一次
        activity.getMomentCallback().loadProfile(activity.userId);

        // 加载动态，判断是否显示动态入口
        ProfileApi api = activity.getMomentCallback();
        // The user id is appended to the moments path when present. pageSize comes from an integer
        // resource, and MomentCallback is given the same ProfileApi that getMomentCallback
        // returns.
        String id = activity.userId;
        String url = !TextUtils.isEmpty(id)
                ? "https://www.app.example/server/app/moment/user/" + id
                : "https://www.app.example/server/app/moment/";
        HashMap<String, String> params = new HashMap<>();
        // Concatenating with an empty string turns the integer resource into the String value the
        // params map needs.
        params.put("pageSize", "" + UiUtils.getInteger2(R.integer.pageSize_default_list));
        HttpHelper.get2(url, params, ProfileMomentBean.class, new MomentCallback(api));
    }

    @Override
    public final void initListeners() {
        // Sets the listener on the same instance that refreshProfile and the retry handler use,
        // which holds as long as momentCallback stays non-null.
        getMomentCallback().listener = this;
        mProgressCombineView.setButtonListener(new LoadStateListener() {
            @Override
            public final void onRetry() {
                // A retry reloads only the profile, not the moments.
                getMomentCallback().loadProfile(userId);
            }

            // Button clicks on the progress view are ignored.
            @Override
            public final void onButtonClick() {
            }
        }, false);

        // 给底部的喜欢按钮添加触摸监听
        ll_like.setOnTouchListener(new UserProfileTouchListener(this));

        // 给底部的发送消息按钮添加触摸监听
        ll_message.setOnTouchListener(new UserProfileSecondTouchListener(this));
    }

    /**
     * 执行点击或触摸事件
     */
    public static void forwardLikeTouch(UserProfileActivity activity, MotionEvent event) {
        // Re-dispatches the given event to iv_like, which handles it as if it had been touched
        // directly.
        activity.iv_like.dispatchTouchEvent(event);
    }

    /**
     * 执行点击或触摸事件
     */
    public static void forwardMessageTouch(UserProfileActivity activity, MotionEvent event) {
        // Re-dispatches the given event to iv_message, which handles it as if it had been touched
        // directly.
        activity.iv_message.dispatchTouchEvent(event);
    }

    /**
     * Toggles the like. It sends POST when iv_like is not selected and DELETE when it is, adding
     * userID only for a non-empty id. A progress dialog is shown first, and ProfileOptionCallback
     * receives the intended new state together with the ProfileApi.
     */
    public final void likeClick() {
        showProgressDialog();
        ProfileApi api = getMomentCallback();
        String id = userId;
        // Example: if iv_like is selected (already liked), like becomes false and the request uses
        // DELETE.
        boolean like = !iv_like.isSelected();
        HashMap<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(id)) {
            params.put("userID", id);
        }
        HttpHelper.request2(like ? HttpMethod.POST : HttpMethod.DELETE, "https://www.app.example/server/app/match/like", params,
                new ProfileOptionCallback(api, like));
    }

    /**
     * 绑定单击事件
     */
    @OnClickEvent(ids = {"ivBack", "iv_more", "iv_like", "iv_message", "userMoment", "ll_message", "ll_like", "ivPicture"})
    public void onClickEvent(View v) {
        // Ignores the click when UiUtils reports it as a rapid repeat.
        if (UiUtils.isDoubleClick()) {
            return;
        }
        // ll_message and ll_like appear in the annotation's id list but match no branch below, so
        // their clicks do nothing here.
        int id = v.getId();
        if (id == R.id.iv_like) {
            likeClick();
        } else if (id == R.id.iv_more) {
            openMoreMenu();
        } else if (id == R.id.iv_message) {
            openChat();
        } else if (id == R.id.ivBack) {
            finish();
        } else if (id == R.id.userMoment) {
            openMoments();
        } else if (id == R.id.ivPicture) {
            showCover();
        }
    }

    /**
     * 显示头部封面图和底部相册跟头图保持一致
     */
    public static void showPicture(UserProfileActivity activity, int position) {
        // The cast is needed because pictures is a raw list; position must be a valid index into
        // the list that bindProfile built.
        PictureBean bean = (PictureBean) activity.pictures.get(position);
        ImageLoader.load(activity.ivPicture, bean.getPicture());
    }

    /**
     * 显示全屏查看头像的图片
     */
    private void showCover() {
        // Opens the full-screen gallery at the adapter's selected position. photoAdapter exists
        // only after bindProfile has seen at least one picture.
        GalleryDialog albumDlg = new GalleryDialog(activityRef);
        albumDlg.showPictures(photoAdapter.selectedPosition, pictures);
        albumDlg.show();
    }

    private void openMoments() {
        // Passes on the same id and name extras this screen was started with.
        final Bundle args = new Bundle();
        args.putString("extra_user_id", userId);
        args.putString("extra_username", userName);
        Router.getInstance().navigate(activityRef, "MomentsActivity", args, -1);
    }

    private void openChat() {
        final Bundle args = new Bundle();
        // Sends the whole UserBean as a Serializable extra; it is null if no profile has been
        // loaded yet.
        args.putSerializable("extra_user", user);

        Router.getInstance().navigate(UserProfileActivity.this, "ChatActivity", args, -1);
    }

    /**
     * 更新标签为选中或不选中状态
     */
    void updateLikeState(boolean like) {
        // Keeps the bean flag and the icon in step: true is stored as "1" and false as "0".
        user.setLikedByMe(like ? "1" : "0");
        iv_like.setSelected(like);
    }

    private void openMoreMenu() {
        // Rebuilt on each open so the entries reflect the current flags. For example, a liked user
        // who is not blocked gives unlike, block, report.
        menuOptions.clear();

        if ("1".equals(user.getLikedByMe())) {
            menuOptions.add(labelUnlike);
        } else {
            menuOptions.add(labelLike);
        }

        if ("1".equals(user.getBlockedByMe())) {
            menuOptions.add(labelUnblock);
        } else {
            menuOptions.add(labelBlock);
        }

        menuOptions.add(labelReport);

        // Creates a new dialog on each open; UserProfileMenuListener receives this activity.
        functionDialog = new FunctionDialog(activityRef, menuOptions, new UserProfileMenuListener(this));
        functionDialog.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ReLoginSuccessEvent(ReLoginEvent event) {
        // After a re-login the profile is fetched again; the moments are not reloaded.
        getMomentCallback().loadProfile(userId);
    }

    /**
     * 将用户状态显示到UI元素上
     */
    public final void bindProfile() {
        // Callers post this only after user has been checked or assigned; a null user or user id
        // would fail here.
        iv_like.setSelected("1".equals(user.getLikedByMe()));

        // For your own profile, this hides the action bar and the more button and shows labels
        // that ProfileMapper builds from your filters. For anyone else, it builds labels from
        // their filters and marks those that match the signed-in user.
        if (user.getId().equals(App.getCurrentUser().getId())) {
            ll_method.setVisibility(View.GONE);
            iv_more.setVisibility(View.GONE);
            ArrayList<ProfileLabelBean> filterLabels = ProfileMapper.buildFilterLabels(user, bouncedManager);
            showLabels(filterLabels);
        } else {
            ll_method.setVisibility(View.VISIBLE);
            iv_more.setVisibility(View.VISIBLE);
            UserBean target = user;
            ArrayList<ProfileLabelBean> normalLabels = new ArrayList<>();
            // 对方想要的性别，与我相同的标记为选中
            if (!TextUtils.isEmpty(target.getFilterGender())) {
                // Maps the stored filter keys to key/value entries. Each entry becomes one gender
                // label whose text is the trimmed value.
                Set<Map.Entry<String, String>> genders = bouncedManager.getGender().getDataSetByKeys(target.getFilterGender());
                if (genders != null) {
                    Iterator<Map.Entry<String, String>> iterator = genders.iterator();
                    String myGender = App.getCurrentUser().getGender();
                    while (iterator.hasNext()) {
                        Map.Entry<String, String> entry = iterator.next();
                        ProfileLabelBean genderLabel = new ProfileLabelBean();
                        genderLabel.setLabelIconResource(R.drawable.icon_label_gender);
                        genderLabel.setLabelValue(entry.getValue().trim());
                        genderLabel.setLabelTitle(ProfileLabelBean.GENDERTITLE);
                        // Compares the trimmed key with my gender key; an empty key never counts
                        // as a match.
                        if (!TextUtils.isEmpty(entry.getKey().trim()) && entry.getKey().trim().equals(myGender)) {
                            genderLabel.setSameWithMe(true);
                        }
                        normalLabels.add(genderLabel);
                    }
                }
            }
            // 对方想要的年龄范围，包含我的年龄时标记为选中
            int minAge;
            // Missing or non-numeric bounds fall back to 0, which means the bound is not set.
            if (StringUtils.isNumeric(target.getFilterMinAge())) {
                minAge = Integer.parseInt(target.getFilterMinAge());
            } else {
                minAge = 0;
            }
            int maxAge;
            if (StringUtils.isNumeric(target.getFilterMaxAge())) {
                maxAge = Integer.parseInt(target.getFilterMaxAge());
            } else {
                maxAge = 0;
            }
            int myAge;
            // An age of 0 means unknown. It is then derived from the birthday and stored back on
            // App.getCurrentUser(), so later calls skip this step.
            if (App.getCurrentUser().getAge() != 0) {
                myAge = App.getCurrentUser().getAge();
            } else {
                String ageText;
                if (!TextUtils.isEmpty(App.getCurrentUser().getBirthday())) {
                    ageText = DateUtils.getAgeInYears(App.getCurrentUser().getBirthday());
                } else {
                    ageText = null;
                }
                if (StringUtils.isNumeric(ageText)) {
                    myAge = Integer.parseInt(ageText);
                    App.getCurrentUser().setAge(myAge);
                } else {
                    myAge = 0;
                }
            }
            // The age label appears only when both bounds are set. Example: min 25, max 35 and my
            // age 30 give "Age 25-35" marked as matching; an age of 0 never matches.
            if (minAge != 0 && maxAge != 0) {
                String ageRange = "Age " + minAge + "-" + maxAge;
                ProfileLabelBean ageLabel = new ProfileLabelBean();
                ageLabel.setLabelIconResource(R.drawable.icon_label_agerange);
                ageLabel.setLabelValue(ageRange);
                ageLabel.setLabelTitle(ProfileLabelBean.AGERANGETITLE);
                if (myAge != 0 && minAge <= myAge && maxAge >= myAge) {
                    ageLabel.setSameWithMe(true);
                }
                normalLabels.add(ageLabel);
            }
            showLabels(normalLabels);
        }

        updateBlockedTips(user);

        tvUserName.setText(user.getUserName());
        // 设置性别和年龄
        tvGender2Age.setText(UiUtils.formatUserInfo(user, bouncedHelper));
        // The name and info views become visible only once they have been filled.
        tvUserName.setVisibility(View.VISIBLE);
        tvGender2Age.setVisibility(View.VISIBLE);

        // 设置金标识
        int colorRes = "1".equals(user.getGold()) ? View.VISIBLE : View.GONE;
        // colorRes holds a visibility value, not a color: VISIBLE when the gold flag is "1",
        // otherwise GONE.
        ivGold.setVisibility(colorRes);

        // 设置详细属性
        dvProfile.setData(user);
        // The detail view is read-only on this screen.
        dvProfile.setEditEnable(false);

        // 自白
        if (!TextUtils.isEmpty(user.getIntroduce())) {
            // Make the links in the TextView clickable
            tvMonologue.setMovementMethod(LinkMovementMethod.getInstance());
            // LinkifySpanBuilder turns the introduction into spans. An empty introduction leaves
            // the view's earlier text in place.
            SpannableString introSpan = new LinkifySpanBuilder(activityRef, user.getIntroduce()).build();
            tvMonologue.setText(introSpan);
        }

        // 设置照片
        pictures = new ArrayList<>();
        if (!TextUtils.isEmpty(user.getMainPhoto())) {
            PictureBean mainPhoto = new PictureBean();
            mainPhoto.setPicture(user.getMainPhoto());
            pictures.add(mainPhoto);
        }
        if (user.getPictures() != null && !user.getPictures().isEmpty()) {
            pictures.addAll(user.getPictures());
        }

        pictures = new ArrayList<>();
        if (!TextUtils.isEmpty(user.getMainPhoto())) {
            PictureBean mainPhoto = new PictureBean();
            mainPhoto.setPicture(user.getMainPhoto());
            pictures.add(mainPhoto);
        }
        if (user.getPictures() != null && !user.getPictures().isEmpty()) {
            pictures.addAll(user.getPictures());
        }
        // With no pictures, shows a gender-based placeholder and hides both the grid and the
        // cover.
        if (pictures.isEmpty()) {
            emptyPicture.setVisibility(View.VISIBLE);
            int placeholderRes = ImageLoader.getPlaceholderRes(user.getGender());
            emptyPicture.setBackground(UiUtils.getDrawable(placeholderRes));
            rvPhotos.setVisibility(View.GONE);
            ivPicture.setVisibility(View.GONE);
        } else {
            ivPicture.setVisibility(View.VISIBLE);
            // The first picture becomes the cover; this is the main photo when one exists.
            ImageLoader.load(ivPicture, ((PictureBean) pictures.get(0)).getPicture());

            emptyPicture.setVisibility(View.GONE);
            rvPhotos.setVisibility(View.VISIBLE);

            // Removes the earlier decoration before adding a new one, so repeated binds do not add
            // spacing again and again.
            if (rvPhotos.getItemDecorationCount() != 0 && photoItemDecoration != null) {
                rvPhotos.removeItemDecoration(photoItemDecoration);
            }

            int margin = UiUtils.getDimensionPixelSize2(R.dimen.page_space_4_user_profile_album);
            // Uses one grid column per picture, so every photo sits in one row. For example, 4
            // pictures give 4 spans, and the spacing is computed for 4 columns.
            photoItemDecoration = new GridSpacingItemDecoration(pictures.size(), margin, false);
            rvPhotos.addItemDecoration(photoItemDecoration);
            rvPhotos.setLayoutManager(new GridLayoutManager(activityRef, pictures.size()));
            // A new adapter over this picture list replaces any earlier one; AlbumPresenter is
            // given this activity.
            photoAdapter = new ProfileAlbumAdapter(activityRef, pictures, new AlbumPresenter(this));
            rvPhotos.setAdapter(photoAdapter);
        }

        // The header bar is made visible only after a bind.
        rlHeaderBar.setVisibility(View.VISIBLE);
    }


    /**
     * Shows the tip, with the user's name formatted into the string resource, when blockedByMe is
     * "1"; any other value hides it.
     */
    public final void updateBlockedTips(UserBean mUser) {
        // BlockedTips
        if ("1".equals(mUser.getBlockedByMe())) {
            tvBlockedTips.setVisibility(View.VISIBLE);
            String tips = String.format(UiUtils.getString2(R.string.tips_blocked_by_me), mUser.getUserName());
            tvBlockedTips.setText(tips);
        } else {
            tvBlockedTips.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onFailure(BaseBean result) {
        // Keeps the base class's failure handling, then switches the progress view to its error
        // state.
        super.onFailure(result);
        mProgressCombineView.showError();
    }

    @Override
    public final void onError() {
        // Shows a toast and the error state; unlike onFailure, it does not call the base class's
        // onError.
        ToastUtils.show();
        mProgressCombineView.showError();
    }

    /**
     * Returns the single ProfileApi for this activity and creates it on first use. Every load and
     * result in this class goes through it, and its handlers reach into this activity's fields and
     * views.
     */
    public final ProfileApi getMomentCallback() {
        // 回调
        if (momentCallback == null) {
            momentCallback = new ProfileApi() {
                @Override
                public final void onProfileLoaded(UserBean bean) {
                    // The server result replaces any cached bean; binding is delayed 66 ms on the
                    // main handler, as in refreshProfile.
                    mProgressCombineView.showContent();

                    user = bean;
                    App.mainHandler.postDelayed(() -> bindProfile(), 66);
                }

                @Override
                public final void onMomentLoaded(ProfileMomentBean bean) {
                    // The moments entry and its divider are shown only when at least one moment
                    // came back; a null list counts as empty.
                    if (bean.getMoments() == null || bean.getMoments().isEmpty()) {
                        userMoment.setVisibility(View.GONE);
                        view_moments_divider.setVisibility(View.GONE);
                    } else {
                        userMoment.setVisibility(View.VISIBLE);
                        view_moments_divider.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public final void onBlockChanged(boolean blocked) {
                    // 更新是否被屏蔽
                    user.setBlockedByMe(blocked ? "1" : "0");
                    // The BlockChangedEvent then carries the user's id and the new state to other
                    // subscribers.
                    updateBlockedTips(user);

                    // 更新屏蔽列表
                    EventBus.getDefault().post(new BlockChangedEvent(user.getId(), blocked));
                }

                @Override
                public final void onOptionChanged(boolean liked) {
                    // 如果被选中并且对方也喜欢我，双方就配对成功了
                    if ("1".equals(user.getLikedMe()) && liked) {
                        // The match dialog appears only for a like, and only when the other user
                        // already likes me.
                        SwipeMatchDialog dialog = new SwipeMatchDialog(activityRef, user);
                        dialog.setCancelText(UiUtils.getString2(R.string.label_cancel));
                        dialog.show();
                    }

                    // The rating prompt is skipped when the current user's email equals the
                    // google_test_account string resource.
                    if (liked && !UiUtils.getString2(R.string.google_test_account).equals(App.getCurrentUser().getEmail())) {// 提示商铺评分
                        // The like count is kept in the cache; a value that cannot be parsed
                        // counts as 0 before the increment. Example: a stored "1" becomes 2 and
                        // shows the rating dialog, while a stored "2" becomes 3 and shows nothing.
                        int count = 0;
                        String likeCount = CacheHelper.getInstance(App.appContext).getString("acache_key_profile_like_count");
                        if (!TextUtils.isEmpty(likeCount)) {
                            try {
                                count = Integer.parseInt(likeCount);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        count++;
                        if (count == 2) {
                            RateUsStarDialog rateUsStarDialog = new RateUsStarDialog(activityRef);
                            // Back presses and outside touches do not dismiss the rating dialog.
                            rateUsStarDialog.setCancelable(false);
                            rateUsStarDialog.show();
                        }
                        likeCount = String.valueOf(count);
                        CacheHelper.getInstance(App.appContext).putString("acache_key_profile_like_count", likeCount);
                    }
                    // Runs for both like and unlike, updating the bean flag and the icon.
                    updateLikeState(liked);
                }
            };
        }
        return (momentCallback);
    }

    @Override
    public final void finish() {
        // Once finishing, saves the shown user to the shared cache, but only when a bean exists
        // and the signed-in user has an id.
        super.finish();
        // 保存本地缓存
        if (user != null && !TextUtils.isEmpty(App.getCurrentUser().getId())) {
            if (UserProfileCache.instance == null) {
                synchronized (UserProfileCache.class) {
                    if (UserProfileCache.instance == null) {
                        UserProfileCache.instance = new UserProfileCache();
                    }
                }
            }
            UserProfileCache cache = UserProfileCache.instance;
            UserBean bean = user;
            if (bean != null) {
                // A LinkedHashMap created here keeps insertion order, so its first entry is the
                // oldest; putting an id that is already present keeps that entry's original
                // position.
                if (cache.profiles == null) {
                    cache.profiles = new LinkedHashMap<>();
                }
                cache.profiles.put(bean.getId(), bean);
                int size = cache.profiles.size();
                // 超过上限时移除最早保存的一条
                if (size > 100) {
                    // Example: 101 entries after the put causes the first to be removed, leaving
                    // 100. size still reads 101 for the log at the end.
                    Iterator<Map.Entry<String, UserBean>> iterator = cache.profiles.entrySet().iterator();
                    if (iterator.hasNext()) {
                        iterator.next();
                        iterator.remove();
                    }
                    Log.e("profileSaveCountFull", "count:" + (size - 1));
                }
                // Persists the whole map under a cache scoped to the signed-in user's id.
                CacheHelper.getUserInstance(App.appContext, App.getCurrentUser().getId()).putObject("acache_key_userprofile_datas", cache.profiles);
                Log.e("profileSaveCount", "count:" + size);
            }
        }
    }

}
