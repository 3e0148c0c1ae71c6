/*
 * Thin wrappers that convert between JSON strings and objects, maps and typed lists, using a new
 * Gson instance on every call.
 */
package com.welvetra.base.util

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

object GosnUtil {
    //json转换成model
    fun <T> json2Object(json:String,clazz:Class<T>):T{
        return Gson().fromJson<T>(json,clazz)
    }

    //json转化成map
    fun json2Map(json:String):Map<String, *>{
        return Gson().fromJson(json,Map::class.java) as Map<String, *>
    }

    //json转化成list
    fun <T>json2List(json: String,clazz: Class<T>):List<T>{
        // getParameterized builds the type ArrayList<T>, so elements become clazz instances rather
        // than generic maps.
        return Gson().fromJson(json,TypeToken.getParameterized(ArrayList::class.java,clazz).type)
    }

    //obj to json
    fun object2Json(model: Any):String{
        return Gson().toJson(model)
    }
}
