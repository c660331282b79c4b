/*
 * Extends DecimalOrderInfo with a country code, passing all ten constructor values unchanged to
 * the parent.
 */
package com.simple.mpsdk;

public class AdRevenue extends DecimalOrderInfo {

    /**
     * Set only through setCountryCode; null until then.
     */
    private String countryCode;

    public AdRevenue(String merchantId, double amount, String subject, String body, String payChannel, String notifyUrl,
                     String tradeNo, String extra, String returnUrl, String orderNo) {
        super(merchantId, amount, subject, body, payChannel, notifyUrl, tradeNo, extra, returnUrl, orderNo);
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }
}
