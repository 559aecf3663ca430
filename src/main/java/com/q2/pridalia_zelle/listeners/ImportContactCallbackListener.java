package com.q2.pridalia_zelle.listeners;

/** Receives the page's request to import a contact from the device. */
public interface ImportContactCallbackListener {

    void importContactsFromDevice();
}
