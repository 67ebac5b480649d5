package app.game.levels

/**
 * What the colour-order screen (ColorCoordinationLevel20Fragment) hands its presenter
 * (ColorSequenceLevel): the colours in the order the player has dragged them into.
 */
interface ColorCoordinationLevel20FragmentListener {

    fun onSequenceInput(list: ArrayList<Int>)
}
