/*
 * Runs the launch screen and decides how to continue. On first launch, as reported by SpUtil's
 * firstOpen flag, a privacy dialog is shown. Confirming schedules the move to HomeActivity and
 * clears the flag, cancelling finishes the activity, and tapping the text opens the privacy page
 * in a web view. Otherwise the move is scheduled at once. The activity registers with
 * SDActivityManager in onCreate and unregisters in onDestroy.
 */
package com.belviria.mall.start

import android.content.Intent
import android.os.Bundle
import android.view.View

import com.welvetra.base.Constant
import com.welvetra.base.base.AutoLayoutActivity
import com.welvetra.base.manager.SDActivityManager
import com.welvetra.base.util.IntentUtil
import com.welvetra.base.util.SDHandlerUtil
import com.belviria.mall.dialog.DialogPrivate
import com.belviria.mall.main.HomeActivity
import com.belviria.mall.main.webview.WebViewActivity
import com.belviria.mall.util.SpUtil

/**
 * 启动页
 */
class StartActivity : AutoLayoutActivity() {



    override fun onCreate(savedInstanceState: Bundle?){
        super.onCreate(savedInstanceState)
        SDActivityManager.getInstance().onCreate(this)

        if(SpUtil().firstOpen){
            DialogPrivate().setOnListener(object : DialogPrivate.PrivateListener {


                override fun onDismiss(dialog: DialogPrivate){
                    super.onDismiss(dialog)
                }

                override fun onClickConfirm(v: View, dialog: DialogPrivate){
                    goToMain()
                    // The flag is cleared only on confirm, so after a cancel the dialog shows
                    // again on the next launch.
                    SpUtil().firstOpen = false
                }

                override fun onClickCancel(v: View, dialog: DialogPrivate) {
                    finish()
                }

                override fun onTextClick() {
                    val bundle = Bundle()
                    // WebViewActivity receives the privacy URL under key url and a page title
                    // under key title.
                    bundle.putString("url", Constant.userPrivacy)
                    bundle.putString("title", "用户隐私")
                    IntentUtil.startActivity(WebViewActivity::class.java,null,null,null,bundle)
                }
            }).show()
        }else{
            goToMain()
        }

    }

    private fun goToMain(){
        //延迟跳转
        SDHandlerUtil.runOnUiThreadDelayed({

            val intent = Intent(this, HomeActivity::class.java)
            startActivity(intent)
            finish()
        }, 3000)
    }


    override fun onDestroy() {
        super.onDestroy()
        SDActivityManager.getInstance().onDestroy(this)
    }

}
