/*
 * Level 47 quiz screen: a seven-card image quiz on BaseQuizzImagesLevelFragment whose questions
 * come from AccuracyLevel51GeneratorImpl, shown in the level 51 layout.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy

import net.selvovex.presenters.game.singleplayer.levels.base.BaseQuizzImagesGenerator
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.BaseQuizzImagesLevelFragment
import net.selvovex.smarter.utils.RStringUtils

class AccuracyLevel47Fragment_51 : BaseQuizzImagesLevelFragment() {

  override val cardCount: Int = 7

  override fun provideQuizGenerator(): BaseQuizzImagesGenerator = AccuracyLevel51GeneratorImpl()

  /**
   * After the base reset restores the view, running animations are cleared so none carry into the
   * next question.
   */
  override fun resetInflatedView() {
    super.resetInflatedView()
    clearAnimations()
  }

  override fun getFailedText(): String = RStringUtils.getString(R.string.failed_wrong_color)
  override fun getLayoutResId(): Int = R.layout.accuracy_level51_fragment
  /**
   * The reported level id is 47, even though the layout and generator carry 51.
   */
  override fun getLevelId(): Int {
    return 47
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }
}
