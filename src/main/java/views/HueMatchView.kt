package views

/**
 * The screen of the multiplayer queue level (QueueMatchLevel): a grid screen (the level also casts
 * it to MultiplayerBaseGridLayoutLevelFragment) that takes a matched row's cell away (net
 * MultiplayerColorCoordinationLevel13View.animateOutColorByColor) and shows the question.
 */
interface HueMatchView {

    fun markMatched(index: Int)

    fun animateAskText(stringRes: Int)
}
