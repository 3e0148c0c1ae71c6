/*
 * Fragment that hosts the search list and carries its starting filters. The constructor writes the
 * keyword, three category ids and a category name into an argument array. onCreate copies them
 * back into the overriding properties, and the presenter reads those properties. The category
 * selector comes from the layout, and the fragment manager comes from the base class.
 */
package com.belviria.mall.main.main.search.list

import android.os.Bundle
import com.welvetra.base.manager.SDFragmentManager
import com.welvetra.base.mvp.MVPBaseFragment
import com.belviria.mall.R
import com.belviria.mall.view.CategorySelectView
import kotlinx.android.synthetic.main.frag_searchlist.*

class SearchListFragment(text: String = "", categoryId1: String = "", categoryId2: String = "", categoryId3: String = "", categoryName: String = ""):
    MVPBaseFragment<SearchListContract.View, SearchListPresenter>(), SearchListContract.View {
    // The constructor values are kept in the arguments, which the system hands back to a fragment it re-creates.
    init { arguments = Bundle().apply { putStringArray("values", arrayOf(text, categoryId1, categoryId2, categoryId3, categoryName)) } }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Indices must match the array built in init: 0 is the text, 1 to 3 are the category ids
        // and 4 is the name. The `!!` throws if the "values" entry is missing. The copy runs
        // before super.onCreate, so the properties already hold the argument values while the base
        // class's onCreate runs.
        requireArguments().getStringArray("values")!!.let { text = it[0]; categoryId1 = it[1]; categoryId2 = it[2]; categoryId3 = it[3]; categoryName = it[4] }
        super.onCreate(savedInstanceState)
    }


    override fun bindLayout(): Int {
        return R.layout.frag_searchlist
    }

    // These initial values come from the constructor, and onCreate overwrites them from the
    // arguments.
    override var text: String = text

    override var categoryId1: String = categoryId1

    override var categoryId2: String = categoryId2

    override var categoryId3: String = categoryId3

    override var categoryName: String = categoryName

    // This getter resolves a synthetic view reference, so it can only be used while the fragment's
    // layout exists.
    override val categorySelectView: CategorySelectView
        get() = fragSearchSelectView

    override val fm: SDFragmentManager
        get() = getSDFragmentManager()

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
