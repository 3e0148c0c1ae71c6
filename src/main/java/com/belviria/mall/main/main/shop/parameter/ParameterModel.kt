/*
 * One named value, shown as a key and value row.
 */
package com.belviria.mall.main.main.shop.parameter

class ParameterModel(
    var showName:String,
    var value:String
)
