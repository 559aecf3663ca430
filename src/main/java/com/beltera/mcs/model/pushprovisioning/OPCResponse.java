package com.beltera.mcs.model.pushprovisioning;

/**
 * The wallet SDK's part of a push-provisioning answer: the opaque payment card.
 */
public class OPCResponse {

    private String opc;

    public String getOpc() {
        return opc;
    }
}
