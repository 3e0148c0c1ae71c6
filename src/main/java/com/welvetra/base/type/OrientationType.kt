/*
 * Two constants, VERTICAL and HORIZONTAL; the enum declares nothing else.
 */
package com.welvetra.base.type

enum class OrientationType {

    VERTICAL,
    HORIZONTAL
}
