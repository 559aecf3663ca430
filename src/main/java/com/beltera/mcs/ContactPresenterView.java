/*
 * Callbacks a presenter uses to drive a contact screen view through its data, message, loading,
 * enabled, visibility and clearing states.
 */
package com.beltera.mcs;

import com.beltera.mcs.model.OndotCard;

import java.util.Map;

public interface ContactPresenterView {
    void showData (Map data);

    void showError (String message);

    void showMessage (String message);

    void showTitle (String title);

    void onLoading();

    void showDialog(String msg);

    void showCard(OndotCard card);

    void setEnabled(boolean enable);

    void setVisible(boolean visible);

    void onProgress();

    void clearView();

}
