/*
 * Base activity that can play a slide-in transition, chosen by side, for the activity switch that
 * was just requested.
 */
package com.welvetra.base.base

import com.welvetra.base.R
import com.welvetra.base.type.AnimationActivityType

abstract class AnimationActivity: AutoLayoutActivity() {
    /**
     * Call this right after startActivity or finish, since overridePendingTransition only affects
     * the pending transition. The entering animation follows animationStartType, while the exiting
     * one is always animo_no.
     */
    open fun startAnimation(animationStartType: AnimationActivityType= AnimationActivityType.NO,
                            animationEndType: Int = R.anim.animo_no){
        // NO, the default, matches no branch and leaves the system transition unchanged.
        when(animationStartType){
            AnimationActivityType.TOP->{
                overridePendingTransition(
                    R.anim.dialog_enter_sliding_from_top,
                    R.anim.animo_no)
            }


            AnimationActivityType.RIGHT->{
                overridePendingTransition(
                    R.anim.dialog_enter_sliding_from_right,
                    R.anim.animo_no)
            }

            AnimationActivityType.BOTTOM->{
                overridePendingTransition(
                    R.anim.dialog_enter_sliding_from_bottom,
                    R.anim.animo_no)
            }

            AnimationActivityType.LEFT->{
                overridePendingTransition(
                    R.anim.dialog_enter_sliding_from_leift,
                    R.anim.animo_no)
            }

            else -> {}
        }
    }
}
