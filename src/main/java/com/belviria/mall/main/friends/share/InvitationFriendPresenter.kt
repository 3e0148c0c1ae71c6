/*
 * Runs the invite-friends screen. init attaches the click and page listeners to the view's
 * widgets, then calls getShareInfo. getShareInfo posts to the invite endpoint, and on success it
 * stores the result, shows the invite code and gives the banner its adapter. The link and poster
 * buttons open a share-type dialog, which calls shareUrl or shareImg. Both of those return early
 * until the adapter exists, so neither can share anything before the response arrives.
 */
package com.belviria.mall.main.friends.share

import android.graphics.drawable.BitmapDrawable
import android.text.Html
import androidx.recyclerview.widget.RecyclerView
import com.welvetra.base.entity.OkHttpBodyEntity
import com.welvetra.base.http.OkHttpFromBoy
import com.welvetra.base.http.OkHttpManager
import com.welvetra.base.http.SDOkHttpResoutCallBack
import com.welvetra.base.manager.SDActivityManager
import com.welvetra.base.mvp.BasePresenterImpl
import com.welvetra.base.util.BitMapUtil
import com.welvetra.base.util.OtherUtil
import com.belviria.mall.R
import com.belviria.mall.dialog.DialogShareType
import com.belviria.threeparty.tencent.WeChatUtils
import com.youth.banner.listener.OnPageChangeListener

class InvitationFriendPresenter : BasePresenterImpl<InvitationFriendContract.View>(),
    InvitationFriendContract.Presenter {
    /**
     * The listeners are attached before the request starts, so the buttons respond at once but
     * only act after onSuccess has run.
     */
    override fun init() {
        mView?.run {
            banner.setBannerGalleryEffect(30, 50)
            // FROM_HTML_MODE_LEGACY renders the font tag, so the second part of the sentence shows
            // in that colour.
            detailTV.text =
                Html.fromHtml(
                    "好友下载APP并使用您的邀请码成功注册会员，将形成永久关系，未来Ta通过购买商品产生的<font color=\"#FFA200\">订单您都能获得收益，可在您的账户中进行查看。</font>",
                    Html.FROM_HTML_MODE_LEGACY
                )
            shareUrlTV.setOnClickListener {
                DialogShareType()
                    .setOnShareTypeListener(object : DialogShareType.ShareType {
                        override fun onShareType(type: Int) {
                            // Dialog type 1 becomes isMoments = true, and any other type becomes
                            // false. The poster handler below uses the same mapping.
                            if (type == 1) {
                                shareUrl(true)
                            } else {
                                shareUrl(false)
                            }
                        }
                    })
                    .show()
            }
            sharePosterTV.setOnClickListener {
                DialogShareType()
                    .setOnShareTypeListener(object : DialogShareType.ShareType {
                        override fun onShareType(type: Int) {
                            if (type == 1) {
                                shareImg(true)
                            } else {
                                shareImg(false)
                            }
                        }
                    })
                    .show()
            }
            copyDataTV.setOnClickListener {
                // Copies whatever invitationCodeTV shows at that moment, which is the inviteCode
                // once onSuccess has run.
                otherUtil.copyText(invitationCodeTV.text.toString())
            }
            banner.addOnPageChangeListener(object : OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {

                }

                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {

                }

                // Makes choice true only for the item at the selected position. For example,
                // position 2 of four items gives false, false, true, false. notifyDataSetChanged
                // then redraws every page so each one picks up its flag.
                override fun onPageSelected(position: Int) {
                    val adapter: InvitationFriendBannerAdapter =
                        banner.adapter as InvitationFriendBannerAdapter
                    adapter.datas.run {
                        (indices).forEach {
                            this[it].choice = it == position
                        }
                    }
                    adapter.notifyDataSetChanged()
                }
            })
        }
        getShareInfo()
    }

    /**
     * Assigned only in getShareInfo's onSuccess, with the banner's adapter; shareUrl reads
     * invitationLinkUrl from it once that adapter is there.
     */
    lateinit var model: InvitationModel.Result
    var otherUtil = OtherUtil()
    var bitMapUtil= BitMapUtil()

    internal fun shareImg(isMoments: Boolean) {
        mView?.run {
            val adapter: InvitationFriendBannerAdapter =
                banner.adapter as? InvitationFriendBannerAdapter ?: return@run
            // The current page's image goes through viewToBitMap, so the poster is shared as it is
            // drawn. (The adapter's list is in load order, and currentItem counts the loop's extra
            // first page, so the page is taken from the pager itself.)
            val bitMap = adapter.getBitMap()
            val pages = banner.viewPager2.getChildAt(0) as RecyclerView
            // Proceeds only when the adapter has at least one bitmap and the bitmap count is not
            // below currentItem. With 3 bitmaps, currentItem 3 shares and currentItem 4 does
            // nothing.
            if (bitMap.isNotEmpty() && bitMap.size >= banner.currentItem) {
                // findViewHolderForAdapterPosition returns null when that page's holder is not
                // attached, and in that case the !! throws.
                WeChatUtils.shareImg(bitMapUtil.viewToBitMap(pages.findViewHolderForAdapterPosition(banner.currentItem)!!.itemView.findViewById(R.id.imgShare)), isMoments)
            }
        }
    }

    internal fun shareUrl(isMoments: Boolean) {
        mView?.run {
            // The launcher icon from the last activity is converted to a byte array by
            // bmpToByteArray and sent to shareWeb along with the title, description and link.
            val drawable =
                SDActivityManager.getInstance().lastActivity.getDrawable(R.mipmap.ic_launcher) as BitmapDrawable
            val adapter: InvitationFriendBannerAdapter =
                banner.adapter as? InvitationFriendBannerAdapter ?: return@run
            // This check has no emptiness test. With no bitmaps and currentItem 0, the share still
            // goes ahead.
            if (adapter.getBitMap().size >= banner.currentItem) {
                WeChatUtils.shareWeb(
                    "七斗云商城",
                    "您的好友给您分享了七斗云商城",
                    model.invitationLinkUrl,
                    bitMapUtil
                        .bmpToByteArray(
                            drawable.bitmap,
                            false
                        ),
                    isMoments
                )
            }
        }
    }

    private fun getShareInfo() {
        mView?.run {
            // A form-data POST to this path with no fields added. The response is parsed into
            // InvitationModel, and only onSuccess is handled.
            OkHttpManager.getInstance().requestInterface(object : OkHttpFromBoy {
                override fun addBody(requestBody: OkHttpBodyEntity) {
                    requestBody.run {
                        setPost("mall-account/app/member/inviteFriends")
                        setTypeFormData()
                    }
                }
            }, object : SDOkHttpResoutCallBack<InvitationModel>() {

                override fun onSuccess(entity: InvitationModel) {
                    // 数据处理
                    model = entity.result
                    invitationCodeTV.text = entity.result.inviteCode
                    // Builds one BannerModel per image URL with choice false, then marks the first
                    // one chosen so the opening page follows the same rule as onPageSelected. An
                    // empty list leaves every choice false.
                    val modelList: ArrayList<BannerModel> = ArrayList()
                    entity.result
                        .imgUrlList.forEach {
                            modelList.add(
                                BannerModel(
                                    it,
                                    false
                                )
                            )
                        }
                    if (modelList.size > 0){
                        modelList[0].choice = true
                    }
                    (banner as com.youth.banner.Banner<BannerModel, InvitationFriendBannerAdapter>).setAdapter(
                        InvitationFriendBannerAdapter(
                            modelList,
                            entity.result.inviteCode,
                            entity.result.invitationLinkUrl
                        ))
                }

            })
        }

    }
}
