/*
 * Moves the tutorial back one page in its TutorialFragment's view pager.
 */
package game.presenters

import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import app.presenter.BasePresenter
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.smarter.presentation.game.tutorial.TutorialFragment

class TutorialPresenter(mediaRepository: MediaRepository,
                        localUserProfileFactory: LocalUserProfileFactory) : BasePresenter(mediaRepository, localUserProfileFactory) {

    fun previousPage() {
        // Does nothing on the first page (index 0). Otherwise it goes to currentItem - 1 with a
        // smooth scroll.
        if ((requireView() as TutorialFragment).viewPager.currentItem != 0) {
            (requireView() as TutorialFragment).viewPager.setCurrentItem((requireView() as TutorialFragment).viewPager.currentItem - 1, true)
        }
    }
}
