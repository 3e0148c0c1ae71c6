/*
 * Turns OrderModel records into item records for placing an order, copying the count, cart id,
 * goods id and SKU id.
 */
package com.belviria.mall.main.my.order.delivery

data class PlaceOrderModel(val orderDataList: MutableList<Record> = mutableListOf()) {

    data class Record(
        var count: Int,
        val cartId: String?,
        val goodsId: String,
        val goodsSkuId: String
    )

    fun place(orderGoodsVOList: List<OrderModel.Record>): MutableList<Record> {

        /**
         * Appends to the existing list rather than replacing it, so calling place twice duplicates
         * items. The list returned is the same mutable instance.
         */
        orderGoodsVOList.forEach {
            orderDataList.add(Record(it.count, it.cartId, it.goodsId, it.goodsSkuId))
        }
        return orderDataList
    }
}
