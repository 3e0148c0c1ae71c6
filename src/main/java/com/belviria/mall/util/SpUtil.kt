/*
 * Exposes BaseConfig storage as typed properties, each reading or writing one fixed key on every
 * access, so separate SpUtil instances see the same values. config and cartNumber round-trip
 * through JSON via GosnUtil, while the other properties store plain strings or booleans.
 */
package com.belviria.mall.util

import com.welvetra.base.config.BaseConfig
import com.welvetra.base.util.GosnUtil
import com.belviria.mall.model.ConfigModel

class SpUtil {

    /**
     * An empty string stands for logged out; UserUtil.isLogin compares against it.
     */
    var user: String
        get() = BaseConfig.getInstance.getString("user", "")
        set(user) {
            BaseConfig.getInstance.setString("user", user)
        }

    var config: ConfigModel
        get() = GosnUtil.json2Object(BaseConfig.getInstance.getString("config", ""), ConfigModel::class.java)
        set(config) {
            BaseConfig.getInstance.setString("config", GosnUtil.object2Json(config))
        }

    /**
     * Reads as true until something stores false.
     */
    var levelOne: Boolean
        get() = BaseConfig.getInstance.getBoolean("levelOne", true)
        set(levelOne) {
            BaseConfig.getInstance.setBoolean("levelOne", levelOne)
        }

    var hind: Boolean
        get() = BaseConfig.getInstance.getBoolean("hind", false)
        set(hind) {
            BaseConfig.getInstance.setBoolean("hind", hind)
        }

    /**
     * Saved as one JSON object; each read rebuilds a fresh map, so changes to the returned map are
     * not saved unless it is assigned back.
     */
    var cartNumber: Map<String, *>
        get() = GosnUtil.json2Map(BaseConfig.getInstance.getString("cartNumber", ""))
        set(cartNumber) {
            BaseConfig.getInstance.setString("cartNumber", GosnUtil.object2Json(cartNumber))
        }

    /**
     * Reads as true until something stores false.
     */
    var firstOpen: Boolean
        get() = BaseConfig.getInstance.getBoolean("firstOpen", true)
        set(firstOpen) {
            BaseConfig.getInstance.setBoolean("firstOpen", firstOpen)
        }

}
