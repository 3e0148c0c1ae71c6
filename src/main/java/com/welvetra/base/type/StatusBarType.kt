/*
 * Two constants, Dark and Light, with no fields, methods or constructor arguments.
 */
package com.welvetra.base.type

enum class StatusBarType {

    Dark,
    Light
}
