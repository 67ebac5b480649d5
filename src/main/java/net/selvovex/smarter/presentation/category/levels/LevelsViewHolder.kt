/*
 * Binds one level entry from LevelProgressData into a list row and styles it by result. The
 * constructor wires three click listeners (row, leaderboard card, info card). bindLevelProgresData
 * then sets the best-score text through updateBestScore, picks badge and thumbnail colors from the
 * level id or the light-bulb count, and decides whether the category label, lock overlay, notice
 * text, leaderboard card and info card are shown. RecyclerView reuses a holder for different rows,
 * so a property that a bind leaves unset keeps the value from the previous row. Colors come from
 * RColor and strings from RStringUtils.
 */
package net.selvovex.smarter.presentation.category.levels

import android.graphics.PorterDuff
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import net.selvovex.entities.levels.LevelProgressData
import net.selvovex.entities.levels.Levels
import app.preferences.UserProfile as LocalUserProfileDataStore
import net.selvovex.presenters.categories.LevelProgressViewModel
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.game.levels.SingleplayerActivity
import net.selvovex.smarter.utils.RColor
import net.selvovex.smarter.utils.RDateUtils
import net.selvovex.smarter.utils.RProperties
import net.selvovex.smarter.utils.RStringUtils

class LevelsViewHolder(itemView: View, clickListener: View.OnClickListener, leaderboardClickListener: View.OnClickListener, dailyTrainingInfoListener: View.OnClickListener) : RecyclerView.ViewHolder(itemView), LevelProgressViewModel {

    private val currentLevel_textView: TextView = itemView.findViewById(R.id.currentLevel_textView)
    private val bestScore_textView: TextView = itemView.findViewById(R.id.bestScore_textView)
    private val background_cardView: View = itemView.findViewById(R.id.background_cardView)
    private val thumbnail_imageView: ImageView = itemView.findViewById(R.id.thumbnail_imageView)
    private val locked_layout: View = itemView.findViewById(R.id.locked_layout)
    private val locked_textView: TextView = itemView.findViewById(R.id.locked_textView)
    private val colorBlindLevel_textView: TextView = itemView.findViewById(R.id.colorBlindLevel_textView)
    private val leaderboard_cardView: View = itemView.findViewById(R.id.leaderboard_cardView)
    private val info_cardView: View = itemView.findViewById(R.id.info_cardView)
    private val category_textView: TextView = itemView.findViewById(R.id.category_textView)

    /**
     * The listeners are attached once, when the holder is created, so the same listener objects
     * serve every row this holder later displays.
     */
    init {
        itemView.setOnClickListener(clickListener)
        itemView.findViewById<View>(R.id.leaderboard_cardView).setOnClickListener(leaderboardClickListener)
        itemView.findViewById<View>(R.id.info_cardView).setOnClickListener(dailyTrainingInfoListener)
    }

    override fun bindLevelProgresData(levelProgressData: LevelProgressData, position: Int) {

        var isColorBlindLevel = false
        var isInProgressLevel = false

        // updateBestScore is tried once; on any Throwable the text view is set to ellipsize at the
        // end and the same update runs again, with no catch around the retry, so a second failure
        // propagates out of the bind.
        try {
            updateBestScore(levelProgressData)

        } catch (mish: Throwable) {
            bestScore_textView.ellipsize = TextUtils.TruncateAt.END
            updateBestScore(levelProgressData)
        }

        when {
            ((levelProgressData.levelId == 11111)
                    || levelProgressData.levelId == 11112)
                    || levelProgressData.levelId == 11113 -> {

                // The first match wins: the three ids that updateBestScore gives multiplayer
                // labels are checked before the bulb count, so they always get the green badge
                // whatever their lightBulbs value.
                bestScore_textView.setBackgroundResource(R.drawable.levels_time_green_background)
                bestScore_textView.setTextColor(RColor.text_on_green_color)


                // mutate() gives this thumbnail its own drawable state, so the filter does not
                // tint other views that share the same background drawable; when
                // useThumbnailScoreColor() is false the neutral object color is used instead of
                // the score color.
                if (RColor.useThumbnailScoreColor()) {
                    thumbnail_imageView.background?.mutate()?.apply {
                        setColorFilter(RColor.green_color, PorterDuff.Mode.SRC_ATOP)
                    }
                } else {
                    thumbnail_imageView.background?.mutate()?.apply {
                        setColorFilter(RColor.thumbnail_image_object_color, PorterDuff.Mode.SRC_ATOP)
                    }
                }
            }
            // The bulb count maps to a badge color: 0 disabled, 1 red, 2 orange, 3 green; a count
            // outside 0..3 matches no branch, and the badge and thumbnail keep the styling last
            // applied to this recycled view.
            levelProgressData.lightBulbs == 0 -> {
                bestScore_textView.setBackgroundResource(R.drawable.levels_time_disabled_background)
                bestScore_textView.setTextColor(RColor.text_on_disabled_color)
                if (RColor.useThumbnailScoreColor()) {
                    thumbnail_imageView.background?.mutate()?.apply {
                        setColorFilter(RColor.thumbnail_image_object_color, PorterDuff.Mode.SRC_ATOP)
                    }
                } else
                    thumbnail_imageView.background?.mutate()?.apply {
                        setColorFilter(RColor.thumbnail_image_object_color, PorterDuff.Mode.SRC_ATOP)
                    }
            }
            levelProgressData.lightBulbs == 1 -> {
                bestScore_textView.setBackgroundResource(R.drawable.levels_time_red_background)
                bestScore_textView.setTextColor(RColor.text_on_red_color)
                if (RColor.useThumbnailScoreColor()) {
                    thumbnail_imageView.background?.mutate()?.apply {
                        setColorFilter(RColor.red_color, PorterDuff.Mode.SRC_ATOP)
                    }
                } else
                    thumbnail_imageView.background?.mutate()?.apply {
                        setColorFilter(RColor.thumbnail_image_object_color, PorterDuff.Mode.SRC_ATOP)
                    }
            }
            levelProgressData.lightBulbs == 2 -> {
                bestScore_textView.setBackgroundResource(R.drawable.levels_time_orange_background)
                bestScore_textView.setTextColor(RColor.text_on_orange_color)
                if (RColor.useThumbnailScoreColor()) {
                    thumbnail_imageView.background?.mutate()?.apply {
                        setColorFilter(RColor.orange_color, PorterDuff.Mode.SRC_ATOP)
                    }
                } else
                    thumbnail_imageView.background?.mutate()?.apply {
                        setColorFilter(RColor.thumbnail_image_object_color, PorterDuff.Mode.SRC_ATOP)
                    }
            }
            levelProgressData.lightBulbs == 3 -> {
                bestScore_textView.setBackgroundResource(R.drawable.levels_time_green_background)
                bestScore_textView.setTextColor(RColor.text_on_green_color)
                if (RColor.useThumbnailScoreColor()) {
                    thumbnail_imageView.background?.mutate()?.apply {
                        setColorFilter(RColor.green_color, PorterDuff.Mode.SRC_ATOP)
                    }
                } else
                    thumbnail_imageView.background?.mutate()?.apply {
                        setColorFilter(RColor.thumbnail_image_object_color, PorterDuff.Mode.SRC_ATOP)
                    }
            }
        }

        // The category label appears only when the static flag on SingleplayerActivity says all
        // levels are listed and the level is unlocked.
        if (SingleplayerActivity.isAllLevels && levelProgressData.unlocked) {
            category_textView.visibility = View.VISIBLE

            // A categoryId of 0 is treated as unset and is filled in from
            // Levels.getCategoryOfLevelId; the result is written back into the data object, so
            // later reads, including the info-card check at the end, see the resolved id.
            if (levelProgressData.categoryId == 0) {
                levelProgressData.categoryId = Levels.getCategoryOfLevelId(levelProgressData.levelId)
            }
            category_textView.text = RStringUtils.getCategory(levelProgressData.categoryId)
        } else {
            category_textView.visibility = View.GONE
        }

        // The displayed number is the adapter position plus one, e.g. position 0 shows "1",
        // whatever the levelId is.
        currentLevel_textView.text = (position + 1).toString()


        // Daily levels draw the thumbnail of the level id cached in the user profile for that
        // daily level; other levels use their own id.
        val levelIdForThumbnail = if (Levels.isDailyLevel(levelProgressData.levelId)) {
            LocalUserProfileDataStore.getCacheDailyForLevel(levelProgressData.levelId)
        } else levelProgressData.levelId

        thumbnail_imageView.setImageResource(LevelsThumbnailsHelper.getLevelBackground(levelIdForThumbnail))

        // Color-blind-only levels (for color-blind users) and unfinished levels show a notice instead of the score
        if (LocalUserProfileDataStore.colorBlindCache != null
                && LocalUserProfileDataStore.colorBlindCache!!
                && Levels.isColorBlind(levelProgressData.levelId)) {
            // colorBlindCache is nullable, and null is treated the same as false.
            isColorBlindLevel = true
        } else if (Levels.isLevelInProgress(levelProgressData.levelId, RProperties.isRTL())) {
            // isColorBlindLevel also serves as the general notice flag: an in-progress level sets
            // both flags, so it takes the same score-hiding path below and only the notice text
            // differs.
            isColorBlindLevel = true
            isInProgressLevel = true
        }

        // The lock overlay covers the row whenever a notice is shown or the level is locked; only
        // an unlocked level with no notice hides it, using INVISIBLE so the row keeps its layout
        // size.
        if (!isColorBlindLevel && levelProgressData.unlocked) {
            locked_layout.visibility = View.INVISIBLE
            locked_textView.setText(R.string.locked)
        } else {
            locked_layout.visibility = View.VISIBLE
        }

        if (isColorBlindLevel) {
            colorBlindLevel_textView.visibility = View.VISIBLE
            // Notice and score swap visibility; both use INVISIBLE rather than GONE, so switching
            // between them does not shift the row layout.
            bestScore_textView.visibility = View.INVISIBLE

            // The notice text depends on which check set the flag.
            if (isInProgressLevel)
                colorBlindLevel_textView.text = RStringUtils.getString(R.string.level_in_work)
            else
                colorBlindLevel_textView.text = RStringUtils.getString(R.string.color_blind_level)
        } else {
            colorBlindLevel_textView.visibility = View.INVISIBLE
            bestScore_textView.visibility = View.VISIBLE
        }

        if (Levels.hasLeaderboard(levelProgressData.levelId)) {
            leaderboard_cardView.visibility = View.VISIBLE
        } else {
            leaderboard_cardView.visibility = View.INVISIBLE
        }

        // The info card is shown only for category 11, the id that the wheel adapter draws with
        // the daily-completed image; GONE removes its space for every other category.
        if (levelProgressData.categoryId == 11) {
            info_cardView.visibility = View.VISIBLE
        } else
            info_cardView.visibility = View.GONE
    }

    /**
     * Text priority: the three fixed ids get their multiplayer labels; otherwise an accuracy other
     * than -1.0 wins over time, a nonzero bestTime is formatted as a countdown, and with neither
     * the no-score text is shown. For example, bestAccuracy -1.0 with bestTime 0 gives no_score.
     */
    private fun updateBestScore(data: LevelProgressData) {
        if (data.levelId == 11111)
            bestScore_textView.text = RStringUtils.getString(R.string.multiplayer_thumbnail_level_random_game)
        else if (data.levelId == 11112)
            bestScore_textView.text = RStringUtils.getString(R.string.multiplayer_thumbnail_create_room)
        else if (data.levelId == 11113)
            bestScore_textView.text = RStringUtils.getString(R.string.multiplayer_thumbnail_join_room)
        else if (data.bestAccuracy != -1.0)
            bestScore_textView.text = RStringUtils.getString(R.string.success_best_score_text, RDateUtils.formatAccuracy(data.bestAccuracy))
        else if (data.bestTime != 0L)
            bestScore_textView.text = RStringUtils.getString(R.string.success_best_score_text, RDateUtils.formatCountdown(data.bestTime))
        else
            bestScore_textView.text = RStringUtils.getString(R.string.no_score)
    }

}
