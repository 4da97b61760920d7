package com.galnera.payment.activity;

import androidx.appcompat.widget.w0_2;

import com.android.billingclient.api.g_2;
import com.android.billingclient.api.i_2;
import com.android.billingclient.api.o_2;
import com.google.android.gms.internal.play_billing.zzai;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import t3.d_2;

/**
 * Receives the billing setup result. On success it queries details for every product id.
 */
public final class BillingSetupListener implements g_2 {
    public final SuperPaymentActivity activity;

    public BillingSetupListener(SuperPaymentActivity superPaymentActivity) {
        this.activity = superPaymentActivity;
    }

    public final void a(i_2 result) {
        SuperPaymentActivity superPaymentActivity = this.activity;
        // Any non-zero code posts w0_2 to the main thread instead of querying.
        if (result.a == 0) {
            ArrayList arrayList = new ArrayList();
            List<String> asList = Arrays.asList(superPaymentActivity.getProductIds());
            for (int i = 0; i < asList.size(); i++) {
                String productId = asList.get(i);
                o_2.b_2.a_2 productBuilder = new o_2.b_2.a_2();
                productBuilder.a = productId;
                // Every id is typed "subs", so the same-type check below always passes. A null id
                // throws.
                productBuilder.b = "subs";
                if (productId != null) {
                    arrayList.add(new o_2.b_2(productBuilder));
                } else {
                    throw new IllegalArgumentException("Product id must be provided.");
                }
            }
            o_2.a_2 paramsBuilder = new o_2.a_2();
            // An empty getProductIds() array throws instead of querying.
            if (!arrayList.isEmpty()) {
                HashSet hashSet = new HashSet();
                Iterator it = arrayList.iterator();
                while (it.hasNext()) {
                    o_2.b_2 product = (o_2.b_2) it.next();
                    if (!"play_pass_subs".equals(product.b)) {
                        hashSet.add(product.b);
                    }
                }
                if (hashSet.size() > 1) {
                    throw new IllegalArgumentException("All products should be of the same product type.");
                }
                paramsBuilder.a = zzai.zzj(arrayList);
                // The id list is passed on with the query so the results can be matched to the
                // requested products.
                superPaymentActivity.billingClient.b(new o_2(paramsBuilder), new d_2(superPaymentActivity, asList));
                return;
            }
            throw new IllegalArgumentException("Product list cannot be empty.");
        }
        superPaymentActivity.mainHandler.post(new w0_2(this, 4));
    }
}
