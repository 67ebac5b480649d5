package app.game.level

import app.levels6.LevelItem
import app.levels6.LevelCatalog
import net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity.DexterityLevel3Fragment_1

class ResultCallback(private val presenter: DexterityLevel3Presenter, private val kind: Int) : (Any?) -> Unit {

    /**
     * The kind decides how the single argument is cast and handled.
     */
    override fun invoke(it: Any?) {
        when (kind) {
            0 -> {
                // A null item falls back to catalog level 303 and is still granted as a retry.
                val item = it as LevelItem?
                if (item == null) {
                    presenter.grantRetry(LevelCatalog.createLevel(303))
                } else {
                    presenter.grantRetry(item)
                }
            }
            1 -> {
                // Kinds 1 to 5 need a non-null Throwable; a null throws at the !! operator.
                val error = it as Throwable?
                (presenter.view as Level3View).handleError(error!!)
            }
            2 -> {
                val error = it as Throwable?
                (presenter.view as Level3View).handleError(error!!)
                (presenter.view as DexterityLevel3Fragment_1).showIntroDialog()
            }
            3 -> {
                // Kind 3 shows the intro dialog before the error, the reverse of kind 2.
                val error = it as Throwable?
                (presenter.view as DexterityLevel3Fragment_1).showIntroDialog()
                (presenter.view as Level3View).handleError(error!!)
            }
            4 -> {
                val error = it as Throwable?
                (presenter.view as Level3View).handleError(error!!)
            }
            5 -> {
                val error = it as Throwable?
                (presenter.view as Level3View).handleError(error!!)
            }
            else -> {
                // A null item falls back to getNextLevel(4, 303), and the item is submitted as an
                // attempt rather than granted.
                val item = (it as LevelItem?) ?: LevelCatalog.createLevel(
                    LevelCatalog.getNextLevel(4, 303)
                )
                presenter.submitAttempt(item)
            }
        }
    }

}
