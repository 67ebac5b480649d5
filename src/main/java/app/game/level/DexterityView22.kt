package app.game.level

/**
 * Screen of the stop-the-ball level 322 (DexterityLevel22Fragment), driven by Dexterity22Presenter.
 */
interface DexterityView22 {

    fun getLevelId(): Int

    fun getTitle(): String

    fun animateAskText(i: Int)
}
