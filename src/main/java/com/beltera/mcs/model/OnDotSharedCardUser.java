package com.beltera.mcs.model;

/**
 * A user a card is shared with, held in the shared-user list of {@link OndotCard}.
 */
public class OnDotSharedCardUser {
}
