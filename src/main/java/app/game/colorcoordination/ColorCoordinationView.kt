package app.game.colorcoordination

/**
 * The colour grid screen of [TapMatchLevelPresenter] (app.palette.CardGridFragment): besides the
 * grid screen's calls, it shows the level's message once the level starts.
 */
interface ColorCoordinationView {

    fun showMessage()
}
