package com.galnera.payment.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.a0_2;
import com.android.billingclient.api.d0_2;
import com.android.billingclient.api.e0_2;
import com.android.billingclient.api.f0;
import com.android.billingclient.api.f_2;
import com.android.billingclient.api.g0_2;
import com.android.billingclient.api.h_2;
import com.android.billingclient.api.i_2;
import com.android.billingclient.api.j_2;
import com.android.billingclient.api.k_2;
import com.android.billingclient.api.m0_2;
import com.android.billingclient.api.m_2;
import com.android.billingclient.api.n0_2;
import com.android.billingclient.api.n_2;
import com.android.billingclient.api.p0_2;
import com.android.billingclient.api.r_2;
import com.android.billingclient.api.t_2;
import com.android.billingclient.api.u_2;
import com.android.billingclient.api.w_2;
import com.galnera.library.activity.BaseActivity;
import com.galnera.library.application.App;
import com.galnera.library.bean.BaseBean;
import com.galnera.library.bean.UserBean;
import com.galnera.library.config.ActivityConfig;
import com.galnera.library.view.ProgressCombineView;
import com.galnera.payment.R;
import com.galnera.payment.bean.PayExtraData;
import com.galnera.payment.bean.SkuShowTextBean;
import com.facebook.common.internal.ImmutableList;
import com.google.android.gms.internal.play_billing.zzaa;
import com.google.android.gms.internal.play_billing.zzai;
import com.google.android.gms.internal.play_billing.zzan;
import com.google.android.gms.internal.play_billing.zzb;

import app.callback.RequestCallback;
import event.PaymentEvent;
import model.PaymentModel;
import app.ui.HttpHelper;
import app.ui.ToastUtils;
import app.ui.UiUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONObject;

import u.s_2;

/**
 * Base screen for subscription and in-app payments. Subclasses supply the product ids and the
 * progress view. initViews opens the billing connection, purchase results arrive in J, and each
 * purchase goes to the server before it is consumed or the screen closes.
 */
public abstract class SuperPaymentActivity extends BaseActivity implements ActivityConfig, n_2 {
    public static final int NO_FLAG = 0;
    public final String logTag = "PaymentActivity";
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public f_2 billingClient;
    public PaymentModel billingVerifier;
    public final ArrayList skuShowTexts = new ArrayList();
    public final ArrayList productDetailsList = new ArrayList();
    public int selectedIndex = 0;
    public boolean isSubscription;
    /**
     * Only result code 0 closes the screen. On any other code the user stays on the payment page.
     * The progress dialog is dismissed either way, so a failed consume never leaves the screen
     * blocked.
     */
    public final k_2 consumeListener = new k_2() {
        public final void a(i_2 result) {
            int code = result.a;
            SuperPaymentActivity activity = SuperPaymentActivity.this;
            if (code == 0) {
                Log.i(activity.logTag, "Successful consumption. Provisioning.");
                activity.finish();
            } else {
                String message = "Consumption failure. Provisioning." + result;
                Log.i(activity.logTag, message);
            }
            activity.dismissProgressDialog();
        }
    };
    public final String saveText = UiUtils.getString2(R.string.payment_item_save);
    public final int[] subscriptionMonths = new int[]{1, 3, 6, 12};
    public float discountRate = 0.0f;

    /**
     * Acts only on purchases that are not pending. A purchaseState of 4 maps to 2 and is ignored,
     * with no message to the user. Any other value, or a missing key (default 1), is treated as
     * purchased.
     */
    public final void handlePurchase(Purchase purchase) {
        // A purchase state of 4 in the purchase JSON marks a pending purchase
        int purchaseState = purchase.c.optInt("purchaseState", 1) != 4 ? 1 : 2;
        if (purchaseState == 1) {
            this.isSubscription = false;
            // The subscription flag comes from matching the purchase's first product id against
            // skuShowTexts. With no match, or no product ids, the purchase is handled as a
            // one-time item. The field is read again when the server replies, so it always
            // reflects the most recent purchase handled.
            for (int i2 = 0; i2 < this.skuShowTexts.size(); i2++) {
                if (purchase.a().size() > 0 && ((SkuShowTextBean) this.skuShowTexts.get(i2)).getSku().equals(purchase.a().get(0))) {
                    this.isSubscription = ((SkuShowTextBean) this.skuShowTexts.get(i2)).isSub();
                    break;
                }
            }
            if (this.isSubscription) {
                t3.a_2 acknowledgeListener = new t3.a_2(0, this, purchase);
                JSONObject purchaseJson = purchase.c;
                // A missing "acknowledged" key defaults to true, so such purchases skip the
                // acknowledge call and go straight to the main-thread post.
                if (purchaseJson.optBoolean("acknowledged", true)) {
                    this.mainHandler.post(new s_2(1, this, purchase));
                    return;
                }
                // Reads "token" first and falls back to "purchaseToken".
                String purchaseToken = purchaseJson.optString("token", purchaseJson.optString("purchaseToken"));
                if (purchaseToken == null) {
                    throw new IllegalArgumentException("Purchase token must be set");
                }
                com.android.billingclient.api.a_2 acknowledgeParams = new com.android.billingclient.api.a_2();
                acknowledgeParams.a = purchaseToken;
                f_2 client = this.billingClient;
                // Each early exit logs a distinct code and hands the failure to
                // acknowledgeListener on this thread before returning. The checks run in this
                // order, so the empty-token check only runs after the first check passes.
                if (!client.a()) {
                    e0_2 logger = client.f;
                    i_2 result = f0.j;
                    ((g0_2) logger).a(d0_2.b(2, 3, result));
                    acknowledgeListener.a(result);
                    return;
                } else if (TextUtils.isEmpty(acknowledgeParams.a)) {
                    zzb.zzk("BillingClient", "Please provide a valid purchase token.");
                    e0_2 logger2 = client.f;
                    i_2 result2 = f0.g;
                    ((g0_2) logger2).a(d0_2.b(26, 3, result2));
                    acknowledgeListener.a(result2);
                    return;
                } else if (!client.l) {
                    e0_2 logger3 = client.f;
                    i_2 result3 = f0.b;
                    ((g0_2) logger3).a(d0_2.b(27, 3, result3));
                    acknowledgeListener.a(result3);
                    return;
                } else if (client.h(new p0_2(client, acknowledgeParams, acknowledgeListener), 30000, new r_2(client, acknowledgeListener, 1), client.d()) == null) {
                    i_2 failure = client.f();
                    ((g0_2) client.f).a(d0_2.b(25, 3, failure));
                    acknowledgeListener.a(failure);
                    return;
                } else {
                    return;
                }
            } else {
                // One-time purchases are not acknowledged here. They are consumed only after the
                // server accepts them.
                this.mainHandler.post(new t3.b_2(this, purchase));
            }
        }
    }

    /**
     * Every call replaces billingClient, including reconnects from RestartBillingCallback. The
     * activity is passed both as the context and as the n_2 listener.
     */
    public final void connectBilling() {
        getProgressView().showLoading();
        f_2 client = new f_2(this, this);
        this.billingClient = client;
        client.c(new BillingSetupListener(this));
    }

    /**
     * Code 0 with a non-null list handles every purchase in order. Code 1 shows the cancel tip and
     * code 7 shows error_sub. Any other code, or code 0 with a null list, is dropped without
     * feedback.
     */
    public final void J(i_2 result, List<Purchase> list) {
        int i = result.a;
        if (i == 0 && list != null) {
            for (int i2 = 0; i2 < list.size(); i2++) {
                handlePurchase(list.get(i2));
            }
        } else if (i == 1) {
            ToastUtils.showText(UiUtils.getString2(R.string.label_payment_cancel_tip));
        } else if (i == 7) {
            ToastUtils.showText(UiUtils.getString2(R.string.error_sub));
        }
    }

    public abstract ProgressCombineView getProgressView();

    public abstract String[] getProductIds();

    /**
     * i indexes skuShowTexts and is not range-checked, so an out-of-range index throws
     * IndexOutOfBoundsException. Nothing happens until product details have loaded.
     */
    public final void launchBillingFlow(int i) {
        ArrayList arrayList = this.productDetailsList;
        if (arrayList == null || arrayList.isEmpty()) {
            return;
        }
        SkuShowTextBean skuShowTextBean = (SkuShowTextBean) this.skuShowTexts.get(i);
        m_2 productDetails = null;
        // With duplicate product ids the last match wins. With no match the method returns without
        // starting a flow.
        for (int i2 = 0; i2 < this.productDetailsList.size(); i2++) {
            if (skuShowTextBean.getSku().equals(((m_2) this.productDetailsList.get(i2)).c)) {
                productDetails = (m_2) this.productDetailsList.get(i2);
            }
        }
        if (productDetails != null) {
            h_2.a_2.a_3 paramsBuilder = new h_2.a_2.a_3();
            paramsBuilder.a = productDetails;
            // The offer token is first taken from a(). When h is present, its first entry replaces
            // it, so h must then hold at least one element.
            if (productDetails.a() != null) {
                String str = productDetails.a().a;
                if (str != null) {
                    paramsBuilder.b = str;
                }
            }
            List list = productDetails.h;
            if (list != null) {
                paramsBuilder.b = ((m_2.d_2) list.get(0)).a;
            }
            // The same user id is sent as both the account id and the profile id.
            // verifyPurchaseWithServer later rejects purchases whose stored identifier differs
            // from the current user id.
            String id = App.getCurrentUser().getId();
            String id2 = App.getCurrentUser().getId();
            h_2.a_2[] paramsArray = new h_2.a_2[1];
            zzaa.zzc(paramsBuilder.a, "ProductDetails is required for constructing ProductDetailsParams.");
            // An h list makes the product a subscription, and subscriptions cannot be bought
            // without an offer token.
            if (paramsBuilder.a.h != null) {
                zzaa.zzc(paramsBuilder.b, "offerToken is required for constructing ProductDetailsParams for subscriptions.");
            }
            paramsArray[0] = new h_2.a_2(paramsBuilder);
            ImmutableList<h_2.a_2> immutableList = ImmutableList.of(paramsArray);
            ArrayList<h_2.a_2> arrayList2 = new ArrayList<>(immutableList);
            boolean hasProducts = !arrayList2.isEmpty();
            if (!hasProducts) {
                throw new IllegalArgumentException("Details of the products must be provided.");
            }
            h_2.a_2 firstParams = arrayList2.get(0);
            // All products must share one type, except "play_pass_subs". With the single product
            // built above this check always passes.
            for (int i4 = 0; i4 < arrayList2.size(); i4++) {
                h_2.a_2 productParams = arrayList2.get(i4);
                if (productParams == null) {
                    throw new IllegalArgumentException("ProductDetailsParams cannot be null.");
                }
                if (i4 != 0) {
                    m_2 otherDetails = productParams.a;
                    if (!otherDetails.d.equals(firstParams.a.d) && !otherDetails.d.equals("play_pass_subs")) {
                        throw new IllegalArgumentException("All products should have same ProductType.");
                    }
                }
            }
            // All products must share one package name unless "play_pass_subs" is involved.
            String packageName = firstParams.a.b.optString("packageName");
            for (h_2.a_2 params : arrayList2) {
                if (!firstParams.a.d.equals("play_pass_subs") && !params.a.d.equals("play_pass_subs")) {
                    if (!packageName.equals(params.a.b.optString("packageName"))) {
                        throw new IllegalArgumentException("All products must have the same package name.");
                    }
                }
            }
            h_2 flowParams = new h_2();
            flowParams.a = hasProducts && !arrayList2.get(0).a.b.optString("packageName").isEmpty();
            flowParams.b = id;
            flowParams.c = id2;
            int oldSkuFlag = TextUtils.isEmpty(null) && TextUtils.isEmpty(null) ? 0 : 1;
            boolean hasExternalTransactionId = !TextUtils.isEmpty(null);
            if (oldSkuFlag != 0 && hasExternalTransactionId) {
                throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
            }
            h_2.b_2 subscriptionUpdate = new h_2.b_2();
            subscriptionUpdate.a = null;
            subscriptionUpdate.c = 0;
            subscriptionUpdate.d = 0;
            subscriptionUpdate.b = null;
            flowParams.d = subscriptionUpdate;
            flowParams.f = new ArrayList();
            flowParams.g = false;
            flowParams.e = zzai.zzj(arrayList2);
            f_2 client = this.billingClient;
            // When d or d.b is missing, code 12 is logged and the method returns without calling
            // client.e, so no result is delivered for this attempt.
            if (client.d == null || client.d.b == null) {
                ((g0_2) client.f).a(d0_2.b(12, 2, f0.r));
                return;
            }
            if (!client.a()) {
                e0_2 logger = client.f;
                i_2 result = f0.j;
                ((g0_2) logger).a(d0_2.b(2, 2, result));
                client.e(result);
                return;
            }
            ArrayList skuDetailsList = new ArrayList();
            skuDetailsList.addAll(flowParams.f);
            List productParamsList = flowParams.e;
            SkuDetails skuDetails = (SkuDetails) zzan.zza(skuDetailsList, null);
            h_2.a_2 firstProductParams = (h_2.a_2) zzan.zza(productParamsList, null);
            if (skuDetails != null) {
                throw null;
            }
            m_2 firstDetails = firstProductParams.a;
            String productId = firstDetails.c;
            String productType = firstDetails.d;
            if (productType.equals("subs") && !client.i) {
                zzb.zzk("BillingClient", "Current client doesn't support subscriptions.");
                e0_2 logger2 = client.f;
                i_2 result2 = f0.l;
                ((g0_2) logger2).a(d0_2.b(9, 2, result2));
                client.e(result2);
                return;
            }
            h_2.b_2 updateParams = flowParams.d;
            // The account and profile ids are set above, so this is true whenever the user id is
            // non-null. The k flag must therefore be set, or the flow fails with f0.f.
            boolean hasExtraParams = (flowParams.b == null && flowParams.c == null && updateParams.b == null && updateParams.c == 0 && updateParams.d == 0 && !flowParams.a && !flowParams.g) ? false : true;
            if (hasExtraParams && !client.k) {
                zzb.zzk("BillingClient", "Current client doesn't support extra params for buy intent.");
                e0_2 logger3 = client.f;
                i_2 result3 = f0.f;
                ((g0_2) logger3).a(d0_2.b(18, 2, result3));
                client.e(result3);
                return;
            } else if (skuDetailsList.size() > 1 && !client.o) {
                zzb.zzk("BillingClient", "Current client doesn't support multi-item purchases.");
                e0_2 logger4 = client.f;
                i_2 result4 = f0.m;
                ((g0_2) logger4).a(d0_2.b(19, 2, result4));
                client.e(result4);
                return;
            } else if (!productParamsList.isEmpty() && !client.p) {
                zzb.zzk("BillingClient", "Current client doesn't support purchases with ProductDetails.");
                e0_2 logger5 = client.f;
                i_2 result5 = f0.o;
                ((g0_2) logger5).a(d0_2.b(20, 2, result5));
                client.e(result5);
                return;
            }
            Future future;
            int logReason;
            if (client.k) {
                boolean pendingPurchases = client.l;
                boolean alternativeBilling = client.t;
                String libraryVersion = client.b;
                Bundle bundle = new Bundle();
                bundle.putString("playBillingLibraryVersion", libraryVersion);
                h_2.b_2 prorationParams = flowParams.d;
                int prorationMode = prorationParams.d;
                // d takes precedence over c. Both are 0 here, so "prorationMode" is left out.
                if (prorationMode != 0) {
                    bundle.putInt("prorationMode", prorationMode);
                } else {
                    prorationMode = prorationParams.c;
                    if (prorationMode != 0) {
                        bundle.putInt("prorationMode", prorationMode);
                    }
                }
                if (!TextUtils.isEmpty(flowParams.b)) {
                    bundle.putString("accountId", flowParams.b);
                }
                if (!TextUtils.isEmpty(flowParams.c)) {
                    bundle.putString("obfuscatedProfileId", flowParams.c);
                }
                if (flowParams.g) {
                    bundle.putBoolean("isOfferPersonalizedByDeveloper", true);
                }
                if (!TextUtils.isEmpty(null)) {
                    bundle.putStringArrayList("skusToReplace", new ArrayList<>(Arrays.asList(new String[]{null})));
                }
                if (!TextUtils.isEmpty(flowParams.d.a)) {
                    bundle.putString("oldSkuPurchaseToken", flowParams.d.a);
                }
                if (!TextUtils.isEmpty(null)) {
                    bundle.putString("oldSkuPurchaseId", null);
                }
                if (!TextUtils.isEmpty(flowParams.d.b)) {
                    bundle.putString("originalExternalTransactionId", flowParams.d.b);
                }
                if (!TextUtils.isEmpty(null)) {
                    bundle.putString("paymentsPurchaseParams", null);
                }
                if (pendingPurchases) {
                    bundle.putBoolean("enablePendingPurchases", true);
                }
                if (alternativeBilling) {
                    bundle.putBoolean("enableAlternativeBilling", true);
                }
                if (!skuDetailsList.isEmpty()) {
                    ArrayList<String> detailsTokens = new ArrayList<>();
                    new ArrayList<>();
                    new ArrayList<>();
                    new ArrayList<>();
                    new ArrayList<>();
                    Iterator iterator = skuDetailsList.iterator();
                    if (iterator.hasNext()) {
                        ((SkuDetails) iterator.next()).getClass();
                        throw null;
                    }
                    if (!detailsTokens.isEmpty()) {
                        bundle.putStringArrayList("skuDetailsTokens", detailsTokens);
                    }
                    if (skuDetailsList.size() > 1) {
                        ArrayList<String> additionalSkus = new ArrayList<>(skuDetailsList.size() - 1);
                        ArrayList<String> additionalSkuTypes = new ArrayList<>(skuDetailsList.size() - 1);
                        if (1 < skuDetailsList.size()) {
                            ((SkuDetails) skuDetailsList.get(1)).getClass();
                            throw null;
                        }
                        bundle.putStringArrayList("additionalSkus", additionalSkus);
                        bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                    }
                } else {
                    // Capacities are one less than the product count. For example, one product
                    // gives capacity 0, and both additional lists stay empty and are not added.
                    ArrayList<String> additionalSkus = new ArrayList<>(productParamsList.size() - 1);
                    ArrayList<String> additionalSkuTypes = new ArrayList<>(productParamsList.size() - 1);
                    ArrayList<String> detailsTokens = new ArrayList<>();
                    ArrayList<String> offerTokens = new ArrayList<>();
                    ArrayList<String> serializedDocIds = new ArrayList<>();
                    // offerTokens gets one entry per product, null included, so it stays aligned
                    // by index with productParamsList. Details tokens and doc ids are added only
                    // when non-empty.
                    for (int i6 = 0; i6 < productParamsList.size(); i6++) {
                        h_2.a_2 productParams = (h_2.a_2) productParamsList.get(i6);
                        m_2 details = productParams.a;
                        if (!details.f.isEmpty()) {
                            detailsTokens.add(details.f);
                        }
                        offerTokens.add(productParams.b);
                        if (!TextUtils.isEmpty(details.g)) {
                            serializedDocIds.add(details.g);
                        }
                        // The first product is sent as the main item, so only products from index
                        // 1 onward go into the additional lists.
                        if (i6 > 0) {
                            additionalSkus.add(((h_2.a_2) productParamsList.get(i6)).a.c);
                            additionalSkuTypes.add(((h_2.a_2) productParamsList.get(i6)).a.d);
                        }
                    }
                    bundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerTokens);
                    if (!detailsTokens.isEmpty()) {
                        bundle.putStringArrayList("skuDetailsTokens", detailsTokens);
                    }
                    if (!serializedDocIds.isEmpty()) {
                        bundle.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", serializedDocIds);
                    }
                    if (!additionalSkus.isEmpty()) {
                        bundle.putStringArrayList("additionalSkus", additionalSkus);
                        bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                    }
                }
                // The product path always adds "SKU_OFFER_ID_TOKEN_LIST", so the m flag must be
                // set, or the flow fails with f0.n.
                if (bundle.containsKey("SKU_OFFER_ID_TOKEN_LIST") && !client.m) {
                    e0_2 logger6 = client.f;
                    i_2 result6 = f0.n;
                    ((g0_2) logger6).a(d0_2.b(21, 2, result6));
                    client.e(result6);
                    return;
                }
                if (skuDetails != null) {
                    throw null;
                }
                boolean hasSkuPackageName;
                if (!TextUtils.isEmpty(firstProductParams.a.b.optString("packageName"))) {
                    bundle.putString("skuPackageName", firstProductParams.a.b.optString("packageName"));
                    hasSkuPackageName = true;
                } else {
                    hasSkuPackageName = false;
                }
                if (!TextUtils.isEmpty(null)) {
                    bundle.putString("accountName", null);
                }
                // This activity's own intent is checked. A PROXY_PACKAGE extra is forwarded along
                // with that package's versionName, or "package not found" when it is not
                // installed.
                Intent intent = getIntent();
                if (intent == null) {
                    zzb.zzk("BillingClient", "Activity's intent is null.");
                } else if (!TextUtils.isEmpty(intent.getStringExtra("PROXY_PACKAGE"))) {
                    String stringExtra = intent.getStringExtra("PROXY_PACKAGE");
                    bundle.putString("proxyPackage", stringExtra);
                    try {
                        bundle.putString("proxyPackageVersion", client.e.getPackageManager().getPackageInfo(stringExtra, 0).versionName);
                    } catch (PackageManager.NameNotFoundException e) {
                        bundle.putString("proxyPackageVersion", "package not found");
                    }
                }
                // The first matching rule wins. p with products gives 17, n with a package name
                // gives 15, l gives 9, and anything else gives 6. For example, with p set and one
                // product the version is 17 whatever n and l are.
                int requestVersion = client.p && !productParamsList.isEmpty() ? 17 : client.n && hasSkuPackageName ? 15 : client.l ? 9 : 6;
                // logReason is logged only when the response bundle itself is null. A non-null
                // error response logs 23.
                future = client.h(new w_2(client, requestVersion, productId, productType, flowParams, bundle), 5000L, null, client.c);
                logReason = 78;
            } else {
                future = client.h(new u_2(client, productId, productType, 1), 5000L, null, client.c);
                logReason = 80;
            }
            try {
                if (future == null) {
                    e0_2 logger7 = client.f;
                    i_2 result7 = f0.j;
                    ((g0_2) logger7).a(d0_2.b(25, 2, result7));
                    client.e(result7);
                    return;
                }
                // Blocks the calling thread for up to 5000 ms while waiting for the response
                // bundle.
                Bundle response = (Bundle) future.get(5000L, TimeUnit.MILLISECONDS);
                int responseCode = zzb.zzb(response, "BillingClient");
                String debugMessage = zzb.zzg(response, "BillingClient");
                if (responseCode != 0) {
                    zzb.zzk("BillingClient", "Unable to buy item, Error response code: " + responseCode);
                    i_2 failure = f0.a(responseCode, debugMessage);
                    e0_2 logger8 = client.f;
                    ((g0_2) logger8).a(d0_2.b(response != null ? 23 : logReason, 2, failure));
                    client.e(failure);
                    return;
                }
                // The pending BUY_INTENT is started through ProxyBillingActivity. The purchase
                // outcome comes back through J, not here.
                Intent buyIntent = new Intent(this, ProxyBillingActivity.class);
                buyIntent.putExtra("BUY_INTENT", (PendingIntent) response.getParcelable("BUY_INTENT"));
                startActivity(buyIntent);
            } catch (TimeoutException | CancellationException e) {
                zzb.zzl("BillingClient", "Time out while launching billing flow. Try to reconnect", e);
                e0_2 logger9 = client.f;
                i_2 result9 = f0.k;
                ((g0_2) logger9).a(d0_2.b(4, 2, result9));
                client.e(result9);
            } catch (Exception e) {
                zzb.zzl("BillingClient", "Exception while launching billing flow. Try to reconnect", e);
                e0_2 logger10 = client.f;
                i_2 result10 = f0.j;
                ((g0_2) logger10).a(d0_2.b(5, 2, result10));
                client.e(result10);
            }
        }
    }

    public abstract void onSkuDetailsLoaded(ArrayList arrayList);

    public abstract void onSkuSelected(m_2 productDetails, int i);

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public void onDestroy() {
        // billingClient is dereferenced without a null check, so initViews must have run before
        // the screen is destroyed.
        f_2 client = this.billingClient;
        ((g0_2) client.f).b(d0_2.c(12));
        try {
            if (client.d != null) {
                n0_2 receiverManager = client.d;
                m0_2 receiver = receiverManager.d;
                Context context = receiverManager.a;
                receiver.b(context);
                receiverManager.e.b(context);
            }
            if (client.h != null) {
                a0_2 connection = client.h;
                // Cleared under connection.c so concurrent users of the connection see a
                // consistent state.
                synchronized (connection.c) {
                    connection.r = null;
                    connection.n = true;
                }
            }
            // Unbinds only when both h and g are set. h is cleared afterwards so a second teardown
            // does not unbind again.
            if (client.h != null && client.g != null) {
                zzb.zzj("BillingClient", "Unbinding from service.");
                client.e.unbindService(client.h);
                client.h = null;
            }
            client.g = null;
            ExecutorService executorService = client.u;
            if (executorService != null) {
                executorService.shutdownNow();
                client.u = null;
            }
        } catch (Exception e) {
            zzb.zzl("BillingClient", "There was an exception while ending connection!", e);
        } finally {
            // Set in finally, so the client reaches state 3 even when teardown throws.
            client.a = 3;
        }
        if (this.billingVerifier != null) {
            this.billingVerifier = null;
        }
        super.onDestroy();
    }

    public final void verifyPurchaseWithServer(Purchase purchase) {
        if (purchase.a().size() > 0) {
            Log.e(this.logTag, "Prepare to request the server, initiate payment, and pay the item ID as：" + ((String) purchase.a().get(0)));
        }
        // No server request is made once the screen is closing. The purchase stays unverified and
        // unconsumed until it is delivered again.
        if (isFinishing()) {
            Log.e(this.logTag, "The interface is closed and the request server fails to pay.");
            return;
        }
        // A user already marked gold "1" who buys a subscription closes the screen without
        // verification. onSuccess sets this same marker.
        if ("1".equals(App.getCurrentUser().getGold()) && this.isSubscription) {
            finish();
            return;
        }
        showProgressDialog();
        JSONObject purchaseJson = purchase.c;
        String developerPayload = purchaseJson.optString("developerPayload");
        if (TextUtils.isEmpty(developerPayload)) {
            String accountId = purchaseJson.optString("obfuscatedAccountId");
            String profileId = purchaseJson.optString("obfuscatedProfileId");
            d9.f_2 identifiers = (accountId == null && profileId == null) ? null : new d9.f_2(accountId, profileId);
            if (identifiers == null) {
                dismissProgressDialog();
                return;
            } else if (!App.getCurrentUser().getId().equals((String) identifiers.c)) {
                dismissProgressDialog();
                return;
            }
        } else {
            // The payload is parsed as PayExtraData. usr_id is compared with the user id when
            // present, and otherwise the username is compared.
            PayExtraData payExtraData = (PayExtraData) JSON.parseObject(developerPayload, PayExtraData.class);
            if (TextUtils.isEmpty(payExtraData.getUsr_id())) {
                if (!payExtraData.getUsername().equals(App.getCurrentUser().getUserName())) {
                    dismissProgressDialog();
                    return;
                }
            } else if (!App.getCurrentUser().getId().equals(payExtraData.getUsr_id())) {
                dismissProgressDialog();
                return;
            }
        }
        Log.e(this.logTag, "Initiating a request server");
        String originalJson = purchase.a;
        Log.e(this.logTag, "originalJson received");
        if (this.billingVerifier == null) {
            this.billingVerifier = new PaymentModel();
        }
        RequestCallback callback = new RequestCallback() {
            @Override
            public final void onFailure(BaseBean baseBean) {
                SuperPaymentActivity superPaymentActivity = SuperPaymentActivity.this;
                superPaymentActivity.dismissProgressDialog();
                ToastUtils.showText(baseBean.getErrorCode() + ",Error message：" + baseBean.getErrorMsg());
                StringBuilder sb = new StringBuilder("Server request failed, error code：");
                sb.append(baseBean.getErrorCode());
                sb.append(",Error message：");
                sb.append(baseBean.getErrorMsg());
                Log.e(superPaymentActivity.logTag, sb.toString());
            }

            @Override
            public final void onSuccess(Serializable serializable) {
                SuperPaymentActivity superPaymentActivity = SuperPaymentActivity.this;
                Activity activity = superPaymentActivity.hostActivity;
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                Log.e(superPaymentActivity.logTag, "Server request succeeded");
                UserBean user = App.getCurrentUser();
                user.setGold("1");
                App.setUser(user);
                PaymentEvent paymentEvent = new PaymentEvent();
                paymentEvent.success = true;
                d9.b_2.b().e(paymentEvent);
                // One-time items are consumed only after the server has accepted them. Closing the
                // screen is left to consumeListener, so a failed consume keeps it open.
                if (!superPaymentActivity.isSubscription) {
                    JSONObject json = purchase.c;
                    String purchaseToken = json.optString("token", json.optString("purchaseToken"));
                    if (purchaseToken == null) {
                        throw new IllegalArgumentException("Purchase token must be set");
                    }
                    j_2 consumeParams = new j_2();
                    consumeParams.a = purchaseToken;
                    f_2 client = superPaymentActivity.billingClient;
                    k_2 listener = superPaymentActivity.consumeListener;
                    if (!client.a()) {
                        e0_2 logger = client.f;
                        i_2 result = f0.j;
                        ((g0_2) logger).a(d0_2.b(2, 4, result));
                        listener.a(result);
                    } else if (client.h(new com.android.billingclient.api.s_2(client, consumeParams, listener, 0), 30000, new t_2(client, listener, consumeParams), client.d()) == null) {
                        i_2 failure = client.f();
                        ((g0_2) client.f).a(d0_2.b(25, 4, failure));
                        listener.a(failure);
                    }
                } else {
                    superPaymentActivity.dismissProgressDialog();
                    superPaymentActivity.finish();
                }
            }

            @Override
            public final void onError(Throwable th) {
                BaseActivity baseActivity = SuperPaymentActivity.this;
                baseActivity.dismissProgressDialog();
                ToastUtils.showTextRes(R.string.request_failed);
            }

            @Override
            public final void onFinished() {
            }
        };
        HashMap map = new HashMap();
        // The purchase's original JSON goes to the server as "purchaseJson". It is left out when
        // empty.
        if (!TextUtils.isEmpty(originalJson)) {
            map.put("purchaseJson", originalJson);
        }
        HttpHelper.post2("https://www.payments.example/server/app/bill/verify/android/subscription", map, BaseBean.class, callback);
    }

    @Override
    public final void onBackPressed() {
        Dialog dialog = this.progressDialog;
        if (dialog == null || !dialog.isShowing()) {
            super.onBackPressed();
        }
    }

    @Override
    public void initViews() {
        Log.e(this.logTag, "Start the payment process");
        connectBilling();
    }
}
