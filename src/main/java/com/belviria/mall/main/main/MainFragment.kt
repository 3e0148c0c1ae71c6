/*
 * Home screen fragment: inflates frag_main and hands the presenter its widgets through the
 * contract's properties, each read from the synthetic layout binding. Scanning round-trips through
 * it: permission request code 10002 calls startScan again, and an OK result for request 1000
 * passes the HmsScan text to scanText. The banner autoplays only between onResume and onPause.
 */
package com.belviria.mall.main.main

import android.app.Activity
import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import com.huawei.hms.ml.scan.HmsScan
import com.welvetra.base.mvp.MVPBaseFragment
import com.welvetra.base.view.ListViewHorizontalScrollView
import com.welvetra.base.view.ListViewLinearLayoutView
import com.welvetra.base.view.OpenGridView
import com.welvetra.base.view.PullToRefreshView
import com.belviria.mall.R
import com.youth.banner.Banner
import kotlinx.android.synthetic.main.frag_main.*

class MainFragment : MVPBaseFragment<MainContract.View, MainPresenter>(), MainContract.View {
    override fun bindLayout(): Int {
        return R.layout.frag_main
    }

    override fun initView(view: View) {
    }

    // Each getter looks the view up on every call, so it is only usable while the fragment's view
    // exists.
    override val moreBoutique: LinearLayout
        get() = fragMainMoreBoutiqueLl

    override val searchLl: LinearLayout
        get() = fragMainSearchLl

    override val banner: Banner<*, *>
        get() = fragMainBanner

    override val iv2: ImageView
        get() = fragMainIv2

    override val iv3: ImageView
        get() = fragMainIv3

    override val recommendListView: ListViewLinearLayoutView
        get() = fragMainRecommendListView

    override val newGridView: OpenGridView
        get() = fragMainNewGV

    override val tabsGridView: OpenGridView
        get() = fragMainTabGV

    override val likeListView: ListViewHorizontalScrollView
        get() = actMainLikeListView

    override val scan: ImageView
        get() = fragMainScan

    override val youLikeMallLL: LinearLayout
        get() = youLikeMall

    override val newProductLL: LinearLayout
        get() = newProduct

    override val refScrollView: PullToRefreshView
        get() = refScroll

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // grantResults is not read, so startScan runs again whether or not the permission was
        // granted.
        if (requestCode == 10002) {
            mPresenter?.startScan()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.e("ashdjkfjals", requestCode.toString())
        //扫码结果返回
        if (resultCode == Activity.RESULT_OK && data != null && requestCode == 1000) {
            // The extra is cast to HmsScan; a missing extra gives null and the result is ignored.
            val obj = data.getParcelableExtra("SCAN_RESULT") as HmsScan?
            if (obj != null) {
                mPresenter?.scanText(obj.showResult)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        banner.start()
    }

    override fun onPause() {
        super.onPause()
        banner.stop()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Uses the nullable synthetic reference directly, since after onDestroyView the binding
        // may give null.
        fragMainBanner?.stop()
    }


}
