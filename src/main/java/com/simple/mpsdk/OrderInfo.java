/*
 * Base type for the order records. Subclasses supply values through the abstract getters, and
 * toJson gathers them into one JSONObject under the KEY_ constants, together with the sign set
 * through setSign and a fixed version string. The key strings are decoded once at class load, some
 * in field initialisers and the rest in the static block, and all instances share them. signType
 * is held and readable but is not written into the JSON.
 */
package com.simple.mpsdk;

import com.renvatec.simple.StringDecoder;

import org.json.JSONObject;

public abstract class OrderInfo {
    public static final String KEY_NOTIFY_URL = StringDecoder.decode("");
    public static final String KEY_VERSION = StringDecoder.decode("");
    public static final String KEY_SUBJECT = StringDecoder.decode("");
    public static final String KEY_PAY_CHANNEL = StringDecoder.decode("");
    public static final String KEY_MERCHANT_ID = StringDecoder.decode("");
    public static final String KEY_BODY = StringDecoder.decode("");
    /**
     * These are blank finals, so each must be assigned exactly once in the static block below or
     * the class will not compile.
     */
    public static final String KEY_ORDER_ID;
    public static final String KEY_AMOUNT_CENTS;
    public static final String KEY_RETURN_URL;
    public static final String KEY_TRADE_NO;
    public static final String KEY_AMOUNT;
    public static final String KEY_CURRENCY;
    public static final String KEY_EXTRA;
    public static final String KEY_SIGN;
    public static final String KEY_ORDER_NO;


    protected double amount;
    protected String payChannel;
    protected String body;
    protected String subject;
    protected String notifyUrl;
    protected String tradeNo;
    protected String extra;
    protected String returnUrl;
    protected String merchantId;
    /**
     * Set only through setSign after construction; toJson reads it via getSign, so the sign must
     * be set before serialising to appear.
     */
    protected String sign;
    protected String signType;
    protected String orderNo;

    static {
        // results of the unassigned decode calls are not kept
        StringDecoder.decode("");
        KEY_ORDER_ID = StringDecoder.decode("");
        KEY_AMOUNT_CENTS = StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        StringDecoder.decode("");
        KEY_RETURN_URL = StringDecoder.decode("");
        KEY_TRADE_NO = StringDecoder.decode("");
        KEY_AMOUNT = StringDecoder.decode("");
        KEY_CURRENCY = StringDecoder.decode("");
        KEY_EXTRA = StringDecoder.decode("");
        KEY_SIGN = StringDecoder.decode("");
        KEY_ORDER_NO = StringDecoder.decode("");
    }

    public String getSign() {
        return sign;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public String getSignType() {
        return signType;
    }

    /**
     * Swallows any exception from put, so one bad pair, such as a NaN amount that org.json
     * rejects, leaves only that key out instead of failing the whole object.
     */
    protected void putIfPossible(JSONObject jsonObject, String key, Object value) {
        try {
            jsonObject.put(key, value);
        } catch (Exception ignored) {
        }
    }

    /**
     * Calls each getter once in this fixed order and writes at most fifteen keys. A getter
     * returning null leaves its key absent, because org.json drops a key put with a null value.
     */
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        putIfPossible(jsonObject, KEY_SUBJECT, getSubject());
        putIfPossible(jsonObject, KEY_BODY, getBody());
        putIfPossible(jsonObject, KEY_PAY_CHANNEL, getPayChannel());
        putIfPossible(jsonObject, KEY_MERCHANT_ID, getMerchantId());
        putIfPossible(jsonObject, KEY_NOTIFY_URL, getNotifyUrl());
        putIfPossible(jsonObject, KEY_TRADE_NO, getTradeNo());
        putIfPossible(jsonObject, KEY_EXTRA, getExtra());
        putIfPossible(jsonObject, KEY_ORDER_ID, getOrderId());
        putIfPossible(jsonObject, KEY_RETURN_URL, getReturnUrl());
        putIfPossible(jsonObject, KEY_AMOUNT_CENTS, getAmountCents());
        putIfPossible(jsonObject, KEY_AMOUNT, getAmount());
        putIfPossible(jsonObject, KEY_CURRENCY, getCurrency());
        putIfPossible(jsonObject, KEY_VERSION, getVersion());
        putIfPossible(jsonObject, KEY_SIGN, getSign());
        putIfPossible(jsonObject, KEY_ORDER_NO, getOrderNo());
        return jsonObject;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getVersion() {
        return StringDecoder.decode("");
    }

    public void setSignType(String signType) {
        this.signType = signType;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    /**
     * Each subclass decides how these values are derived; toJson relies on all of them being
     * callable at any time after construction.
     */
    public abstract String getCurrency();

    public abstract double getAmount();

    public abstract String getBody();

    public abstract String getSubject();

    public abstract String getPayChannel();

    public abstract String getNotifyUrl();

    public abstract String getOrderId();

    public abstract String getTradeNo();

    public abstract String getExtra();

    public abstract String getReturnUrl();

    public abstract Double getAmountCents();
}
