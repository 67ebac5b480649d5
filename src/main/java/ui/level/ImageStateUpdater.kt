/*
 * Updates one ImageView when an asynchronous callback fires, with the branch fixed by the kind
 * passed at construction. Kind 0 takes a Boolean and picks between two grand-slam drawables. Kind
 * 2 takes a Throwable and shows the "out" drawable. Kind 1 takes a pair whose second element is an
 * Int triple, and any other kind takes that triple directly. For a triple, the icon comes from
 * second * 100 / third, and the tint comes from comparing first with three times second. Every
 * branch redraws the view and returns Unit.
 */
package ui.level

import net.selvovex.smarter.R
import android.widget.ImageView
import functions.UnaryFunction
import app.ui.util.ThemeResources
import net.selvovex.entities.levels.RPairDouble as IntPair
import net.selvovex.entities.levels.RPairTriple as IntTriple
import net.selvovex.smarter.presentation.category.wheel.CategoryWheelMapper as LevelIcons

/**
 * The kind stays the same for the life of an instance, so each success or error slot of a
 * subscription gets its own instance.
 */
internal class ImageStateUpdater(
    private val imageView: ImageView,
    private val kind: Int
) : UnaryFunction<Any?, Any?> {

    override fun invoke(obj: Any?): Any {
        when (kind) {
            ON_COMPLETE -> {
                val value = obj as Boolean
                imageView.setImageResource(if (value) R.drawable.ic_grand_slam else R.drawable.ic_grand_slam_out)
                imageView.postInvalidate()
                imageView.invalidate()
            }
            ON_SUCCESS_PAIR -> {
                // Only the pair's second element is used; the first is ignored.
                val level = (obj as IntPair<*, *>).second as IntTriple<Int?, Int?, Int?>
                if (level.second != null && level.second!! == 0) {
                    imageView.setImageResource(LevelIcons.iconFor(0))
                } else {
                    // Integer division truncates: second = 3 and third = 4 give 75, so iconFor(75)
                    // is shown.
                    val timePercent = level.second!! * 100 / level.third!!
                    imageView.setImageResource(LevelIcons.iconFor(timePercent))
                }
                val color = if (level.second != null && level.second!! == 0) {
                    ThemeResources.colorTextSecondary
                } else if (level.first != null && level.first!! == 0) {
                    ThemeResources.colorTextSecondary
                } else {
                    // With first = 6 and second = 4, 6 < 12, so colorForPercent receives 6 * 100 /
                    // 12 = 50. A first of 12 or more gives colorCardFront instead.
                    if (level.first!! < level.second!! * 3) {
                        ThemeResources.colorForPercent(
                            (level.first!! * 100 / (level.second!! * 3)).toFloat()
                        )
                    } else {
                        ThemeResources.colorCardFront
                    }
                }
                imageView.setColorFilter(color)
                imageView.postInvalidate()
                imageView.invalidate()
            }
            ON_ERROR -> {
                // The error value is only cast. Every throwable gets the same drawable.
                val e = obj as Throwable
                imageView.setImageResource(R.drawable.ic_grand_slam_out)
                imageView.postInvalidate()
                imageView.invalidate()
            }
            else -> {
                val level = obj as IntTriple<Int?, Int?, Int?>
                // If second or third is null or zero, iconFor(0) is used, so the division below
                // never sees a zero third.
                if (level.second == null || level.second!! == 0 || level.third == null || level.third!! == 0) {
                    imageView.setImageResource(LevelIcons.iconFor(0))
                } else {
                    val timePercent = level.second!! * 100 / level.third!!
                    imageView.setImageResource(LevelIcons.iconFor(timePercent))
                }
                // A missing or zero second gives the secondary text colour before the ratio below
                // divides by it.
                val color = if (level.second == null || level.second!! == 0) {
                    ThemeResources.colorTextSecondary
                } else if (level.first != null && level.first!! == 0) {
                    ThemeResources.colorTextSecondary
                } else {
                    if (level.first!! < level.second!! * 3) {
                        ThemeResources.colorForPercent(
                            (level.first!! * 100 / (level.second!! * 3)).toFloat()
                        )
                    } else {
                        ThemeResources.colorCardFront
                    }
                }
                imageView.setColorFilter(color)
                imageView.postInvalidate()
                imageView.invalidate()
            }
        }
        // The result type is Any, and Unit is returned for every kind.
        return Unit
    }

    // Selects the callback this instance serves; any other kind receives a stats triple directly.
    companion object {
        private const val ON_COMPLETE = 0
        private const val ON_SUCCESS_PAIR = 1
        private const val ON_ERROR = 2
    }
}
