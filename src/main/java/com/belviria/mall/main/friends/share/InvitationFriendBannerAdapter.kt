/*
 * Supplies poster pages to a banner. Each page shows a remote image, redrawn with the share code
 * and link, and a chosen or unchosen mark taken from its model. Item views are built from the item
 * layout against the most recent activity. Glide loads each image into a target that checks the
 * view's tag again before drawing. Image views that finish rendering are collected here, and
 * getBitMap returns them to callers.
 */
package com.belviria.mall.main.friends.share

import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.welvetra.base.manager.SDActivityManager
import com.welvetra.base.util.BitMapUtil
import com.welvetra.base.util.GlideUtil
import com.welvetra.base.util.SDViewUtil
import com.belviria.mall.R
import com.youth.banner.adapter.BannerAdapter

class InvitationFriendBannerAdapter(mData: List<BannerModel>,
                                     code : String,shareUrl : String) :
        BannerAdapter<BannerModel, InvitationFriendBannerAdapter.BannerViewHolder>(mData) {
    var bitMapUtil : BitMapUtil = BitMapUtil()
    var shareCode: String = ""
    /**
     * Holds the shareUrl constructor argument, which imgShare receives with every loaded bitmap.
     */
    var shareImgURL : String = ""
    /**
     * Filled only inside load callbacks, so it can hold fewer views than there are pages, and its
     * order follows the order in which loads finish.
     */
    var bitMapImg : ArrayList<ImageView> = arrayListOf()

    init {
        this.shareCode = code
        this.shareImgURL = shareUrl
    }
    override fun onCreateHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        var itemView = SDViewUtil.getRId(
            SDActivityManager.getInstance().lastActivity
            , R.layout.item_invitation_friend_banner
        )

        // Each page fills the banner in both width and height.
        itemView.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT)

        return BannerViewHolder(itemView)
    }

    override fun onBindView(holder: BannerViewHolder?, data: BannerModel?, position: Int, size: Int) {
        if(holder != null){
            val img : ImageView = holder.view.findViewById(R.id.imgShare)
            val choiceImg: ImageView = holder.view.findViewById(R.id.choiceImg)
            // A null model gets the unchosen mark.
            if (data != null && data.choice){
                choiceImg.setImageResource(R.drawable.icon_dui)
            }else
                choiceImg.setImageResource(R.drawable.icon_feidui)
            // This holder already shows, or is loading, this page's poster.
            if (img.tag === data){
                return
            }
            img.tag = data
            // The callback captures this bind's img and data, so the tag check compares against
            // the model from this bind.
            Glide.with(SDActivityManager.getInstance().lastActivity).asBitmap().load(data?.imgUrl)
                    .into(object : SimpleTarget<Bitmap?>(){
                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap?>?) {
                            // A holder bound to another page since then waits for that page's load.
                            if (img.tag !== data) return
                            // The loaded bitmap goes to imgShare with the code and link, and the
                            // returned bitmap is what the page shows.
                            val bitmap: Bitmap = bitMapUtil.imgShare(resource, shareCode, shareImgURL)
                            GlideUtil.setBitmap(bitmap,img,true,100)
                            // Added once, after its first rendering finishes, so the count grows as
                            // holders get their posters.
                            if (!bitMapImg.contains(img)) bitMapImg.add(img)
                        }
                    })

        }
    }

    inner class BannerViewHolder(var view : View):
            RecyclerView.ViewHolder(view)

    /**
     * Exposes the base adapter's list, so callers can read each page's model, including its
     * mutable choice flag.
     */
    val datas: List<BannerModel>
        get() {
            return mDatas
        }

    /**
     * Returns the live list rather than a copy, so views added by later loads appear in it.
     */
    fun getBitMap() : List<ImageView>{
        return bitMapImg
    }

}
