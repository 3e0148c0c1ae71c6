/*
 * Keeps the library's base settings in a private SharedPreferences file named "base_sp", behind
 * one lazily created shared instance whose getters read them back. init must run first: it opens
 * the preferences, writes every argument (defaults included) and restores saved request heads into
 * OkHttpManager's headModel. addHead and removeHead change that shared map and save it as JSON
 * under the head key, so heads persist across restarts. Before init the set helpers do nothing,
 * while the get helpers throw on the null preferences handle.
 */
package com.welvetra.base.config

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.welvetra.base.R
import com.welvetra.base.http.BaseHeadModel
import com.welvetra.base.http.OkHttpManager
import com.welvetra.base.type.HeadConditionType
import com.welvetra.base.util.GosnUtil

class BaseConfig {
    private var sharedPreferences: SharedPreferences?=null
    private var context:Context?=null
    /**
     * Keys for the stored values; renaming one means a value saved under the old key is no longer
     * read back.
     */
    private val PAGE_NAME="base_page_name"
    private val PAGE_SIZE_NAME="base_page_size_name"
    private val CODE="base_success_code"
    private val CODE_NAME="base_success_code_name"
    private val MSG_NAME="base_success_msg"
    private val DEBUG="base_debug"
    private val ISLOG="base_isLog"
    private val URL="base_url"
    private val HEAD="base_head"
    private val URL_DEBUG="base_url_debug"
    private val HTTP_CODE_URL_NO_CONTAIN="http_code_url_no_contain"
    private val TITLE_BG_COLOR="base_title_bg_color"
    private val TITLE_BACK_IV="base_title_back_iv"
    private val TITLE_RIGHT_TV_COLOR="base_title_right_tv_color"
    companion object{
        private var instance:BaseConfig?=null
        val getInstance:BaseConfig
            get(){
                // The second null check inside the lock stops two threads that both saw null from
                // each creating an instance.
                if (instance==null){
                    synchronized(BaseConfig::class.java){
                        if (instance==null){
                            instance= BaseConfig()
                        }
                    }
                }
                return instance!!
            }
    }

    /**
     * Each call overwrites every stored setting, so a later init with fewer arguments resets the
     * omitted ones to these defaults rather than keeping earlier values.
     */
    fun init(context: Context,
             debug:Boolean=true,
        printLog:Boolean=true,
        debugUrl:String="",
        url:String="",
             successCode:String="200",
             successCodeName:String="code",
             successMsgName:String="msg",
             pageName:String="pageNo",
             pageSizeName:String="pageSize",
             titleBgColor:Int= Color.parseColor("#FFFFA200"),
             titleRightTvColor:Int= Color.parseColor("#ffffff"),
             titleBackIv:Int=R.drawable.icon_back_black,httpCodeUrlNoContain:List<String>
             =emptyList()):BaseConfig {
        this.context = context
        sharedPreferences=context.getSharedPreferences("base_sp",Context.MODE_PRIVATE)
        setBoolean(ISLOG,printLog)
        setBoolean(DEBUG,debug)
        setString(URL,url)
        setString(URL_DEBUG,debugUrl)
        setString(CODE,successCode)
        setString(CODE_NAME,successCodeName)
        setString(MSG_NAME,successMsgName)
        setString(PAGE_NAME,pageName)
        setString(PAGE_SIZE_NAME,pageSizeName)
        setInt(TITLE_BG_COLOR,titleBgColor)
        setInt(TITLE_RIGHT_TV_COLOR,titleRightTvColor)
        setInt(TITLE_BACK_IV,titleBackIv)
        setString(HTTP_CODE_URL_NO_CONTAIN, GosnUtil.object2Json(httpCodeUrlNoContain))
        // An empty string means no heads were ever saved, so the manager's map is left as it is.
        var head=getString(HEAD,"")
        if (head!=""){
            var type=object : TypeToken<MutableMap<String, BaseHeadModel>>(){}.type
             var map:MutableMap<String, BaseHeadModel> =
               Gson().fromJson<Any>(head,type) as MutableMap<String, BaseHeadModel>
            // Replaces the manager's map wholesale, so any head added to it before init is dropped
            // when saved heads exist.
            OkHttpManager.getInstance().headModel=map
        }
        return this
    }
    /**
     * 添加http请求头Map的key-value
     */
    fun addHead(key:String,value:String,conditionKey:HeadConditionType=HeadConditionType.DEFAULT,conditionValue:String=""):BaseConfig{
        // put replaces an existing head with the same key, so adding "token" twice keeps only the
        // second value.
        OkHttpManager.getInstance().headModel.put(key, BaseHeadModel(key,value,conditionKey,conditionValue))
        // The whole map is written back on every call, so the stored JSON always mirrors the
        // manager's current heads.
        setString(HEAD,GosnUtil.object2Json(OkHttpManager.getInstance().headModel));
        return this;
    }
    /**
     * 删除http请求头Map的key-value
     */
    fun removeHead(key: String){
        // Removing through the iterator avoids a ConcurrentModificationException that removing
        // from the map inside a loop over it would raise.
        var iterator = OkHttpManager.getInstance().headModel.iterator()
        while (iterator.hasNext()){
            if (iterator.next().key==key) {
                iterator.remove()
            }
        }
        // Saved even when the key was absent, which rewrites the same JSON.
        setString(HEAD,GosnUtil.object2Json(OkHttpManager.getInstance().headModel));
    }

    val isLog:Boolean get(){
        return getBoolean(ISLOG,true)
    }

    /**
     * 服务器请求成功响应编码
     */
    val successCode:String get(){
        return getString(CODE,"200")
    }

    /**
     * 服务器请求响应编码键名称
     */
    val successCodeName:String get(){
        return getString(CODE_NAME,"code")

    }

    /**
     * 服务器请求响应消息键名
     */
    val successMsgName:String get(){
        return getString(MSG_NAME,"msg")
    }

    /**
     * 请求参数-当前页参数名称
     */
    val pageName:String get(){
        return getString(PAGE_NAME,"pageNo")
    }

    /**
     * 请求参数-当前页条数参数名称
     */
    val pageSizeName:String get(){
        return getString(PAGE_SIZE_NAME,"pageSize")
    }


    val url:String get(){
        // DEBUG defaults to true, so with init's defaults this returns the debug URL, which is ""
        // unless debugUrl was passed.
        if (getBoolean(DEBUG,true)){
            return getString(URL_DEBUG,"");
        }
        return getString(URL,"");
    }
    val titleBgColor:Int get(){
        return getInt(TITLE_BG_COLOR, Color.parseColor("#FFFFA200"))
    }
    val titleRightTvColor:Int get(){
        return getInt(TITLE_RIGHT_TV_COLOR, Color.parseColor("#ffffff"))

    }
    val titleBack:Int get(){
        return getInt(TITLE_BACK_IV, R.drawable.icon_back_black)
    }
    /**
     * 无特定状态编码的url拼接
     */
    val httpCodeUrlNoContain:List<String> get(){
        var json:String=getString(HTTP_CODE_URL_NO_CONTAIN, "")
        // Empty means no list was stored, so parsing is skipped.
        if (json==""){
            return emptyList();
        }
        return GosnUtil.json2List(json,String::class.java)
    }





    fun setBoolean(key:String,value:Boolean){
        sharedPreferences?.let {
            val edit=it.edit()
            edit.putBoolean(key,value)
            // commit writes synchronously on the calling thread; its success result is ignored
            // here and in the other setters.
            edit.commit()
        }
    }
    fun setString(key:String,value:String){
        sharedPreferences?.let {
            val edit=it.edit()
            edit.putString(key,value)
            edit.commit()
        }
    }
    fun setInt(key:String,value:Int){
        sharedPreferences?.let { sp ->
            val edit=sp.edit()
            edit.putInt(key,value)
            edit.commit()
        }
    }
    fun setLong(key:String,value:Long){
        sharedPreferences?.let {
            val edit=it.edit()
            edit.putLong(key,value)
            edit.commit()
        }
    }
    fun setFloat(key:String,value:Float){
        sharedPreferences?.let {
            val edit=it.edit()
            edit.putFloat(key,value)
            edit.commit()
        }
    }


    fun getFloat(key:String,defValue:Float):Float{
        // The !! makes every getter throw a NullPointerException if init has not yet created the
        // preferences handle.
        return sharedPreferences!!.getFloat(key,defValue)
    }
    fun getBoolean(key:String,defValue:Boolean):Boolean{
        return sharedPreferences!!.getBoolean(key,defValue)
    }
    fun getString(key:String,defValue:String):String{
        // Stored strings are never null since setString takes a non-null value, and the default
        // covers missing keys, so the second !! holds.
        return sharedPreferences!!.getString(key,defValue)!!
    }
    fun getInt(key:String,defValue:Int):Int{
        return sharedPreferences!!.getInt(key,defValue)
    }
    fun getLong(key:String,defValue:Long):Long{
        return sharedPreferences!!.getLong(key,defValue)
    }


}
