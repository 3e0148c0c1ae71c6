/*
 * Drives the mall home screen. init wires the view's click targets and fires four independent
 * requests whose callbacks fill the banner, category tabs, favourite list and recommendation
 * lists, and the pull-to-refresh header re-runs the same four. The scan button asks for camera and
 * storage permission, then opens the HMS scanner, and decoded text handed to scanText routes goods
 * links to ShopActivity and share links to FriendsActivity. Every network callback goes through
 * mView?.apply, so a response that arrives after the view is gone updates nothing.
 */
package com.belviria.mall.main.main

import android.Manifest
import android.os.Bundle
import android.util.Log
import android.view.View
import com.huawei.hms.hmsscankit.ScanUtil
import com.huawei.hms.ml.scan.HmsScan
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions
import com.welvetra.base.Constant
import com.welvetra.base.entity.OkHttpBodyEntity
import com.welvetra.base.http.OkHttpFromBoy
import com.welvetra.base.http.OkHttpManager
import com.welvetra.base.http.SDOkHttpResoutCallBack
import com.welvetra.base.manager.SDActivityManager
import com.welvetra.base.mvp.BasePresenterImpl
import com.welvetra.base.util.GlideUtil
import com.welvetra.base.util.PermissionUtil
import com.welvetra.base.view.PullToRefreshView
import com.belviria.mall.App
import com.belviria.mall.dialog.DialogTips
import com.belviria.mall.main.friends.FriendsActivity
import com.belviria.mall.main.main.search.CategorySearchActivity
import com.belviria.mall.main.main.search.history.SearchHistoryActivity
import com.belviria.mall.main.main.shop.ShopActivity
import com.belviria.mall.util.UserUtil

class MainPresenter : BasePresenterImpl<MainContract.View>(), MainContract.Presenter {
    override fun startScan() {
        Log.e("startScan","开始扫买哦")
        val options = HmsScanAnalyzerOptions.Creator()
            .setHmsScanTypes(HmsScan.QRCODE_SCAN_TYPE, HmsScan.DATAMATRIX_SCAN_TYPE)
            .create()
        // The scanner is launched from the activity currently on top with request code 1000, so
        // whoever receives the scan result must match that code before passing the text to
        // scanText.
        ScanUtil.startScan(SDActivityManager.getInstance().lastActivity, 1000, options)
    }

    /**
     * Does nothing for null text or a detached view. One tips dialog is built up front and shown
     * for every rejection: a foreign prefix, an unknown path, a short goods id or an empty share
     * number.
     */
    override fun scanText(text: String?) {
        if (text != null && mView != null) {
            val tips = DialogTips("不是本商城二维码", null, isShowCancel = false)
            if (text.startsWith(Constant.apiUrl)) {
                if (text.contains("/g/")) {
                    // Strips the goods prefix and splits on slashes, so apiUrl +
                    // "g/ABCDEFGHIJKLMN/x" gives ["ABCDEFGHIJKLMN", "x"]. The first segment has 14
                    // characters, which is more than 12, so it is taken as the goods id.
                    val list: List<String> = text.replace("${Constant.apiUrl}g/", "").split("/")
                    if (list.isNotEmpty() && list[0].length > 12) {
                        //进商品
                        val bundle = Bundle()
                        bundle.putString("goodsId", list[0])
                        startActivity(ShopActivity::class.java, bundle)
                    } else {
                        tips.show()
                    }
                } else if (text.contains("/s/")) {
                    //进分享
                    val shareNo = text.replace("${Constant.apiUrl}s/", "")
                    if (shareNo.isEmpty()) {
                        tips.show()
                    } else {
                        // FriendsActivity is opened from the UserUtil.isLogin listener rather than
                        // directly.
                        UserUtil.isLogin(object : UserUtil.OnExecuteListener {
                            override fun onExecute() {
                                startActivity(FriendsActivity::class.java)
                            }
                        })
                    }
                } else {
                    tips.show()
                }

            } else {
                tips.show()
            }
        }
    }

    override fun init() {
        mView?.apply {
            startActivity(SearchHistoryActivity::class.java, Bundle().apply { putBoolean("history", true) }, searchLl)
            // The four requests run in parallel, with no order between their responses.
            getBanner()
            getTabs()
            getLik()
            getRecommend()
            // Only pull-down refresh is enabled and paging by pulling up is switched off, which
            // matches getLik always asking for page 1.
            refScrollView.setEnablePullLoadMoreDataStatus(false)
            refScrollView.setEnablePullTorefresh(true)
            refScrollView.setOnHeaderRefreshListener(object : PullToRefreshView.OnHeaderRefreshListener {
                // Only getTabs ends the refresh animation, in both success and failure, so the
                // header closes when the tabs answer even if the other three are still loading or
                // have failed.
                override fun onHeaderRefresh(view: PullToRefreshView) {
                    getBanner()
                    getTabs()
                    getLik()
                    getRecommend()
                }
            })
            startActivity(CategorySearchActivity::class.java, view = moreBoutique)
            startActivity(CategorySearchActivity::class.java, view = youLikeMallLL)
            newProductLL.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    val bundle = Bundle()
                    // sortOrder 1 is the only difference from the two category links above, which
                    // open the same screen without a bundle.
                    bundle.putInt("sortOrder", 1)
                    startActivity(CategorySearchActivity::class.java, bundle)
                }
            })
            scan.setOnClickListener {
                // Request code 10002 identifies this permission request, and the scanner starts
                // only from the callback, never straight from the click.
                PermissionUtil().requestPermissions(
                    listOf(
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    ),
                    10002,
                    object : PermissionUtil.OnIsOverMarshmallow {
                        override fun noIsOverMarshmallow() {
                            //去扫码
                            Log.e("scan.setOnClickListener ","允许权限")
                            startScan()
                        }
                    })
            }
        }
    }

    /**
     * Loads the category tabs into the grid and is the one loader that closes the refresh header.
     */
    private fun getTabs() {
        OkHttpManager.getInstance().requestInterface(object : OkHttpFromBoy {
            override fun addBody(requestBody: OkHttpBodyEntity) {
                requestBody.setPost("mall-goods/app/recommendCategory/nnt/listRecommendCategory")
            }
        }, object : SDOkHttpResoutCallBack<MainTabModel>() {
            override fun onSuccess(entity: MainTabModel) {
                mView?.apply {
                    tabsGridView.adapter = MainTabAdapter(
                        entity.result,
                        SDActivityManager.getInstance().lastActivity
                    )
                    refScrollView.onHeaderRefreshComplete()
                }
            }

            // The base failure handling runs first, and then the header is closed so a failed
            // refresh does not leave it spinning.
            override fun onFailure(code: Int, msg: String) {
                super.onFailure(code, msg)
                mView?.refScrollView?.onHeaderRefreshComplete()
            }
        })
    }

    /**
     * Fetches the first 10 favourite goods as form data. grade is added only when the user is
     * logged in and App.userInfo is non-null; otherwise the request goes without it. Failures fall
     * to the base callback and leave the list unchanged.
     */
    private fun getLik() {
        OkHttpManager.getInstance().requestInterface(object : OkHttpFromBoy {
            override fun addBody(requestBody: OkHttpBodyEntity) {
                requestBody.apply {
                    setPost("mall-goods/app/recommendGoods/nnt/listFavoriteGoods")
                    add("pageNo", 1)
                    add("pageSize", 10)
                    if (UserUtil.isLogin()) {
                        App.userInfo?.apply {
                            add("grade", grade)
                        }
                    }
                    setTypeFormData()
                }
            }

        }, object : SDOkHttpResoutCallBack<MainLikeModel>() {
            override fun onSuccess(entity: MainLikeModel) {
                mView?.apply {
                    likeListView.adapter = MainLikeAdapter(
                        entity.result,
                        SDActivityManager.getInstance().lastActivity
                    )
                }
            }
        })
    }

    /**
     * Sends no paging fields, and one response feeds two views: the quality list goes to
     * recommendListView and the newly added list goes to newGridView.
     */
    private fun getRecommend() {
        OkHttpManager.getInstance().requestInterface(object : OkHttpFromBoy {
            override fun addBody(requestBody: OkHttpBodyEntity) {
                requestBody.apply {
                    setPost("mall-goods/app/recommendGoods/nnt/listRecommendGoods")

                    if (UserUtil.isLogin()) {
                        App.userInfo?.apply {
                            add("grade", grade)
                        }
                    }
                    setTypeFormData()
                }
            }

        }, object : SDOkHttpResoutCallBack<MainRecommendModel>() {
            override fun onSuccess(entity: MainRecommendModel) {
                mView?.apply {
                    recommendListView.adapter = MainRecommendAdapter(
                        entity.result.qualityRecommendList,
                        SDActivityManager.getInstance().lastActivity
                    )

                    newGridView.adapter = MainNewAdapter(
                        entity.result.newLyAddedList,
                        SDActivityManager.getInstance().lastActivity
                    )

                }
            }
        })
    }

    private fun getBanner() {
        OkHttpManager.getInstance().requestInterface(object : OkHttpFromBoy {
            override fun addBody(requestBody: OkHttpBodyEntity) {
                requestBody.apply {
                    setPost("mall-goods/app/advert/nnt/listHomePageAdvertPosition")
                }
            }

        }, object : SDOkHttpResoutCallBack<MainBannerModel>() {
            override fun onSuccess(entity: MainBannerModel) {
                mView?.apply {
                    // result is a list of image groups. Every image in group 0 feeds the carousel,
                    // the first image of group 1 goes to iv3, and the first image of group 2 goes
                    // to iv2. With 3 groups all three are filled; an empty group fills nothing.
                    val list = ArrayList<String>()
                    if (entity.result.isNotEmpty()) {
                        for (img in entity.result[0]) {
                            list.add(img.imgUrl)
                        }
                        if (entity.result.size > 1 && entity.result[1].isNotEmpty()) {
                            GlideUtil.setImageView(entity.result[1][0].imgUrl, iv3)
                        }
                        if (entity.result.size > 2 && entity.result[2].isNotEmpty()) {
                            GlideUtil.setImageView(entity.result[2][0].imgUrl, iv2)
                        }
                    }
                    (banner as com.youth.banner.Banner<String, ImageAdapter>).setAdapter(ImageAdapter(list))
                }
            }
        })
    }
}
