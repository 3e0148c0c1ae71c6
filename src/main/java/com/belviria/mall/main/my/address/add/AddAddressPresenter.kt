/*
 * Drives the add/edit address form. init disables typing in the city field and opens an area
 * picker instead. It prefills the form from an existing address and posts the form to the add or
 * update endpoint on save. model and type come from initParms, so they only affect prefill and
 * endpoint choice if set before init runs. province carries the region ids between the picker
 * callback, the prefill and the request body.
 */
package com.belviria.mall.main.my.address.add

import android.os.Bundle
import android.view.View
import com.welvetra.base.entity.OkHttpBodyEntity
import com.welvetra.base.http.OkHttpFromBoy
import com.welvetra.base.http.OkHttpManager
import com.welvetra.base.http.SDOkHttpResoutCallBack
import com.welvetra.base.mvp.BasePresenterImpl
import com.welvetra.base.util.EditTextNullUtil
import com.belviria.mall.dialog.address.AddressChoiceDialog
import com.belviria.mall.main.my.address.HarvestAddressModel
import com.belviria.mall.main.my.address.select.ProvinceModel
import com.belviria.mall.model.BaseEntity
import com.belviria.mall.util.UserUtil

class AddAddressPresenter : BasePresenterImpl<AddAddressContract.View>(), AddAddressContract.Presenter {
    /**
     * Null when no "model" entry is in the bundle. Then no prefill happens and no id is sent.
     */
    var model: HarvestAddressModel.Result?=null
    // 1 = add a new address, otherwise edit an existing one
    var type= 1

    override fun initParms(parms: Bundle) {
        // The cast is to a nullable type, so a missing entry leaves model null instead of
        // throwing.
        model = parms.getSerializable("model") as HarvestAddressModel.Result?
        type = parms.getInt("type")
    }

    var addressDialog: AddressChoiceDialog? = null
    /**
     * Holds only the ids that are sent. It stays null in a fresh form until the user picks an
     * area.
     */
    var province: ProvinceModel?=null
    override fun init() {
        val view = mView
        if (view != null) {
            // the city field is filled only through the area picker dialog
            view.getCityEt().setCursorVisible(false)
            view.getCityEt().setFocusable(false)
            view.getCityEt().setFocusableInTouchMode(false)
            // The picker callback saves the whole selection and shows the names joined by single
            // spaces, such as "P C A" for province P, city C and area A.
            addressDialog = AddressChoiceDialog(object : AddressChoiceDialog.AreaListener{
                override fun onListener(model: ProvinceModel) {
                    val view = mView
                    if (view != null) {
                        province = model
                        view.getCityEt().setText(model.province.name + " "
                            +model.city.name + " "
                            +model.area.name)
                    }
                }
            });
            // The region row and the city field open the same dialog. The !! holds because the
            // dialog is built just above in this call.
            view.getSelectLl().setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    addressDialog!!.showBottom(true)
                }
            })
            view.getCityEt().setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    addressDialog!!.showBottom(true)
                }
            })
            // The city field is included, but it gets its text only from the picker or the
            // prefill.
            EditTextNullUtil()
                .addEditText(listOf(view.getNameEt(),
                    view.getCityEt(),
                    view.getPhoneEt(),
                    view.getDetailEt()
                ))
                .addBt(view.getAddSave())
                .start()
            // Fields are filled after the listeners are wired.
            if (model!=null){
                view.getSwitchTv().isChecked = model!!.defaultFlag ==1
                view.getDetailEt().setText(model!!.detailAddress)
                view.getPhoneEt().setText(model!!.mobile)
                view.getNameEt().setText(model!!.name)
                view.getCityEt().setText(model!!.areaName)
                // The ids are rebuilt with empty names, while the visible text comes from
                // areaName. Saving without picking again resends the stored ids.
                province = ProvinceModel(ProvinceModel.Result(model!!.provinceId,""),
                    ProvinceModel.Result(model!!.cityId,""),
                    ProvinceModel.Result(model!!.countyId,""))
            }
            view.getAddSave().setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    OkHttpManager
                        .getInstance()
                        .requestInterface(object : OkHttpFromBoy {
                            override fun addBody(requestBody: OkHttpBodyEntity) {
                                // Type 1 posts to the add endpoint, and any other value posts to
                                // the update endpoint.
                                requestBody.setPost(if (type ==1) "mall-account/app/receiveAddress/addReceiveAddress" else
                                    "mall-account/app/receiveAddress/updateReceiveAddress")
                                // Region ids are left out entirely while no area has been picked
                                // or prefilled.
                                if (province!=null){
                                    requestBody.add("provinceId",province!!.province.id)
                                    requestBody.add("cityId",province!!.city.id)
                                    requestBody.add("countyId",province!!.area.id)
                                }
                                // The id depends only on model and not on type.
                                if (model!=null){
                                    requestBody.add("id",model!!.id)
                                }
                                // The switch maps to 1 when checked, and to 0 otherwise.
                                requestBody.add("defaultFlag",if (view.getSwitchTv().isChecked) 1 else 0)
                                // Field values are read when save is tapped, not when init runs.
                                requestBody.add("detailAddress",view.getDetailEt().getText().toString())
                                requestBody.add("memberId", UserUtil.getId())
                                requestBody.add("mobile",view.getPhoneEt().getText().toString())
                                requestBody.add("name",view.getNameEt().getText().toString())
                            }
                        },object : SDOkHttpResoutCallBack<BaseEntity>(true){
                            // The screen closes only after a success response, once the server's
                            // message has been shown.
                            override fun onSuccess(entity: BaseEntity) {
                                showToast(entity.logMessage)
                                finish()
                            }
                        })
                }
            })
        }
    }
}
