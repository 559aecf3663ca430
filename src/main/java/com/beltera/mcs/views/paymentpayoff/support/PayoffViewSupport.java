/*
 * Holds only a nested, memberless unchecked exception type for its callers.
 */
package com.beltera.mcs.views.paymentpayoff.support;

public class PayoffViewSupport {
    public static class ArrayOutOfBoundsException extends RuntimeException {}
}
