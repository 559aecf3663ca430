/*
 * A BaseView that receives alert messages and dismiss signals.
 */
package com.beltera.mcs;

public interface ViewCallback extends BaseView {

    void onMessage2(String alert);

    void onDismiss();
}
