/*
 * An unchecked exception unrelated to java.text.ParseException, so callers need not declare it.
 */
package com.beltera.mcs.sdk.internal.api.response;

/**
 * It declares no members, so every instance is created with a null message.
 */
public class GetUserInfoSuccessHandler$ParseException extends RuntimeException {}
