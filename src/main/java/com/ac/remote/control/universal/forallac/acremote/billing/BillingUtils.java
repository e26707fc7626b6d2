/*
 * Builds the intent for binding the Play Store's billing service. Setting the package makes the
 * intent explicit, so it binds only to the Play Store app.
 */
package com.ac.remote.control.universal.forallac.acremote.billing;

import android.content.Intent;

/**
 * The Play Store's in-app billing service.
 */
public final class BillingUtils {
    private BillingUtils() {
    }

    /** The intent that binds the billing service of the Play Store app. */
    public static Intent getBindIntent() {
        Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        intent.setPackage("com.android.vending");
        return intent;
    }
}
