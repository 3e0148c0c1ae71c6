/*
 * Implements the search contract's View by handing the presenter the widgets from
 * act_categorysearch and the base class's fragment manager. The activity keeps no state of its
 * own. It also hides the base title bar. When a screen it launched returns an "etText" string,
 * that keyword is passed on to the presenter's onRefsh.
 */
package com.belviria.mall.main.main.search

import android.app.Activity
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import com.welvetra.base.manager.SDFragmentManager
import com.welvetra.base.mvp.MVPBaseActivity
import com.belviria.mall.R
import com.belviria.mall.view.CategorySelectView

class CategorySearchActivity : MVPBaseActivity<CategorySearchContract.View, CategorySearchPresenter>(), CategorySearchContract.View {


    override fun bindLayout(): Int {
        return R.layout.act_categorysearch
    }

    override fun setTitleVisibility(): Boolean {
        return false
    }

    override fun getBack(): ImageView {
        return findViewById(R.id.actCategorySearchBack)
    }


    override fun getEt(): TextView {
        return findViewById(R.id.actCategorySearchEt)
    }

    override fun getDeleteIv(): ImageView {
        return findViewById(R.id.actCategorySearchDeleteIv)
    }

    override fun getFm(): SDFragmentManager {
        // This is the manager inherited from MVPBaseActivity, not a new instance.
        return sdFragmentManager
    }

    override fun getCategorySelectView(): CategorySelectView {
        return findViewById(R.id.fragSearchSelectView)
    }


    
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every level must match before the presenter is called: RESULT_OK, request code 256,
        // non-null data, non-null extras, and a non-null "etText". Any missing piece is silently
        // ignored. For example, RESULT_OK with code 256 and extras {"etText":"shoes"} leads to
        // onRefsh("shoes").
        when(resultCode) {
            Activity.RESULT_OK -> {
                when(requestCode) {
                    256 -> {
                        data?.apply {
                            extras?.run {
                                getString("etText")?.run {
                                    // mPresenter is nullable, so nothing happens if no presenter
                                    // is attached.
                                    mPresenter?.onRefsh(this)
                                }
                            }
                        }
                    }
                }
            }
        }
    }


}
