/*
 * Shows a "+1" label on a background drawable that floats up while fading out, then hides itself
 * and tells a listener. The constructors only set the look. A caller then calls setFloatAnim,
 * which runs a translate-plus-fade animation set. When the set ends, the view goes GONE, its
 * animation is cleared, and onFloatAnimEnd is called.
 */
package com.evvitix.nianfo.custom.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.TranslateAnimation
import android.widget.TextView
import com.evvitix.nianfo.R

@SuppressLint("AppCompatCustomView")
class SpellCountView : TextView {


    /**
     * Both shorter constructors pass null attrs and a zero style down to the three-argument one,
     * so every instance gets the same background, padding, text and gravity.
     */
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        setBackgroundResource(R.drawable.drawable_count_bg)
        // Padding is in raw pixels, not dp.
        setPadding(10, 10, 10, 10)
        text = "+1"
        gravity = Gravity.CENTER
    }

    fun setFloatAnim(listener:AnimationEndListener){
        val translateAnimation =
            TranslateAnimation(0f, 0f, 0f, -60f)
        val interpolator = AccelerateDecelerateInterpolator()
        translateAnimation.interpolator = interpolator
        val alphaAnimation =
            AlphaAnimation(1f, 0f)
        val animationSet = AnimationSet(true)
        // The set's duration is applied to both child animations, so the rise and the fade each
        // take 800 ms.
        animationSet.setDuration(800)
        // Keeps the view faded and raised after the set finishes, until clearAnimation is called.
        animationSet.fillAfter = true
        animationSet.repeatCount = 1
        animationSet.addAnimation(translateAnimation)
        animationSet.addAnimation(alphaAnimation)

        startAnimation(animationSet)
        animationSet.setAnimationListener(object : Animation.AnimationListener{
            override fun onAnimationStart(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
                // The view is hidden before clearAnimation, so dropping the kept end state does
                // not briefly show it again at full opacity.
                visibility = GONE
                clearAnimation()
                listener.onFloatAnimEnd()
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }
        })
    }

    /**
     * Implemented by the caller to learn when the "+1" has finished; it is called once per
     * completed animation set.
     */
    interface AnimationEndListener{
        fun onFloatAnimEnd()
    }
}
