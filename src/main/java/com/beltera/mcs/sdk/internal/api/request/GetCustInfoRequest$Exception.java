/*
 * An unchecked exception with no members, so every instance has a null message.
 */
package com.beltera.mcs.sdk.internal.api.request;

/**
 * It extends RuntimeException directly and declares nothing beyond the implicit constructor.
 */
public class GetCustInfoRequest$Exception extends RuntimeException {}
