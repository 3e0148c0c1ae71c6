/*
 * Regex checks: an invite code is one or more digits, and a phone number is 1 followed by exactly
 * ten digits.
 */
package com.welvetra.base.util

import java.util.regex.Pattern

/**
 * @des 验证正则表达式工具类
 */
object MatcherUtils {
    //邀请码
    fun isInviteCode(code: String?): Boolean {
        val regex = "^[0-9]{1,}\$"
        return Pattern.compile(regex).matcher(code).matches()
    }

    //手机号
    fun isPhone(s: String): Boolean {
        val regex = "^1[0-9]{10}$"
        return Pattern.compile(regex).matcher(s).matches()
    }
}
