package com.beltera.mcs.model.paymentpayoff;

/**
 * The payment profile of the card being paid off: its currency, and whether the flow goes on to
 * the payment screen.
 */
public class PaymentProfileModel {

    private static PaymentProfileModel instance;

    private String currencySymbol;
    private String navigateToPaymentPay;

    public static synchronized PaymentProfileModel getInstance() {
        if (instance == null) {
            instance = new PaymentProfileModel();
        }
        return instance;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public void isNavigateToPaymentPay(String navigateToPaymentPay) {
        this.navigateToPaymentPay = navigateToPaymentPay;
    }
}
