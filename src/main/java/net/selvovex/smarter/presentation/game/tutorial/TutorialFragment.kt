/*
 * Shows a swipeable tutorial built from parallel text and image lists in the fragment arguments,
 * one child page per pair, with a dots indicator and previous, next and close buttons. For
 * right-to-left layouts, onViewInflated reverses the pages and starts the pager on the last index,
 * so the first page still appears first. Back and the buttons then move between pages. Button
 * visibility is read from the views and changed through posted ButtonVisibilityRunnable tasks, and
 * hiding the next button also reveals the close button.
 */
package net.selvovex.smarter.presentation.game.tutorial

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import net.selvovex.smarter.presentation.game.tutorial.ViewAnimationListener
import butterknife.BindView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.tbuonomo.viewpagerdotsindicator.SpringDotsIndicator
import app.presenter.ScreenView
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import app.levelnav.LevelFragmentBase
import net.selvovex.business.application.repository.logger.Logger as Logger2
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.smarter.R
import org.koin.android.ext.android.inject
import net.selvovex.business.application.repository.localuserprofile.LocalUserProfileRepository
import net.selvovex.smarter.presentation.game.tutorial.ButtonVisibilityRunnable
import net.selvovex.smarter.presentation.game.tutorial.TutorialPageChangeListener
import net.selvovex.smarter.presentation.game.tutorial.SubTutorialPageFragment as TutorialPageFragment
import net.selvovex.smarter.presentation.game.tutorial.TutorialPagerAdapter
import game.presenters.TutorialPresenter
import app.game.log.LocalUserProfileFactoryImpl
import net.selvovex.smarter.utils.RProperties
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import app.ui.util.StringResources

class TutorialFragment : LevelFragmentBase<TutorialPresenter>(), ScreenView, View.OnClickListener {
    @BindView(R.id.category_text_view) lateinit var category_textView: TextView
    lateinit var viewPager: ViewPager
    lateinit var pagerAdapter: TutorialPagerAdapter
    /**
     * Set from the image list size in onViewInflated; onBackPressed compares the pager index
     * against it.
     */
    var pageCount = 0
    lateinit var nextButton: FloatingActionButton
    lateinit var prevButton: FloatingActionButton
    val contentRepository: SchedulerProvider by inject()
    val progressRepository: Logger2 by inject()
    val statsRepository: LocalUserProfileRepository by inject()
    val mediaRepository: MediaRepository by inject()
    /**
     * Read once when the fragment is constructed; it decides page order, the starting page and
     * which arrow shows first.
     */
    val isRtl: Boolean = RProperties.isRTL()

    override fun getLayoutResId(): Int
        = R.layout.fragment_tutorial

    /**
     * Koin's by inject resolves each repository lazily, so the four injected values are first
     * created here.
     */
    override fun injectDependencies() {
        presenter = (TutorialPresenter(mediaRepository,
                LocalUserProfileFactoryImpl(contentRepository, progressRepository, statsRepository)))
    }

    /**
     * Returning false at the first page in reading order lets Back fall through to the host;
     * otherwise it moves one page back and returns true. With right-to-left the pages are
     * reversed, so the first page sits at index pageCount - 1 and going back means a higher index:
     * with 3 pages at index 1, Back moves to index 2.
     */
    override fun onBackPressed(): Boolean {
        if (isRtl && viewPager.currentItem == pageCount - 1) {
            return false
        } else if (!isRtl && viewPager.currentItem == 0) {
            return false
        } else if (isRtl) {
            val view = presenter.view as TutorialFragment
            view.viewPager.setCurrentItem(view.viewPager.currentItem + 1, true)
        } else {
            presenter.previousPage()
        }
        return true
    }

    /**
     * The !! throws on a null view. Next always asks for the next higher index, which ViewPager
     * keeps within the adapter's range.
     */
    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.nextButton -> {
                val view = presenter.view as TutorialFragment
                view.viewPager.setCurrentItem(view.viewPager.currentItem + 1, true)
            }
            R.id.prevButton -> presenter.previousPage()
            R.id.close_imageView -> {
                val presenter = presenter
                presenter.observeCoins()
                presenter.observeProfile()
                (presenter.view as LevelFragmentBase<*>).dismissLevel()
            }
        }
    }

    override fun onViewInflated() {
        val images: ArrayList<Int>
        val text: ArrayList<String>
        val categoryId: Int
        val level: Int

        prevButton = inflatedView!!.findViewById(R.id.prevButton)
        nextButton = (inflatedView!!.findViewById(R.id.nextButton))

        // Without arguments the tutorial falls back to a single page; with arguments, both lists
        // must be present or the !! calls throw.
        val extras = arguments
        if (extras != null) {
            images = extras.getIntegerArrayList(IMAGES_KEY)!!
            text = extras.getStringArrayList(TEXT_KEY)!!
            categoryId = extras.getInt(CATEGORY_KEY)
            level = extras.getInt(LEVEL_KEY)
        } else {
            images = arrayListOf(0)
            text = arrayListOf("")
        }

        val pages: MutableList<TutorialPageFragment> = mutableListOf()
        // The image list sets the page count, so the text list needs at least as many entries or
        // indexing it throws.
        pageCount = images.size

        // Index i gets item pageCount - 1 - i: with 3 items, index 0 holds the third and index 2
        // the first.
        if (isRtl) {
            for (i in 0 until pageCount) {
                pages.add(TutorialPageFragment.instance(text[pageCount - 1 - i], images[pageCount - 1 - i]))
            }
        } else {
            for (i in 0 until pageCount) {
                pages.add(TutorialPageFragment.instance(text[i], images[i]))
            }
        }

        pagerAdapter = TutorialPagerAdapter(pages, childFragmentManager)
        viewPager = inflatedView!!.findViewById(R.id.viewPager)
        viewPager.adapter = pagerAdapter

        val dotsIndicator = inflatedView!!.findViewById<SpringDotsIndicator>(R.id.dots_indicator)
        dotsIndicator.setViewPager(viewPager)

        prevButton.setOnClickListener(this)
        nextButton.setOnClickListener(this)
        inflatedView!!.findViewById<View>(R.id.close_imageView).setOnClickListener(this)

        (presenter.view as TutorialFragment).category_textView.text = StringResources.getString(R.string.category_tutorial)

        // One page hides both arrows, and hiding next also brings in the close button, so a single
        // page can be closed at once; otherwise only the arrow toward the following page in
        // reading order starts visible.
        if (pageCount == 1) {
            nextVisible = false
            prevVisible = false
        } else if (isRtl) {
            prevVisible = true
            nextVisible = false
        } else {
            prevVisible = false
            nextVisible = true
        }

        // Starts on the first page in reading order, which is the last index when reversed.
        if (isRtl)
            viewPager.currentItem = pageCount - 1

        // The listener is added after the starting index is set, so that initial jump is not
        // reported to it.
        viewPager.addOnPageChangeListener(TutorialPageChangeListener(this, 0))
    }

    /**
     * Backed by the button's visibility, not a field. The setter only posts a change: showing acts
     * only from INVISIBLE and hiding only when visible, so repeated calls post nothing, and a read
     * right after a set still returns the old state.
     */
    var prevVisible: Boolean
        get() = prevButton.visibility == View.VISIBLE
        set(isVisible) {
            if (isVisible) {
                if (prevButton.visibility == View.INVISIBLE)
                    prevButton.post(ButtonVisibilityRunnable(this, 2))
            } else {
                if (prevVisible)
                    prevButton.post(ButtonVisibilityRunnable(this, 3))
            }
        }

    /**
     * Works like prevVisible; hiding also animates the close button in when it is not already
     * VISIBLE.
     */
    var nextVisible: Boolean
        get() = nextButton.visibility == View.VISIBLE
        set(isVisible) {
            if (isVisible) {
                if (nextButton.visibility == View.INVISIBLE)
                    nextButton.post(ButtonVisibilityRunnable(this, 0))
            } else {
                if (inflatedView!!.findViewById<View>(R.id.close_imageView).visibility != View.VISIBLE)
                    inflatedView!!.findViewById<View>(R.id.close_imageView).showView()
                if (nextVisible)
                    nextButton.post(ButtonVisibilityRunnable(this, 1))
            }
        }

    companion object {
        /**
         * Keys shared by instance and onViewInflated; both sides must use the same key.
         */
        val TEXT_KEY = "TEXT"
        val IMAGES_KEY = "IMAGES"
        val CATEGORY_KEY = "category"
        val LEVEL_KEY = "level"

        /**
         * A tutorial of the given pages (texts[i] under images[i]) for a level of a category, with
         * the arguments onViewInflated reads.
         */
        fun instance(texts: ArrayList<String>, images: ArrayList<Int>, categoryId: Int, level: Int): TutorialFragment {
            val fragment = TutorialFragment()
            val extras = Bundle()
            extras.putStringArrayList(TEXT_KEY, texts)
            extras.putIntegerArrayList(IMAGES_KEY, images)
            extras.putInt(CATEGORY_KEY, categoryId)
            extras.putInt(LEVEL_KEY, level)
            fragment.arguments = extras
            return fragment
        }

        /**
         * Animates the view to full scale and opacity over 200 ms; hideView runs the same
         * animation down to zero.
         */
        fun View.showView() {
            this.animate()
                    .scaleX(1f)
                    .scaleY(1f)
                    .alpha(1f)
                    .setDuration(200)
                    .setInterpolator(FastOutSlowInInterpolator())
                    .setListener(ViewAnimationListener(this, 2))
        }

        fun View.hideView() {
            this.animate()
                    .scaleX(0f)
                    .scaleY(0f)
                    .alpha(0f)
                    .setDuration(200)
                    .setInterpolator(FastOutSlowInInterpolator())
                    .setListener(ViewAnimationListener(this, 3))
        }
    }

}
