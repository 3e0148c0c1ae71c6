package com.welvetra.base.manager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * Fragment transactions on one FragmentManager (an activity's, or a fragment's child manager).
 */
class SDFragmentManager(private val fm: FragmentManager) {

    fun add(containerId: Int, fragment: Fragment) {
        fm.beginTransaction().add(containerId, fragment).commitAllowingStateLoss()
    }

    fun replace(containerId: Int, fragment: Fragment) {
        fm.beginTransaction().replace(containerId, fragment).commitAllowingStateLoss()
    }

    fun show(fragment: Fragment) {
        fm.beginTransaction().show(fragment).commitAllowingStateLoss()
    }

    fun hide(fragment: Fragment) {
        fm.beginTransaction().hide(fragment).commitAllowingStateLoss()
    }

    /** Hides hideFragment (if any) and shows showFragment, adding it to the container the first time. */
    fun toggle(containerId: Int, hideFragment: Fragment?, showFragment: Fragment?) {
        val transaction = fm.beginTransaction()
        if (hideFragment != null && hideFragment !== showFragment) transaction.hide(hideFragment)
        if (showFragment != null) {
            if (showFragment.isAdded) transaction.show(showFragment) else transaction.add(containerId, showFragment)
        }
        transaction.commitAllowingStateLoss()
    }
}
