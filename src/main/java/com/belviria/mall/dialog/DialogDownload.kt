/*
 * Shows an update prompt with a title and text. On confirm, it downloads an APK from url into the
 * app's folder on external storage and hands the file to the installer. When isForceUpdate is
 * true, the close icon is hidden and the dialog stays up through the download. Otherwise it closes
 * as soon as the download starts, and the download carries on. setCancelable(false) keeps the
 * dialog from being cancelled outside these paths.
 */
package com.belviria.mall.dialog

import android.os.Environment
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.welvetra.base.dialog.SDDialogBase
import com.welvetra.base.http.OkHttpCallback
import com.welvetra.base.http.OkHttpManager
import com.welvetra.base.manager.SDActivityManager
import com.welvetra.base.util.InstallApkUtil
import com.welvetra.base.util.SDPackageUtil
import com.welvetra.base.util.SDViewUtil
import com.belviria.mall.R
import java.io.File

class DialogDownload(titleText:String, contentText:String,url:String, isForceUpdate: Boolean = false) : SDDialogBase() {
    init {
        val contentView =
            SDViewUtil.getRId(context, R.layout.dialog_dowlon)

        val delete: ImageView =
            contentView.findViewById<ImageView>(R.id.dialog_download_delete)
        val title: TextView =
            contentView.findViewById<TextView>(R.id.dialog_dowlon_title)
        val content: TextView =
            contentView.findViewById<TextView>(R.id.dialog_dowlon_content)
        val submit: TextView =
            contentView.findViewById<TextView>(R.id.dialog_dowlon_submit)
        title.text = titleText
        content.text = contentText
        // A forced update leaves no way to close the dialog except starting the download.
        if (isForceUpdate){
            delete.visibility = View.GONE
        }else{
            delete.visibility = View.VISIBLE
        }
        delete.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                dismissClick()
            }
        })

        submit.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {

                // The file is always written to the same app.apk path under
                // Android/data/<package>, so each download targets that one file.
                val targetFile = File(Environment.getExternalStorageDirectory(),"Android/data/${SDPackageUtil.getPackageName()}/app.apk")
                // The parent folders are created first so the download has somewhere to write; the
                // result of mkdirs is ignored.
                targetFile.parentFile?.mkdirs()

                OkHttpManager.getInstance().requestInterfaceDownload(url, targetFile.path, object : OkHttpCallback.ProgressCallback(){
                    override fun onSuccess(file: File) {
                        // isForceUpdate is passed on so the installer can treat forced updates in
                        // its own way.
                        InstallApkUtil.getInstance.install(file.path,isForceUpdate);
                    }

                    override fun onStart() {
                        // In a forced update the dialog is not dismissed here, so it remains shown
                        // while the download runs.
                        if (!isForceUpdate) {
                            Toast.makeText(context,"后台下载中",Toast.LENGTH_SHORT).show()
                            dismissClick()
                        }
                    }

                    override fun onResponseProgress(progress: Int) {
                        // Progress is only logged; the dialog shows none of it.
                        Log.e("onResponseProgress","size:$progress")
                    }

                    override fun onFailure(e: Exception) {
                        // The toast goes to the last activity because, for a normal update, the
                        // dialog has already been dismissed by now.
                        Toast.makeText(SDActivityManager.getInstance().lastActivity,"下载中失败，请重试",Toast.LENGTH_SHORT).show()

                    }
                })
            }
        })
        setDialogView(contentView, false)
        setCancelable(false)
    }

}
