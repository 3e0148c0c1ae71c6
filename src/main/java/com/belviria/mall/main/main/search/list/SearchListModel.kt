/*
 * Models the response of a product search as nested immutable data classes: an outer envelope with
 * status fields (code, success flag, exception and log text, timestamp), a Result page, and Record
 * items describing single products. Data runs from the envelope's result to its records list.
 * Every constructor field takes part in the generated equals, hashCode and copy, and none of the
 * top-level fields is nullable.
 */
package com.belviria.mall.main.main.search.list

/**
 * 产品查询
 */
data class SearchListModel(val code: String,
                           val exception: String,
                           val logMessage: String,
                           val result: Result,
                           val success: Boolean,
                           val system: Boolean,
                           val timestamp: String){
    /**
     * The paging counters current, pages, size and total are Strings, so they must be parsed
     * before any arithmetic. Because records and orders are ArrayLists, their contents can still
     * change even though the references are val.
     */
    data class Result(val current: String,
                      val hitCount: Boolean,
                      val orders: ArrayList<Any>,
                      val pages: String,
                      val records: ArrayList<Record>,
                      val searchCount: Boolean,
                      val size: String,
                      val total: String){
        /**
         * Prices are Double. createTime and modifyTime are typed Any, so their runtime type is
         * whatever the code building the record supplies. Only the elements of
         * goodsInfoResourceUrlList may be null.
         */
        data class Record(val adaptiveModelIdStr: String ,  //机型 id
                          val adaptiveModelName: String,    //机型名称
                          val assemblyFlag: String ,        //总装标识
                          val barcode: String ,             //商品条码
                          val brandName: String,            //品牌名称
                          val categoryId: String ,          //子类 id
                          val code: String ,                //商品编号
                          val companyId: String,            //租户 id
                          val companyStoreId: String,       //店铺 id
                          val createTime: Any,              //创建时间
                          val goodsInfoResourceUrlList: ArrayList<Any?>,    //商品资源信息 url
                          val goodsListImgUrl: String,      //商品列表图url
                          val id: String ,                  //商品 id
                          val model: String ,               //商品型号
                          val modifyTime: Any,              //修改时间
                          val name: String ,                //商品名称
                          val originalPrice: Double,        //商品原价
                          val pinyinCode: String ,          //商品名称拼音
                          val resourceId: String,           //商品主图 id
                          val retailPrice: Double,          //零售价
                          val skuId: String ,               //sku_id
                          val specification: String,        //商品规格
                          val specifyParamJson: String,     //自定义规格属性
                          val unitName: String,             //商品单位名称
                          val upgradeGiftFlag: String, //升级赠品
                          val sharingMakes :Double     //分润金额
        )
    }
}
