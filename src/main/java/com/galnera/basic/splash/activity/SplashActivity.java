/*
 * Runs the launch screen: it fades in a splash image over four seconds, turns two phrases of the
 * agreement text into clickable links, and starts a login when a saved email and password both
 * exist. Four seconds later a delayed callback marks initialization done. With credentials it then
 * defers to proceedIfReady, which counts down pendingTaskCount and opens the main screen once its
 * flags allow. Without them it reveals the login and register buttons. Those buttons only navigate
 * while the agreement checkbox is ticked, and onDestroy drops the pending callback and stops the
 * animation.
 */
package com.galnera.basic.splash.activity;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.UserPrefs;

import com.galnera.basic.R;
import com.galnera.basic.setting.activity.SettingClickListener;
import com.galnera.library.activity.BaseActivity;
import com.galnera.library.annotation.OnClickEvent;
import com.galnera.library.annotation.TransLayout;
import com.galnera.library.annotation.TransView;
import com.galnera.library.config.ActivityConfig;

import app.login.LoginRequest;
import router.Router;
import app.decor.ClickableTextSpan;
import splash.LoginCallback;
import splash.PrivacyLinkListener;
import app.ui.ToastUtils;
import app.ui.UiUtils;

@TransLayout(layoutId = "activity_splash")
@SuppressLint("CustomSplashScreen")
public class SplashActivity extends BaseActivity implements ActivityConfig {
    public static final int DEFAULT_STATE;
    @TransView
    private ImageView ivBackImage;
    @TransView
    private TextView tvDescribe;
    @TransView
    private FrameLayout flBottom;
    @TransView
    private TextView tvAgreement;
    @TransView
    private CheckBox cbAgreement;
    @TransView
    private Button btnLogin;
    @TransView
    private Button btnRegister;
    public boolean delayFinished;// 延迟结束标志
    public boolean initDone; // 初始化完成标志
    public boolean hasCredentials;  // 是否存在登录凭证
    /**
     * Starts at 2 and each proceedIfReady call lowers it by one, so the navigation decision is
     * made only from the second call onward.
     */
    public int pendingTaskCount = 2; // 需要完成的两个异步任务
    private ValueAnimator animator;
    private Handler handler;

    /**
     * Both values are read once when the activity object is built, and initData starts a login
     * only when neither is empty.
     */
    public final String appKey = UserPrefs.getSavedEmail();  // appKey
    public final String appSecret = UserPrefs.getSavedPassword(); // appSecret
    @SuppressWarnings("FieldCanBeLocal")
    public final PrivacyLinkListener privacyListener = new PrivacyLinkListener(this, 0);
    @SuppressWarnings("FieldCanBeLocal")
    public final SettingClickListener serviceListener = new SettingClickListener(this, 1);

    static {
        DEFAULT_STATE = 0;
    }

    /**
     * 检查是否应当跳转至主页
     */
    public final void proceedIfReady() {
        pendingTaskCount--;
        Log.e("Check", "当前任务剩余数" + pendingTaskCount);
        if (pendingTaskCount <= 0) {
            // Both flags must be true to open the main screen; otherwise the login and register
            // panel replaces the description so the user can continue by hand.
            if (initDone && delayFinished) {
                Log.e("Check", "客观，请您进首页，愿意为你效劳");
                Router.getInstance().navigate(activityRef, "Main", null, -1);
                // Finishing keeps the splash from staying behind the main screen.
                finish();
            } else {
                flBottom.setVisibility(View.VISIBLE);
                tvDescribe.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final void initViews() {
        tvDescribe.setText(R.string.tips_splash_app_describe);
        // 获取原始文本
        String text = tvAgreement.getText().toString();
        SpannableString spannableString = new SpannableString(text);
        // 获取高亮文本
        String serviceAgreement = UiUtils.getString2(R.string.label_service_agreement_mini);
        String privacyPolicy = UiUtils.getString2(R.string.label_privacy_policy_mini);
        // 获取高亮文本在整个文本中的索引
        int startIndex = text.indexOf(serviceAgreement);
        int privacyIndex = text.indexOf(privacyPolicy);
        // 创建前景色跨度对象
        int color = UiUtils.getColor(R.color.white);  // 设置你想要的颜色
        // Exclusive-exclusive spans do not grow over text inserted at their edges; the two spans
        // share one color and differ only in the listener they call.
        spannableString.setSpan(new ClickableTextSpan(color, serviceListener), startIndex, startIndex + serviceAgreement.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableTextSpan(color, privacyListener), privacyIndex, privacyIndex + privacyPolicy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 设置修改后的 Spannable 到 TextView
        tvAgreement.setText(spannableString);
        // 允许文本可点击（如果需要点击事件）
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public final void initData() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = false;
        // RGB_565 stores 2 bytes per pixel instead of 4, which halves the memory for the
        // full-screen image but drops the alpha channel.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.image_splash_page, options);
        ivBackImage.setImageBitmap(bitmap);
        // Both the email and the password must be non-empty; the delayed onInitComplete reads this
        // flag to choose between waiting and showing the buttons.
        hasCredentials = !TextUtils.isEmpty(appKey) && !TextUtils.isEmpty(appSecret);
        if (hasCredentials) {
            new LoginRequest().login(appKey, appSecret, new LoginCallback(this));
        }
    }

    @Override
    public final void initListeners() {
        // 启动动画
        animator = ValueAnimator.ofFloat(0, 100);
        animator.setDuration(4000);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        // 在不透明度更新时的回调
        animator.addUpdateListener(animation -> {
            Float value = (Float) animation.getAnimatedValue();
            // The animator runs from 0 to 100, so dividing by 100 gives an alpha from 0 to 1;
            // halfway, a value of 50 gives alpha 0.5.
            ivBackImage.setAlpha(value / 100);
        });
        // 启动动画
        animator.start();
        // 延迟处理
        handler = new Handler();
        // The 4000 ms delay matches the animation duration, so the completion step runs as the
        // fade ends.
        handler.postDelayed(() -> onInitComplete(this), 4000);
    }

    @Override
    public void onDestroy() {
        if (handler != null) {
            // A null token removes every pending callback and message, so onInitComplete cannot
            // run after the activity is destroyed.
            handler.removeCallbacksAndMessages(null);
        }
        if (animator != null) {
            animator.cancel();
        }
        super.onDestroy();
    }

    @OnClickEvent(ids = {"btnLogin", "btnRegister"})
    @SuppressWarnings("unused")
    public void onClick(View view) {
        if (UiUtils.isDoubleClick()) {
            return; // 防止高频点击
        }
        // Navigation happens only with the agreement accepted; otherwise a toast asks for it and
        // the click does nothing else.
        if (!cbAgreement.isChecked()) {
            ToastUtils.showToast(UiUtils.getString2(R.string.tips_agreement_is_requested));
        } else {
            int viewId = view.getId();
            if (viewId == R.id.btnLogin) {
                Router.getInstance().navigate(activityRef, "Login", null, -1);
            } else if (viewId == R.id.btnRegister) {
                Router.getInstance().navigate(activityRef, "Register", null, -1);
            }
        }
    }

    /**
     * Takes the activity as a parameter so the posted lambda can reach its fields through a static
     * call.
     */
    public static void onInitComplete(SplashActivity ref) {
        ref.initDone = true;
        if (ref.hasCredentials) {
            ref.proceedIfReady(); // 有凭证时，等待另一任务完成后再决定是否进入主页
        } else {
            // 新用户无凭证
            // 等待具体用户选择
            ref.flBottom.setVisibility(View.VISIBLE);
            ref.tvDescribe.setVisibility(View.GONE);
        }
    }
}
