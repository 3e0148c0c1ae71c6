package com.belviria.threeparty.ali.push;

/**
 * 推送类型
 */
public class PushType {
    /**
     * 订单改变
     */
    public static final String ORDER_CHANGE = "1";
    /**
     * 待收货
     */
    public static final String ORDER_WAIT_DELIVER = "2";
    /**
     * 已收获
     */
    public static final String ORDER_RECEIVE = "3";
    /**
     * 订单已完成
     */
    public static final String ORDER_OVER = "4";
    /**
     * 新团员
     */
    public static final String FRIEND_ADD = "5";
    /**
     * 收益变动
     */
    public static final String INCOME_ADD = "6";
    /**
     * 提现
     */
    public static final String WITHDRAWAL = "7";
    /**
     * 等级变更
     */
    public static final String LEVEL_UPDATE = "8";
    /**
     * 团员信息更新
     */
    public static final String FRIEND_UPDATE = "9";
}
