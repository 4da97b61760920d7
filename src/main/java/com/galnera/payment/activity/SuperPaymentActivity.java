/*
 * Runs the purchase side of the payment screen over one BillingClient at a time: connectBilling
 * builds it with this screen as purchase listener, and onPurchasesUpdated passes each successful
 * purchase to handlePurchase. Subscriptions are acknowledged first and consumables are not; both
 * then go through verifyPurchaseWithServer, which matches the purchase to the current user and
 * posts its JSON. On server success the user is marked gold, an event is broadcast, and the screen
 * closes, after consumption for consumables. isSubscription is set per purchase and read again
 * when the server replies.
 */
package com.galnera.payment.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.android.billingclient.api.AccountIdentifiers;
import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.galnera.library.activity.BaseActivity;
import com.galnera.library.application.App;
import com.galnera.library.bean.BaseBean;
import com.galnera.library.bean.UserBean;
import com.galnera.library.config.ActivityConfig;
import com.galnera.library.view.ProgressCombineView;
import com.galnera.payment.R;
import com.galnera.payment.bean.PayExtraData;
import com.galnera.payment.bean.SkuShowTextBean;

import app.callback.RequestCallback;
import event.UserGoldServiceEvent;
import model.PaymentModel;
import app.ui.HttpHelper;
import app.ui.ToastUtils;
import app.ui.UiUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Currency;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Base screen for subscription and in-app payments. Subclasses supply the product ids and the
 * progress view. initViews opens the billing connection, purchase results arrive in
 * onPurchasesUpdated, and each purchase goes to the server before it is consumed or the screen
 * closes.
 */
public abstract class SuperPaymentActivity extends BaseActivity implements ActivityConfig, PurchasesUpdatedListener {
    public static final int NO_FLAG = 0;
    public final String logTag = "PaymentActivity";
    /**
     * Main-looper handler that moves billing callbacks onto the UI thread before they touch views
     * or shared state.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Replaced on every connectBilling call; onDestroy ends whichever connection is current.
     */
    public BillingClient billingClient;
    public PaymentModel billingVerifier;
    /**
     * Show-text beans for the loaded products: launchBillingFlow indexes them by the chosen
     * position, and handlePurchase scans them to learn whether a bought id is a subscription.
     */
    public final ArrayList skuShowTexts = new ArrayList();
    /**
     * Every ProductDetails from the latest query, looked up by product id when a purchase starts.
     */
    public final ArrayList productDetailsList = new ArrayList();
    public int selectedIndex = 0;
    /**
     * Written by handlePurchase and read again when the server replies, so at that moment it
     * reflects the most recently handled purchase.
     */
    public boolean isSubscription;
    /**
     * Ends a consumable purchase: the screen closes only when consumption reports OK, while the
     * progress dialog is dismissed either way.
     */
    public final ConsumeResponseListener consumeListener = new ConsumeResponseListener() {
        public final void onConsumeResponse(BillingResult result, String purchaseToken) {
            int code = result.getResponseCode();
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
    public final String saveLabel = UiUtils.getString2(R.string.payment_item_save);
    public final int[] subscriptionMonths = new int[]{1, 3, 6, 12};
    public float ratio = 0.0f;

    public final void handlePurchase(Purchase purchase) {
        // A purchase state of 4 in the purchase JSON marks a pending purchase
        int purchaseState = purchase.getPurchaseState();
        // Only state 1, Purchase.PurchaseState.PURCHASED, goes on; every other state returns with
        // nothing done.
        if (purchaseState == 1) {
            this.isSubscription = false;
            // Looks up the purchase's first product id among the show texts; with no match, or no
            // product ids at all, isSubscription stays false and the purchase is handled as a
            // consumable.
            for (int i2 = 0; i2 < this.skuShowTexts.size(); i2++) {
                if (purchase.getProducts().size() > 0 && ((SkuShowTextBean) this.skuShowTexts.get(i2)).getSku().equals(purchase.getProducts().get(0))) {
                    this.isSubscription = ((SkuShowTextBean) this.skuShowTexts.get(i2)).isSub();
                    break;
                }
            }
            if (this.isSubscription) {
                // Once acknowledged, the purchase goes to the server.
                AcknowledgePurchaseResponseListener acknowledgeListener = result -> {
                    if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        verifyPurchaseWithServer(purchase);
                    }
                };
                // An acknowledged subscription needs no second acknowledgement and goes straight
                // to verification on the main thread.
                if (purchase.isAcknowledged()) {
                    this.mainHandler.post(() -> verifyPurchaseWithServer(purchase));
                    return;
                }
                String purchaseToken = purchase.getPurchaseToken();
                if (purchaseToken == null) {
                    throw new IllegalArgumentException("Purchase token must be set");
                }
                // Verification waits for the acknowledgement reply; with any code other than OK,
                // nothing further happens and no message is shown.
                this.billingClient.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchaseToken).build(), acknowledgeListener);
            } else {
                // Consumables skip acknowledgement; they are consumed only after the server
                // accepts them.
                this.mainHandler.post(() -> verifyPurchaseWithServer(purchase));
            }
        }
    }

    /**
     * Every call replaces billingClient, including reconnects from RestartBillingCallback. The
     * activity is passed both as the context and as the purchases listener.
     */
    public final void connectBilling() {
        getProgressView().showLoading();
        // The activity serves both as context and as listener, so every purchase update from this
        // client arrives in onPurchasesUpdated.
        BillingClient client = BillingClient.newBuilder(this).setListener(this).enablePendingPurchases().build();
        this.billingClient = client;
        client.startConnection(new BillingSetupListener(this));
    }

    @Override
    public final void onPurchasesUpdated(BillingResult result, List<Purchase> list) {
        // 0 is OK, 1 is USER_CANCELED and 7 is ITEM_ALREADY_OWNED; any other code, and OK with a
        // null list, passes without feedback.
        int i = result.getResponseCode();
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
     * i indexes skuShowTexts; with no product details loaded the call returns before that index is
     * read.
     */
    public final void launchBillingFlow(int i) {
        ArrayList arrayList = this.productDetailsList;
        if (arrayList == null || arrayList.isEmpty()) {
            return;
        }
        SkuShowTextBean skuShowTextBean = (SkuShowTextBean) this.skuShowTexts.get(i);
        ProductDetails productDetails = null;
        // Keeps the last product whose id equals the bean's sku; with no match nothing is
        // launched.
        for (int i2 = 0; i2 < this.productDetailsList.size(); i2++) {
            if (skuShowTextBean.getSku().equals(((ProductDetails) this.productDetailsList.get(i2)).getProductId())) {
                productDetails = (ProductDetails) this.productDetailsList.get(i2);
            }
        }
        if (productDetails != null) {
            BillingFlowParams.ProductDetailsParams.Builder paramsBuilder = BillingFlowParams.ProductDetailsParams.newBuilder();
            paramsBuilder.setProductDetails(productDetails);
            // A subscription is bought through its first offer.
            List list = productDetails.getSubscriptionOfferDetails();
            // Offer details are null for in-app products, so those launch without an offer token.
            if (list != null) {
                paramsBuilder.setOfferToken(((ProductDetails.SubscriptionOfferDetails) list.get(0)).getOfferToken());
            }
            // The same user id fills both the account and profile fields; verifyPurchaseWithServer
            // later compares the account field with the current user.
            String id = App.getCurrentUser().getId();
            String id2 = App.getCurrentUser().getId();
            BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(Collections.singletonList(paramsBuilder.build()))
                    .setObfuscatedAccountId(id)
                    .setObfuscatedProfileId(id2)
                    .build();
            // The outcome comes back through onPurchasesUpdated, not here.
            this.billingClient.launchBillingFlow(this, flowParams);
        }
    }

    public abstract void onSkuDetailsLoaded(ArrayList<SkuShowTextBean> arrayList);

    public abstract void onSkuSelected(ProductDetails productDetails, int i);

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public void onDestroy() {
        this.billingClient.endConnection();
        if (this.billingVerifier != null) {
            this.billingVerifier = null;
        }
        super.onDestroy();
    }

    public final void verifyPurchaseWithServer(Purchase purchase) {
        if (purchase.getProducts().size() > 0) {
            Log.e(this.logTag, "Prepare to request the server, initiate payment, and pay the item ID as：" + purchase.getProducts().get(0));
        }
        // Nothing is sent once the screen is finishing.
        if (isFinishing()) {
            Log.e(this.logTag, "The interface is closed and the request server fails to pay.");
            return;
        }
        // A subscription for a user already marked gold "1" closes the screen without a server
        // request.
        if ("1".equals(App.getCurrentUser().getGold()) && this.isSubscription) {
            finish();
            return;
        }
        // The dialog shown here is dismissed by each rejecting return below and by the server
        // callbacks.
        showProgressDialog();
        String developerPayload = purchase.getDeveloperPayload();
        if (TextUtils.isEmpty(developerPayload)) {
            AccountIdentifiers identifiers = purchase.getAccountIdentifiers();
            if (identifiers == null) {
                dismissProgressDialog();
                return;
            } else if (!App.getCurrentUser().getId().equals(identifiers.getObfuscatedAccountId())) {
                dismissProgressDialog();
                return;
            }
        } else {
            // A payload is parsed as PayExtraData: its usr_id is compared when present, otherwise
            // its username, and any mismatch stops without a request.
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
        String originalJson = purchase.getOriginalJson();
        Log.e(this.logTag, "originalJson received");
        // Created on the first verification and dropped in onDestroy.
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
                // A missing or finishing host activity ignores the reply, leaving user state
                // unchanged.
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                Log.e(superPaymentActivity.logTag, "Server request succeeded");
                UserBean user = App.getCurrentUser();
                // Marks the user gold locally and broadcasts it before the purchase is consumed or
                // the screen closes.
                user.setGold("1");
                App.setUser(user);
                UserGoldServiceEvent paymentEvent = new UserGoldServiceEvent();
                paymentEvent.isGold = true;
                EventBus.getDefault().post(paymentEvent);
                // isSubscription is read when the reply arrives; consumables close through
                // consumeListener, and subscriptions close here.
                if (!superPaymentActivity.isSubscription) {
                    String purchaseToken = purchase.getPurchaseToken();
                    if (purchaseToken == null) {
                        throw new IllegalArgumentException("Purchase token must be set");
                    }
                    superPaymentActivity.billingClient.consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build(), superPaymentActivity.consumeListener);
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
        // Without original JSON the request is posted with an empty map.
        if (!TextUtils.isEmpty(originalJson)) {
            map.put("purchaseJson", originalJson);
        }
        HttpHelper.post2("https://www.payments.example/server/app/bill/verify/android/subscription", map, BaseBean.class, callback);
    }

    @Override
    public final void onBackPressed() {
        Dialog dialog = this.progressDialog;
        // Back does nothing while the progress dialog is up, so the screen cannot be closed during
        // a verification.
        if (dialog == null || !dialog.isShowing()) {
            super.onBackPressed();
        }
    }

    @Override
    public void initViews() {
        Log.e(this.logTag, "Start the payment process");
        // Opening the connection is the first step; product loading or the error state follows
        // from BillingSetupListener.
        connectBilling();
    }

    /**
     * The unit shown after a price: the symbol of an ISO 4217 currency code, e.g. "$" for "USD".
     */
    public static String currencyUnit(String currencyCode) {
        // getSymbol uses the default display locale, so the symbol for a code can differ by
        // locale; an unknown code throws IllegalArgumentException.
        return Currency.getInstance(currencyCode).getSymbol();
    }
}
