package com.belviria.mall.main.my.distribution

import com.welvetra.base.base.BaseSDAdapter

/**
 * One withdrawal amount offered, e.g. "100元"; selectable in WithdrawalAdapter.
 */
class WithdrawalModel(var money: String) : BaseSDAdapter.SDSelectable {
    private var selectedState = false

    override fun isSelected(): Boolean = selectedState

    override fun setSelected(value: Boolean) {
        selectedState = value
    }
}
