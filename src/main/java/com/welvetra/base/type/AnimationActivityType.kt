/*
 * Five constants, NO plus TOP, BOTTOM, LEFT and RIGHT; no other members.
 */
package com.welvetra.base.type

enum class AnimationActivityType {

    NO,
    TOP,
    BOTTOM,
    LEFT,
    RIGHT

}
