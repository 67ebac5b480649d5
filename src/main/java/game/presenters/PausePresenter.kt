/*
 * Sets the pause screen's title once the presenter is attached to its PauseFragment. When
 * SingleplayerActivity.sRevealed is set, the title uses the revealed format with the level's
 * 1-based position in LevelCatalog.interleavedLevels. Otherwise the title comes from getLevelTitle
 * with titleResId and levelId.
 */
package game.presenters

import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import app.levels6.LevelCatalog
import app.presenter.BasePresenter
import app.presenter.ScreenView
import net.selvovex.business.application.repository.media.MediaRepository
import app.ui.util.StringResources
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.levels.SingleplayerActivity
import net.selvovex.smarter.presentation.game.pause.PauseFragment

class PausePresenter(val titleResId: Int,
                     val levelId: Int,
                     mediaRepository: MediaRepository,
                     localUserProfileFactory: LocalUserProfileFactory)
    : BasePresenter(mediaRepository, localUserProfileFactory) {

    override fun attach(boundView: ScreenView) {
        super.attach(boundView)

        val view = requireView() as PauseFragment
        val s = when {
            // indexOf 2 is shown as 3. A levelId missing from the list gives -1 and is shown as 0.
            SingleplayerActivity.sRevealed -> StringResources.getFormattedString(R.string.pause_title_revealed, "", (LevelCatalog.interleavedLevels.indexOf(levelId) + 1).toString())
            else -> StringResources.getLevelTitle(titleResId, levelId)
        }
        view.title_textView.text = s
    }
}
