/*
 * Binds one brand row in an inner list. It colours the row by its selection flag and shows a
 * divider on every row but the last. A click records this row and this adapter in the shared
 * models, then builds a second-level fragment for the clicked brand and passes it to the fragment
 * manager's toggle in the flId container.
 */
package com.belviria.mall.main.main.search.list.adapted

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.welvetra.base.base.BaseAdapter
import com.welvetra.base.base.BaseSDAdapter
import com.belviria.mall.R

class SearchAdaptedModelsListAdapter(
    listModel: MutableList<SearchAdaptedModelsListModel> ,
    activity: Activity ,
    models: SearchAdaptedModels ,
    modelsNext: SearchAdaptedModels.SearchAdaptedModelsNext
) : BaseAdapter<SearchAdaptedModelsListModel>(listModel , activity) {

    var models: SearchAdaptedModels = models
    var modelsNext: SearchAdaptedModels.SearchAdaptedModelsNext = modelsNext

    override fun bindData(
        position: Int ,
        convertView: View? ,
        parent: ViewGroup? ,
        model: SearchAdaptedModelsListModel
    ) {
        val item_searchadaptedmodelslistTv = BaseSDAdapter.find<TextView>(R.id.item_searchadaptedmodelslistTv , convertView)
        val item_searchadaptedmodelslistView = BaseSDAdapter.find<View>(R.id.item_searchadaptedmodelslistView , convertView)

        item_searchadaptedmodelslistTv.text = model.brandName
        // Selected rows colour both the text and the divider with the same accent. Unselected rows
        // use grey tones.
        if (model.isSelected) {
            item_searchadaptedmodelslistTv.setTextColor(Color.parseColor("#FF9000"))
            item_searchadaptedmodelslistView.setBackgroundColor(Color.parseColor("#FF9000"))
        } else {
            item_searchadaptedmodelslistTv.setTextColor(Color.parseColor("#333333"))
            item_searchadaptedmodelslistView.setBackgroundColor(Color.parseColor("#DBDBDB"))
        }
        // For example, with 3 brands, positions 0 and 1 show the divider and position 2 hides it.
        if (position < mListModel.size - 1) {
            item_searchadaptedmodelslistView.visibility = View.VISIBLE
        } else {
            item_searchadaptedmodelslistView.visibility = View.GONE
        }
        // These fields are overwritten on every bind, so after a render they hold the last bound
        // position, not a clicked one.
        modelsNext.position = position
        modelsNext.listAdapter = this

        convertView?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Position and adapter are stored before the fragment is created, so the shared
                // state names the clicked row and its list by the time the fragment gets the
                // models.
                models.position = position
                models.listAdapter = this@SearchAdaptedModelsListAdapter
                // Each click builds a new fragment that carries the clicked brand and the shared
                // models.
                models.nextFragment = SearchAdaptedModelsNextFragment(model , models)
                models.fm?.toggle(models.flId , null , models.nextFragment)
            }
        })

    }

    override fun getLayoutId(
        position: Int ,
        convertView: View? ,
        parent: ViewGroup?
    ): Int {
        return R.layout.item_searchadaptedmodelslist
    }
}
