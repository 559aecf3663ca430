/*
 * Unchecked exception whose implicit constructor leaves its message and cause null.
 */
package com.beltera.mcs.dcs.cardissuance.views.fragment.pushprovisioning.AddSamsungPayFragment;

public class ArrayOutOfBoundsException extends RuntimeException {}
