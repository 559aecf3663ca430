package com.beltera.mcs;

public interface ActionCallback {
    void onAction();
}
