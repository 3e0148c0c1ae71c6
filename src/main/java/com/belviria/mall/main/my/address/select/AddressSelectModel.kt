/*
 * Response of the region list request; result holds the child regions of the requested parent, and
 * the presenter treats an empty list as the end of the drill-down.
 */
package com.belviria.mall.main.my.address.select

data class AddressSelectModel (
//        返回码
        val code : String,
//        异常代码
        val exception : String,
//        请求结果提示
        val logMessage : String,
        val result : ArrayList<Result>,
//        成功的标识
        val success : Boolean,
        val system : Boolean,
        val timestamp : String
) {
    /**
     * level tells the presenter which slot, province, city or area, a tapped row fills.
     */
    data class Result (
            val code : String,
            val createTime : Any,
            val delFlag : String,
            val id : String,
            val initial : String,
            val level : Int,
            val modifyTime : Any,
            val name : String,
            val shortName : String
    )

}
