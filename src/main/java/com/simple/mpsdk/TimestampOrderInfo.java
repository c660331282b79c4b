/*
 * An order record built from a long count and a pay type code instead of an amount. getAmountCents
 * reports the long as a double, and getAmount scales it down by a million. The order id comes from
 * the constructor, extra is always null, and the return URL is picked from fixed decoded strings
 * by payType. The inherited amount, extra and returnUrl fields stay unset.
 */
package com.simple.mpsdk;

import com.renvatec.simple.StringDecoder;

public class TimestampOrderInfo extends OrderInfo {
    private final long timestamp;
    private final String orderIdValue;
    private final int payType;

    public TimestampOrderInfo(String merchantId, long timestamp,
                              String orderIdValue, int payType, String subject,
                              String body, String payChannel, String notifyUrl,
                              String tradeNo, String orderNo) {
        this.merchantId=merchantId;
        this.subject = subject;
        this.body = body;
        this.payChannel = payChannel;
        this.notifyUrl = notifyUrl;
        this.tradeNo = tradeNo;
        this.orderNo=orderNo;
        this.timestamp = timestamp;
        this.orderIdValue = orderIdValue;
        this.payType = payType;
    }

    @Override
    public String getCurrency() {
        return StringDecoder.decode("");
    }

    @Override
    public double getAmount() {
        // 1000 * 1000f is the float 1000000, and the division happens in double, so a count of
        // 2500000 gives 2.5.
        return getAmountCents() / (1000 * 1000f);
    }

    @Override
    public String getBody() {
        return body;
    }

    @Override
    public String getSubject() {
        return subject;
    }

    @Override
    public String getPayChannel() {
        return payChannel;
    }

    @Override
    public String getNotifyUrl() {
        return notifyUrl;
    }

    @Override
    public String getOrderId() {
        return orderIdValue;
    }

    @Override
    public String getTradeNo() {
        return tradeNo;
    }

    @Override
    public String getExtra() {
        return null;
    }

    @Override
    public String getReturnUrl() {
        // Codes 1, 2 and 3 each select their own string; any other value, including 0 or a
        // negative, falls to the default.
        switch (payType) {
            case 1:
                return StringDecoder.decode("");
            case 2:
                return StringDecoder.decode("");
            case 3:
                return StringDecoder.decode("");
            default:
                return StringDecoder.decode("");
        }
    }

    @Override
    public Double getAmountCents() {
        // Converts without scaling; longs beyond 2^53 can lose precision in the double.
        return (double) timestamp;
    }
}
