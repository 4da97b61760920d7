/*
 * Binds the pages of a payment banner pager from the base adapter's items, which are cast to
 * PayBannerBean. A page reuses the first view in recycledViews when there is one and otherwise
 * inflates item_pay_banner. It then fills in the bean's image, bold title, description and
 * background. Every bound page gets the same click listener, which asks the router to open the
 * payment screen. Positions wrap over the item list with a modulo, so a pager position can be
 * larger than the number of banners.
 */
package com.galnera.profile.adapter;

import android.content.Context;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.UiUtils;

import com.galnera.library.adapter.ViewListPagerAdapter;
import com.galnera.library.bean.PayBannerBean;
import com.galnera.profile.R;

import router.Router;

public final class PaymentBannerAdapter extends ViewListPagerAdapter {

    /**
     * One instance serves every page, because each tap leads to the same screen whichever banner
     * was hit.
     */
    public final PaymentClickListener paymentListener = new PaymentClickListener();

    public PaymentBannerAdapter(Context context) {
        super(context);
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        View itemView = null;
        if (recycledViews.isEmpty()) {
            // attachToRoot is false because addView below attaches the view, and attaching it
            // twice would throw.
            itemView = LayoutInflater.from(container.getContext()).inflate(R.layout.item_pay_banner, container, false);
        } else {
            itemView = recycledViews.remove(0);
        }
        container.addView(itemView);

        // The modulo maps any position back into the list: position 7 with 3 banners shows item 1.
        PayBannerBean bannerBean = (PayBannerBean) items.get(position % items.size());
        // A null bean still returns the added view, but unbound and with no click listener set.
        if (bannerBean != null) {
            ImageView ivImage = itemView.findViewById(R.id.ivImage);
            TextView tvTitle = itemView.findViewById(R.id.tvTitle);
            TextView tvDesc = itemView.findViewById(R.id.tvDesc);
            ConstraintLayout paymentBannerItem = itemView.findViewById(R.id.paymentBannerItem);
            ivImage.setImageDrawable(UiUtils.getDrawable(bannerBean.getImageId()));
            tvTitle.setText(bannerBean.getTitleId());
            TextPaint tp = tvTitle.getPaint();
            // Fake bold makes the title bold by how it is drawn, without needing a bold typeface.
            tp.setFakeBoldText(true);
            tvDesc.setText(bannerBean.getDescId());
            paymentBannerItem.setBackgroundResource(bannerBean.getBannerBgId());
            itemView.setOnClickListener(paymentListener);
        }
        return itemView;
    }

    private final class PaymentClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The adapter's context is used for navigation, not the clicked view's context.
            Router.getInstance().navigate(context, "PaymentActivity", null, -1);
        }
    }

}
