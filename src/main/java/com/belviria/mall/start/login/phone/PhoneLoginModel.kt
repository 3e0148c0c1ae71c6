/*
 * Holds a phone-login response envelope whose nested Result carries the access token and member
 * info.
 */
package com.belviria.mall.start.login.phone

data class PhoneLoginModel(val code:String, val exception:String, val logMessage:String, val result:Result, val success:Boolean,
                      val system:Boolean, val timestamp:String){
    data class Result(val accessToken:TokenModel, val memberInfo: UserModel)

}
