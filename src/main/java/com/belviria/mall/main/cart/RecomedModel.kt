/*
 * Holds one recommendation response: request status fields around a list of Result entries, each
 * describing one goods item with its ids, image, name, prices and unit.
 */
package com.belviria.mall.main.cart

data class RecomedModel(val code:String,
                        val exception:String,
                        val logMessage:String,
                        val result:ArrayList<Result>,
                        val success:Boolean,
                        val system:Boolean,
                        val timestamp:String
                        )
{
    /**
     * RecommendAdapter uses goodsId and skuId from each Result to add it to the cart or open its
     * shop page. modifyTime is typed Any, unlike the other fields.
     */
    data class Result(val assemblyFlag: String,
                      val blockCode: String,
                      val blockName: String,
                      val createTime: String,
                      val goodsId: String,
                      val id: String,
                      val imgUrl:String,
                      val modifyTime: Any,
                      val name: String,
                      val originalPrice: Double,
                      val retailPrice:Double,
                      val sharingMakes:Double,
                      val skuId:String,
                      val sort:String,
                      val unitName:String

    )
}
