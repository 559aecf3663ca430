/*
 * Callback contract for a push-provisioning workflow that ends in completion, cancellation or a
 * numeric error code.
 */
package com.beltera.mcs;

public interface PushProvisioningCallbacks extends WorkflowCallback{
    void onDone();
    void onCancel();
    void onErrorCode(int errorCode, String message);
}
