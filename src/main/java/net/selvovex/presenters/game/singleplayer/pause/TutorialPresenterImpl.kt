/*
 * Drives the tutorial pager. It sets the title on init, keeps the left and right arrows matched to
 * the selected page, moves one page per arrow press and opens the level on start. Page position is
 * read back from the view rather than kept here.
 */
package net.selvovex.presenters.game.singleplayer.pause

import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.presenters.AbstractPresenter
import net.selvovex.presenters.game.singleplayer.tutorial.TutorialFragmentView
import net.selvovex.presenters.game.singleplayer.tutorial.TutorialPresenter

class TutorialPresenterImpl(localUserProfileFactory: LocalUserProfileFactory,
                            mediaRepository: MediaRepository) : AbstractPresenter<TutorialFragmentView>(mediaRepository, localUserProfileFactory), TutorialPresenter {

    override fun onInit(categoryId: Int, levelId: Int) {
        view.setTitle(categoryId, levelId)
    }

    /**
     * Branch order matters: a single page hides both arrows, even though position 0 would
     * otherwise show the right one. The single-page test uses view.totalPagesSize(), while the
     * last-page test uses the pageCount argument. With pageCount 3, position 2 shows only the left
     * arrow and position 1 shows both.
     */
    override fun onTutorialPageSelected(position: Int, pageCount: Int) {
        playClickIfNeeded()
        vibrateClickIfNeeded()
        if (view.totalPagesSize() == 1) {
            view.setLeftButtonVisible(false)
            view.setRightButtonVisible(false)
        } else if (position == 0) {
            view.setLeftButtonVisible(false)
            view.setRightButtonVisible(true)
        } else if (position == pageCount - 1) {
            view.setLeftButtonVisible(true)
            view.setRightButtonVisible(false)
        } else {
            view.setLeftButtonVisible(true)
            view.setRightButtonVisible(true)
        }
    }

    override fun onRightBtnClicked() {
        view.setSelectedPage(view.currentPageSelected() + 1)
    }

    override fun onLeftBtnClicked() {
        // Stops at the first page, so the selected index never goes below 0.
        if (view.currentPageSelected() == 0) return
        view.setSelectedPage(view.currentPageSelected() - 1)
    }

    /**
     * Unlike the pause actions, start has no RClickUtils gate.
     */
    override fun onStartClicked() {
        vibrateClickIfNeeded()
        playClickIfNeeded()
        view.setLevelFragment()
    }

    /** Back is left to the screen (TutorialFragment pages back itself). */
    override fun onBackPressed(): Boolean = false
}
