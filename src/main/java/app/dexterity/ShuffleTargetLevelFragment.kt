package app.dexterity

/**
 * The screen of the target-tile grid level (ChoiceGridFragment, 313) as ShuffleTargetPresenter
 * sees it: at each round it shows the ask text.
 */
interface ShuffleTargetLevelFragment {

    fun animateAskText()
}
