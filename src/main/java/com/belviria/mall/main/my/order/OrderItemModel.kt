/*
 * Holds one order line item as an immutable value, with its goods, SKU, price and count data;
 * every property is non-nullable.
 */
package com.belviria.mall.main.my.order

/**
 * As a data class, equals, hashCode, copy and componentN use all 23 constructor properties;
 * totalCount is a String while outboundCount is an Int.
 */
data class OrderItemModel(val assemblyFlag:String,val createTime:String,
                          val delFlag:String,val giftFlag:String,val goodsCode:String,
                          val goodsId:String,val goodsModel:String,val goodsName:String,
                          val goodsSkuId:String,val goodsSkuName:String,val goodsSpecification:String,
                          val goodsUnitName:String,val id:String,val imgUrl:String,
                          val modifyTime:String,val orderCode:String,val orderId:String,
                          val originalPrice:Double,val outboundCount:Int,val price:Double,
                          val remark:String,val totalAmount:Double,val totalCount:String
                                )
