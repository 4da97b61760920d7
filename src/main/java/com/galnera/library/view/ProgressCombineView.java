/*
 * Switches a container between four states (a spinning loading image, an empty panel, an error
 * panel, and the caller's own content view) by toggling visibility, so that exactly one of them
 * shows after each show call. The constructor inflates the state layout into this view and fills
 * the annotated fields through the injector. Optional XML attributes give the empty panel its
 * title, message and button text. The content view is found lazily on the first showLoading call
 * unless a caller assigns it. A LoadStateListener receives taps on the empty-panel button and on
 * the error image.
 */
package com.galnera.library.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import callback.LoadStateListener;

import com.galnera.library.R;
import com.galnera.library.annotation.OnClickEvent;
import com.galnera.library.annotation.TransView;

import app.ui.ViewInjector;
import app.ui.UiUtils;

/**
 * 加载中，成功，失败三种状态切换的View
 */
public class ProgressCombineView extends RelativeLayout {
    @TransView
    private ImageView iv_loading;
    /**
     * Not assigned in the constructor; it stays null until a caller sets it or showLoading picks
     * it up, and while null the show methods leave the caller's content untouched.
     */
    public View contentView;
    @TransView
    private LinearLayout ll_no_data;
    @TransView
    private Button btn_empty;
    @TransView
    private LinearLayout ll_error;
    @TransView
    private ImageView iv_error;
    @TransView
    private TextView tv_empty_text;
    @TransView
    private TextView tv_empty_title;
    /**
     * May stay null. Without it, taps on the button and on the error image do nothing.
     */
    public LoadStateListener listener;
    public Animation rotateAnimation;
    public String buttonText;
    public String titleText;
    public String messageText;

    public ProgressCombineView(Context context) {
        this(context, null);
    }

    public ProgressCombineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            // Attributes are read only when the view comes from XML. Otherwise the three texts
            // stay null, and TextUtils.isEmpty treats null as empty, so the title, message and
            // button start hidden.
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.progress_combine);
            buttonText = ta.getString(R.styleable.progress_combine_btn_text);
            titleText = ta.getString(R.styleable.progress_combine_tv_title);
            messageText = ta.getString(R.styleable.progress_combine_tv_text);
            ta.recycle();
        }
        //旋转动画
        rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.rotate_forever);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_combineview, this);
        // The @TransView fields are not assigned anywhere else in this class, so injection must
        // run before the setText and setVisibility calls below.
        ViewInjector.getInstance().inject(this, view);
        tv_empty_title.setText(titleText);
        tv_empty_text.setText(messageText);
        btn_empty.setText(buttonText);
        tv_empty_title.setVisibility(TextUtils.isEmpty(titleText) ? GONE : VISIBLE);
        tv_empty_text.setVisibility(TextUtils.isEmpty(messageText) ? GONE : VISIBLE);
        btn_empty.setVisibility(TextUtils.isEmpty(buttonText) ? GONE : VISIBLE);
    }

    /**
     * Only the text changes. If the message was empty at construction, the text view stays GONE
     * and the new text is not shown.
     */
    public void setEmptyText(String text) {
        tv_empty_text.setText(text);
    }

    /**
     * 无内容状态切换到加载状态
     */
    public final void showLoading() {
        // When no content view was assigned and more than one child exists, the child at index 1
        // is taken. Once stored, it is reused by every later show call.
        if (contentView == null && getChildCount() > 1) {
            contentView = getChildAt(1);
        }
        ll_no_data.setVisibility(View.GONE);
        ll_error.setVisibility(GONE);
        iv_loading.setVisibility(View.VISIBLE);
        // Each loading call restarts the rotation, and every other state calls clearAnimation
        // before hiding the image.
        iv_loading.startAnimation(rotateAnimation);
        if (contentView != null) {
            contentView.setVisibility(View.GONE);
        }
    }

    /**
     * 全部加载完成可以看到contentView
     */
    public final void showContent() {
        ll_no_data.setVisibility(View.GONE);
        iv_loading.clearAnimation();//清除动画
        iv_loading.setVisibility(View.GONE);
        ll_error.setVisibility(GONE);
        if (contentView != null) {
            contentView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 加载失败，可以点击再次检测
     */
    public final void showError() {
        ll_error.setVisibility(View.VISIBLE);
        ll_no_data.setVisibility(View.GONE);
        iv_loading.clearAnimation();//清除动画
        iv_loading.setVisibility(View.GONE);
        if (contentView != null) {
            contentView.setVisibility(View.GONE);
        }
    }

    /**
     * 无内容，并可自定义一些文字提示以及按钮操作
     */
    public final void showNoData() {
        ll_no_data.setVisibility(View.VISIBLE);
        iv_loading.clearAnimation();//清除动画
        iv_loading.setVisibility(View.GONE);
        ll_error.setVisibility(GONE);
        if (contentView != null) {
            contentView.setVisibility(View.GONE);
        }
    }

    /**
     * The ids are resource names matched to this view's children by the injector. A double-click
     * guard drops a second tap that comes too soon.
     */
    @OnClickEvent(ids = {"btn_empty", "iv_error"})
    public void onClickEvent(View view) {
        if (UiUtils.isDoubleClick()) {
            return;
        }
        int id = view.getId();
        if (id == R.id.btn_empty) {
            if (listener != null) {
                listener.onButtonClick();
            }
        } else if (id == R.id.iv_error) {
            if (listener != null) {
                // The view switches to loading before onRetry runs, so the callback can move it
                // straight on to content, error or empty.
                showLoading();
                listener.onRetry();
            }
        }
    }

    /**
     * 设置按钮点击事件
     *
     * @param listener   点击回调
     * @param showButton 是否显示按钮
     */
    public final void setButtonListener(LoadStateListener listener, boolean showButton) {
        // The button's visibility is taken from showButton here, replacing the choice made in the
        // constructor from the button text. A true value shows the button even when its text is
        // empty.
        this.listener = listener;
        btn_empty.setVisibility(showButton ? VISIBLE : GONE);
    }
}
