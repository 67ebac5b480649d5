/*
 * Runs a dexterity level played on a grid of square image tiles, where tapping a tile lets the
 * presenter decide whether it disappears. generateViews builds the w*h tiles once, and setValues
 * then fills them with images and makes them clickable again for each round. A tap goes through
 * onClick, which reports it to the presenter. Disabling a consumed tile works by removing its
 * click listener. setFityFifty relies on that: it uses hasOnClickListeners to skip tiles already
 * removed while it clicks random tiles on the player's behalf.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity

import android.view.View
import android.widget.ImageView
import java.util.Collections
import net.selvovex.entities.levels.RPairDouble
import net.selvovex.presenters.game.singleplayer.levels.dexterity.DexterityLevel3Presenter
import net.selvovex.presenters.game.singleplayer.levels.dexterity.DexterityLevel3PresenterImpl
import net.selvovex.presenters.game.singleplayer.levels.dexterity.DexterityLevel3View
import net.selvovex.smarter.R
import net.selvovex.smarter.business.customviews.square.SquareImageView
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseGridLayoutLevelFragment
import net.selvovex.smarter.utils.RMetrics
import net.selvovex.smarter.utils.RUtils

class DexterityLevel3Fragment : BaseGridLayoutLevelFragment<DexterityLevel3Presenter>(),
                                DexterityLevel3View, View.OnClickListener {

  private var lastViewClicked: View? = null

  /**
   * The tile's listener is removed before the zoom-out so it cannot be tapped twice. The presenter
   * is still told about every tap, with 0 as the first argument.
   */
  override fun onClick(view: View?) {
    lastViewClicked = view
    val squareImageView = view as net.selvovex.smarter.business.customviews.square.SquareImageView
    val backgroundImage = squareImageView.backgroundImage
    if (presenter.shouldAnimateOut(backgroundImage)) {
      view.setOnClickListener(null)
      animateZoomOut(view, 230)
    }
    presenter.onItemClicked(0, backgroundImage, squareImageView.id)
  }

  override fun setFityFifty(isLevel: Boolean, buttons: Int, buttonWidth: Int, buttonHeight: Int) {
    // Fifth of all tiles, rounded down; up to maxSize + 1 tiles get clicked. For 20 tiles, maxSize
    // is 4, so at most 5 clicks happen.
    val maxSize = gridLayout.childCount / 5
    val listOfNumbers = ArrayList<Int>()
    for (k in 0..gridLayout.childCount - 1) {
      val iv = gridLayout.getChildAt(k)
      if (iv.visibility == View.VISIBLE) {
        listOfNumbers.add(k)
      }
    }
    Collections.shuffle(listOfNumbers)
    var counter = 0
    for (r in listOfNumbers) {
      if (counter > maxSize) {
        break
      }
      // performClick runs onClick, which may clear the listener, so tiles already consumed are
      // skipped and do not count.
      if (gridLayout.getChildAt(r).hasOnClickListeners()) {
        gridLayout.getChildAt(r).performClick()
        counter++
      }
    }
  }

  override fun generateViews(w: Int, h: Int) {
    val paddingSides = RMetrics.dpToPx(10f)
    val buttonOffsetWidth = RMetrics.dpToPx(8f)
    val buttonOffsetHeight = RMetrics.dpToPx(3f)

    RUtils.prepareGridLayout(gridLayout, w, h, paddingSides)
    // One tile per grid cell; setValues later indexes children 0 until w*h, so it must see the
    // same w and h.
    for (x in 0..w * h - 1) {
      val iv = net.selvovex.smarter.business.customviews.square.SquareImageView(gridLayout.context)
      iv.layoutParams = RUtils.createGridLayoutParams(paddingSides)
      iv.id = View.generateViewId()
      iv.isClickable = true
      gridLayout.addView(iv)
    }
  }

  override fun setValues(choices: List<RPairDouble<Int, Int>>, w: Int, h: Int) {
    super.setValues(choices, w, h)
    // Expects choices to hold at least w*h entries, and uses the second value of each as the
    // drawable resource.
    for (r in 0..w * h - 1) {
      val squareImageView = gridLayout.getChildAt(r) as net.selvovex.smarter.business.customviews.square.SquareImageView
      // Re-attached here because onClick removes the listener from consumed tiles.
      squareImageView.setOnClickListener(this)
      squareImageView.scaleType = ImageView.ScaleType.FIT_CENTER
      squareImageView.setImageResource(choices[r].second)

      // Clears leftover animation, alpha and visibility from earlier rounds so every tile starts
      // fully shown.
      squareImageView.clearAnimation()
      squareImageView.alpha = 1f

      squareImageView.visibility = View.VISIBLE
    }
  }

  override fun isViewMatched(itemView: View, left: Int, top: Int, buttonWidth: Int): Boolean {
    // Every view counts as matched regardless of its position or width.
    return true
  }

  override fun setAskTitle1() {
    setAskTitle(R.string.dexterity0_3)
  }

  override fun setAskTitle2() {
    setAskTitle(R.string.dexterity0_3)
  }

  override fun setAskTitle3() {
    setAskTitle(R.string.dexterity0_3)
  }

  override fun getLevelId(): Int {
    return 303
  }

  override fun injectDependencies() {
    // The presenter receives this level's own grid generator along with the shared repositories
    // and factories.
    presenter = DexterityLevel3PresenterImpl(levelsUsecaseFactory, localUserProfileFactory, mediaRepository, cloudUserProfileFactory, leaderboardFactory, executionContext, interstitialAdRepository, analyticsRepository, DexterityLevel3GeneratorImpl())
  }

}
