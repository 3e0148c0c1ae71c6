/*
 * Holds ordered string key/value pairs and turns them into a query string, either alone or
 * appended to a URL. Pairs are added with put or by swapping in a whole map with set. The string
 * is produced only on build, and keys and values are appended as given, without any encoding.
 */
package com.belviria.mall.webview

import android.text.TextUtils

class RequestParams {
    private var params: LinkedHashMap<String, String> = LinkedHashMap()

    /**
     * The passed map itself is stored, not copied, so later put calls also change the caller's
     * map.
     */
    fun set(params: LinkedHashMap<String, String>): RequestParams {
        this.params = params
        return this
    }

    operator fun get(key: String): String? {
        return params[key]
    }

    fun put(key: String, value: String): RequestParams {
        params[key] = value
        return this
    }

    /**
     * Each entry is written as key=value& in insertion order and the last "&" is cut, so {a=1,
     * b=2} gives "a=1&b=2"; an empty map gives null.
     */
    fun build(): String? {
        var value: String? = null
        if (params.isNotEmpty()) {
            val builder = StringBuilder()
            for ((key1, value1) in params) {
                builder.append(key1).append("=").append(value1).append("&")
            }
            // drop the trailing "&"
            builder.setLength(builder.length - 1)
            value = builder.toString()
        }
        return value
    }

    fun build(url: String): String{
        val value = build()
        var currentUrl = url
        if(!TextUtils.isEmpty(value) ){
            if(!TextUtils.isEmpty(currentUrl)){
                if(currentUrl.contains("?")){
                    if(currentUrl.endsWith("?")){
                        currentUrl += "$value"
                    }else if(currentUrl.endsWith("&")){
                        currentUrl += "$value"
                    }else{
                        currentUrl += "&$value"
                    }
                }else{
                    currentUrl += "?$value"
                }
            }else{
                // An empty URL is replaced by the bare query, with no "?" in front.
                currentUrl = value!!
            }
        }
        return currentUrl
    }
}
