/*
 * Drives the subscription screen reached through the router's PaymentActivity route under
 * Robolectric, and checks what each purchase outcome leaves in the stored user record and in the
 * current user. openPaymentRoute is the shared entry point: it navigates, builds the started
 * activity from the captured intent and waits for the 12-month price to load. Each test therefore
 * begins with product details in place. The tests then tap a plan row and wait for a toast or for
 * the screen to finish, and the purchase test also opens PaymentsActivity to see the recorded
 * order.
 */
package com.galnera.payment;

import static com.galnera.basic.setting.SettingTestSupport.ALICE;
import static com.galnera.basic.setting.SettingTestSupport.click;
import static com.galnera.basic.setting.SettingTestSupport.lastToast;
import static com.galnera.basic.setting.SettingTestSupport.loginAlice;
import static com.galnera.basic.setting.SettingTestSupport.start;
import static com.galnera.basic.setting.SettingTestSupport.stored;
import static com.galnera.basic.setting.SettingTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.galnera.basic.setting.activity.PaymentsActivity;
import com.galnera.library.application.App;
import com.galnera.payment.activity.trans.PaymentActivityTrans;
import com.galnera.transder.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import router.Router;

/**
 * The subscription screen from the route PaymentActivity, on the billing stand-in. Unpaid:
 * the flow ends cancelled and nothing is bought. With a purchase set by the test: acknowledged,
 * verified by the server, gold granted.
 */
@RunWith(AppTestRunner.class)
public class PaymentTest {

    /**
     * Returns the screen only once its 12-month price text is non-empty, which shows that product
     * details have loaded. Tests that read prices or tap rows before that point would see blank
     * rows.
     */
    private static PaymentActivityTrans openPaymentRoute() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Router.getInstance().navigate(app, "PaymentActivity", null, -1);
        // The router only starts an intent, so the test takes the started intent from the
        // application shadow and checks that it targets PaymentActivityTrans before building an
        // activity from it.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(PaymentActivityTrans.class.getName(), intent.getComponent().getClassName());
        PaymentActivityTrans screen = Robolectric.buildActivity(PaymentActivityTrans.class, intent).setup().get();
        TextView price12 = screen.findViewById(R.id.tvMoPrice12);
        waitUntil(() -> price12.getText().length() > 0);
        return screen;
    }

    @Test
    public void unpaidFlowEndsCancelledAndBuysNothing() throws Exception {
        loginAlice();
        PaymentActivityTrans screen = openPaymentRoute();
        // startsWith lets the price text carry anything after the amount.
        assertTrue(((TextView) screen.findViewById(R.id.tvMoPrice12)).getText().toString().startsWith("$59.99"));
        assertTrue(((TextView) screen.findViewById(R.id.tvMoPrice1)).getText().toString().startsWith("$9.99"));
        // $59.99 set against twelve months at $9.99 ($119.88) is about half, which matches the 50
        // this label is expected to mention.
        assertTrue(((TextView) screen.findViewById(R.id.tvSave12)).getText().toString().contains("50"));
        assertEquals(4, ((ViewGroup) screen.findViewById(R.id.ll_point_group)).getChildCount());
        assertTrue(((ViewPager) screen.findViewById(R.id.paymentViewPager)).getAdapter().getCount() > 4);

        // Earlier toasts are cleared so lastToast reports only what this tap shows.
        ShadowToast.reset();
        click(screen.findViewById(R.id.clItem12));
        // With no purchase set, the flow ends in the cancel-tip toast; the screen stays open and
        // gold remains "0" both in storage and in memory.
        waitUntil(() -> lastToast() != null);
        assertEquals(screen.getString(R.string.label_payment_cancel_tip), lastToast());
        assertFalse(screen.isFinishing());
        assertEquals("0", stored(ALICE).getString("gold"));
        assertEquals("0", App.getCurrentUser().getGold());
    }

    @Test
    public void aProductPlayDoesNotListLeavesItsRowEmptyAndTheOthersInPlace() throws Exception {
        loginAlice();
        PaymentActivityTrans screen = openPaymentRoute();
        // Parsed as the billing setup does, with Play listing all but the 3-month product.
        String[] ids = screen.getProductIds();
        // The display texts are rebuilt from empty with one onSkuSelected call per product index,
        // so the text at index i lines up with the row for ids[i].
        screen.skuShowTexts.clear();
        for (int i = 0; i < ids.length; i++) {
            // details stays null for transder_3_months and for any id without loaded details,
            // which is what onSkuSelected receives when Play lists nothing for that product.
            ProductDetails details = null;
            for (Object d : screen.productDetailsList) {
                if (((ProductDetails) d).getProductId().equals(ids[i]) && !ids[i].equals("transder_3_months")) {
                    details = (ProductDetails) d;
                }
            }
            screen.onSkuSelected(details, i);
        }
        // Handing the rebuilt texts back refreshes the rows: the 12-month price remains and the
        // 3-month price is blank.
        screen.onSkuDetailsLoaded(screen.skuShowTexts);
        assertTrue(((TextView) screen.findViewById(R.id.tvMoPrice12)).getText().toString().startsWith("$59.99"));
        assertEquals("", ((TextView) screen.findViewById(R.id.tvMoPrice3)).getText().toString());

        ShadowToast.reset();
        // Tapping the row that has no product gives no toast. The listed 1-month row tapped next
        // still runs the unpaid flow and ends in the cancel tip.
        click(screen.findViewById(R.id.clItem3));
        assertNull(lastToast());
        click(screen.findViewById(R.id.clItem1));
        waitUntil(() -> lastToast() != null);
        assertEquals(screen.getString(R.string.label_payment_cancel_tip), lastToast());
    }

    @Test
    public void aPurchaseSetByTheTestIsAcknowledgedVerifiedAndGrantsGold() throws Exception {
        loginAlice();
        PaymentActivityTrans screen = openPaymentRoute();
        // The purchase is set before the tap so the flow picks it up instead of cancelling. Its
        // productId matches the tapped 12-month row, and its purchaseToken is the value the
        // acknowledged check looks for.
        BillingClient.setTestPurchase(new Purchase("{\"orderId\":\"GPA.3301-0001\",\"packageName\":\"com.galnera.transder\","
                + "\"productId\":\"transder_12_months\",\"purchaseTime\":1760000000000,\"purchaseState\":0,"
                + "\"purchaseToken\":\"token-12-months\",\"obfuscatedAccountId\":\"1\",\"obfuscatedProfileId\":\"1\","
                + "\"acknowledged\":false,\"autoRenewing\":true}", "signature"));
        click(screen.findViewById(R.id.clItem12));
        // Finishing marks the end of acknowledgement and verification; after that, gold reads "1"
        // in storage and in the current user.
        waitUntil(screen::isFinishing);
        assertTrue(BillingClient.acknowledgedTokens().contains("token-12-months"));
        assertEquals("1", stored(ALICE).getString("gold"));
        assertEquals("1", App.getCurrentUser().getGold());

        // The purchases list opened afterwards shows the orderId from the purchase JSON, and its
        // no-data view is gone.
        PaymentsActivity purchases = start(PaymentsActivity.class);
        TextView orderId = purchases.findViewById(com.galnera.basic.R.id.tvSubId);
        waitUntil(() -> orderId.getText().length() > 0);
        assertEquals("GPA.3301-0001", orderId.getText().toString());
        assertEquals(View.GONE, purchases.findViewById(com.galnera.library.R.id.ll_no_data).getVisibility());
    }
}
