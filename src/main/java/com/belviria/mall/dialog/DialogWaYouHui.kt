/*
 * Shows a fixed HTML-formatted introduction, with some phrases in red font tags, and a badge
 * chosen by level, and closes when the submit text is tapped.
 */
package com.belviria.mall.dialog

import android.text.Html
import android.widget.ImageView
import android.widget.TextView

import com.welvetra.base.dialog.SDDialogBase
import com.welvetra.base.util.SDViewUtil
import com.belviria.mall.R

class DialogWaYouHui(level: Int) : SDDialogBase() {

    /**
     * The badge is chosen only in init, so changing this property later does not change the image.
     */
    var level: Int = level

    init {
        val view = SDViewUtil.getRId(context, R.layout.dialog_wayouhui)
        val content: TextView = view.findViewById(R.id.dialog_wyh_content)
        val image: ImageView = view.findViewById(R.id.dialog_wyh_image)
        val submit: TextView = view.findViewById(R.id.dialog_wyh_submit)

        content.text = Html.fromHtml("挖友会隶属于星桥商城平台旗下的<font color=\"#FF0000\">会员权益</font>模块，星桥商城是中国首创挖掘机行业“自购省钱，分享赚钱”模式的社交电商平台。主营产品涵盖<font color=\"#FF0000\">国内挖掘机行业配件</font>市场的95%品牌，会员不但享有全品类配件产品的返佣，还能实现真正的<font color=\"#FF0000\">0投资、0成本、0门槛、0囤货、0发货、0风险</font>，让挖友们在购物和日常社交中得到优惠及奖金，分享中创造价值，帮助更多的挖友们实现创业梦想。", 0)
        // A level outside 0 to 3 sets no image and leaves whatever the layout provides.
        when (level) {
            0 -> image.setImageResource(R.drawable.icon_youxuanyonghu)
            1 -> image.setImageResource(R.drawable.icon_tuanzhang)
            2 -> image.setImageResource(R.drawable.icon_hehuoren)
            3 -> image.setImageResource(R.drawable.icon_chuangshiren)
        }

        submit.setOnClickListener { dismissClick() }

        setDialogView(view, false)
    }
}
