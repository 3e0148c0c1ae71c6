/*
 * Holds a selected province, city and area, each as an id-and-name pair, all serializable.
 */
package com.belviria.mall.main.my.address.select

import java.io.Serializable

data class ProvinceModel(
    val province: Result,
    val city: Result,
    val area: Result
) : Serializable {

    data class Result(
        val id: String,
        val name: String
    ) : Serializable
}
