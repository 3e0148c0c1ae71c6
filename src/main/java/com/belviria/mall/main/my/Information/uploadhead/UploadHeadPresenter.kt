/*
 * Drives the avatar upload screen. init shows the current user's header image, wires tab 1 to the
 * picture picker and wires tab 2 to the camera. When the activity returns picked media,
 * addPictures previews each file and uploads it. It then sends the returned resource URL to
 * Api.setInformation and, once that succeeds, to App.updateHandImg. Upload failures are shown as a
 * toast.
 */
package com.belviria.mall.main.my.Information.uploadhead

import com.welvetra.base.Constant
import com.welvetra.base.http.SDOkHttpResoutCallBack
import com.welvetra.base.http.OkHttpCallback
import com.welvetra.base.http.OkHttpManager
import com.welvetra.base.mvp.BasePresenterImpl
import com.welvetra.base.util.GlideUtil
import com.welvetra.base.util.GosnUtil
import com.welvetra.base.util.SelectPictureUtil
import com.belviria.mall.App
import com.belviria.mall.R
import com.belviria.mall.api.Api
import com.belviria.mall.model.BaseEntity
import com.luck.picture.lib.entity.LocalMedia
import java.io.File

class UploadHeadPresenter : BasePresenterImpl<UploadHeadContract.View>(), UploadHeadContract.Presenter {

    override fun init() {
        // With no view attached, init wires nothing.
        val view = mView ?: return
        // With no user info, the image keeps what the layout shows, but the tabs are still wired.
        App.userInfo?.let {
            GlideUtil.setImageView(it.headerImgUrl,view.getImage(),placeholderImageId = R.drawable.icon_moren)
        }
        view.getTab1().setOnClickListener {
            SelectPictureUtil.selectPictures(
                maxSelectNum = 1,
                aspect_ratio_x = 1
            )
        }
        // Tab2 calls openCame with its defaults: no crop, no compression.
        view.getTab2().setOnClickListener {
            SelectPictureUtil.openCame()
        }
    }

    override fun addPictures(selectList: List<LocalMedia>) {
        selectList.forEach {
            // return@forEach only skips this item, so later items are still checked.
            val view = mView ?: return@forEach
            // Prefers the compressed file, then the cropped one, then the original; for example, a
            // cropped but uncompressed pick uses cutPath.
            val path = if (it.isCompressed) {
                it.compressPath
            } else if (it.isCut) {
                it.cutPath
            } else {
                it.path
            }
            GlideUtil.setImageView(path, view.getImage())
            OkHttpManager.getInstance().requestInterfaceUpload(
                Constant.uploadFile,
                File(path),
                object : OkHttpCallback.Callback(){
                    override fun onSuccess(result: String) {
                        val model = GosnUtil.json2Object(result,UploadModel::class.java)
                        // The local header image changes only after the server accepts the new
                        // URL.
                        Api.setInformation(model.result.resource_url,callback = object :SDOkHttpResoutCallBack<BaseEntity>(true){
                            override fun onSuccess(t: BaseEntity) {
                                showToast("修改成功")
                                App.updateHandImg(model.result.resource_url)
                            }
                        })
                    }

                    override fun onFailure(code: Int, msg: String) {
                        showToast(msg)
                        super.onFailure(code, msg)
                    }
                }
            )
        }
    }
}
