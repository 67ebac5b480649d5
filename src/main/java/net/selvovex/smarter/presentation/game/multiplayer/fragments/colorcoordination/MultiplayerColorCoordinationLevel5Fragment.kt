/*
 * Shows a multiplayer color level as a vertical list of cards that can be reordered by dragging.
 * injectDependencies builds a MultiplayerColorLevelLogic presenter from the base fragment's
 * services, a new ColorPalettes and the host MultiplayerLevelActivity's data store and observer.
 * onCreatedViewSuccessfully then connects that presenter to a CardAdapter on the bound
 * RecyclerView. Drag gestures pass through a ColorCallback wrapped in an ItemTouchHelper, and
 * onStartDrag hands the held item to that helper. The list is set up only when disableAnimations
 * is true, and onStartDrag depends on that setup having run.
 */
package net.selvovex.smarter.presentation.game.multiplayer.fragments.colorcoordination

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import app.cardlist.CardAdapter
import app.game.base2.LevelView
import app.multiplayer.colors.MultiplayerColorLevelLogic
import app.ui.decor.UniformSpacingDecoration
import androidx.recyclerview.widget.RecyclerView.ViewHolder as BaseViewHolder
import androidx.recyclerview.widget.ItemTouchHelper as TouchHelper
import net.selvovex.business.application.repository.multiplayer.MultiplayerApiObserver
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.multiplayer.MultiplayerLevelActivity
import net.selvovex.smarter.presentation.game.multiplayer.fragments.MultiplayerBaseLevelFragment
import app.palette.ColorPalettes
import app.ui.drag.ActionDispatcher
import app.ui.drag.ColorCallback
import app.ui.util.DimensionUtils

class MultiplayerColorCoordinationLevel5Fragment : MultiplayerBaseLevelFragment<MultiplayerColorLevelLogic>(), LevelView, ActionDispatcher, View.OnClickListener {
    @BindView(R.id.recyclerView)
    lateinit var recyclerView: RecyclerView
    /**
     * Created in onCreatedViewSuccessfully. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var adapter: CardAdapter
    /**
     * Null until the list is set up. After that, mItemTouchHelper holds the same callback
     * instance.
     */
    var itemTouchCallback: ColorCallback? = null
    /**
     * Attached to recyclerView during list setup. onStartDrag uses it to begin manual drags.
     */
    private lateinit var mItemTouchHelper: TouchHelper
    override fun getLayoutResId(): Int {
        return 2131492947
    }

    override fun onClick(view: View?) {
        // Clicks on the list itself go to the presenter's throttled click handler, so no
        // throttling is done here.
        presenter.onClickThrottled()
    }

    override fun getLevelId(): Int {
        return 805
    }

    override fun injectDependencies() {
        // gameState and timeSource fill the levelsUseCaseFactory and schedulerProvider positions.
        // Arguments are passed by position, so their order must follow the
        // MultiplayerColorLevelLogic constructor.
        val levelsUseCaseFactory = this.gameState
        val localUserProfileFactory = this.localUserProfileFactory
        val mediaRepository = this.mediaRepository
        val cloudUserProfileFactory = this.cloudUserProfileFactory
        val leaderboardFactory = this.leaderboardFactory
        val schedulerProvider = this.timeSource
        val interstitialAdRepository = this.interstitialAdRepository
        val analyticsRepository = this.analyticsRepository
        val colorPalettes = ColorPalettes()
        // Both casts require the host activity to be a MultiplayerLevelActivity that also
        // implements MultiplayerApiObserver. Otherwise a ClassCastException is thrown, and a null
        // dataStore fails at !!.
        val multiplayerGameLogicApiDataStore = (activity as MultiplayerLevelActivity).dataStore!!
        val multiplayerApiObserver = activity as MultiplayerApiObserver
        presenter = MultiplayerColorLevelLogic(
            levelsUseCaseFactory,
            localUserProfileFactory,
            mediaRepository,
            cloudUserProfileFactory,
            leaderboardFactory,
            schedulerProvider,
            interstitialAdRepository,
            analyticsRepository,
            colorPalettes,
            multiplayerGameLogicApiDataStore,
            multiplayerApiObserver
        )
    }

    override fun onCreatedViewSuccessfully(disableAnimations: Boolean) {
        super.onCreatedViewSuccessfully(disableAnimations)
        if (disableAnimations) {
            val levelPresenter = presenter
            // The presenter supplies the adapter's data, and this fragment, as ActionDispatcher,
            // receives its drag requests. The 4 is passed as it stands.
            adapter = CardAdapter(levelPresenter, this, 4)
            recyclerView.setHasFixedSize(true)
            recyclerView.adapter = adapter
            recyclerView.layoutManager = LinearLayoutManager(activity)
            recyclerView.setOnClickListener(this)
            // 12 dp of spacing, converted to pixels for the current screen density.
            recyclerView.addItemDecoration(UniformSpacingDecoration(DimensionUtils.dpToPx(12f)))
            itemTouchCallback = ColorCallback(adapter)
            // itemTouchCallback was assigned on the line above, so !! cannot fail here.
            mItemTouchHelper = TouchHelper(itemTouchCallback!!)
            mItemTouchHelper.attachToRecyclerView(recyclerView)
        }
    }

    override fun onStartDrag(viewHolder: BaseViewHolder?) {
        // Starts a manual drag for the holder the adapter passes in, then clears running
        // animations. A null holder throws at !!.
        mItemTouchHelper.startDrag(viewHolder!!)
        clearAnimations()
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
