/*
 * An unchecked exception that is unrelated to the JDK's index-out-of-bounds exceptions.
 */
package com.beltera.mcs.sdk.internal.api.response;

/**
 * Only the implicit constructor exists, so instances carry neither a message nor a cause.
 */
public class GetUserInfoResponse$ArrayOutOfBoundsException extends RuntimeException {}
