// A stand-in for Google Play Billing's ProductDetails (see BillingClient in this package): one
// subscription with one offer of one pricing phase.
package com.android.billingclient.api;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;
import java.util.Locale;

public final class ProductDetails {
    private final String productId;
    private final String productType;
    private final List<SubscriptionOfferDetails> offers = new ArrayList<>();

    /**
     * Unlike Play Billing, whose product details are parsed from data the store sends, this stub
     * builds a product from given values. It has exactly one offer with one pricing phase, and no
     * name, title, description or one-time offer details.
     */
    ProductDetails(String productId, String productType, String billingPeriod, long priceMicros, String currencyCode) {
        this.productId = productId;
        this.productType = productType;
        // The formatted price is made here with US number format rather than coming from Play. For
        // example, 4_990_000 micros in USD gives 4.99 and formats as "$4.99".
        NumberFormat format = NumberFormat.getCurrencyInstance(Locale.US);
        format.setCurrency(Currency.getInstance(currencyCode));
        String formatted = format.format(priceMicros / 1_000_000.0);
        List<PricingPhase> phases = new ArrayList<>();
        phases.add(new PricingPhase(formatted, priceMicros, currencyCode, billingPeriod));
        // The offer token is plain text built from the id and the period, such as
        // "premium:P1M:base", not an opaque token from Play.
        offers.add(new SubscriptionOfferDetails(productId + ":" + billingPeriod + ":base", new PricingPhases(phases)));
    }

    public String getProductId() {
        return productId;
    }

    public String getProductType() {
        return productType;
    }

    /** The offers of a subscription; null for a one-time product. */
    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() {
        return BillingClient.ProductType.SUBS.equals(productType) ? offers : null;
    }

    public static final class SubscriptionOfferDetails {
        private final String offerToken;
        private final PricingPhases pricingPhases;

        SubscriptionOfferDetails(String offerToken, PricingPhases pricingPhases) {
            this.offerToken = offerToken;
            this.pricingPhases = pricingPhases;
        }

        public String getOfferToken() {
            return offerToken;
        }

        public PricingPhases getPricingPhases() {
            return pricingPhases;
        }
    }

    public static final class PricingPhases {
        private final List<PricingPhase> list;

        PricingPhases(List<PricingPhase> list) {
            this.list = list;
        }

        public List<PricingPhase> getPricingPhaseList() {
            return list;
        }
    }

    public static final class PricingPhase {
        private final String formattedPrice;
        private final long priceAmountMicros;
        private final String priceCurrencyCode;
        private final String billingPeriod;

        PricingPhase(String formattedPrice, long priceAmountMicros, String priceCurrencyCode, String billingPeriod) {
            this.formattedPrice = formattedPrice;
            this.priceAmountMicros = priceAmountMicros;
            this.priceCurrencyCode = priceCurrencyCode;
            this.billingPeriod = billingPeriod;
        }

        public String getFormattedPrice() {
            return formattedPrice;
        }

        public long getPriceAmountMicros() {
            return priceAmountMicros;
        }

        public String getPriceCurrencyCode() {
            return priceCurrencyCode;
        }

        public String getBillingPeriod() {
            return billingPeriod;
        }
    }
}
