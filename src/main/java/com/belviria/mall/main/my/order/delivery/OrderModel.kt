/*
 * Holds the goods lines of an order. They are built either from one product's details or from
 * selected shopping-cart items. Both builders append to the same mutable list and return the model
 * for chaining. The total is recomputed from the list on every read, so count changes show up at
 * once.
 */
package com.belviria.mall.main.my.order.delivery

import com.belviria.mall.main.cart.ShopCartModel
import com.belviria.mall.main.main.shop.ShopDetailsModel
import java.io.Serializable

data class OrderModel(val orderGoodsVOList: MutableList<Record> = ArrayList()): Serializable {

    fun addGoodsData(model: ShopDetailsModel.Result): OrderModel{
        var list = model.goodsInfoResourceUrlList
        // A single product starts at count 1 with no cart id. Its image is the first resource URL,
        // or an empty string if there is none.
        orderGoodsVOList.add(Record(1, null, model.id, model.name, model.skuId, if(list.isNotEmpty()) list[0].resourceUrl else "", model.originalPrice, model.retailPrice, model.unitName))
        return this
    }

    fun addCartOrderData(selectedItems: List<ShopCartModel.Result.Record>): OrderModel{
        selectedItems.forEach {
            orderGoodsVOList.add(Record(it.count, it.id, it.goodsId, it.goodsName, it.goodsSkuId, it.imgUrl, it.originalPrice, it.retailPrice, it.unitName))
        }
        return this
    }

    /**
     * For lines of 2 × 3.5 and 1 × 10.0 this returns 17.0, and an empty list gives 0.0.
     */
    val calculateAmount: Double get(){
        var amount: Double = 0.0
        orderGoodsVOList.forEach {
            amount += it.count * it.retailPrice
        }
        return amount
    }



    /**
     * Only count is var, so the adapter can change it after creation.
     */
    data class Record(var count: Int,
                      val cartId: String?,
                      val goodsId: String,
                      val goodsName: String,
                      val goodsSkuId: String,
                      val imgUrl: String,
                      val originalPrice: Double,
                      val retailPrice: Double,
                      val unitName: String): Serializable
}
