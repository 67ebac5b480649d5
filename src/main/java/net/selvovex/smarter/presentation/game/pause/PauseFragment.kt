/*
 * Shows a pause screen over a running level and gives three choices: continue, leave the level, or
 * open the shop to remove ads. It reads the category and level ids from its arguments, which
 * newInstance sets, and builds a PausePresenter from them and two Koin-injected dependencies. The
 * back button and each button click pass through ClickThrottle, so rapid repeated taps are
 * dropped. Continue and leave both clear the presenter's disposables and call onPause before
 * handing control back through the view.
 */
package net.selvovex.smarter.presentation.game.pause

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import net.selvovex.smarter.R
import org.koin.android.ext.android.inject
import game.presenters.PausePresenter
import game.presenters.PauseView
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.repository.media.MediaRepository
import app.levelnav.LevelFragmentBase
import throttle.ClickThrottle
import net.selvovex.smarter.presentation.navigator.NavigatorImpl

class PauseFragment : LevelFragmentBase<PausePresenter>(), PauseView, View.OnClickListener {

    @BindView(R.id.fragment_pause)
    lateinit var backgroundLayout: ViewGroup

    @BindView(R.id.fragment_pause_imageView)
    lateinit var pause_imageView: ImageView

    @BindView(R.id.title_textView)
    lateinit var title_textView: TextView

    override fun getLayoutResId(): Int
        = R.layout.fragment_pause

    /**
     * Both are resolved lazily by Koin on first access, which happens in injectDependencies when
     * they are passed to the presenter.
     */
    private val dataSource by inject<MediaRepository>()
    private val settings by inject<LocalUserProfileFactory>()

    override fun injectDependencies() {
        // A missing arguments bundle or a missing key both give 0, so a fragment built without
        // newInstance still gets a presenter for ids 0 and 0.
        val categoryId = arguments?.getInt("CATEGORY_ID", 0) ?: 0
        val levelId = arguments?.getInt("LEVEL_ID", 0) ?: 0
        this.presenter = PausePresenter(categoryId, levelId, dataSource, settings)
    }

    /**
     * Returns true on every path, so the back press is always consumed here and never reaches the
     * default back handling, even when the throttle rejects it.
     */
    override fun onBackPressed(): Boolean {
        if (!ClickThrottle.isReady(400L)) {
            return true
        }
        if (ClickThrottle.tryAcquire(400L)) {
            // Disposables are cleared before onPause so that no pending subscription calls back
            // into the view once the pause screen is left.
            presenter.disposables.clear()
            presenter.onPause()
            (presenter.view as PauseView).continueLevel()
        }
        return true
    }

    override fun onClick(view: View?) {
        when (view!!.id) {
            R.id.fragment_pause_dismiss_level_button -> {
                // Button clicks use a 300 ms window, while back presses use 400 ms.
                if (!ClickThrottle.tryAcquire(300L)) {
                    return
                }
                presenter.disposables.clear()
                presenter.onPause()
                (presenter.view as PauseView).dismissLevel()
            }
            // Unlike the other two buttons, this one keeps the presenter's disposables and does
            // not call onPause, so the pause screen stays active behind the shop.
            R.id.fragment_pause_remove_ads_button -> {
                if (!ClickThrottle.tryAcquire(300L)) {
                    return
                }
                (presenter.view as PauseView).showRemoveAds()
            }
            R.id.fragment_pause_continue_button -> {
                if (!ClickThrottle.tryAcquire(300L)) {
                    return
                }
                presenter.disposables.clear()
                presenter.onPause()
                (presenter.view as PauseView).continueLevel()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Block the back press right after the screen opens
        ClickThrottle.tryAcquire(400L)
    }

    override fun onCreatedViewSuccessfully(viewCreated: Boolean) {
        super.onCreatedViewSuccessfully(viewCreated)

        // Hide everything except the banner holder until the panel is shown
        for (i in 0 until backgroundLayout.childCount) {
            // The banner holder keeps its visibility, so it stays visible while the rest of the
            // panel is hidden.
            if (backgroundLayout.getChildAt(i).id != R.id.top_level_banner_holder) {
                backgroundLayout.getChildAt(i).visibility = View.INVISIBLE
            }
        }
        backgroundLayout.findViewById<View>(R.id.toolbar).visibility = View.INVISIBLE
        // The posted runnable runs later on the view's message queue, so the hidden state is
        // applied before the fade-in starts.
        backgroundLayout.post { showUpPanel() }
    }

    /**
     * Shows the panel that onCreatedViewSuccessfully hid: its children and the toolbar fade in.
     */
    fun showUpPanel() {
        for (i in 0 until backgroundLayout.childCount) {
            val child = backgroundLayout.getChildAt(i)
            // Alpha is set to 0 before the view becomes visible, so the child does not appear at
            // full opacity for a frame before the 200 ms fade.
            child.alpha = 0f
            child.visibility = View.VISIBLE
            child.animate().alpha(1f).setDuration(200L).start()
        }
        // The toolbar is found anywhere under the layout rather than through the child loop, so it
        // is shown directly, without a fade.
        backgroundLayout.findViewById<View>(R.id.toolbar).visibility = View.VISIBLE
    }

    /**
     * Back to the level, which starts again at once.
     */
    override fun continueLevel() {
        showLevel()
    }

    override fun showRemoveAds() {
        NavigatorImpl(requireActivity()).toShopActivity(true)
    }

    override fun onViewInflated() {
        // All three buttons share this fragment as their listener, and onClick tells them apart by
        // view id.
        inflatedView!!.findViewById<View>(R.id.fragment_pause_continue_button).setOnClickListener(this)
        inflatedView!!.findViewById<View>(R.id.fragment_pause_remove_ads_button).setOnClickListener(this)
        inflatedView!!.findViewById<View>(R.id.fragment_pause_dismiss_level_button).setOnClickListener(this)
    }

    companion object {
        fun newInstance(
            categoryId: Int,
            levelId: Int
        ): PauseFragment {
            val pauseFragment = PauseFragment()
            val extras = Bundle()
            // These keys must match the ones read in injectDependencies, or the presenter silently
            // gets id 0.
            extras.putInt("CATEGORY_ID", categoryId)
            extras.putInt("LEVEL_ID", levelId)
            pauseFragment.arguments = extras
            return pauseFragment
        }
    }
}
