/*
 * Central table of server paths and page addresses used by the app. The const entries are relative
 * service paths. uploadFile, activeCourse, aboutUs, userPrivacy and getYunFei are full addresses
 * that the private helpers at the bottom build from webUrl, which is itself derived from
 * BaseConfig's url. Those built vals are computed once, in declaration order, when the object is
 * first initialized, so BaseConfig must already hold its url by then, and later changes to that
 * url do not reach them. Reading a const val does not initialize the object, because Kotlin
 * inlines its value where it is used.
 */
package com.welvetra.base

import com.welvetra.base.config.BaseConfig

/**
 * desc   :公共参数
 */
object Constant {

    /**
     * web路径
     */

    private val webUrl:String
        get(){
            // Read again on every access of webUrl, so each helper sees the config value current
            // at that moment.
            val url = BaseConfig.getInstance.url
            // Drops the last three characters, so a url of 20 characters yields its first 17. A
            // url shorter than three characters makes substring throw, which fails the object's
            // initialization.
            return url.substring(0, url.length - 3)
        }

    /**
     * 请求接口url路径
     */
    val apiUrl:String
        get()= "http://test.mall.example/"

    /**
     * 上传文件
     */
    val uploadFile:String = loadFile()
    /**
     * 激活教程
     */
    val activeCourse:String = activeCourseUrl()
    /**
     * 邀请好友
     */
    const val inviteFriends:String = "mall-account/app/member/inviteFriends"
    /**
     * 根据外部门店ID查询门店信息
     */
    const val addressInfo:String = "mall-trade/app/order/getStoreInfoByOutStoreId"
    /**
     * 商品--首页推荐记录
     */
    const val recommend:String = "mall-goods/app/recommendGoods/nnt/listRecommendGoods"

    /**
     * 商品--猜你喜欢
     */
    const val recommendForYou:String = "mall-goods/app/recommendGoods/nnt/listRecommendGoodsForYou"

    /**
     * 商品--商品分页列表（微服务）
     */
    const val goodsListByConditions:String = "mall-goods/app/goods/nnt/pageGoodsListByConditions"

    /**
     * 商品--商品详情（根据商品ID获取商品详情以及规格列表）
     */
    const val productDetail:String = "mall-goods/app/goods/nnt/findGoodsInfoByGoodsId"

    /**
     * 商品--收藏
     */
    const val youLike:String = "mall-goods/app/recommendGoods/nnt/listFavoriteGoods"

    /**
     * 支付接口
     */
    const val payOrder:String = "mall-trade/app/order/payOrder"

    /**
     * 获取订单状态数量
     */
    const val orderCount:String = "mall-trade/app/order/getOrderStateCount"

    /**
     * 获取服务电话
     */
    const val getServicePhone:String = "mall-trade/app/order/getReturnMobile"

    //用户账户余额查询
    const val changeAccountBalance:String = "mall-trade/app/cashAccount/getAccountBalance"

    //用户账户流水分页列表
    const val changeList:String = "mall-trade/app/cashAccount/pageListAccountItem"
    /**
     *获取提现申请表单
     */
    const val accountInfo:String = "mall-account/app/withdrawal/getWithdrawalApplyForm"


    /**
     * Path for binding the receiving account used by withdrawals, next to the form and apply paths
     * of the same service.
     */
    const val bindingAccount:String = "mall-account/app/withdrawal/bindReceiveAccount"

    /**
     * Path for submitting a withdrawal application.
     */
    const val withdrawal:String = "mall-account/app/withdrawal/addWithdrawalApply"

    /**
     * 提现记录
     */
    const val withdrawalList:String = "mall-account/app/withdrawal/pageListWithdrawal"
    /**
     * 提现规则
     */
    const val ruler:String = "mall-account/app/withdrawal/getWithdrawalRules"
    /**
     * 会员账单分页列表
     */
    const val memberBill:String = "mall-account/app/bill/pageListBill"
    /**
     * 会员账户流水
     */
    const val memberAccountDetail:String = "mall-account/app/account/pageListAccountItem"
    /**
     * 设置读一个信息
     */
    const val readOneMsg:String = "mall-account/app/message/updateMessageStateRead"
    /**
     * 获取所有未读消息数量
     */
    const val allUnreadMagCount:String = "mall-account/app/message/findNoReadMessageCount"
    /**
     * 设置读全部信息
     */
    const val readAllMsg:String = "mall-account/app/message/updateAllMessageStateReadByMemberId"
    /**
     * app版本
     */
    const val versionInfo:String = "mall-account/app/version/nnt/findLatestVersionByAppType"

    /**
     * 关于我们
     */
    val aboutUs:String = aboutUsUrl()
    /**
     * 用户隐私
     */
    val userPrivacy:String = userPrivacyUrl()
    /**
     * 获取省市区数据
     */
    const val areaList:String = "mall-account/app/area/listAreaByParentId"

    /**
     * 获取运费
     */
    val getYunFei:String = yunFei()

    /**
     * 转入现金账户
     * transferAmount
     * 转入金额
     */
    const val transferToCashAccount:String = "mall-account/app/account/transferToCashAccount?transferAmount=10"
    /**
     * Path for reading the distribution account balance.
     */
    const val distributionAccountBalance:String = "mall-account/app/account/getDistributionAccountBalance"


    /**
     * Runs while uploadFile is initialized. Like the other helpers, it only appends a fixed suffix
     * without a leading slash, so webUrl must end with the separator.
     */
    private fun loadFile():String{
        return "${webUrl}api/resource/uploadApi/uploadFile"
    }
    private fun activeCourseUrl():String{
        return "${webUrl}mall/tutorial.html"
    }
    private fun aboutUsUrl():String{
        return "${webUrl}mall/about.html"
    }
    private fun userPrivacyUrl():String{
        return "${webUrl}mall/privacy.html"
    }
    private fun yunFei():String{
        return "${webUrl}mall/freight.html"
    }

}
