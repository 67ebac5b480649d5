package net.selvovex.smarter.presentation.skins

import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.entities.levels.RSkins
import net.selvovex.presenters.skins.SkinsPresenter
import net.selvovex.presenters.skins.SkinsPresenterImpl
import net.selvovex.presenters.skins.SkinsView
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.base.AbstractFragmentView
import net.selvovex.smarter.presentation.base.BaseActivity
import net.selvovex.smarter.utils.RColor
import org.koin.android.ext.android.inject

/**
 * Skins screen hosted by SkinsActivity: the list of skins, the selected one marked; a tap selects
 * a skin and the theme follows through SkinChangedBus.
 */
class SkinsFragment : AbstractFragmentView<SkinsPresenter>(), SkinsView {

    private val mediaRepository: MediaRepository by inject()
    private val localUserProfileFactory: LocalUserProfileFactory by inject()
    private val analyticsRepository: AnalyticsRepository by inject()

    private var adapter: SkinsAdapter? = null

    override fun getLayoutResId(): Int = R.layout.fragment_skins

    override fun injectDependencies() {
        presenter = SkinsPresenterImpl(mediaRepository, localUserProfileFactory, analyticsRepository)
    }

    override fun onViewInflated() {
        inflatedView!!.findViewById<View>(R.id.skins_close_imageView).setOnClickListener { presenter.onCloseClicked() }
        // A null current skin makes the presenter read the stored one.
        presenter.onInit(null, false)
    }

    override fun init() {
        val recyclerView = inflatedView!!.findViewById<RecyclerView>(R.id.skins_recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(context)
        adapter = SkinsAdapter(RSkins.getAllSkins(), presenter, LayoutInflater.from(context))
        recyclerView.adapter = adapter
    }

    override fun showLayout() {
        inflatedView?.findViewById<View>(R.id.skins_recyclerView)?.visibility = View.VISIBLE
    }

    /** SkinChangedBus is published on the thread that saved the skin, so the list is redrawn on the UI thread. */
    override fun refreshTheme() {
        activity?.runOnUiThread { adapter?.notifyDataSetChanged() }
    }

    override fun close() {
        (activity as BaseActivity).finishWithAnimation()
    }

    override fun getSkinText(skin: Int): String = RColor.getSkinTextColor(skin)

    /**
     * The ads stand-in serves no native ads, so the list keeps only the skins.
     */
    override fun loadNativeAd() {
    }

    override fun onBackPressed(): Boolean = presenter.onBackPressed()

    override fun onDestroy() {
        super.onDestroy()
        presenter.onDestroyedActivity()
    }
}
