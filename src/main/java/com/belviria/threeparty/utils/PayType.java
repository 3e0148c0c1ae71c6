package com.belviria.threeparty.utils;

/**
 * Pay channels, sent to the server as payChannelKey.
 */
public class PayType {
    public static final int aliPay = 1;
    public static final int weChatPay = 2;
    /** the member's change balance */
    public static final int localPay = 3;
}
