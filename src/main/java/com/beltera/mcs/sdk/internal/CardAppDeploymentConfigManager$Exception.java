/*
 * An unchecked exception with only the implicit constructor, so instances have no message.
 */
package com.beltera.mcs.sdk.internal;

/**
 * It declares nothing beyond its RuntimeException superclass, so callers need not declare it.
 */
public class CardAppDeploymentConfigManager$Exception extends RuntimeException {}
