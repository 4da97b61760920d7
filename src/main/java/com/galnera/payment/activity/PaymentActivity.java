/*
 * Shows a subscription purchase screen: an auto-playing banner pager with a sliding indicator,
 * plus four rows of plans ordered 12, 6, 3 and 1 months. The product details for each id from
 * getProductIds become SkuShowTextBean entries through onSkuSelected, and onSkuDetailsLoaded
 * copies them into the rows by position. A tap on a row sets selectedIndex and starts the billing
 * flow for that slot. The activity is on the EventBus from onCreate until onDestroy, so a re-login
 * event can reconnect billing.
 */
package com.galnera.payment.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.galnera.payment.bean.SkuShowTextBean;

import app.ui.UiUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;

import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.util.DensityUtil;

import com.galnera.profile.adapter.PaymentBannerAdapter;

import event.ReLoginEvent;

@TransLayout(layoutId = "activity_payment")
public class PaymentActivity extends SuperPaymentActivity {

    @TransView
    private TextView tvMo1;
    @TransView
    private TextView tvMo3;
    @TransView
    private TextView tvMo6;
    @TransView
    private TextView tvMoPrice1;
    @TransView
    private TextView tvMoPrice3;
    @TransView
    private TextView tvMoPrice6;
    @TransView
    private TextView tvMoPrice12;
    @TransView
    private TextView tvSave3;
    @TransView
    private TextView tvSave6;
    @TransView
    private TextView tvSave12;
    @TransView
    private TextView tvMoNum1;
    @TransView
    private TextView tvMoNum3;
    @TransView
    private TextView tvMoNum6;
    @TransView
    private PaymentViewPager paymentViewPager;
    @TransView
    private LinearLayout ll_point_group;
    @TransView
    private ImageView view_theme_point;
    @TransView
    private ProgressCombineView mProgressCombineView;


    public ArrayList<PayBannerBean> banners;
    public PaymentBannerAdapter bannerAdapter;
    public int pointWidth;
    public int pointHeight;

    /**
     * Reconnects billing once the user has logged in again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN) public void ReLoginSucessEvent(ReLoginEvent event) {
        connectBilling();
    }

    @Override public final ProgressCombineView getProgressView() {
        return mProgressCombineView;
    }

    /**
     * Product ids come from one comma-separated string resource, in the order that the indices
     * used below refer to.
     */
    @Override public final String[] getProductIds() {
        return getString(R.string.google_play_skus).split(",");
    }

    @OnClickEvent(ids = {"rlItem6", "rlItem3", "rlItem1", "rlItem12", "ivExit"}) public void onClickEvent(
            View view) {
        int id = view.getId();
        // Row indices follow the price slots of onSkuDetailsLoaded: 12 months is 0, 6 is 1, 3 is 2
        // and 1 is 3.
        if (id == R.id.rlItem12) {
            selectedIndex = 0;
        } else if (id == R.id.rlItem6) {
            selectedIndex = 1;
        } else if (id == R.id.rlItem3) {
            selectedIndex = 2;
        } else if (id == R.id.rlItem1) {
            selectedIndex = 3;
        } else if (id == R.id.ivExit) {
            // Exit closes the screen and returns before any billing flow starts.
            finish();
            return;
        }

        launchBillingFlow(selectedIndex);
    }

    @Override public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EventBus.getDefault().register(this);
    }

    @Override public final void onSkuDetailsLoaded(ArrayList<SkuShowTextBean> array) {
        // Position in the list decides the row; the fourth row gets no savings text, and a shorter
        // list leaves later rows unfilled.
        for (int i = 0; i < array.size(); i++) {
            SkuShowTextBean bean = array.get(i);
            if (i == 0) {
                tvMoPrice12.setText(bean.getPayMoPrice());
                tvSave12.setText(bean.getPaySave());

            } else if (i == 1) {
                tvMoPrice6.setText(bean.getPayMoPrice());
                tvSave6.setText(bean.getPaySave());

            } else if (i == 2) {
                tvMoPrice3.setText(bean.getPayMoPrice());
                tvSave3.setText(bean.getPaySave());

            } else if (i == 3) {
                tvMoPrice1.setText(bean.getPayMoPrice());
            }
        }

        mProgressCombineView.showContent();
    }

    @Override public final void onSkuSelected(ProductDetails skuDetails, int index) {
        Log.e(logTag, "Start parsing " + index + " Products");
        if (skuDetails == null) {
            Log.e(logTag, "Product information is empty, parsing product failed,index:" + index);
            // An empty entry keeps the remaining prices in their month slots.
            SkuShowTextBean empty = new SkuShowTextBean();
            // An empty sku matches no product, so its row starts no purchase.
            empty.setSku("");
            skuShowTexts.add(0, empty);
            return;
        }

        // Only the first pricing phase of the first offer is used as the plan's price.
        ProductDetails.PricingPhase price =
                skuDetails.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0);
        String currency = price.getPriceCurrencyCode();
        // The price amount is given in micros.
        float priceFloat = price.getPriceAmountMicros() / 1000000F;

        // The price at index 0 becomes the base monthly rate that the savings of later plans are
        // measured against.
        if (index == 0) {
            ratio = priceFloat;
        }

        SkuShowTextBean bean = new SkuShowTextBean();
        bean.setSku(skuDetails.getProductId());
        bean.setSub(skuDetails.getProductType().equalsIgnoreCase("subs"));
        bean.setPayTime(
                String.format(UiUtils.getString2(R.string.payment_item_month), subscriptionMonths[index]));
        bean.setMonth(subscriptionMonths[index]);
        // Per-month price rounded to two decimals, for example 59.99 over 6 months gives 999.83
        // cents, which rounds to 10.00.
        double mPrice = Math.round((priceFloat) / subscriptionMonths[index] * 100) / 100.00;
        bean.setPayMoPrice(
                String.format(UiUtils.getString2(R.string.payment_item_mo), price.getFormattedPrice() + currencyUnit(currency),
                        mPrice));
        float fullPrice = ratio * subscriptionMonths[index];
        float actualPrice = priceFloat;
        // Savings percentage from the base rate, for example a base of 10 over 6 months gives 60,
        // so a price of 48 saves 20 percent.
        bean.setPaySave(String.format(saveLabel, (fullPrice - actualPrice) / fullPrice * 100, "%"));
        bean.setPrice(priceFloat);
        bean.setUnit(currencyUnit(currency));
        // Inserting at the front rather than appending means the entry added last comes first in
        // the list.
        skuShowTexts.add(0, bean);
    }

    @Override public final void onDestroy() {
        if (paymentViewPager != null) {
            // The pager is stopped and dropped before leaving the bus and before the superclass
            // cleanup runs.
            paymentViewPager.finish();
            paymentViewPager = null;
        }

        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override public final void onResume() {
        super.onResume();

        // Hiding the system bars and the clear status bar is reapplied on every resume.
        UiUtils.hideSystemUi(getWindow());
        getWindow().setStatusBarColor(Color.TRANSPARENT);
    }

    @Override public final void initViews() {
        super.initViews();

        banners = new ArrayList<>();
        // The list was just created empty, so the four fixed banners are always added.
        if (banners.size() == 0) {
            PayBannerBean messageBanner = new PayBannerBean();
            messageBanner.setImageId(R.drawable.icon_upgrade_message);
            messageBanner.setTitleId(R.string.payment_page_message_title);
            messageBanner.setDescId(R.string.payment_page_message_content);
            messageBanner.setBannerBgId(R.drawable.shape_message_bg);
            banners.add(messageBanner);

            PayBannerBean sparkBanner = new PayBannerBean();
            sparkBanner.setImageId(R.drawable.icon_upgrade_swipe);
            sparkBanner.setTitleId(R.string.payment_page_spark_title);
            sparkBanner.setDescId(R.string.payment_page_spark_content);
            sparkBanner.setBannerBgId(R.drawable.shape_like_bg);
            banners.add(sparkBanner);

            PayBannerBean searchBanner = new PayBannerBean();
            searchBanner.setImageId(R.drawable.icon_upgrade_search);
            searchBanner.setTitleId(R.string.payment_page_search_title);
            searchBanner.setDescId(R.string.payment_page_search_content);
            searchBanner.setBannerBgId(R.drawable.shape_search_bg);
            banners.add(searchBanner);

            PayBannerBean membershipBanner = new PayBannerBean();
            membershipBanner.setImageId(R.drawable.icon_upgrade_symbol);
            membershipBanner.setTitleId(R.string.payment_page_membership_title);
            membershipBanner.setDescId(R.string.payment_page_membership_content);
            membershipBanner.setBannerBgId(R.drawable.shape_gold_bg);
            banners.add(membershipBanner);
        }
        // A page size of Integer.MAX_VALUE lets the pager run on indefinitely, with positions
        // folded back onto the banners by modulo.
        paymentViewPager.setPageSize(Integer.MAX_VALUE);
        bannerAdapter = new PaymentBannerAdapter(activityRef);
        bannerAdapter.items.addAll(banners);
        paymentViewPager.setAdapter(bannerAdapter);

        int bannerCount = banners.size();

        if (bannerCount > 0) {
            final int margin = DensityUtil.dip2px(4);
            pointWidth = DensityUtil.dip2px(12);

            pointHeight = DensityUtil.dip2px(2);

            // Slides the highlighted indicator along with the pager.
            paymentViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset,
                                           int positionOffsetPixels) {
                    // Folding the position by the banner count keeps the indicator inside the dot
                    // row, for example 4 banners, position 5 and offset 0.5 give 1.5 steps of 12dp
                    // plus 4dp, a margin of 24dp.
                    int leftMargin = (int) ((pointWidth + margin) * (position % bannerCount + positionOffset));
                    RelativeLayout.LayoutParams layoutParams =
                            (RelativeLayout.LayoutParams) getThemePointView(PaymentActivity.this).getLayoutParams();
                    layoutParams.leftMargin = leftMargin;
                    getThemePointView(PaymentActivity.this).setLayoutParams(layoutParams);
                }

                @Override public void onPageSelected(int position) {

                }

                @Override public void onPageScrollStateChanged(int state) {

                }
            });

            // Adds one static dot for each banner, with the same size and spacing that the sliding
            // indicator's offset uses.
            for (int i = 0; i < bannerCount; i++) {
                ImageView view = new ImageView(activityRef);
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(pointWidth, pointHeight);
                lp.rightMargin = margin;
                view.setLayoutParams(lp);
                view.setImageResource(R.drawable.icon_payment_indicator_normal);

                ll_point_group.addView(view);
            }

            paymentViewPager.startAutoPlay();
        }
    }

    @Override public final void initData() {

    }

    /**
     * Static accessor used by the page listener to reach the highlighted indicator view.
     */
    public static ImageView getThemePointView(PaymentActivity activity) {
        return activity.view_theme_point;
    }
}
