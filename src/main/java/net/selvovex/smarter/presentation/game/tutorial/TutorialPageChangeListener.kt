package net.selvovex.smarter.presentation.game.tutorial

import androidx.viewpager.widget.ViewPager

/**
 * Keeps the tutorial's arrows in step with its pager (kind 0): no arrow points past adapter
 * index 0 or the last index.
 */
class TutorialPageChangeListener(private val fragment: TutorialFragment, private val kind: Int) : ViewPager.OnPageChangeListener {

    override fun onPageSelected(position: Int) {
        when (kind) {
            0 -> {
                // Next always goes one index up and previous one down, in both layout directions.
                fragment.prevVisible = position > 0
                fragment.nextVisible = position < fragment.pageCount - 1
            }
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageScrollStateChanged(state: Int) {
    }
}
