/*
 * Lists the event tags sent over the event bus by ordinal, so reordering constants changes what
 * each posted number means.
 */
package com.welvetra.base.event

enum class EnumEventTag {
    /**
     * 绑定微信
     */
    BIND_WX,
    /**
     * 下单成功
     */
    ORDER,
    /** 加入购物车  */
    CART_UPDATE,
    CART_DELETE_ALL,
    DELETE_PRODUCT,
    /** 回到主页并切换某个TAB  */
    GO_MAIN,
    /** 退出登录  */
    LOGIN_OUT,
    /** 更新头像  */
    UPDATE_HEAD_IMG,
    /** 修改消息为已读  */
    READ_MSG,
    /** 所有未读变为已读  */
    READ_ALL_MSG,
    /** 推送消息  */
    UPDATE_MAG,
    /** 修改昵称  */
    UPDATE_NICKNAME,
    /**
     * 级别更新
     */
    UPDATE_LEVEL,
    /**
     * 订单状态
     */
    UPDATE_ORDER;

    companion object {

        /**
         * Maps an ordinal back to its tag: 2 gives CART_UPDATE, while -1 or any index past the
         * last gives null.
         */
        fun valueOf(index: Int): EnumEventTag? {
            return if (index >= 0 && index < EnumEventTag.values().size) {
                EnumEventTag.values()[index]
            } else null
        }
    }
}
