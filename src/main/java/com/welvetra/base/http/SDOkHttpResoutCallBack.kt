/*
 * Typed base for text listeners: Gson turns the raw JSON string that OkHttpResoutCallBack delivers
 * into an entity of the subclass's type argument E. onSuccessBase parses and stores the entity,
 * then onSuccess(String) passes it to the abstract onSuccess(E). The two calls must come in that
 * order, which is the order OkHttpResoutCallBack uses.
 */
package com.welvetra.base.http

import android.widget.Toast

import com.google.gson.Gson
import com.google.zxing.WriterException
import com.welvetra.base.config.BaseConfig
import com.welvetra.base.manager.SDActivityManager

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.text.ParseException

/**
 * When isFailToast is true, each failure message is also shown as a short toast.
 */
abstract class SDOkHttpResoutCallBack<E>(var isFailToast: Boolean = false) : OkHttpCallback.Callback() {
    private var actModel: E? = null
    @Throws(WriterException::class, ParseException::class)
    abstract fun onSuccess(entity: E)
    fun onFailures(code: Int, msg:String) {

    }

    /**
     * The subclass must extend this class directly with a concrete E, for example object :
     * SDOkHttpResoutCallBack<User>(). Otherwise genericSuperclass is not a ParameterizedType and
     * the cast throws.
     */
    override fun onSuccessBase(result: String) {
        // Entity type taken from the subclass's generic argument
        val type: Type? = (javaClass.genericSuperclass as ParameterizedType?)?.actualTypeArguments?.get(0)
        // On a parse error, the entity is built from a fallback JSON with the code field 0 and an
        // error message, so onSuccess(E) still gets an entity.
        actModel = try {
            Gson().fromJson(result, type)
        } catch (e: Exception) {
            e.printStackTrace()
            Gson().fromJson("{\"${BaseConfig.getInstance.successCodeName}\": 0,\"${BaseConfig.getInstance.successMsgName}\": \"APP解析出错${e.message}\"}",type)
        }
        super.onSuccessBase(result)
    }

    @Throws(WriterException::class, ParseException::class)
    override fun onSuccess(result: String) {
        // Ignores the string and uses actModel, which onSuccessBase set just before this call.
        onSuccess(actModel!!)
    }

    /**
     * Forwards to onFailures, then, if isFailToast is set, shows msg as a toast on the last
     * activity.
     */
    override fun onFailure(code: Int, msg: String) {
        onFailures(code, msg)
        if (isFailToast) {
            Toast.makeText(SDActivityManager.instance.lastActivity, msg, Toast.LENGTH_SHORT).show()
        }
    }
}
