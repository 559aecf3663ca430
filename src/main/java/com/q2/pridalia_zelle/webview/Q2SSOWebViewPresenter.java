/*
 * Reads a picked contact from the contacts provider and turns one chosen value into JSON for the
 * view. getContactInformation must run before the chooser: it resets the shared contactDetailsList
 * and fills it with the contact's emails, then its phone numbers. createContactObject then splits
 * the display name at the first space and labels the value as email or phone before handing the
 * object to the view.
 */
package com.q2.pridalia_zelle.webview;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.util.Log;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class Q2SSOWebViewPresenter implements Q2SSOWebViewContract.Presenter {

	private static final String TAG = "RDCCameraPresenter";
	/**
	 * Rebuilt by each getContactInformation call and filled by the two query helpers, which rely
	 * on it being set first.
	 */
	private ArrayList<String> contactDetailsList;
	private Q2SSOWebViewContract.View view;

	public Q2SSOWebViewPresenter(final Q2SSOWebViewContract.View view) {
		this.view = view;
	}

	/**
	 * Splits at the first space only: 'Mary Ann Lee' gives ['Mary', 'Ann Lee'] and 'Cher' gives
	 * ['Cher']. A null or empty name comes back as a one-element array holding it.
	 */
	private String[] getFullNameInSplits(String fullName) {
		String[] fullNameInSplit = {fullName};
		if (fullName != null && !fullName.isEmpty()) {
			fullNameInSplit = fullName.split(" ", 2);
		}
		return fullNameInSplit;
	}

	private void setEmailContact(String contactId, ContentResolver cr) {
		Cursor emails = cr.query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, null,
				ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = ?", new String[]{contactId}, null);
		// Each matching row adds one value, so a contact with two addresses contributes two
		// entries in provider order.
		while (emails.moveToNext()) {
			String emailId = emails.getString(
					emails.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA));
			contactDetailsList.add(emailId);
		}
		emails.close();
	}

	private void setPhoneNumberContact(String contactId, ContentResolver cr) {
		Cursor phones = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
				ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{contactId}, null);
		while (phones.moveToNext()) {
			String phoneNumber = phones.getString(
					phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
			contactDetailsList.add(phoneNumber);
		}
		phones.close();
	}

	@Override
	public void createContactObject(String selectedContactName, String contactToken) {
		JSONObject selectedContactObject = new JSONObject();
		String[] fullNameInSplit = getFullNameInSplits(selectedContactName);

		try {
			selectedContactObject.put("firstName", fullNameInSplit[0]);
			if (fullNameInSplit.length > 1) {
				selectedContactObject.put("lastName", fullNameInSplit[1]);
			} else {
				selectedContactObject.put("lastName", "");
			}

			// Any value containing '@' is labelled email; everything else, including numbers with
			// symbols, is labelled phone.
			if (contactToken.contains("@")) {
				selectedContactObject.put("tokenType", "email");
				selectedContactObject.put("tokenValue", contactToken);
			} else {
				selectedContactObject.put("tokenType", "phone");
				selectedContactObject.put("tokenValue", contactToken);
			}
		} catch (JSONException e) {
			Log.d(TAG, "Error creating the selected contact object:" + e.getMessage());
		}

		// The object is sent even when a put failed, carrying whatever fields were added before
		// the failure.
		view.onSelectingContactDetails(selectedContactObject);
	}

	@Override
	public ArrayList<String> getContactInformation(Uri uri, ContentResolver cr) {
		contactDetailsList = new ArrayList<>();
		// The last path segment of the picked URI serves as the CONTACT_ID for both the email and
		// phone queries.
		String contactId = uri.getLastPathSegment();

		setEmailContact(contactId, cr);
		setPhoneNumberContact(contactId, cr);

		return contactDetailsList;
	}

	@Override
	public String getSelectedContactDisplayName(Uri data, ContentResolver contentResolver) {
		// Returns the first row's display name, or an empty string when the URI matches no rows;
		// the cursor is closed on both paths.
		Cursor cur = contentResolver.query(data, null, null, null, null);
		try {
			if (cur.moveToFirst()) {
				return cur.getString(cur.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
			} else {
				return "";
			}
		} finally {
			cur.close();
		}
	}
}
