/*
 * Drives a subscription purchase screen: it supplies Play product ids, turns each loaded
 * ProductDetails into a SkuShowTextBean with per-month price and savings text, writes those texts
 * into four fixed price rows, and starts billing for the row a user taps. State held in the parent
 * class (ratio, selectedIndex, skuShowTexts) ties these steps together, so the product parsed at
 * index 0 sets the ratio that later savings figures compare against. Around the prices it runs a
 * looping banner carousel with a sliding indicator, and it forwards touches on a header spacer to
 * the bottom layout. It listens on EventBus between onCreate and onDestroy to reconnect billing
 * after a re-login.
 */
package com.galnera.payment.activity.trans;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.android.billingclient.api.ProductDetails;
import com.galnera.library.annotation.OnClickEvent;
import com.galnera.library.annotation.TransLayout;
import com.galnera.library.annotation.TransView;
import com.galnera.library.bean.PayBannerBean;
import com.galnera.library.view.ProgressCombineView;
import com.galnera.library.view.autobanner.PaymentViewPager;
import com.galnera.payment.R;
import com.galnera.payment.activity.SuperPaymentActivity;
import com.galnera.payment.bean.SkuShowTextBean;
import com.galnera.payment.view.PaymentHeaderEmptyView;

import app.ui.UiUtils;

import com.galnera.profile.adapter.PaymentBannerAdapter;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.util.DensityUtil;

import event.ReLoginEvent;

@TransLayout(layoutId = "activity_payment_trans")
public class PaymentActivityTrans extends SuperPaymentActivity {
    @TransView
    private ProgressCombineView mProgressCombineView; // 加载布局

    // Google Play 商品文案
    @TransView
    private TextView tvMoPrice1, tvMo1, tvMo3, tvMo6, tvMoNum1, tvMoNum3, tvMoNum6;

    // Google Play 商品打折文案
    @TransView
    private TextView tvMoPrice12, tvSave12, tvMoPrice6, tvSave6, tvMoPrice3, tvSave3;
    /**
     * Receives the touches that initData forwards from spacer.
     */
    @TransView
    private RelativeLayout rlBottom;
    /**
     * Its vertical scroll offset is subtracted from each forwarded touch position in initData.
     */
    @TransView
    private ScrollView scPayment;

    /**
     * Touches on this view are not handled by it but re-dispatched to rlBottom.
     */
    @TransView
    private PaymentHeaderEmptyView spacer;

    // 轮播图
    @TransView
    private PaymentViewPager paymentViewPager;

    // 轮播图指示点
    @TransView
    private LinearLayout ll_point_group;

    /**
     * Moving indicator whose left margin is set in onPageScrolled; the cast there needs its layout
     * params to be RelativeLayout.LayoutParams, or it throws ClassCastException.
     */
    @TransView
    private ImageView view_theme_point;

    // 轮播图数据源
    public ArrayList<PayBannerBean> banners;
    /**
     * Filled from banners in initViews and then set on the pager.
     */
    public PaymentBannerAdapter adapter;
    /**
     * Dot size in pixels, converted from dp in initViews and read by the page listener to place
     * the moving indicator.
     */
    public int pointWidth;
    public int pointHeight;

    @Override
    public final ProgressCombineView getProgressView() {
        return mProgressCombineView;
    }

    @Override
    public final String[] getProductIds() {
        // The resource holds ids separated by commas; split does no trimming, so ids must be
        // listed without surrounding spaces.
        String skus = getString(R.string.google_play_skus);
        return skus.split(",");
    }

    @Override
    public final void onSkuDetailsLoaded(ArrayList<SkuShowTextBean> skuShowTexts) {
        // List position fixes the row: 0 fills the views named 12, 1 those named 6, 2 those named
        // 3, and 3 those named 1, where only a price is shown and no savings; entries past 3 are
        // ignored and missing ones leave their row unchanged.
        for (int i = 0; i < skuShowTexts.size(); i++) {
            SkuShowTextBean skuShowText = skuShowTexts.get(i);
            if (i == 0) {
                tvMoPrice12.setText(skuShowText.getPayMoPrice());
                tvSave12.setText(skuShowText.getPaySave());
            } else if (i == 1) {
                tvMoPrice6.setText(skuShowText.getPayMoPrice());
                tvSave6.setText(skuShowText.getPaySave());
            } else if (i == 2) {
                tvMoPrice3.setText(skuShowText.getPayMoPrice());
                tvSave3.setText(skuShowText.getPaySave());
            } else if (i == 3) {
                tvMoPrice1.setText(skuShowText.getPayMoPrice());
            }
        }
        // Runs even for an empty list, so the content is revealed whatever number of products
        // loaded.
        mProgressCombineView.showContent();
    }

    /**
     * Builds the display entry for one product. If skuDetails is null, the product gets an empty
     * entry, so every later entry keeps its row.
     */
    @Override
    public final void onSkuSelected(ProductDetails skuDetails, int index) {
        Log.e(logTag, "Start parsing " + index + " Products");
        if (skuDetails != null) {
            // Reads the first subscription offer and, below, its first pricing phase; an empty
            // offer list throws here, since only a null skuDetails takes the empty branch.
            ProductDetails.SubscriptionOfferDetails oneTimePurchaseOfferDetails = skuDetails.getSubscriptionOfferDetails().get(0);
            SkuShowTextBean skuShowText = new SkuShowTextBean();
            String priceCurrencyCode = oneTimePurchaseOfferDetails.getPricingPhases().getPricingPhaseList().get(0).getPriceCurrencyCode(); // 货币代码
            ProductDetails.PricingPhases pricingPhases = oneTimePurchaseOfferDetails.getPricingPhases(); // 价格
            float price = pricingPhases.getPricingPhaseList().get(0).getPriceAmountMicros() / 1000000f; // 转换成正常价格，例如4990000 to 4.99

            // ratio is assigned only at index 0, and the savings below compare each product
            // against ratio times its month count, so other indexes get savings relative to index
            // 0 only when index 0 was handled before them.
            if (index == 0) {
                ratio = price;
            }
            skuShowText.setSku(skuDetails.getProductId());
            // The product type is compared with "subs" ignoring case to set the subscription flag.
            skuShowText.setSub(skuDetails.getProductType().equalsIgnoreCase("subs"));
            skuShowText.setPayTime(String.format(UiUtils.getString2(R.string.payment_item_month), subscriptionMonths[index]));
            skuShowText.setMonth(subscriptionMonths[index]);
            // Per-month price rounded to two decimals: a price of 59.99 over 12 months gives
            // 4.99917, times 100 is 499.917, rounded to 500, divided back to 5.0.
            double payMoPrice = (double) Math.round(price / subscriptionMonths[index] * 100) / 100;
            // The text joins the store's formatted total price with the unit from currencyUnit and
            // the rounded monthly figure, in the payment_item_mo format.
            skuShowText.setPayMoPrice(String.format(UiUtils.getString2(R.string.payment_item_mo), pricingPhases.getPricingPhaseList().get(0).getFormattedPrice() + currencyUnit(priceCurrencyCode), payMoPrice));
            // p is what the months would cost at ratio per month; with ratio 10, 6 months and
            // price 45, p is 60 and the saving is (60 - 45) / 60 * 100 = 25, passed to saveLabel
            // together with a "%" string.
            float p = ratio * subscriptionMonths[index];
            String payMoSave = String.format(saveLabel, (p - price) / p * 100, "%");
            skuShowText.setPaySave(payMoSave);
            skuShowText.setPrice(price);
            skuShowText.setUnit(currencyUnit(priceCurrencyCode));
            // Inserting at the front means the list ends up in the reverse of the order these
            // calls arrive in.
            skuShowTexts.add(0, skuShowText);
        } else {
            Log.e(logTag, "Product information is empty, parsing product failed,index:" + index);
            SkuShowTextBean empty = new SkuShowTextBean();
            // An empty sku matches no product, so its row starts no purchase.
            empty.setSku("");
            skuShowTexts.add(0, empty);
        }
    }

    /**
     * Delivered on the main thread, and only while registered between onCreate and onDestroy; each
     * re-login event reconnects billing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ReLoginSucessEvent(ReLoginEvent event) {
        connectBilling();
    }

    // 点击事件的处理
    @OnClickEvent(ids = {"clItem6", "clItem3", "clItem1", "clItem12", "ivExit"})
    public void onClickEvent(View view) {
        // These indexes match the row order used in onSkuDetailsLoaded, so a tapped row buys the
        // product whose prices it shows.
        if (view.getId() == R.id.clItem12) { // 一年端口
            selectedIndex = 0;

        } else if (view.getId() == R.id.clItem6) { // 6个月端口
            selectedIndex = 1;

        } else if (view.getId() == R.id.clItem3) { // 3个月端口
            selectedIndex = 2;

        } else if (view.getId() == R.id.clItem1) { // 1个月端口
            selectedIndex = 3;

        } else if (view.getId() == R.id.ivExit) {
            // 关闭集市页面
            finish();
            // Returning here keeps the exit button from starting a purchase.
            return;
        }
        // Launches billing for the index just chosen; a view id not matched above would leave
        // selectedIndex as it was.
        launchBillingFlow(selectedIndex);
        Log.i(logTag, "用户点击购买产品");
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this); // 订阅页面的事件
    }

    @Override
    public final void onDestroy() {
        // The pager is stopped and its reference cleared before the EventBus unregister and the
        // super call, so nothing later in teardown reaches it.
        if (paymentViewPager != null) {
            paymentViewPager.finish();
            paymentViewPager = null;
        }

        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Applied on every resume rather than once, so the full-screen look is set again each time
        // the activity returns to the foreground.
        UiUtils.hideSystemUi(getWindow());
        getWindow().setStatusBarColor(Color.TRANSPARENT);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final void initData() {
        spacer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public final boolean onTouch(View view, MotionEvent motionEvent) {
                // 解决多重scrollView 滑动冲突
                float x = motionEvent.getX();
                float y = motionEvent.getY();
                // A touch at y 300 with the page scrolled 120 px reaches rlBottom at y 180; the
                // event is changed in place, and returning true consumes it for spacer.
                y -= scPayment.getScrollY();  //减去滚动条的滚动距离
                motionEvent.setLocation(x, y);
                rlBottom.dispatchTouchEvent(motionEvent);
                return true;
            }
        });
    }

    @Override
    public final void initViews() {
        super.initViews();

        /**
         * instruction：初始化轮播图数据
         */
        banners = new ArrayList<>();
        // The list was created on the line above, so this branch runs and adds the four fixed
        // banners in display order.
        if (banners.size() == 0) {
            PayBannerBean payBannerBeanMessage = new PayBannerBean();
            payBannerBeanMessage.setImageId(R.drawable.icon_upgrade_message);
            payBannerBeanMessage.setTitleId(R.string.payment_page_message_title);
            payBannerBeanMessage.setDescId(R.string.payment_page_message_content);
            payBannerBeanMessage.setBannerBgId(R.drawable.shape_message_bg);
            banners.add(payBannerBeanMessage);

            PayBannerBean payBannerBeanSpark = new PayBannerBean();
            payBannerBeanSpark.setImageId(R.drawable.icon_upgrade_swipe);
            payBannerBeanSpark.setTitleId(R.string.payment_page_spark_title);
            payBannerBeanSpark.setDescId(R.string.payment_page_spark_content);
            payBannerBeanSpark.setBannerBgId(R.drawable.shape_like_bg);
            banners.add(payBannerBeanSpark);

            PayBannerBean payBannerBeanSearch = new PayBannerBean();
            payBannerBeanSearch.setImageId(R.drawable.icon_upgrade_search);
            payBannerBeanSearch.setTitleId(R.string.payment_page_search_title);
            payBannerBeanSearch.setDescId(R.string.payment_page_search_content);
            payBannerBeanSearch.setBannerBgId(R.drawable.shape_search_bg);
            banners.add(payBannerBeanSearch);

            PayBannerBean payBannerBeanMemory = new PayBannerBean();
            payBannerBeanMemory.setImageId(R.drawable.icon_upgrade_symbol);
            payBannerBeanMemory.setTitleId(R.string.payment_page_membership_title);
            payBannerBeanMemory.setDescId(R.string.payment_page_membership_content);
            payBannerBeanMemory.setBannerBgId(R.drawable.shape_gold_bg);
            banners.add(payBannerBeanMemory);
        }

        // A huge page count lets the pager keep advancing; the listener below maps positions back
        // to banners with position % count.
        paymentViewPager.setPageSize(Integer.MAX_VALUE);
        adapter = new PaymentBannerAdapter(activityRef);
        adapter.items.addAll(banners);
        paymentViewPager.setAdapter(adapter);

        final int count = banners.size();
        if (count > 0) {
            // Spacing and dot size are converted from dp to pixels once; the dots below use the
            // same width and right margin, so each step of the indicator equals one dot plus its
            // gap.
            final int pointSpacing = DensityUtil.dip2px(4);
            pointWidth = DensityUtil.dip2px(12);
            pointHeight = DensityUtil.dip2px(2);

            paymentViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                // 页面移动后
                @Override
                public final void onPageSelected(int position) {
                }

                @Override
                public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    // At 3x density, width 36 px and spacing 12 px give a weight of 48; position 9
                    // with offset 0.5 over 4 banners gives 1 + 0.5 = 1.5, so the indicator sits 72
                    // px from the left.
                    float weight = pointWidth + pointSpacing;
                    float finalPosition = (position % count) + positionOffset;
                    int leftMargin = (int) (finalPosition * weight);

                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view_theme_point.getLayoutParams();
                    layoutParams.leftMargin = leftMargin;
                    view_theme_point.setLayoutParams(layoutParams);
                }

                @Override
                public final void onPageScrollStateChanged(int state) {
                }
            });

            // 准备小圆点
            for (int i = 0; i < count; i++) {
                ImageView imageView = new ImageView(activityRef);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(pointWidth, pointHeight);
                params.rightMargin = pointSpacing;
                imageView.setLayoutParams(params);
                imageView.setImageResource(R.drawable.icon_payment_indicator_normal);
                ll_point_group.addView(imageView);
            }
            // Auto play starts only when there is at least one banner.
            paymentViewPager.startAutoPlay();
        }
    }
}
