/*
 * Fills one level row from a level's progress data. The title shows a difficulty label, a best
 * time or a best score, and its badge, text color and icon tint follow the lightBulbs count. The
 * reward label, lock overlay, status text and the two buttons are shown or hidden from the level's
 * id and unlock flag, together with LevelCatalog and UserProfile lookups. The adapter's shared
 * listeners are attached once at construction, so a recycled holder keeps them and each bind only
 * changes content and visibility.
 */
package app.levels5

import net.selvovex.smarter.R

import android.graphics.PorterDuff
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import net.selvovex.presenters.categories.LevelProgressViewModel as LevelItemView
import app.levels6.LevelCatalog
import net.selvovex.entities.levels.LevelProgressData as LevelItem
import app.preferences.UserProfile
import net.selvovex.smarter.presentation.category.levels.LevelsThumbnailsHelper
import app.ui.util.FontUtils
import app.ui.util.ScoreFormatter
import app.ui.util.StringResources
import app.ui.util.ThemeResources
import net.selvovex.smarter.presentation.game.levels.SingleplayerActivity

/**
 * The adapter hands this holder to the presenter's onBind as a LevelItemView, which is the
 * interface that bindLevelProgresData overrides.
 */
class LevelViewHolder(
    view: View,
    clickListener: View.OnClickListener,
    leaderboardClickListener: View.OnClickListener,
    dailyTrainingInfoListener: View.OnClickListener
) : RecyclerView.ViewHolder(view), LevelItemView {
    private val numberText = view.findViewById<TextView>(R.id.level_view_holder_number)
    private val titleText = view.findViewById<TextView>(R.id.level_view_holder_title)
    private val lockedArea = view.findViewById<View>(R.id.current_rank_area)
    private val iconView = view.findViewById<ImageView>(R.id.level_view_holder_icon)
    private val lockedOverlay = view.findViewById<View>(R.id.level_view_holder_lock_overlay)
    private val lockedText = view.findViewById<TextView>(R.id.level_view_holder_lock_text)
    private val statusText = view.findViewById<TextView>(R.id.level_view_holder_status)
    private val leaderboardButton = view.findViewById<View>(R.id.leaderboard_button)
    private val dailyTrainingButton = view.findViewById<View>(R.id.daily_training_button)
    private val rewardText = view.findViewById<TextView>(R.id.level_reward)

    /**
     * Listeners are set once here, not on each bind, because the same three instances serve every
     * row and find the row from the clicked view.
     */
    init {
        view.setOnClickListener(clickListener)
        leaderboardButton.setOnClickListener(leaderboardClickListener)
        dailyTrainingButton.setOnClickListener(dailyTrainingInfoListener)
    }

    /**
     * position is the adapter position, and this method uses it only for the row number.
     */
    override fun bindLevelProgresData(levelProgressData: LevelItem, position: Int) {
        // If setting the title throws, it retries once with end ellipsizing, and a second failure
        // propagates out of this method.
        try {
            bindTitle(levelProgressData)
        } catch (e: Throwable) {
            titleText.ellipsize = TextUtils.TruncateAt.END
            bindTitle(levelProgressData)
        }

        when {
            // The three leaderboard ids get the same badge, text color and tint as a level with
            // three bulbs, whatever their bulb count. Any other id with lightBulbs outside 0 to 3
            // matches no branch and keeps the previous row's styling.
            levelProgressData.levelId == 11111 || levelProgressData.levelId == 11112 || levelProgressData.levelId == 11113 -> {
                titleText.setBackgroundResource(R.drawable.max_status_rank_bg)
                titleText.setTextColor(ThemeResources.colorError)

                if (ThemeResources.isDarkTheme()) {
                    // mutate() gives this icon its own copy of the background drawable, so the
                    // tint does not spread to other views built from that resource. In dark theme
                    // every branch tints with colorRank, and only light theme varies by bulbs.
                    iconView.background?.mutate()?.setColorFilter(
                        ThemeResources.colorRank,
                        PorterDuff.Mode.SRC_ATOP
                    )
                } else {
                    iconView.background?.mutate()?.setColorFilter(
                        ThemeResources.colorGradeHigh,
                        PorterDuff.Mode.SRC_ATOP
                    )
                }
            }

            // Zero bulbs gives the disabled text color and a colorRank tint in both themes.
            levelProgressData.lightBulbs == 0 -> {
                titleText.setBackgroundResource(R.drawable.needs_practice_status_rank_bg)
                titleText.setTextColor(ThemeResources.colorDisabled)

                if (ThemeResources.isDarkTheme()) {
                    iconView.background?.mutate()?.setColorFilter(
                        ThemeResources.colorRank,
                        PorterDuff.Mode.SRC_ATOP
                    )
                } else {
                    iconView.background?.mutate()?.setColorFilter(
                        ThemeResources.colorRank,
                        PorterDuff.Mode.SRC_ATOP
                    )
                }
            }

            levelProgressData.lightBulbs == 1 -> {
                titleText.setBackgroundResource(R.drawable.good_status_rank_bg)
                titleText.setTextColor(ThemeResources.colorWarning)

                if (ThemeResources.isDarkTheme()) {
                    iconView.background?.mutate()?.setColorFilter(
                        ThemeResources.colorRank,
                        PorterDuff.Mode.SRC_ATOP
                    )
                } else {
                    iconView.background?.mutate()?.setColorFilter(
                        ThemeResources.colorGradeLow,
                        PorterDuff.Mode.SRC_ATOP
                    )
                }
            }

            levelProgressData.lightBulbs == 2 -> {
                titleText.setBackgroundResource(R.drawable.excellent_status_rank_bg)
                titleText.setTextColor(ThemeResources.colorSuccess)

                if (ThemeResources.isDarkTheme()) {
                    iconView.background?.mutate()?.setColorFilter(
                        ThemeResources.colorRank,
                        PorterDuff.Mode.SRC_ATOP
                    )
                } else {
                    iconView.background?.mutate()?.setColorFilter(
                        ThemeResources.colorGradeMid,
                        PorterDuff.Mode.SRC_ATOP
                    )
                }
            }

            levelProgressData.lightBulbs == 3 -> {
                titleText.setBackgroundResource(R.drawable.max_status_rank_bg)
                titleText.setTextColor(ThemeResources.colorError)

                if (ThemeResources.isDarkTheme()) {
                    iconView.background?.mutate()?.setColorFilter(
                        ThemeResources.colorRank,
                        PorterDuff.Mode.SRC_ATOP
                    )
                } else {
                    iconView.background?.mutate()?.setColorFilter(
                        ThemeResources.colorGradeHigh,
                        PorterDuff.Mode.SRC_ATOP
                    )
                }
            }
        }

        // The reward label needs both the global reveal flag and an unlocked level, and otherwise
        // GONE removes its space.
        if (SingleplayerActivity.sRevealed && levelProgressData.unlocked) {
            rewardText.visibility = View.VISIBLE

            // The skill type is resolved lazily and cached on the item
            if (levelProgressData.categoryId == 0) {
                levelProgressData.categoryId = LevelCatalog.getSkillType(levelProgressData.levelId)
            }

            rewardText.setText(StringResources.getSkillLabel(levelProgressData.categoryId))
        } else {
            rewardText.visibility = View.GONE
        }

        // Rows are numbered from one, so position 0 shows "1".
        numberText.setText((position + 1).toString())

        // A level of skill type 11 takes its icon from the id that UserProfile caches for it, and
        // every other level uses its own id.
        val selectedIconId = if (LevelCatalog.getSkillType(levelProgressData.levelId) == 11) {
            UserProfile.getCacheDailyForLevel(levelProgressData.levelId)
        } else {
            levelProgressData.levelId
        }

        // A failed thumbnail lookup yields 0, which leaves the icon with no image and lets the
        // bind go on.
        val iconResId = try {
            LevelsThumbnailsHelper.getLevelBackground(selectedIconId)
        } catch (e: Throwable) {
            0
        }
        iconView.setImageResource(iconResId)

        // Locked only while the flag is set and the level is one of the shared ids
        val locked = UserProfile.colorBlindCache == true &&
            LevelCatalog.sharedLevelIds!!.contains(levelProgressData.levelId)

        // The overlay hides only for a level that is unlocked and not locked, so an unlocked
        // shared id while the flag is set still shows it. lockedText is set only in this branch,
        // so otherwise it keeps whatever text it had.
        if (!locked && levelProgressData.unlocked) {
            lockedOverlay.visibility = View.INVISIBLE
            lockedText.setText(R.string.generic_play)
        } else {
            lockedOverlay.visibility = View.VISIBLE
        }

        // Locked items hide the title and show statusText instead. Its text is mission or locked,
        // depending on FontUtils.isRtl.
        if (locked) {
            statusText.visibility = View.VISIBLE
            titleText.visibility = View.INVISIBLE
            statusText.setText(
                StringResources.getString(if (FontUtils.isRtl) R.string.generic_mission else R.string.generic_locked)
            )
        } else {
            statusText.visibility = View.INVISIBLE
            titleText.visibility = View.VISIBLE
        }

        // INVISIBLE keeps the button's space in the layout, unlike the GONE used for the daily
        // training button below.
        if (LevelCatalog.isRegularLevel(levelProgressData.levelId)) {
            leaderboardButton.visibility = View.VISIBLE
        } else {
            leaderboardButton.visibility = View.INVISIBLE
        }

        // Asks LevelCatalog directly, like the icon lookup above, so it does not depend on the
        // reveal branch having filled the cached skillType.
        if (LevelCatalog.getSkillType(levelProgressData.levelId) == 11) {
            dailyTrainingButton.visibility = View.VISIBLE
        } else {
            dailyTrainingButton.visibility = View.GONE
        }
    }

    /**
     * The title comes from one of three sources: a difficulty label for the leaderboard ids, a
     * best time, or a best score.
     */
    private fun bindTitle(level: LevelItem) {
        when (level.levelId) {
            11111 -> titleText.setText(StringResources.getString(R.string.leaderboard_level_easy))
            11112 -> titleText.setText(StringResources.getString(R.string.leaderboard_level_medium))
            11113 -> titleText.setText(StringResources.getString(R.string.leaderboard_level_hard))
            else -> {
                // A score of -1 means the level is timed instead of scored
                if (level.bestAccuracy == -1.0) {
                    // A time of 0 means no recorded run, so the row asks to be played.
                    if (level.bestTime != 0L) {
                        titleText.text = StringResources.getFormattedString(
                            R.string.generic_best_colon_pattern,
                            ScoreFormatter.formatTime(level.bestTime)
                        )
                    } else {
                        titleText.setText(StringResources.getString(R.string.generic_requires_play))
                    }
                } else {
                    // Any value other than exactly -1.0 is shown as a score, 0 included.
                    titleText.text = StringResources.getFormattedString(
                        R.string.generic_best_colon_pattern,
                        ScoreFormatter.formatScore(level.bestAccuracy)
                    )
                }
            }
        }
    }
}
