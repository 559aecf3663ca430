/*
 * Serves the google_pay_push_provisioning table; the authority is this class's fully qualified
 * name, and the table and its content URI go to TableProvider's constructor.
 */
package com.beltera.mcs.database;

import android.net.Uri;

/**
 * The cards provisioned to Google Pay.
 */
public class GooglePayPushProvisioningProvider extends TableProvider {

    public static final String AUTHORITY = GooglePayPushProvisioningProvider.class.getName();

    public static final Uri CONTENT_URI = contentUri(AUTHORITY, OndotTables.GOOGLE_PAY_PUSH_PROVISIONING);

    public GooglePayPushProvisioningProvider() {
        super(OndotTables.GOOGLE_PAY_PUSH_PROVISIONING, CONTENT_URI);
    }
}
