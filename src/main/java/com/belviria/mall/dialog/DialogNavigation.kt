/*
 * Offers a choice of installed map apps for navigating to a destination given by latitude,
 * longitude and name. In the init block, each of three buttons is shown only if NavigationMap
 * reports its app package as installed. Otherwise it is set to GONE, so it takes no space. Each
 * button hands the same destination to the matching NavigationMap opener and then dismisses the
 * dialog.
 */
package com.belviria.mall.dialog

import android.view.View
import android.widget.TextView
import com.welvetra.base.dialog.SDDialogBase
import com.welvetra.base.util.NavigationMap
import com.welvetra.base.util.SDViewUtil
import com.belviria.mall.R

class DialogNavigation(dlat: Double, dlon: Double, dname: String) : SDDialogBase(){
    init{
        val contentView = SDViewUtil.getRId(
            context,
            R.layout.dialog_navigation
        )

        val gaode = contentView.findViewById<TextView>(R.id.gaode)
        val baidu = contentView.findViewById<TextView>(R.id.baidu)
        val tengxun = contentView.findViewById<TextView>(R.id.tengxun)
        // If none of the three packages is found, all three buttons are gone and the dialog offers
        // no choice.
        if (NavigationMap.checkMapAppsIsExist(getContext(), "com.autonavi.minimap")) {
            gaode.visibility = View.VISIBLE
        } else {
            gaode.visibility = View.GONE
        }
        if (NavigationMap.checkMapAppsIsExist(getContext(), "com.baidu.BaiduMap")) {
            baidu.visibility = View.VISIBLE
        } else {
            baidu.visibility = View.GONE
        }
        if (NavigationMap.checkMapAppsIsExist(getContext(), "com.tencent.map")) {
            tengxun.visibility = View.VISIBLE
        } else {
            tengxun.visibility = View.GONE
        }

        gaode.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                NavigationMap.openGaoDeMap(dlat, dlon, dname, context)
                // Dismissing after the map app is launched keeps this dialog from still being open
                // when the user comes back.
                dismiss()
            }
        })

        baidu.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                NavigationMap.openBaiduMap(dlat, dlon, dname, context)
                dismiss()
            }
        })

        tengxun.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                NavigationMap.openTencent(dlat, dlon, dname, context)
                dismiss()
            }
        })

        setOnTouchOutside(true)

        setDialogView(contentView,false)
    }
}
