/*
 * Drives a region picker that steps through province, city and area by requesting the children of
 * the last picked region. level and the saved ids and names are the shared state. A tapped row
 * stores its id and name by its own level, then either fetches the next list or, at level 3 or
 * when a list comes back empty, puts the picks into the result intent and closes. Back lowers
 * level by one and refetches, closing only at level 0.
 */
package com.belviria.mall.main.my.address.select

import com.welvetra.base.entity.OkHttpBodyEntity
import com.welvetra.base.http.OkHttpFromBoy
import com.welvetra.base.http.OkHttpManager
import com.welvetra.base.http.SDOkHttpResoutCallBack
import com.welvetra.base.manager.SDActivityManager
import com.welvetra.base.mvp.BasePresenterImpl
import android.view.View
import android.widget.AdapterView

class AddressSelectPresenter : BasePresenterImpl<AddressSelectContract.View>(), AddressSelectContract.Presenter {
    /**
     * Result code passed to setResult together with the picked regions.
     */
    var RESULTCODE = 10001
    /**
     * Depth of the last pick: 0 for none, 1 to 3 for province, city and area; getDataList reads it
     * to choose the parentId.
     */
    var level = 0
    var provinceId = ""
    var provinceTv = ""
    var cityId = ""
    var cityTv = ""
    var areaId = ""
    var areaTv = ""
    override fun init() {
        getDataList()
    }

    /**
     * Moves up one level and reloads; e.g. at level 2 (a city picked, its areas shown) it sets
     * level 1 and fetches with provinceId, which lists that province's cities again.
     */
    override fun back() {
        when (level) {
            0 -> {
                finish()
            }
            1 -> {
                level = 0
                getDataList()
            }
            2 -> {
                level = 1
                getDataList()
            }
            3 -> {
                level = 2
                getDataList()
            }
        }

    }

    /**
     * Slots not picked on the current path keep whatever they last held, starting as empty
     * strings.
     */
    fun returnDate() {
        var model = ProvinceModel(
                ProvinceModel.Result(provinceId,provinceTv),
                ProvinceModel.Result(cityId,cityTv),
                ProvinceModel.Result(areaId,areaTv)
        )
        var mView : AddressSelectContract.View? = getMView()
        if (mView != null) {
            // The screen's own launching intent is reused to carry the result, under the key
            // result.
            mView.getIntents().putExtra("result",model)
            SDActivityManager.getInstance().getLastActivity().setResult(RESULTCODE,mView.getIntents())
        }

        finish()
    }

    fun getDataList() {
        var mView : AddressSelectContract.View? = getMView()
        if (mView != null) {
            // Posts form data; at level 0 no parentId is added, so the first request carries no
            // parent.
            OkHttpManager.getInstance().requestInterface(object : OkHttpFromBoy {
                override fun addBody(requestBody: OkHttpBodyEntity) {
                    requestBody.setPost("mall-account/app/area/listAreaByParentId")
                    requestBody.setTypeFormData()

                    when(level) {
                        1 -> {
                            requestBody.add("parentId",provinceId)
                        }
                        2 -> {
                            requestBody.add("parentId",cityId)
                        }
                        3 -> {
                            requestBody.add("parentId",areaId)
                        }
                    }


                }
            },object : SDOkHttpResoutCallBack<AddressSelectModel>(true) {
                override fun onSuccess(entity: AddressSelectModel) {
                    // An empty child list means the last picked region has no deeper level, so the
                    // picks made so far are returned.
                    if (entity.result.size == 0) {
                        returnDate()
                    } else {
                        // Each response replaces the adapter and click listener, so the listener
                        // always indexes the same list it was built with.
                        mView.getListView().setAdapter(AddressSelectAdapter(entity.result, SDActivityManager.getInstance().getLastActivity()))
                        mView.getListView().setOnItemClickListener(object : AdapterView.OnItemClickListener {
                            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                                // The row's own level, not the current one, decides which slot it
                                // fills and whether to fetch more.
                                level = entity.result[position].level
                                when(level) {
                                    1 -> {
                                        provinceId = entity.result[position].id
                                        provinceTv = entity.result[position].name
                                        getDataList()
                                    }
                                    2 -> {
                                        cityId = entity.result[position].id
                                        cityTv = entity.result[position].name
                                        getDataList()
                                    }
                                    3 -> {
                                        areaId = entity.result[position].id
                                        areaTv = entity.result[position].name
                                        returnDate()
                                    }
                                }
                            }

                        })
                    }
                }
            })
        }
    }

}
