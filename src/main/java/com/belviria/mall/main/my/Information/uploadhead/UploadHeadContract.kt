/*
 * Defines what the avatar presenter needs from its screen (a preview image and two tab buttons)
 * and the entry point through which the activity returns selected media.
 */
package com.belviria.mall.main.my.Information.uploadhead

import android.widget.ImageView
import android.widget.TextView
import com.welvetra.base.mvp.BasePresenter
import com.welvetra.base.mvp.BaseView
import com.luck.picture.lib.entity.LocalMedia

class UploadHeadContract {
    interface View : BaseView{
        fun getImage(): ImageView

        fun getTab1(): TextView
        fun getTab2(): TextView

    }

    interface Presenter : BasePresenter<View>{
        fun addPictures(selectList: List<LocalMedia>)
    }
}
