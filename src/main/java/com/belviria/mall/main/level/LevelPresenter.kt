/*
 * Presenter for a membership-level screen. init fills the user header from stored user JSON, wires
 * the title and bottom-button clicks and the banner, then calls getData, which posts to the
 * grade-list endpoint. On success the list is kept in result and handed to the banner adapter, and
 * the first entry's grade becomes level; update and bottomText then render that entry. Swiping the
 * banner calls only update with the selected entry, so the bottom button text stays as set for the
 * first entry.
 */
package com.belviria.mall.main.level

import android.graphics.Color
import android.text.Html
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import com.welvetra.base.entity.OkHttpBodyEntity
import com.welvetra.base.http.OkHttpFromBoy
import com.welvetra.base.http.OkHttpManager
import com.welvetra.base.http.SDOkHttpResoutCallBack
import com.welvetra.base.manager.SDActivityManager
import com.welvetra.base.mvp.BasePresenterImpl
import com.welvetra.base.util.GlideUtil
import com.welvetra.base.util.GosnUtil
import com.welvetra.base.util.SDViewUtil
import com.belviria.mall.App
import com.belviria.mall.R
import com.belviria.mall.dialog.DialogWaYouHui
import com.belviria.mall.main.level.buy.LevelBagProductActivity
import com.belviria.mall.start.login.phone.UserModel
import com.belviria.mall.util.SpUtil
import com.youth.banner.listener.OnPageChangeListener

class LevelPresenter:BasePresenterImpl<LevelContract.View>(), LevelContract.Presenter {

    override fun init() {
        getMView()?.apply {
            // If the stored user string does not parse, the returned null skips the header and the
            // avatar and nickname keep their layout defaults.
            val model = GosnUtil.json2Object(SpUtil().user, UserModel::class.java)
            if (model != null) {
                GlideUtil.setImageView(model.headerImgUrl,head, errorImageId = R.drawable.icon_moren)
                nicknameTv.text = model.nickname
            }

            titleRigltTv.setOnClickListener(object :View.OnClickListener{
                override fun onClick(v: View?) {
                    // The dialog gets the current level, which is still 0 until getData has
                    // succeeded.
                    DialogWaYouHui(level).show()
                }

            })

            banner.isInfiniteLoop
            banner.isAutoLoop(false)
            banner.setBannerGalleryEffect(12,12)
            banner.addOnPageChangeListener(object : OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {

                }
                override fun onPageSelected(position: Int) {
                    // result is null before the first response, so early page events do nothing;
                    // position indexes the same list given to the banner adapter.
                    result?.let {
                        update(it[position])
                    }
                }
                override fun onPageScrollStateChanged(state: Int) {
                }
            })
            goTv.setOnClickListener(object :View.OnClickListener{
                override fun onClick(v: View?) {
                    startActivity(LevelBagProductActivity::class.java)
                }

            })
        }
        // Called last so the banner listener is attached before the adapter is set in onSuccess.
        getData()
    }

    /**
     * Grade of the first server entry; update compares each shown grade with it to decide whether
     * levelLl appears.
     */
    var level=0
    private var result: List<LevelBannerModel.Result>?=null

    /**
     * Grades 3 and above share one background and show maxLl, while lower grades hide it. The
     * benefit grid is rebuilt on each call with one LevelModel per benefitMap entry, in the map's
     * iteration order.
     */
    internal fun update(result: LevelBannerModel.Result?){
        getMView()?.apply {
            result?.let {
                when(it.grade){
                    0->{
                        bgIv.setImageResource(R.drawable.icon_quanyibj)
                        maxLl.visibility=View.GONE
                    }
                    1->{
                        bgIv.setImageResource(R.drawable.icon_tuanzhangquanyi)
                        maxLl.visibility=View.GONE
                    }
                    2->{
                        bgIv.setImageResource(R.drawable.icon_quanyibj2)
                        maxLl.visibility=View.GONE
                    }
                    3->{
                        bgIv.setImageResource(R.drawable.icon_quanyibj4)
                        maxLl.visibility=View.VISIBLE
                    }
                    else->{
                        bgIv.setImageResource(R.drawable.icon_quanyibj4)
                        maxLl.visibility=View.VISIBLE
                    }
                }
                updateTab(it.grade)

                var list=ArrayList<LevelModel>()
                for (entry in it.benefitMap){
                    list.add(LevelModel(entry.key,entry.value))
                }
                gv.adapter= LevelAdapter(
                    list,
                    SDActivityManager.getInstance().lastActivity
                )

                // With level 1, viewing grade 1 shows both levelLl and upLl. Swiping to grade 2
                // hides levelLl, keeps upLl and sets the text ending in V2.
                if(level==it.grade){
                    levelLl.visibility=View.VISIBLE
                    upLl.visibility=View.VISIBLE
                    level2tv2.text = "满足以下条件即可升级为V"+it.grade
                }else{
                    levelLl.visibility=View.GONE
                    upLl.visibility=View.VISIBLE
                    level2tv2.text = "满足以下条件即可升级为V"+it.grade
                }
                Log.e(" upLl.visibility", level.toString())
                // Grade 3 hides both blocks whichever branch ran above; grades above 3 do not
                // match here and keep the branch's visibility.
                if (it.grade==3){
                    upLl.visibility=View.GONE
                    upLl.visibility=View.GONE
                    levelLl.visibility=View.GONE
                }

                var str=""
                // Each entry is followed by a br tag so Html renders one per line; an empty list
                // leaves the text empty.
                for (t in it.bizStatusList){
                    str += "$t<br>"
                }
                levelTv.text= Html.fromHtml(str, Html.FROM_HTML_MODE_LEGACY)

                var str2=""
                for (t in it.upgradeConditionsList){
                    str2 += "$t<br>"
                }
                upTv.text= Html.fromHtml(str2, Html.FROM_HTML_MODE_LEGACY)
            }
        }
    }

    /**
     * Grades 0 to 3 set the label and any other grade hides goTv. Nothing here makes it visible
     * again, and only getData calls this, with the first entry.
     */
    fun bottomText(result: LevelBannerModel.Result?) {
        getMView()?.apply {
            result?.let {
                when(it.grade){
                    0->{
                        goTv.text=Html.fromHtml("购买VIP礼包直升<font color=\"#765629\">团长</font>", Html.FROM_HTML_MODE_LEGACY)
                    }
                    1->{
                        goTv.text=Html.fromHtml("有效期续费VIP礼包", Html.FROM_HTML_MODE_LEGACY)
                    }
                    2->{
                        goTv.text=Html.fromHtml("有效期续费VIP礼包", Html.FROM_HTML_MODE_LEGACY)
                    }
                    3->{
                        goTv.text=Html.fromHtml("有效期续费VIP礼包", Html.FROM_HTML_MODE_LEGACY)
                    }else->{
                        goTv.visibility=View.GONE
                    }
                }
            }
        }
    }

    /**
     * The tab whose index equals grade gets the current icon at 18dp width, 13sp white text; the
     * rest get 15dp, 12sp grey. A grade outside the tab range leaves every tab unhighlighted. New
     * LinearLayout params keep only the old height.
     */
    private fun updateTab(grade: Int) {
        getMView()?.apply {
            for (index in 0 until tabIv.size){
                if (grade==index){
                    tabIv[index].setImageResource(R.drawable.icon_dangqian)
                    tabIv[index].layoutParams=LinearLayout.LayoutParams(SDViewUtil.dp2pxInt(18), tabIv[index].layoutParams.height)
                    tabTv[index].textSize=13f
                    tabTv[index].setTextColor(Color.parseColor("#ffffff"))
                }else{
                    tabIv[index].setImageResource(R.drawable.icon_kehua)
                    tabIv[index].layoutParams=LinearLayout.LayoutParams(SDViewUtil.dp2pxInt(15), tabIv[index].layoutParams.height)
                    tabTv[index].textSize=12f
                    tabTv[index].setTextColor(Color.parseColor("#FF999999"))
                }
            }
        }
    }


    override fun getData() {
        getMView()?.apply {
            OkHttpManager.getInstance().requestInterface(
                object : OkHttpFromBoy {
                    override fun addBody(requestBody: OkHttpBodyEntity) {
                        // Sent as form data with no fields added.
                        requestBody.setPost("mall-account/app/grade/listGrade")
                        requestBody.setTypeFormData()
                    }

                },
                object :
                    SDOkHttpResoutCallBack<LevelBannerModel>() {
                    override fun onSuccess(entity: LevelBannerModel) {
                        // Stored before the adapter is set so onPageSelected can look up entries
                        // by page index.
                        result=entity.result
                        (banner as com.youth.banner.Banner<LevelBannerModel.Result, LevelBannerAdapter>).setAdapter(LevelBannerAdapter(entity.result))
                        // An empty list leaves level, the detail views and the dialog flag
                        // untouched.
                        if (entity.result.isNotEmpty()){
                            level=entity.result[0].grade
                            update(entity.result[0])
                            bottomText(entity.result[0])
                            // The dialog shows once: the stored flag is cleared after the first
                            // successful load with data.
                            if (SpUtil().levelOne){
                                DialogWaYouHui(level).show()
                                SpUtil().levelOne=false
                            }
                        }

                    }

                }
            )
        }
    }

    /**
     * Reads App.userInfo rather than the stored JSON; a null userInfo leaves the avatar unchanged.
     */
    override fun updateHeadImg() {
        getMView()?.apply {
            App.userInfo?.let {
                GlideUtil.setImageView(it.headerImgUrl,head, errorImageId = R.drawable.icon_moren)
            }
        }
    }

    /**
     * A null userInfo sets null text, which empties the nickname view.
     */
    override fun updateNickName() {
        getMView()?.apply {
            nicknameTv.text=App.userInfo?.nickname
        }
    }
}
