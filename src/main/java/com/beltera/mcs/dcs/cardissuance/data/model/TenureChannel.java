package com.beltera.mcs.dcs.cardissuance.data.model;

import java.io.Serializable;

/**
 * A channel (phone number or e-mail address) the one-time code can be sent to.
 */
public class TenureChannel implements Serializable {
    private int id;
    private String channel;

    public int getId() {
        return id;
    }

    public String getChannel() {
        return channel;
    }
}
