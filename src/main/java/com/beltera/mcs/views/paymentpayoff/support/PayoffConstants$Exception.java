/*
 * Declares an unchecked exception type adding nothing to RuntimeException.
 */
package com.beltera.mcs.views.paymentpayoff.support;

public class PayoffConstants$Exception extends RuntimeException {}
