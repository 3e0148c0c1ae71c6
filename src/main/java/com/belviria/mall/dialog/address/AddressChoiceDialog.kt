/*
 * Runs a three-step address picker that goes from province to city to county, keeping all progress
 * in the dialog's own fields. The init block inflates the view, wires the tabs and the list, and
 * requests the top level. A tap on a row records its id and name, clears every deeper level, and
 * moves currentLevel forward. viewVisibility then either reuses a cached list (provinceModel,
 * cityMap keyed by province id, countyMap keyed by city id) or calls getAddress. The chain ends in
 * choiceOver after a county is picked, or when a level comes back empty; choiceOver hands a
 * ProvinceModel to the listener and dismisses the dialog.
 */
package com.belviria.mall.dialog.address

import android.view.View
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import com.welvetra.base.dialog.SDDialogBase
import com.welvetra.base.entity.OkHttpBodyEntity
import com.welvetra.base.http.OkHttpFromBoy
import com.welvetra.base.http.OkHttpManager
import com.welvetra.base.http.SDOkHttpResoutCallBack
import com.welvetra.base.manager.SDActivityManager
import com.welvetra.base.util.SDViewUtil
import com.belviria.mall.R
import com.belviria.mall.main.my.address.select.AddressSelectModel
import com.belviria.mall.main.my.address.select.ProvinceModel

class AddressChoiceDialog constructor(listener: AreaListener) : SDDialogBase() {

    var listener: AreaListener = listener

    var provinceId: String = ""
    var provinceName: String = ""
    var cityId: String = ""
    var cityName: String = ""
    var countyId: String = ""
    var countyName: String = ""

    /**
     * These caches are keyed by parent id, for example a province id maps to its cities. Going
     * back to a tab whose parent is unchanged therefore sends no new request.
     */
    var cityMap: MutableMap<String, ArrayList<AddressSelectModel.Result>> = mutableMapOf()
    var countyMap: MutableMap<String, ArrayList<AddressSelectModel.Result>> = mutableMapOf()

    /**
     * The values are 0 for province, 1 for city and 2 for county. This value selects the visible
     * tab indicator, the cache that a response fills, and which id the next tap sets.
     */
    var currentLevel: Int = 0

    var provinceLL: LinearLayout? = null
    var cityLL: LinearLayout? = null
    var countyLL: LinearLayout? = null

    var provinceView: View? = null
    var cityView: View? = null
    var countyView: View? = null

    var provinceTV: TextView? = null
    var cityTV: TextView? = null
    var countyTV: TextView? = null

    var listView: ListView? = null

    var provinceModel: ArrayList<AddressSelectModel.Result>? = null
    var cityModel: ArrayList<AddressSelectModel.Result>? = null
    var countyModel: ArrayList<AddressSelectModel.Result>? = null

    init {
        val view: View = SDViewUtil.getRId(context, R.layout.dialog_address_choice)

        provinceLL = view.findViewById(R.id.provinceLL)
        cityLL = view.findViewById(R.id.cityLL)
        countyLL = view.findViewById(R.id.countyLL)

        provinceView = view.findViewById(R.id.provinceView)
        cityView = view.findViewById(R.id.cityView)
        countyView = view.findViewById(R.id.countyView)

        provinceTV = view.findViewById(R.id.provinceTV)
        cityTV = view.findViewById(R.id.cityTV)
        countyTV = view.findViewById(R.id.countyTV)

        listView = view.findViewById(R.id.dataList)

        setDialogView(view, false)
        setOnTouchOutside(true)
        padding(0, 0, 0, 0)

        initClick()

        // At level 0 getAddress adds no parentId, so the empty id is not sent.
        getAddress(currentLevel,"")
    }

    private fun initClick(){

        provinceLL!!.setOnClickListener {
            currentLevel = 0
            viewVisibility(currentLevel)
        }

        cityLL!!.setOnClickListener {
            // The city tab does nothing until a province is chosen, because the city list is
            // looked up by provinceId. The county tab below applies the same rule using cityId.
            if (provinceId==""){
                return@setOnClickListener
            }
            currentLevel = 1
            viewVisibility(currentLevel)
        }

        countyLL!!.setOnClickListener {
            if (cityId==""){
                return@setOnClickListener
            }
            currentLevel = 2
            viewVisibility(currentLevel)
        }

        listView?.setOnItemClickListener { parent, view, position, id ->
            var ada = listView?.adapter as AddressChoiceAdapter
            // Setting the chosen id first means the tapped row turns orange on the current list
            // before the next level replaces it.
            ada.id = (listView?.adapter as AddressChoiceAdapter).data[position].id
            ada.notifyDataSetChanged()
            when(currentLevel){
                0->{//省
                    provinceId = ada.data[position].id
                    provinceName = ada.data[position].name
                    provinceTV?.text = ada.data[position].name
                    // Deeper picks belong to the old province, so they are cleared. Without this,
                    // a new province could be reported with a city from another province.
                    cityId = ""; cityName = ""; cityTV?.text = ""
                    countyId = ""; countyName = ""; countyTV?.text = ""
                }
                1->{//市
                    cityId = ada.data[position].id
                    cityName = ada.data[position].name
                    cityTV?.text = ada.data[position].name
                    countyId = ""; countyName = ""; countyTV?.text = ""
                }
                2->{//区/县
                    countyId = ada.data[position].id
                    countyName = ada.data[position].name
                    countyTV?.text = ada.data[position].name
                }
            }
            // For example, picking a city at level 1 gives 2 <= 2, so the dialog moves to level 2
            // and shows counties. Picking at level 2 gives 3 > 2, so the selection finishes.
            if (currentLevel + 1 <= 2) {
                currentLevel++
                viewVisibility(currentLevel)
            } else {
                choiceOver()
            }
        }
    }

    /**
     * All three indicators are hidden, and then only the one for the requested level is shown. A
     * cached list gets an adapter seeded with that level's current id, so the earlier choice stays
     * highlighted. A cache miss goes to the network instead.
     */
    private fun viewVisibility(position: Int) {
        provinceView?.visibility = View.INVISIBLE
        cityView?.visibility = View.INVISIBLE
        countyView?.visibility = View.INVISIBLE
        when (position) {
            0 -> {
                provinceView?.visibility = View.VISIBLE
                if (provinceModel != null) {
                    listView?.let {
                        it.adapter = AddressChoiceAdapter(
                            provinceModel!!,
                            SDActivityManager.getInstance().lastActivity,
                            provinceId
                        )
                    }
                } else {
                    getAddress(currentLevel,"")
                }
            }
            1 -> {
                cityView?.visibility = View.VISIBLE
                // The lookup uses the current provinceId, so changing the province misses the
                // cache and fetches that province's cities.
                if (cityMap[provinceId] != null) {
                    listView?.let {
                        val adapter = cityMap[provinceId]?.let { data ->
                            AddressChoiceAdapter(
                                data,
                                SDActivityManager.getInstance().lastActivity,
                                cityId
                            )
                        }
                        it.adapter = adapter
                    }
                } else {
                    getAddress(currentLevel,provinceId)
                }
            }
            2 -> {
                countyView?.visibility = View.VISIBLE
                if (countyMap[cityId] != null) {
                    listView?.let {
                        val adapter = countyMap[cityId]?.let { data ->
                            AddressChoiceAdapter(
                                data,
                                SDActivityManager.getInstance().lastActivity,
                                countyId
                            )
                        }
                        it.adapter = adapter
                    }
                } else {
                    getAddress(currentLevel,cityId)
                }
            }
        }
    }


    /**
     * Posts form data to listAreaByParentId. A parentId is attached only for levels 1 to 3, so the
     * level 0 call asks for the list without a parent.
     */
    private fun getAddress(level:Int,id:String) {
        OkHttpManager.getInstance().requestInterface(object : OkHttpFromBoy {
            override fun addBody(requestBody: OkHttpBodyEntity) {
                requestBody.setPost("mall-account/app/area/listAreaByParentId")
                requestBody.setTypeFormData()
                when (level) {
                    1 -> {
                        requestBody.add("parentId", id)
                    }
                    2 -> {
                        requestBody.add("parentId", id)
                    }
                    3 -> {
                        requestBody.add("parentId", id)
                    }
                }
            }
        },object : SDOkHttpResoutCallBack<AddressSelectModel>(true) {
            override fun onSuccess(entity: AddressSelectModel) {
                // The response is filed under currentLevel as it stands when the response arrives.
                // The cache key is the id that this request was sent with.
                when(currentLevel){
                    0->{
                        provinceModel = entity.result
                    }
                    1->{
                        cityModel = entity.result
                        cityMap[id] = entity.result
                    }
                    2->{
                        countyModel = entity.result
                        countyMap[id] = entity.result
                    }
                }
                // A freshly loaded list is given an empty chosen id, so it opens with no row
                // highlighted.
                listView?.let {
                    it.adapter = AddressChoiceAdapter(
                        entity.result,
                        SDActivityManager.getInstance().lastActivity,""
                    )
                }
                // An empty list means there is no lower level. The selection ends here, the deeper
                // levels left empty (a new pick above clears them).
                if (entity.result.size==0){
                    choiceOver()
                }
            }
        })
    }

    fun choiceOver(){
        // The result always carries three id/name pairs. Any level not reached, because an earlier
        // level returned an empty list, holds empty strings.
        var provinceModel = ProvinceModel(ProvinceModel.Result(provinceId,provinceName),ProvinceModel.Result(cityId,cityName),ProvinceModel.Result(countyId,countyName))
        listener.onListener(provinceModel)
        this.dismiss()
    }

    /**
     * The caller implements this to receive the finished selection. It is called once for each
     * choiceOver, just before the dialog closes.
     */
    interface AreaListener {
        fun onListener(data: ProvinceModel)
    }


}
