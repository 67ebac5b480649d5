/*
 * Runs a level of light bulb images on a square grid, where each allowed tap moves the tapped bulb
 * on to the next image the presenter chooses. The presenter fills the grid through setValues,
 * using each pair's second element as the drawable. It reads the grid back through currentPictures
 * and isViewMatched. A click reaches the presenter only when it allows game clicks, and it carries
 * the image the bulb showed plus the bulb's view id.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity

import android.view.View

import net.selvovex.entities.levels.RPairDouble
import net.selvovex.presenters.game.singleplayer.levels.dexterity.DexterityLevel23Presenter
import net.selvovex.presenters.game.singleplayer.levels.dexterity.DexterityLevel23PresenterImpl
import net.selvovex.presenters.game.singleplayer.levels.dexterity.DexterityLevel23View
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.square.SquareImageView
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseGridLayoutLevelFragment
import net.selvovex.smarter.utils.RMetrics
import net.selvovex.smarter.utils.RStringUtils
import net.selvovex.smarter.utils.RUtils

class DexterityLevel23Fragment : BaseGridLayoutLevelFragment<DexterityLevel23Presenter>(), DexterityLevel23View {

    private var lastViewClicked: View? = null

    override fun injectDependencies() {
        presenter = DexterityLevel23PresenterImpl(levelsUsecaseFactory, localUserProfileFactory, mediaRepository, cloudUserProfileFactory, leaderboardFactory, executionContext, interstitialAdRepository, analyticsRepository, DexterityLevel23GeneratorImpl())
        // Configured right after the presenter is created, before any round is shown.
        presenter!!.setPauseReadTextRounds(1)
    }

    override fun isViewMatched(view: View, answer: Int, pictureIds: Int, viewId:Int): Boolean {
        val imageView = view as SquareImageView
        // Either condition is enough: a view matches when it shows the given picture or when it is
        // the exact view with the given id.
        return imageView.backgroundImage == pictureIds || imageView.id == viewId
    }

    override fun onClick(view: View?) {
        lastViewClicked = view
        (view as SquareImageView).backgroundImage.let {img ->
            val identifier = img
            // When clicks are not allowed, the bulb image stays as it is and the presenter is not
            // told.
            if (presenter!!.isAllowGameClick()) {
                view.setImageResource(presenter!!.getNextImage(identifier))
                // The presenter gets img, the identifier read before setImageResource, along with
                // 0 for the number argument this level does not use.
                presenter!!.onItemClicked(0, img, view.id)
            }
        }
    }

    override val currentPictures: List<Int>
        get() {
            val listOfCurrentPictures = ArrayList<Int>()

            for (i in 0 until gridLayout!!.childCount) {
                val childView = gridLayout!!.getChildAt(i)
                val imageView = childView as SquareImageView
                listOfCurrentPictures.add(imageView.backgroundImage)
            }
            return listOfCurrentPictures
        }

    override fun setValues(values: List<RPairDouble<Int, Int>>, columns: Int, rows: Int) {
        // The base class prepares the grid first; this override then sets each cell's listener and
        // image.
        super.setValues(values, columns, rows)

        for (index in 0 until gridLayout!!.childCount) {

            val childView = gridLayout!!.getChildAt(index)
            val imageView = childView as SquareImageView
            imageView.setOnClickListener(this)

            imageView.setImageResource(values[index].second!!)

            // An image id of 0 marks an empty cell, which is hidden but still holds its grid slot.
            if (values[index].second !=null && values[index].second == 0) {
                imageView.visibility = View.INVISIBLE
            } else {
                imageView.visibility = View.VISIBLE
            }
        }
    }

    override fun generateViews(columns: Int, rows: Int) {

        val size = 10f
        val padding = RMetrics.dpToPx(size)
        RUtils.prepareGridLayout(gridLayout!!, columns, rows, padding)

        // One square image view per cell, e.g. 7 columns by 13 rows makes 91 views.
        val childs = columns * rows

        for (childIndex in 0 until childs) {
            val imageView = SquareImageView(gridLayout!!.context)
            imageView.layoutParams = RUtils.createGridLayoutParams(padding)
            // Generated ids let isViewMatched and the presenter single out one bulb.
            imageView.id = View.generateViewId()
            imageView.isClickable = true
            imageView.background = rippleBorderLessDrawable

            gridLayout!!.addView(imageView)
        }
    }

    override fun getFailedText(): String {
        return RStringUtils.getString(R.string.failed_wrong_lightbulb)
    }

    override fun getLevelId(): Int {
        return 323
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
