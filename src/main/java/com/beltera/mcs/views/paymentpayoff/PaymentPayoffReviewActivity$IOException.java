/*
 * Declares a plain unchecked exception type without constructors or fields.
 */
package com.beltera.mcs.views.paymentpayoff;

public class PaymentPayoffReviewActivity$IOException extends RuntimeException {}
