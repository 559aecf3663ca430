/*
 * Splits contact import into a view that receives the finished contact JSON and a presenter that
 * reads a picked contact's name and values and builds that JSON.
 */
package com.q2.pridalia_zelle.webview;

import android.content.ContentResolver;
import android.net.Uri;

import java.util.ArrayList;

import org.json.JSONObject;

public interface Q2SSOWebViewContract {

    interface View {

        void onSelectingContactDetails(JSONObject selectedContact);
    }

    interface Presenter {
        void createContactObject(String selectedContactName, String contactToken);

        ArrayList<String> getContactInformation(Uri data, ContentResolver contentResolver);

        String getSelectedContactDisplayName(Uri data, ContentResolver contentResolver);
    }
}
