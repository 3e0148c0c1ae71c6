/*
 * Presents the member's "my" page: it binds views to activity launches, loads profile, summary,
 * favourite-goods and order-count data, and shows or masks the money figures. Setup runs in init,
 * which wires the views and the two click handlers and then starts the goods and order-count
 * requests, while getData fires two further requests. The member-info callback writes the user
 * JSON to SpUtil and sets inviteCodeData. The summary callback reads that JSON back into
 * App.userInfo and fills mySumaryModel and cumulativeIncome, which updateCumulativeIncome later
 * reads. The two getData requests are started one after the other without waiting, so the summary
 * callback reads whatever user JSON SpUtil holds when it runs.
 */
package com.belviria.mall.main.my

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.welvetra.base.entity.OkHttpBodyEntity
import com.welvetra.base.http.OkHttpFromBoy
import com.welvetra.base.http.OkHttpManager
import com.welvetra.base.http.SDOkHttpResoutCallBack
import com.welvetra.base.manager.SDActivityManager
import com.welvetra.base.mvp.BasePresenterImpl
import com.welvetra.base.util.GlideUtil
import com.welvetra.base.util.GosnUtil
import com.welvetra.base.util.OtherUtil
import com.belviria.mall.App
import com.belviria.mall.R
import com.belviria.mall.change.ChangeActivity
import com.belviria.mall.main.friends.FriendsActivity
import com.belviria.mall.main.level.buy.LevelBagProductActivity
import com.belviria.mall.main.main.MainLikeAdapter
import com.belviria.mall.main.main.MainLikeModel
import com.belviria.mall.main.message.chat.ChatActivity
import com.belviria.mall.main.my.Information.PersonalInformationActivity
import com.belviria.mall.main.my.address.HarvestAddressActivity
import com.belviria.mall.main.my.after.AfterSalesActivity
import com.belviria.mall.main.my.distribution.WithdrawalActivity
import com.belviria.mall.main.my.order.OrderActivity
import com.belviria.mall.main.my.profit.ProfitListActivity
import com.belviria.mall.main.my.update.VersionInfoActivity
import com.belviria.mall.profit.ProfitBillActivity
import com.belviria.mall.start.login.phone.UserModel
import com.belviria.mall.util.SpUtil
import com.belviria.mall.util.UserUtil

class MyPresenter : BasePresenterImpl<MyContract.View>(), MyContract.Presenter {
    /**
     * Null until the summary request succeeds; while null, updateCumulativeIncome shows 0 for the
     * fan count, balance and unsettled amount.
     */
    var mySumaryModel: MySumaryModel? = null
    /**
     * Kept as text and starts at "0", so the unmasked line reads "¥ 0" until a summary arrives.
     */
    private var cumulativeIncome= "0"
    private var otherUtil: OtherUtil = OtherUtil()
   /**
    * Set by the member-info callback and read when the copy view is clicked, so a click before
    * that response copies the initial value.
    */
   private var inviteCodeData: String = ""
    override fun init() {
        mView?.apply {
            // Each call pairs a target activity with a view from the view contract; these plain
            // entries pass no extras bundle.
            startActivity(VersionInfoActivity::class.java, null, getVersionInfoLL(), 0, null)
            // PersonalInformationActivity is bound twice, to the setting view here and to the
            // information view below.
            startActivity(
                PersonalInformationActivity::class.java,
                null,
                getSetting(),
                0,
                null
            )
            startActivity(OrderActivity::class.java, null, getOrderLl(), 0, null)
            startActivity(FriendsActivity::class.java, null, getFriendLl(), 0, null)
            startActivity(
                PersonalInformationActivity::class.java,
                null,
                getInformationLl(),
                0,
                null
            )
            startActivity(HarvestAddressActivity::class.java, null, getAddress(), 0, null)
            startActivity(ProfitBillActivity::class.java, null, getWaitProfitLL(), 0, null)
            startActivity(ProfitListActivity::class.java, null, getProfitLl(), 0, null)
            startActivity(AfterSalesActivity::class.java, null, getTab5(), 0, null)
            startActivity(ChangeActivity::class.java, null, getMyWalletLL(), 0, null)
            startActivity(ChatActivity::class.java, null, getChatLl(), 0, null)
            startActivity(LevelBagProductActivity::class.java, null, getUpgradeTV(), 0, null)
            // One Bundle is reused and its keys are overwritten between calls; tabs 1–4 get state
            // 0–3 in turn.
            val bundle = Bundle()
            bundle.putInt("state",0)
            bundle.putInt("tab",1)
            startActivity(OrderActivity::class.java, bundle, getTab1(), 0, null)
            bundle.putInt("state",1)
            bundle.putInt("tab",2)
            startActivity(OrderActivity::class.java, bundle, getTab2(), 0, null)
            bundle.putInt("state",2)
            bundle.putInt("tab",3)
            startActivity(OrderActivity::class.java, bundle, getTab3(), 0, null)
            bundle.putInt("state",3)
            bundle.putInt("tab",4)
            startActivity(OrderActivity::class.java, bundle, getTab4(), 0, null)
            // Only tab is reset here, so the bundle still holds state 3 from the tab-4 entry:
            // WithdrawalActivity receives state 3, tab 2 and accountType DISTRIBUTION.
            bundle.putInt("tab",2)
            bundle.putInt("accountType",WithdrawalActivity.DISTRIBUTION)
            startActivity(WithdrawalActivity::class.java,bundle,getCanWithdrawalLL(),0,null)
            // Toggles whether the amounts are shown or masked
            hindIv.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Flips the persisted flag (one SpUtil instance reads it, a second writes it),
                    // then redraws the figures to match.
                    SpUtil().hind = !SpUtil().hind
                    updateCumulativeIncome()
                }

            })
            getCopyDataTV().setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Reads inviteCodeData at click time, so it copies the latest value received,
                    // not the value at setup.
                    otherUtil.copyText(inviteCodeData)
                }

            })
            // These run after all bindings exist: favourite goods, the initial mask state, then
            // the order badges.
            getLik()
            updateCumulativeIncome()
            getOrderCount()
        }

    }

    /**
     * Sends the member-info and summary requests independently; neither callback waits for the
     * other.
     */
    override fun getData() {
        mView?.apply {
                OkHttpManager.getInstance().requestInterface(object : OkHttpFromBoy {
                    override fun addBody(detail: OkHttpBodyEntity) {
                        // A bare POST with no body fields; the endpoint path alone selects the
                        // data.
                        detail.setPost("mall-account/app/member/findMemberInfo")
                    }
                },
                    object : SDOkHttpResoutCallBack<MyModel>() {
                        override fun onSuccess(entity: MyModel) {
                            val user = entity.result
                            // Stores the user as JSON so the summary callback can rebuild
                            // App.userInfo from it.
                            SpUtil().user = GosnUtil.object2Json(user)
                            GlideUtil.setImageView(
                                user.headerImgUrl,
                                getHead(),
                                false,
                                0,
                                0,
                                R.drawable.icon_moren,
                                0,
                                mActivity
                            )

                            // The nickname field shows wechatCode if it is non-empty, else
                            // inviteCode if non-empty, else nickname. For example, wechatCode ""
                            // and inviteCode "A1" shows "A1".
                            if (user.wechatCode != null && user.wechatCode != "") {
                                nicknameTv.setText(user.wechatCode)
                            } else if (user.inviteCode != null && user.inviteCode != "") {
                                nicknameTv.setText(user.inviteCode)

                            } else {
                                nicknameTv.setText(user.nickname)
                            }
                            // A null inviteCode is printed by the string template as "null", while
                            // inviteCodeData falls back to an empty string.
                            getInviteCodeTv().text= "邀请码：${user.inviteCode}"
                            inviteCodeData= user.inviteCode ?: ""
                        }
                    },
                    false, false)

                OkHttpManager.getInstance().requestInterface(object : OkHttpFromBoy {
                    override fun addBody(detail: OkHttpBodyEntity) {
                        detail.setPost("mall-account/app/relation/getSummaryMember")
                    }
                },
                    object : SDOkHttpResoutCallBack<MySumaryModel>() {
                        override fun onSuccess(entity: MySumaryModel) {
                            // Rebuilds the global user from the JSON last written to SpUtil, which
                            // may predate this round's member-info response.
                            App.userInfo=GosnUtil.json2Object(SpUtil().user, UserModel::class.java)
                            mySumaryModel = entity
                            // Raw values are written first; the updateCumulativeIncome call at the
                            // end replaces them with "***" when hiding is on.
                            friendTv.text = "${entity.result.fansTotal}"
                            balanceTv.text = "${entity.result.balance}"
                            unSettleAmountTv.text = "${entity.result.unSettleAmount}"
                            cumulativeIncome = "${entity.result.cumulativeIncome}"

                            // Grade codes "0" to "3" each select a label; any other value leaves
                            // the previous label text.
                            when(entity.result.grade){
                                "0"->vipTypeTV.text="优选用户"
                                "1"->vipTypeTV.text="团长"
                                "2"->vipTypeTV.text="合伙人"
                                "3"->vipTypeTV.text="联合创始人"
                            }
                            updateCumulativeIncome()
                        }
                    },
                    false, false)
        }

    }

    /**
     * Reloads the avatar from App.userInfo and does nothing when it is null; unlike getData, it
     * passes null where getData passes mActivity.
     */
    override fun updateHeadImg() {
        mView?.apply {
            val user = App.userInfo
            if (user != null) {
                GlideUtil.setImageView(
                    user.headerImgUrl, getHead(), false,
                    0, 0, R.drawable.icon_moren, 0, null
                )
            }
        }

    }

    /**
     * Renders from the persisted hide flag. When hidden, it masks the four figures and hides the
     * total and wait views. Otherwise it restores them from cumulativeIncome and mySumaryModel.
     */
    fun updateCumulativeIncome() {
        mView?.apply {
            if (SpUtil().hind) {
                getCumulativeIncomeTv().text = "我已累计赚取 ***"
                friendTv.text = "***"
                balanceTv.text = "***"
                unSettleAmountTv.text = "***"
                getTotalIdTV().visibility= View.GONE
                getWaitIdTV().visibility= View.GONE
                hindIv.setImageResource(R.drawable.icon_bukejian)
            } else {
                getCumulativeIncomeTv().text = "我已累计赚取 ¥ $cumulativeIncome"
                hindIv.setImageResource(R.drawable.icon_kejian)
                getTotalIdTV().visibility= View.VISIBLE
                getWaitIdTV().visibility= View.VISIBLE
                // Each figure uses 0 when no summary has been loaded yet.
                friendTv.text = (mySumaryModel?.result?.fansTotal ?: 0).toString()
                balanceTv.text = (mySumaryModel?.result?.balance ?: 0).toString()
                unSettleAmountTv.text = (mySumaryModel?.result?.unSettleAmount ?: 0).toString()

            }
        }

    }
    /**
     * Requests the first page of ten favourite goods as form data.
     */
    private fun getLik() {
        OkHttpManager.getInstance().requestInterface(
            object : OkHttpFromBoy {
                override fun addBody(detail: OkHttpBodyEntity) {
                    detail.setPost("mall-goods/app/recommendGoods/nnt/listFavoriteGoods")
                    detail.add("pageNo", 1)
                    detail.add("pageSize", 10)
                    // grade is sent only when logged in and App.userInfo is non-null; otherwise
                    // the request carries just the paging fields.
                    if (UserUtil.isLogin()) {
                        App.userInfo?.let { detail.add("grade", it.grade) }
                    }
                    detail.setTypeFormData()
                }
            },
            object : SDOkHttpResoutCallBack<MainLikeModel>() {
                override fun onSuccess(entity: MainLikeModel) {
                    // The adapter gets the activity that SDActivityManager reports as last, not
                    // this presenter's view.
                    mView?.getActMainLike()?.setAdapter(MainLikeAdapter(entity.result, SDActivityManager.getInstance().getLastActivity()))
                }
            },
            false,
            false
        )
    }
    /**
     * Fetches per-state order totals and shows each one on its badge through setText.
     */
    override fun getOrderCount() {
        OkHttpManager.getInstance().requestInterface(object : OkHttpFromBoy {
            override fun addBody(detail: OkHttpBodyEntity) {
                detail.setPost("mall-trade/app/order/getOrderStateCount")
            }
        }, object : SDOkHttpResoutCallBack<OrderCountModel>() {
            override fun onSuccess(model: OrderCountModel) {
                val mOrderStatusCount = model.result
                mView?.apply {
                    setText(
                        mOrderStatusCount.noPaymentCount.toInt(),
                        getWaitPayCountTV()
                    )
                    setText(
                        mOrderStatusCount.noDeliveryCount.toInt(),
                        getWaitSendCountTV()
                    )
                    setText(
                        mOrderStatusCount.noReceiveCount.toInt(),
                        getWaitReceiveCountTV()
                    )
                    setText(
                        mOrderStatusCount.receivedCount.toInt(),
                        getReceivedCountTV()
                    )
                    setText(
                        mOrderStatusCount.returnCount.toInt(),
                        getAfterSalesCountTV()
                    )
                }

            }
        }, false, false)
    }

    /**
     * Badge rule: 0 hides the view, larger values show the number, and anything above 99 shows
     * "+99". For example, 7 gives "7" and 150 gives "+99"; negative values fall through and are
     * shown as-is.
     */
    fun setText(count: Int, view: TextView) {
        if (count == 0) {
            view.visibility = View.GONE
        } else {
            view.visibility = View.VISIBLE
            if (count > 99) {
                view.text = "+99"
            } else
                view.text = count.toString()
        }
    }
}
