/*
 * View contract that shows a title, shows two strings with a list of signature items, and clears
 * the signatures.
 */
package com.beltera.mcs;

import com.beltera.mcs.dcs.cardissuance.data.model.SignatureItem;

import java.util.ArrayList;

public interface CardSignatureView extends BaseView {
    void showTitle(String title);
    void showSignatures(String s1, String s2, ArrayList<SignatureItem> items);
    void clearSignatures();
}
