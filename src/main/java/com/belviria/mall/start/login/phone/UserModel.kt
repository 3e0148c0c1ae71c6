/*
 * Holds the member record that UserUtil reads back from the stored user JSON to get the id and
 * WeChat binding flag; only inviteCode and wechatCode may be null.
 */
package com.belviria.mall.start.login.phone

class UserModel(
        var activateFlag: String,
        var bindWechatFlag: Int,
        var createTime: String,
        var delFlag: String,
        var firstEnterFlag: String,
        var grade: String,
        var headerImgUrl: String,
        var id: String,
        var inviteCode: String?,
        var inviterId: String,
        var kid: String,
        var level: String,
        var mobile: String,
        var modifyTime: String,
        var nickname: String,
        var unionid: String,
        var wechatCode: String?
)
