/*
 * Screen operations the pause presenter drives: title, resume, restart and finishing the activity.
 */
package net.selvovex.presenters.game.singleplayer.pause

import net.selvovex.presenters.View

interface PauseFragmentView : View {
    fun setTitle(categoryId: Int, levelId: Int)
    fun finishActivity()
    fun setLevelFragment()
    fun setRestartLevelFragment()
}
