/*
 * Builds a small equation from random numbers chosen by level, keeps its solved text, then
 * shuffles its tokens. onLevelPrepared shows one draggable card per token across the
 * MathLevel20Fragment layout and reveals the done button. prepareInBackground fills tokens and
 * equationText. onLevelPrepared and getInstructionText only read them, so they depend on it
 * running first.
 */
package app.game.level2

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import app.game.base2.AbstractLevelPresenter
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.usecases.persistance.clouduserprofile.CloudUserProfileFactory
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.execution.ExecutionContext as SchedulerProvider
import net.selvovex.business.application.repository.ads.InterstitialAdRepository
import net.selvovex.business.application.repository.analytics.AnalyticsRepository
import net.selvovex.presenters.game.singleplayer.levels.math.MathExpressionCalculator as NumberSource
import levels.LevelAnimationCallback
import net.selvovex.smarter.business.touchlisteners.MoveXViewTouchListener as CardTouchListener
import app.ui.util.FontUtils
import app.ui.util.DimensionUtils
import app.ui.util.RandomUtils
import app.ui.util.StringResources
import app.ui.util.ThemeResources
import net.selvovex.smarter.business.customviews.androidanimations.Techniques
import net.selvovex.smarter.business.customviews.androidanimations.YoYo
import net.selvovex.smarter.presentation.game.singleplayer.fragments.math.MathLevel20Fragment
import java.util.ArrayList

class EquationCardLevel(
  levelsUseCaseFactory: LevelsUseCaseFactory,
  localUserProfileFactory: LocalUserProfileFactory,
  mediaRepository: MediaRepository,
  cloudUserProfileFactory: CloudUserProfileFactory,
  leaderboardFactory: LeaderboardFactory,
  executionContext: SchedulerProvider,
  interstitialAdRepository: InterstitialAdRepository,
  analyticsRepository: AnalyticsRepository,
  val callback: NumberSource
) : AbstractLevelPresenter(
  executionContext,
  interstitialAdRepository,
  analyticsRepository,
  mediaRepository,
  cloudUserProfileFactory,
  leaderboardFactory,
  levelsUseCaseFactory,
  localUserProfileFactory
) {
  /**
   * Tokens joined in solved order; it is built before tokens are shuffled, so it still reads as
   * the correct equation.
   */
  var equationText = ""
  val tokens = ArrayList<String>()

  init {
    mode = 1
  }

  override fun prepareInBackground() {
    tokens.clear()
    // Level 1 gives a + b = a+b (4 + 7 = 11). Level 2 gives a + b - c = result (50 + 9 - 12 = 47).
    // Other levels give a + b = c + rest, where rest = a + b - c can be negative (3 + 4 = 9 + -2).
    when (level) {
      1 -> {
        val i1 = randomInRange(3, 9)
        val i2 = randomInRange(3, 9)

        addNumberToken(i1)
        tokens.add(" + ")
        addNumberToken(i2)
        tokens.add(" = ")
        addNumberToken(i1 + i2)
      }

      2 -> {
        val i1 = randomInRange(45, 65)
        val i2 = randomInRange(7, 13)
        val i3 = randomInRange(7, 13)

        addNumberToken(i1)
        tokens.add(" + ")
        addNumberToken(i2)
        tokens.add(" - ")
        addNumberToken(i3)
        tokens.add(" = ")

        addNumberToken(i1 + i2 - i3)
      }

      else -> {
        val i1 = randomInRange(3, 9)
        val i2 = randomInRange(3, 9)
        val i3 = randomInRange(3, 9)

        addNumberToken(i1)
        tokens.add(" + ")
        addNumberToken(i2)
        tokens.add(" = ")
        addNumberToken(i3)
        tokens.add(" + ")
        addNumberToken(i1 + i2 - i3)
      }
    }

    // Reset before concatenating so text from an earlier preparation is not kept.
    equationText = ""
    tokens.forEach {
      equationText += it
    }

    // Shuffles in place, so each card's position in onLevelPrepared follows this scrambled order
    // rather than the equation.
    tokens.shuffle()
  }

  fun addNumberToken(i: Int) {
    // Values below 10, negatives included, get a space on each side: 7 becomes " 7 ", -2 becomes "
    // -2 ", and 12 stays "12".
    if (i < 10) {
      tokens.add(" $i ")
    } else {
      tokens.add("$i")
    }
  }

  fun allowsRetry(): Boolean = false

  fun getInstructionText(): String =
    StringResources.getStringWithArg(
      2131820834,
      equationText
    )

  fun getColumnCount() = 0

  fun getRowCount() = 0

  override fun onLevelPrepared() {
    val fragment = view() as MathLevel20Fragment

    // Clears the fragment's card list and layout so cards from the previous round do not remain
    // alongside the new ones.
    val cards = fragment.cards
    cards.clear()

    fragment.relativeLayout.removeAllViews()
    fragment.relativeLayout.removeAllViewsInLayout()

    // Splits the screen into equal integer-wide columns, one per token; 1080 px across 7 tokens
    // gives 154 px per column. Every level branch adds tokens, so the divisor is never zero here.
    val totalColumnWidth = FontUtils.screenWidth / tokens.size
    val isScreenRtl = FontUtils.isRtl

    tokens.forEachIndexed { index, s ->
      val poker = CardView(fragment.activity as Context).apply {
        setCardBackgroundColor(ThemeResources.colorAccent)
        cardElevation = DimensionUtils.dpToPx(4f).toFloat()
        radius = DimensionUtils.dpToPx(16f).toFloat()
        setOnTouchListener(CardTouchListener())

        // Padding is a fraction of the screen width, so cards scale with the device: 2.5% sideways
        // and 2% vertically.
        val cardPadding = (FontUtils.screenWidth * 0.025f).toInt()
        val cardVerticalPadding = (FontUtils.screenWidth * 0.02f).toInt()
        setContentPadding(cardPadding, cardVerticalPadding, cardPadding, cardVerticalPadding)
      }

      val textLabel = TextView(fragment.activity).apply {
        setTextColor(ThemeResources.colorPrimary)
        setTextSize(TypedValue.COMPLEX_UNIT_PX, FontUtils.screenWidth * 0.05f)
        text = s
        typeface = FontUtils.getTypeface()
      }

      poker.addView(textLabel)

      val params = RelativeLayout.LayoutParams(
        RelativeLayout.LayoutParams.WRAP_CONTENT,
        RelativeLayout.LayoutParams.WRAP_CONTENT
      ).apply {
        // In right-to-left layouts the margin is taken from the right edge, so token order runs
        // from the right.
        if (isScreenRtl) {
          rightMargin = index * totalColumnWidth
        } else {
          leftMargin = index * totalColumnWidth
        }

        // A random multiple of 17 dp, between 3 and 6 steps as RandomUtils picks, staggers cards
        // vertically so they do not sit in one row.
        topMargin = DimensionUtils.dpToPx(17f) * RandomUtils.randomBetween(3, 6)
      }

      fragment.relativeLayout.addView(poker, params)

      // The fragment keeps these card views in its cards list for later use.
      cards.add(poker)
    }

    val resultFragment = view() as MathLevel20Fragment
    resultFragment.done_button.visibility = View.VISIBLE

    // With zero duration the bounce ends at once, so LevelAnimationCallback fires as soon as the
    // button is shown.
    YoYo
      .with(Techniques.ZoomInBounce)
      .duration(0L)
      .onEnd(LevelAnimationCallback(resultFragment, 1))
      .playOn(resultFragment.done_button)
  }

  fun getVariant(): Int = 3
}
