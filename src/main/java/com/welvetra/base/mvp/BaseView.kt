package com.welvetra.base.mvp

/**
 * Marker for the View side of a screen contract; the activity or fragment implements it.
 */
interface BaseView
