/*
 * Supplies the items of a cyclic wheel in which each position maps to a category id from the given
 * list. getView inflates a fresh item view, labels it through CategoryWheelMapper and starts an
 * asynchronous load that sets its icon and tint. Created views are kept in three maps keyed by
 * category id, so the refresh methods can re-tint titles, clear pressed state or reload icons
 * without rebuilding views. If a category id comes up twice, each map keeps only the views created
 * most recently.
 */
package net.selvovex.smarter.presentation.category.wheel

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory
import net.selvovex.entities.levels.RPairTriple
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.wheel.RWheelLayout
import net.selvovex.smarter.utils.RColor
import net.selvovex.smarter.utils.RLogger

class CategoriesWheelAdapter(private val mContext: Context,
                             private val mMenuItemDatas: List<Int>?,
                             private val mLevelsUsecaseFactory: LevelsUsecaseFactory) : RWheelLayout.CycleWheelAdapter() {

    private val mLayoutInflater: LayoutInflater

    /**
     * All three maps are keyed by category id; 10 is only the initial capacity, and the maps grow
     * if there are more categories.
     */
    private val imageViews: MutableMap<Int, ImageView> = HashMap(10)
    private val textViews: MutableMap<Int, TextView> = HashMap(10)
    private val rootViews: MutableMap<Int, View> = HashMap(10)

    override fun getCount(): Int {
        return mMenuItemDatas?.size ?: 0
    }

    init {
        mLayoutInflater = LayoutInflater.from(mContext)
    }

    override fun getView(parent: View, position: Int): View {

        val item = getItem(position)
        // Nothing is recycled: every call inflates a new item with a null parent, and the view is
        // not attached here.
        val convertView = mLayoutInflater.inflate(R.layout.category_wheel_item, null, false)

        val mImageView = convertView.findViewById<View>(R.id.categoryWheel_imageView)

        // The category id is stored as the image view's tag.
        mImageView.tag = item
        imageViews.put(item, mImageView as ImageView)
        rootViews.put(item, convertView)

        val textView = convertView.findViewById<View>(R.id.wheelTitle_textView)
        (textView as TextView).text = CategoryWheelMapper.getWheelTitle(item)
        textViews.put(item, textView)

        updateImageAndColor(mImageView, item)

        return convertView
    }

    /**
     * Runs the icon load again for every stored image view, which subscribes again to the matching
     * use case for each category.
     */
    fun refreshImageViews() {
        for ((key, value) in imageViews) {
            updateImageAndColor(value, key)
        }
    }

    override fun refreshTextViews() {
        for ((_, value) in textViews) {
            (value).setTextColor(RColor.on_background_color)
        }
    }

    override fun refreshRootViews() {
        for ((_, value) in rootViews) {
            (value).isPressed = false
        }
    }

    fun updateImageAndColor(imageView: ImageView, categoryId: Int) {
        when (categoryId) {
            11 -> {
                // Three callbacks: a value selects the completed or not-completed daily image, and
                // both an error and completion without a value fall back to getWheelDaily(false).
                // postInvalidate and invalidate both request a redraw; postInvalidate can also be
                // called from a thread other than the main one.
                mLevelsUsecaseFactory.provideGetIsDailyCompletedUsecase()
                        .execute()
                        .subscribe({ isDailyCompleted ->
                            imageView.setImageResource(CategoryWheelMapper.getWheelDaily(isDailyCompleted))
                            imageView.postInvalidate()
                            imageView.invalidate()
                        }, {
                            imageView.setImageResource(CategoryWheelMapper.getWheelDaily(false))
                            imageView.postInvalidate()
                            imageView.invalidate()

                        }, {
                            imageView.setImageResource(CategoryWheelMapper.getWheelDaily(false))
                            imageView.postInvalidate()
                            imageView.invalidate()
                        }
                        )
            }

            10 -> {
                imageView.setImageResource(R.drawable.ic_bulb_multiplayer)
                imageView.postInvalidate()
                imageView.invalidate()
            }

            12 -> {
                // The triple feeds two values: the image step is second*100/third with integer
                // division, and the tint compares first with second*3. For example, (6, 4, 10)
                // gives image 40 and tint getSkillsColor(50f) from 6*100/12; a first of 12 or more
                // gives GREEN, and a first or second of 0 gives RED without dividing.
                mLevelsUsecaseFactory.provideGetTripleSkillsForAllCategoriesUsecase()
                        .execute()
                        .subscribe({ triple ->
                            imageView.setImageResource(CategoryWheelMapper.getWheelBackgroundBasedOnPercentage(if (triple.second == 0) 0 else triple.second * 100 / triple.third))
                            imageView.setColorFilter(if (triple.second == 0 || triple.first == 0)
                                RColor.RED
                            else if (triple.first >= triple.second * 3)
                                RColor.GREEN
                            else
                                RColor.getSkillsColor((triple.first * 100 / (triple.second * 3)).toFloat()))
                            imageView.postInvalidate()
                            imageView.invalidate()
                        }, {
                            // Errors are only logged, and the image keeps whatever it already
                            // showed.
                            RLogger.v("onTripeProgressError: $categoryId")
                        }
                        )
            }

            else -> {
                mLevelsUsecaseFactory.provideGetTripleProgressForCategoryUsecase(categoryId)
                        .execute()
                        .subscribe({ tripleLevelsProgressData ->

                            val tripleProgressData = (tripleLevelsProgressData.second as RPairTriple<Int, Int, Int>)

                            // The progress triple is the second element of the emitted value, cast
                            // to RPairTriple<Int, Int, Int>; the same percentage and tint rules as
                            // category 12 then apply.
                            imageView.setImageResource(CategoryWheelMapper.getWheelBackgroundBasedOnPercentage(if (tripleProgressData.second == 0) 0 else tripleProgressData.second * 100 / tripleProgressData.third))
                            imageView.setColorFilter(if (tripleProgressData.second == 0 || tripleProgressData.first == 0)
                                RColor.RED
                            else if (tripleProgressData.first >= tripleProgressData.second * 3)
                                RColor.GREEN
                            else {
                                RColor.getSkillsColor((tripleProgressData.first * 100 / (tripleProgressData.second * 3)).toFloat())
                            })
                            imageView.postInvalidate()
                            imageView.invalidate()
                        }, {
                            RLogger.v("onTripeProgressError: $categoryId")
                        }
                        )
            }
        }
    }

    /**
     * Requires a non-null list and a position below getCount(); the position is not wrapped here.
     */
    override fun getItem(position: Int): Int {
        return mMenuItemDatas!![position]
    }

    /**
     * Returns -1 when the id is not in the list, as List.indexOf does.
     */
    override fun indexOf(item: Int): Int {
        return mMenuItemDatas!!.indexOf(item)
    }

}
