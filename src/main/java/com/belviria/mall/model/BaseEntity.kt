/*
 * Open base with mutable message and code, defaulting to empty and zero.
 */
package com.belviria.mall.model

open class BaseEntity {
    var logMessage: String = ""
    var code: Int = 0
}
