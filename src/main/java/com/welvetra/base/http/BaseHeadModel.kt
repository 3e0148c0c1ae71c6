/*
 * One request header plus the URL condition under which OkHttpManager's addHead sends it; DEFAULT
 * sends it on every form request.
 */
package com.welvetra.base.http

import com.welvetra.base.type.HeadConditionType

data class BaseHeadModel(
    val key: String,
    val value: String,
    val conditionKey: HeadConditionType = HeadConditionType.DEFAULT,
    val conditionValue: String = ""
)
