/*
 * Binds shopping-cart records to swipeable list rows where the user can change a quantity, select
 * an item, delete it or open related product pages. Each quantity change writes the new count into
 * the record, sends it through Api.updateCartCount and calls the listener's onUpdate so the host
 * screen can refresh totals. Selection runs through the base adapter's mSelectManager in multi
 * mode, and after each tap the listener learns whether every row is now selected. The fields
 * modelOpen and openSlide are shared by all rows so that only one row stays slid open. Deleting
 * asks for confirmation first and removes the record only after the server call succeeds.
 */
package com.belviria.mall.main.cart

import android.app.Activity
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.github.jdsjlzx.util.SuperViewHolder
import com.welvetra.base.base.BaseRecyclerAdapter
import com.welvetra.base.event.EnumEventTag
import com.welvetra.base.http.SDOkHttpResoutCallBack
import com.welvetra.base.manager.SDSelectManager
import com.welvetra.base.util.GlideUtil
import com.welvetra.base.util.MoneyUtil
import com.welvetra.base.view.SlideLayout
import com.belviria.mall.R
import com.belviria.mall.api.Api
import com.belviria.mall.dialog.DialogTips
import com.belviria.mall.main.main.search.CategorySearchActivity
import com.belviria.mall.main.main.shop.ShopActivity
import com.belviria.mall.model.BaseEntity
import com.sunday.eventbus.SDEventManager

class ShopCartAdapter(var listModel: ArrayList<ShopCartModel.Result.Record>, mActivity: Activity,var listener: OnSelectAllListener? = null) : BaseRecyclerAdapter<ShopCartModel.Result.Record>(listModel, mActivity) {
    // View type of title rows, which are not bound as cart items
    val TITAL = 5
    init {
        // Multi mode lets several rows be checked at once, which the select-all callback relies
        // on.
        mSelectManager.mMode = SDSelectManager.Mode.MULTI

    }
    /**
     * Becomes true as soon as any record with invalidFlag 1 is bound, and nothing in this class
     * sets it back to false.
     */
    var isInvalidation = false
    override fun getLayoutId(): Int {
     return R.layout.item_shopcate
    }

    /**
     * Record and slide view of the row that is currently open, shared across every bound row so a
     * newly opened row can close the previous one.
     */
    var modelOpen: ShopCartModel.Result.Record? = null
    var openSlide: SlideLayout? = null

    /**
     * Rows of type TITAL get no bindings; every other row gets fresh listeners on each bind, and
     * those listeners close over this call's model and position.
     */
    override fun onBindItemHolder(position: Int, holder: SuperViewHolder, model: ShopCartModel.Result.Record, payloads: List<Any>?) {
        if(holder.itemViewType != TITAL){
            val slide: SlideLayout = holder.getView(R.id.itemCateSlide) as SlideLayout
            val jian = holder.getView(R.id.item_cate_jian) as ImageView
            val jia = holder.getView(R.id.item_cate_jia) as ImageView
            val lenght = holder.getView(R.id.item_cate_lenght) as EditText
            val selectIv = holder.getView(R.id.item_cate_selectIv) as ImageView
            val image = holder.getView(R.id.item_cart_image) as ImageView
            val nameTv = holder.getView(R.id.item_cart_name) as TextView
            val originalPriceTv = holder.getView(R.id.item_cart_originalPrice) as TextView
            val retailPriceTv = holder.getView(R.id.item_cart_retailPrice) as TextView
            val unitNameTv = holder.getView(R.id.item_cart_unitName) as TextView
            var deleteLayout = holder.getView(R.id.item_shopcate_delete) as LinearLayout
            var findSimilarTv = holder.getView(R.id.findSimilar) as TextView
            var addNumLayout = holder.getView(R.id.addNum) as LinearLayout
            var unUseTv = holder.getView(R.id.unUse) as TextView
            var showSimilarTv = holder.getView(R.id.showSimilar) as TextView

            // Applies a typed quantity when the keyboard's Done action fires; other actions are
            // ignored.
            lenght.setOnEditorActionListener(object : TextView.OnEditorActionListener {
                override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                    if(actionId==EditorInfo.IME_ACTION_DONE){
                        lenght.clearFocus()
                        // An empty input falls back to a count of 1; one too long for a count keeps the count
                        var len = 1
                        if(lenght.text.toString()!=""){
                            // Text that is not a plain integer, such as "12a", keeps the record's
                            // current count; "007" becomes 7.
                            len = lenght.text.toString().toIntOrNull() ?: model.count
                        }
                        model.count = len
                        lenght.setText(len.toString() + "")
                        updateJianHaoImage(jian, lenght)
                        updateCartCount(len, model.id)
                    }

                    // Returning false leaves the Done key's default handling in place after the
                    // count is applied.
                    return false
                }
            })

            // An invalid record hides its selector and quantity controls and shows the unusable
            // and similar-item labels instead, so it cannot be selected or changed from here.
            if(model.invalidFlag == 1){
                unUseTv.visibility = View.VISIBLE
                showSimilarTv.visibility = View.VISIBLE
                selectIv.visibility = View.GONE
                addNumLayout.visibility = View.GONE
                isInvalidation=true
            }else{
                unUseTv.visibility = View.GONE
                showSimilarTv.visibility = View.GONE
                selectIv.visibility = View.VISIBLE
                addNumLayout.visibility = View.VISIBLE
            }

            // Passes the record's goodsId to CategorySearchActivity under the key "goodsId".
            findSimilarTv.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    var bundle = Bundle()
                    bundle.putString("goodsId",model.goodsId)
                    startActivity(CategorySearchActivity::class.java,bundle)
                }
            })


            // The two drawables serve as the error image and the default image while loading.
            GlideUtil.setImageView(model.imgUrl, image,
                    false, 0, 0, R.drawable.icon_err_shop_item2, R.drawable.icon_def_shop_item2)
            nameTv.text = model.goodsName
             MoneyUtil().underLine(model.originalPrice, originalPriceTv)
             MoneyUtil().amountSymbol(model.retailPrice, retailPriceTv)
            unitNameTv.text = "/"+model.unitName
            // Sets the shown quantity from the record each bind, so a recycled row does not keep
            // another record's text.
            lenght.setText(model.count.toString())

            // The check icon follows model.isSelected, which is read here but set elsewhere.
            if (model.isSelected) {
                selectIv.setImageResource(R.drawable.icon_xuanzhong)
            } else {
                selectIv.setImageResource(R.drawable.icon_weixuanzhong)
            }

            jia.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Reads the current text, falling back to model.count, then adds one; for
                    // example "3" becomes 4 and 4 is sent to the server.
                    val len = (lenght.text.toString().toIntOrNull() ?: model.count) + 1
                    model.count = len
                    lenght.setText(len.toString() + "")
                    updateJianHaoImage(jian, lenght)
                    updateCartCount(len, model.id)
                }
            })

            jian.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val count = lenght.text.toString().toIntOrNull() ?: model.count
                    // The count never goes below 1: at 1 nothing is sent and only the icon is
                    // refreshed.
                    if (count > 1) {
                        val len = count - 1
                        lenght.setText(len.toString() + "")
                        model.count = len
                        updateCartCount(len, model.id)
                    }
                    updateJianHaoImage(jian, lenght)
                }
            })
            // Sets the decrease icon for the freshly bound count before any tap.
            updateJianHaoImage(jian, lenght)

            selectIv.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Toggles this position in the select manager, then reports whether all rows
                    // are selected and asks the host to refresh.
                    mSelectManager.performClick(position)
                    listener?.let {
                        it.onSelectAll(mSelectManager.isSelectAll())
                        it.onUpdate()
                    }
                }
            })

            // Passes the record's stored itemOpen flag to the slide so a recycled view matches its
            // record's open state.
            if (model.itemOpen) {
                slide.noSmooth(true)
            } else {
                slide.noSmooth(false)
            }

            // Only one item may stay slid open; opening another closes the previous one
            slide.setOpenListener(object : SlideLayout.OnOpenListener {
                override fun onOpen(open: Boolean) {
                    if (open) {
                        model.itemOpen = true
                        // Reopening the same record does not close it; only a different,
                        // previously open record is closed.
                        if (modelOpen != model) {
                            modelOpen?.itemOpen = false
                            openSlide?.open(false)
                        }
                        openSlide = slide
                        modelOpen = model
                    } else {
                        // Closing only clears this record's flag; modelOpen and openSlide keep
                        // pointing at it.
                        model.itemOpen = false
                    }
                }
            })

            deleteLayout.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    var dt = DialogTips("是否删除此商品？", "")
                    dt.setOnListener(object : DialogTips.DialogTipsListener {
                        override fun onClickConfirm(v: View, dialog: DialogTips) {
                            val ids =  mutableListOf<String>()
                            ids.add(model.id)
                            // The record is removed locally only in onSuccess, so a failed request
                            // leaves the row in place.
                            Api.deleteCart(ids, object : SDOkHttpResoutCallBack<BaseEntity>(true) {
                                override fun onSuccess(entity: BaseEntity) {
                                    // Posts the DELETE_PRODUCT event so other subscribers can
                                    // react to the removal.
                                    SDEventManager.post(EnumEventTag.DELETE_PRODUCT.ordinal)
                                    showToast(entity.logMessage)
                                    // Clears the selection at this row's position before the
                                    // record leaves the list.
                                    mSelectManager.setSelected(position, false)
                                    remove(model)
                                    listener?.onUpdate()
                                }
                            })
                        }
                    }).show()

                }
            })

            // Tapping the image opens ShopActivity with the record's goodsId.
            image.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    var bundle = Bundle()
                    bundle.putString("goodsId",model.goodsId)
                    startActivity(ShopActivity::class.java,bundle)
                }
            })
        }
    }

    /**
     * The decrease button shows its disabled icon only when the text is exactly "1".
     */
    private fun updateJianHaoImage(jian: ImageView, lenght: TextView) {
        if (lenght.text.toString() == "1") {
            jian.setImageResource(R.drawable.icon_jianhaobunengdianji)
        } else {
            jian.setImageResource(R.drawable.icon_jianhao)
        }
    }


    /**
     * Sends the count without waiting for a reply and notifies the listener straight away, so the
     * host refreshes from the local record.
     */
    private fun updateCartCount(count:Int, id:String){
        Api.updateCartCount(count, id)
        listener?.onUpdate()
    }

    /**
     * Host callback: onUpdate after any count, selection or deletion change, onSelectAll with
     * whether every row is now selected.
     */
    interface OnSelectAllListener{
        fun onUpdate()
        fun onSelectAll(isAll:Boolean)
    }

}
