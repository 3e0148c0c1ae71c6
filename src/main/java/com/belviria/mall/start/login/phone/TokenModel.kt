/*
 * Holds a token value with its type, refresh token and expiration.
 */
package com.belviria.mall.start.login.phone

class TokenModel(
        val expiration: String,
        val refreshToken: String,
        val tokenType: String,
        val value: String)
