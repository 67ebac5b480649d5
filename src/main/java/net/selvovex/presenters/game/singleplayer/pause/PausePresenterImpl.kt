/*
 * Handles the pause screen. On bind it shows the category and level title. Resume, restart, main
 * menu and back each first pass the RClickUtils.allowBack gate, then give click vibration and
 * sound, and then tell the view where to go. Resume and back both lead to the level fragment.
 */
package net.selvovex.presenters.game.singleplayer.pause

import net.selvovex.business.application.repository.click.RClickUtils
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.presenters.AbstractPresenter
import net.selvovex.presenters.View

class PausePresenterImpl(private val categoryId: Int,
                         private val levelId: Int,
                         mediaRepository: MediaRepository,
                         localUserProfileFactory: LocalUserProfileFactory) : AbstractPresenter<PauseFragmentView>(mediaRepository, localUserProfileFactory), PausePresenter {

    /**
     * The base bind runs first, and setTitle then reads view right after it.
     */
    override fun bind(boundView: View) {
        super.bind(boundView)
        view.setTitle(categoryId, levelId)
    }

    override fun onResumeClicked() {
        if (!RClickUtils.allowBack(300)) return
        vibrateClickIfNeeded()
        playClickIfNeeded()
        view.setLevelFragment()
    }

    override fun onRestartClicked() {
        if (!RClickUtils.allowBack(300)) return
        vibrateClickIfNeeded()
        playClickIfNeeded()
        view.setRestartLevelFragment()
    }

    override fun onMainMenuClicked() {
        if (!RClickUtils.allowBack(300)) return
        vibrateClickIfNeeded()
        playClickIfNeeded()
        view.finishActivity()
    }

    /**
     * Returns true on both paths, so back is consumed even when the gate rejects the press. This
     * gate uses the no-argument allowBack, not the 300 form used by the buttons.
     */
    override fun onBackPressed(): Boolean {
        if (!RClickUtils.allowBack()) return true
        vibrateClickIfNeeded()
        playClickIfNeeded()
        view.setLevelFragment()
        return true
    }
}
