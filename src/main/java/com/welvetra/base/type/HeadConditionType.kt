/*
 * Three constants, DEFAULT, URL_CONTAIN and URL_NO_CONTAIN, with no fields or methods.
 */
package com.welvetra.base.type

enum class HeadConditionType {

    DEFAULT,
    URL_CONTAIN,
    URL_NO_CONTAIN
}
