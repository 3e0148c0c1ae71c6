/*
 * Callers implement this to fill the body entity from which OkHttpManager reads the api path and
 * the form body.
 */
package com.welvetra.base.http

import com.welvetra.base.entity.OkHttpBodyEntity

/**
 * <p>
 * 上传或者请求的配置文件
 */
fun interface OkHttpFromBoy {

    fun addBody(requestBody: OkHttpBodyEntity)
}
