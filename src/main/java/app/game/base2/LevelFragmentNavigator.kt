package app.game.base2

/**
 * The level screen's host activity (GameActivity), as the fragments in it see it: LevelFragmentBase
 * keeps it from onAttach and shows the success, bulbs, power-up, level and pause screens through it.
 */
interface LevelFragmentNavigator {

    fun showPauseFragment()
}
