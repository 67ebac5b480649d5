package callbacks

import app.eldenia.NotEnoughBulbsPresenter
import app.ui.util.StringResources
import io.reactivex.functions.Consumer
import net.selvovex.entities.levels.PowerUp
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.spendbulbs.NotEnoughBulbsFragment

/**
 * Receives the player's bulb count for the not-enough-bulbs screen: the count is kept on the
 * presenter together with the price of the power-up that could not be bought, and the headline
 * names that price.
 */
class ResultCallback(val presenter: NotEnoughBulbsPresenter, val powerUp: Int, val kind: Int) : Consumer<Any?> {

    override fun accept(value: Any?) {
        presenter.bulbsCount = value as Long
        presenter.unlockBulbs = PowerUp.getPowerUpSpend(powerUp).toInt()
        val fragment = presenter.requireView() as NotEnoughBulbsFragment
        fragment.textUp_textView.text = StringResources.getFormattedString(R.string.rate_text, presenter.unlockBulbs.toString())
    }
}
