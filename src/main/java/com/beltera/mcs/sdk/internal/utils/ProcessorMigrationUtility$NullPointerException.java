/*
 * An unchecked exception type that declares nothing beyond its superclass.
 */
package com.beltera.mcs.sdk.internal.utils;

/**
 * Only the implicit constructor exists, so instances never carry a message.
 */
public class ProcessorMigrationUtility$NullPointerException extends RuntimeException {}
