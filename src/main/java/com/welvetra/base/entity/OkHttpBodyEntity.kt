/*
 * Builds one OkHttp request by chaining calls. setPost or setGet sets the verb and path, add,
 * addArr and addPage fill the payload, and setTypeFormData switches POST from JSON to a form body.
 * Callers then read getApi for the path and getFormBodyBu for the body. Whichever of add or addArr
 * ran last sets isArr, which picks whether the map or the list is serialized as JSON.
 */
package com.welvetra.base.entity

import android.util.Log
import com.google.gson.Gson
import com.welvetra.base.config.BaseConfig
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import java.net.URLEncoder

class OkHttpBodyEntity {
    /**
     * Fields keyed by name; a repeated key overwrites the earlier value.
     */
    private val data: HashMap<String, Any> = HashMap()
    private var api = ""
    private var method = METHOD.POST
    private var type = TYPE.RAW
    private var arr: Any? = null
    private var isArr = false

    fun getFormBodyBu(): RequestBody? {

        // Logging runs only when BaseConfig enables it; a GET logs the joined path with nothing
        // after it.
        if (BaseConfig.getInstance.isLog) {
            Log.i("myHttp", BaseConfig.getInstance.url + "/"
                + api + " "
                + if (method == METHOD.POST) Gson().toJson(if (isArr) arr else data) else "")
        }
        // Only POST gets a body; GET returns null and sends its fields through getApi() instead.
        // Form values are URL-encoded, as application/x-www-form-urlencoded reads them.
        return if (type == TYPE.FORM_DATA && method == METHOD.POST) {
            val sb = StringBuffer()
            for (s in data.keys) {
                sb.append(s + "=" + URLEncoder.encode((if (data[s] == null) "" else data[s] as Any).toString(), "UTF-8") + "&")
            }

            RequestBody.create("application/x-www-form-urlencoded; charset=utf-8".toMediaTypeOrNull(), sb.toString())
        } else if (type == TYPE.RAW && method == METHOD.POST) {
            RequestBody.create("application/json;charset=UTF-8".toMediaTypeOrNull(), Gson().toJson(if (isArr) arr else data)   )
        } else {
            null
        }
    }

    enum class METHOD {
        POST, GET
    }

    enum class TYPE {
        RAW, FORM_DATA
    }

    fun setPost(Api: String): OkHttpBodyEntity {
        api = Api
        method = METHOD.POST
        return this
    }

    fun setGet(Api: String): OkHttpBodyEntity {
        api = Api
        method = METHOD.GET
        return this
    }

    /**
     * Returns Unit, so it cannot be chained; it only matters for POST, since getFormBodyBu builds
     * nothing for GET.
     */
    fun setTypeFormData() {
        type = TYPE.FORM_DATA
    }

    fun add(key: String, value: Any): OkHttpBodyEntity {
        // Switching back to the map stops an earlier addArr list from being sent.
        isArr = false

        data[key] = value
        return this
    }

    fun <T> addArr(value: List<T>): OkHttpBodyEntity {
        isArr = true
        arr = value
        return this
    }

    /**
     * Writes page and pageSize under the given names or, when null, under BaseConfig's names;
     * isArr is left alone, so after addArr these fields reach a form body but not a raw JSON body.
     */
    fun addPage(model: PageModel, pageName: String? = null, pageSizeName: String? = null): OkHttpBodyEntity {
        if (pageName != null) {
            data[pageName] = model.page
        } else {
            data[BaseConfig.getInstance.pageName] = model.page
        }
        if (pageSizeName != null) {
            data[pageSizeName] = model.pageSize
        } else {
            data[BaseConfig.getInstance.pageSizeName] = model.pageSize
        }
        return this
    }

    fun getApi(): String {
        if (method == METHOD.GET) {
            // Appends to the stored api itself, so each call of getApi on a GET extends the same
            // string again.
            api += "?"
            for (s in data.keys) {
                api += s + "=" + URLEncoder.encode(data[s].toString(), "UTF-8") + "&"
            }
            // Values are URL-encoded. Drops the trailing "&", or the "?" when there are no fields:
            // "user" with {id=5} becomes "user?id=5".
            api = api.substring(0, api.length - 1)
        }
        return api
    }
}
