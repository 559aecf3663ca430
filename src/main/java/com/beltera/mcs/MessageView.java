/*
 * View contract for showing a message string and hiding it again.
 */
package com.beltera.mcs;

public interface MessageView extends BaseView {
    void showMessage(String message);
    void hideMessage();
}
