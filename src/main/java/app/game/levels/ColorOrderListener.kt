package app.game.levels

/**
 * What the colour-order screen (ColorCoordinationLevel5Fragment) hands its presenter
 * (ColorCoordinationLevel5Presenter): the colours in the order the player has dragged them into.
 */
interface ColorOrderListener {

    fun checkSolution(list: ArrayList<Int>)
}
