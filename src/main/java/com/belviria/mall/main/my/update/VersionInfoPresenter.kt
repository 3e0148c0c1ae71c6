/*
 * Drives the version-info screen. init writes the installed version name and makes the update row
 * post a form request with the app type and installed version code. It also hooks the about-us and
 * privacy entries to WebViewActivity with a url and a title. The parsed VersionInfoMode reply then
 * decides between a toast and DialogUpdate.
 */
package com.belviria.mall.main.my.update

import android.os.Bundle

import com.welvetra.base.Constant
import com.welvetra.base.entity.OkHttpBodyEntity
import com.welvetra.base.http.OkHttpFromBoy
import com.welvetra.base.http.OkHttpManager
import com.welvetra.base.http.SDOkHttpResoutCallBack
import com.welvetra.base.mvp.BasePresenterImpl
import com.welvetra.base.util.IntentUtil
import com.welvetra.base.util.SysUtils
import com.belviria.mall.dialog.DialogUpdate
import com.belviria.mall.main.webview.WebViewActivity

class VersionInfoPresenter : BasePresenterImpl<VersionInfoContract.View>(), VersionInfoContract.Presenter {
    override fun init() {
        // If mView is null, nothing is set or wired.
        mView?.run {
            versionNameTV.text = "Version ${SysUtils.getVersionName()}"
            updateInfoLL.setOnClickListener {
                postUpdateInfo()
            }
            val bundle = Bundle()
            bundle.putString("url", Constant.aboutUs)
            bundle.putString("title", "关于我们")
            // Both entries share one Bundle, and the two puts below overwrite url and title before
            // the privacy entry is wired.
            this@VersionInfoPresenter.startActivity(WebViewActivity::class.java, bundle, aboutUsLL)
            bundle.putString("url", Constant.userPrivacy)
            bundle.putString("title", "用户隐私")
            IntentUtil.startActivity(WebViewActivity::class.java, null, null, privateIndexTV, bundle)
        }
    }


    private fun postUpdateInfo() {
            OkHttpManager.getInstance().requestInterface(object : OkHttpFromBoy {
                override fun addBody(requestBody: OkHttpBodyEntity) {
                    requestBody.setPost("mall-account/app/version/nnt/findLatestVersionByAppType")
                    requestBody.add("appType", "1")
                    requestBody.add("currentVersion", SysUtils.getVersionCode())
                    requestBody.setTypeFormData()
                }
            }, object : SDOkHttpResoutCallBack<VersionInfoMode>(true) {
                override fun onSuccess(entity: VersionInfoMode) {
                    // updateFlag "0" gives the already-latest toast. Any other value, including an
                    // unexpected one, opens DialogUpdate, which is forced only when
                    // forceUpdateFlage is exactly "1".
                    if (entity.result.updateFlag == "0")showToast("已是最新版")else{
                        if (entity.result.forceUpdateFlage == "1"){
                            DialogUpdate(true, entity.result.apkUrl).show()
                        }else{
                            DialogUpdate(false, entity.result.apkUrl).show()
                        }
                    }
                }
            })
    }
}
