/*
 * An order record whose stored amount is treated as thousandths. getAmount scales it to whole
 * units, while getAmountCents reports the raw stored value. The constructor fills the fields
 * inherited from OrderInfo, and the getters feed OrderInfo.toJson. Currency and order id are fixed
 * decoded strings.
 */
package com.simple.mpsdk;

import com.renvatec.simple.StringDecoder;

public class MilliOrderInfo extends OrderInfo {

    /**
     * Copies every argument unchecked into the inherited fields; sign and signType are left for
     * the setters.
     */
    public MilliOrderInfo(String merchantId, double amount, String subject,
                          String body, String payChannel, String notifyUrl,
                          String tradeNo, String extra, String returnUrl,String orderNo) {
        this.merchantId=merchantId;
        this.amount = amount;
        this.subject = subject;
        this.body = body;
        this.payChannel = payChannel;
        this.notifyUrl = notifyUrl;
        this.tradeNo = tradeNo;
        this.extra = extra;
        this.returnUrl = returnUrl;
        this.orderNo=orderNo;
    }

    @Override
    public String getCurrency() {
        return StringDecoder.decode("");
    }

    @Override
    public double getAmount() {
        // Divides in double, so 2500 becomes 2.5 here while getAmountCents still reports 2500.
        return amount / 1000.0;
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
        return StringDecoder.decode("");
    }

    @Override
    public String getTradeNo() {
        return tradeNo;
    }

    @Override
    public String getExtra() {
        return extra;
    }

    @Override
    public String getReturnUrl() {
        return returnUrl;
    }

    @Override
    public Double getAmountCents() {
        return amount;
    }
}
