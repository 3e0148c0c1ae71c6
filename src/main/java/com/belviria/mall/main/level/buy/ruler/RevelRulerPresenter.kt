/*
 * Requests the grade list as a form-data POST and turns the grades from the user's current one
 * onward into banner models, each with its grade, name and benefit list. The response is walked in
 * order, with one flag marking when the current grade has been seen, and the built list stays
 * local to the callback.
 */
package com.belviria.mall.main.level.buy.ruler

import com.welvetra.base.http.OkHttpFromBoy
import com.welvetra.base.http.OkHttpManager
import com.welvetra.base.http.SDOkHttpResoutCallBack
import com.welvetra.base.entity.OkHttpBodyEntity
import com.welvetra.base.mvp.BasePresenterImpl
import com.belviria.mall.main.level.LevelBannerModel
import com.belviria.mall.main.level.LevelModel
import com.belviria.mall.main.level.buy.LevelBagBannerModel

class RevelRulerPresenter : BasePresenterImpl<RevelRulerContract.View>(), RevelRulerContract.Presenter{

    override fun init() {
        mView?.apply {

        }
    }

    //获取等级列表数据
    private fun getData() {
        // The request is only sent while a view is attached.
        if (mView != null) {
            OkHttpManager.getInstance()
                .requestInterface(object : OkHttpFromBoy {
                    override fun addBody(requestBody: OkHttpBodyEntity) {
                        requestBody.setPost("mall-account/app/grade/listGrade")
                        requestBody.setTypeFormData()
                    }
                }, object : SDOkHttpResoutCallBack<LevelBannerModel>() {

                    override fun onSuccess(entity: LevelBannerModel) {
                        // Flips once, at the first grade flagged current, and grades before it are
                        // never added; if no grade is flagged, the list stays empty.
                        var isHas = false
                        var modelList = ArrayList<LevelBagBannerModel>()
                        for (modelIndex in entity.result.indices) {
                            var model = entity.result[modelIndex]
                            if (!isHas) {
                                // Comparing with true makes a null flag count as not current.
                                if (model.currentGradeFlag == true) {
                                    //初始会员权益
                                    if (model.grade > 0) {
                                        // Each benefitMap entry becomes one key/value LevelModel,
                                        // in the map's iteration order.
                                        var list = ArrayList<LevelModel>()
                                        for (entry in model.benefitMap) {
                                            list.add(LevelModel(entry.key, entry.value))
                                        }
                                        modelList.add(LevelBagBannerModel(model.grade, model.gradeName, list))
                                    }
                                    // Set even when the grade is 0, so with grades 0, 1, 2 and
                                    // current 0 only 1 and 2 are added, while with current 1
                                    // grades 1 and 2 are added.
                                    isHas = true
                                }
                            } else {
                                //礼包展示
                                var list = ArrayList<LevelModel>()
                                for (entry in model.benefitMap) {
                                    list.add(LevelModel(entry.key, entry.value))
                                }
                                modelList.add(LevelBagBannerModel(model.grade, model.gradeName, list))
                            }
                        }
                    }
                })
        }
    }
}
