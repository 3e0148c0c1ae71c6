/*
 * Shows the avatar upload screen and hands the image and two tab widgets, looked up by id, to the
 * presenter, which does all the wiring. When the picture selector returns a successful result, the
 * chosen media list goes to the presenter's addPictures for preview and upload.
 */
package com.belviria.mall.main.my.Information.uploadhead

import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import com.welvetra.base.mvp.MVPBaseActivity
import com.belviria.mall.R
import com.luck.picture.lib.PictureSelector

class UploadHeadActivity : MVPBaseActivity<UploadHeadContract.View, UploadHeadPresenter>(),
    UploadHeadContract.View {


    override fun bindLayout(): Int {
        return R.layout.act_upload_head
    }

    override fun getTitleTextView(tv: TextView) {
        tv.text = "上传头像"
    }

    override fun getImage(): ImageView {
        return findViewById(R.id.actUploadImage)
    }

    override fun getTab1(): TextView {
        return findViewById(R.id.actUploadTab1)
    }

    override fun getTab2(): TextView {
        return findViewById(R.id.actUploadTab2)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 188 is the picture selector's request code
        if (resultCode == RESULT_OK && requestCode == 188) {
            val selectedList = PictureSelector.obtainMultipleResult(data)
            // The safe call drops the result if no presenter is attached.
            mPresenter?.addPictures(selectedList)
        }
    }

}
