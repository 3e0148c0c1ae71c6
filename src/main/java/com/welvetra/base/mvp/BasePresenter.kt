package com.welvetra.base.mvp

/**
 * Marker for the Presenter side of a screen contract. The life-cycle members live in
 * BasePresenterImpl, so contracts may name V with or without `?`.
 */
interface BasePresenter<V>
