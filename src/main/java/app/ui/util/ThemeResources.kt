package app.ui.util

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import app.preferences.UserProfile
import app.settings.ThemeSettings
import app.levels6.SkinsHelper
import net.selvovex.smarter.R

/**
 * Process-wide mutable colors. Each reads 0, fully transparent, until it is assigned.
 */
object ThemeResources {

    /**
     * As ARGB, -1 is 0xFFFFFFFF, opaque white. It is returned when both lookups fail.
     */
    val defaultColor = -1

    var colorPrimary = 0
    var colorPrimaryDark = 0
    var colorAccent = 0
    var colorSecondary = 0
    var colorSurface = 0
    var colorOnSurface = 0
    var colorError = 0
    var colorSuccess = 0
    var colorWarning = 0
    var colorDisabled = 0
    var colorBackground = 0
    var colorCardBack = 0
    var colorCardFront = 0
    var colorTextPrimary = 0
    var colorTextSecondary = 0
    var colorButton = 0
    var colorButtonText = 0
    var colorDivider = 0
    var colorHighlight = 0
    var colorShadow = 0
    var colorToastText = 0
    var colorOverlay = 0
    var colorStar = 0
    var colorTimer = 0
    var colorStreak = 0
    var colorLink = 0
    var colorHint = 0
    var colorIcon = 0
    var colorProgress = 0
    var colorBadge = 0
    var colorGradeHigh = 0
    var colorGradeMid = 0
    var colorGradeLow = 0
    var colorRank = 0
    var colorTitle = 0
    var colorSubtitle = 0
    var colorBorder = 0
    var themeSettings: ThemeSettings? = null

    /**
     * Tries the theme-aware getColor first, then the deprecated overload. Any Throwable, including
     * a missing resource, yields defaultColor.
     */
    fun getColor2(resId: Int): Int {
        return try {
            FontUtils.appContext.resources.getColor(resId, FontUtils.appContext.theme)
        } catch (_: Throwable) {
            try { @Suppress("DEPRECATION")
            FontUtils.appContext.resources.getColor(resId) } catch (_: Throwable) { defaultColor }
        }
    }

    /**
     * Maps 0..100 to 0..255 with integer division, so 50 gives 127. The input is not clamped.
     */
    fun withAlpha(argb: Int, alphaPct: Int): Int {
        val a = (alphaPct * 255 / 100)
        return Color.argb(a,
            Color.red(argb), Color.green(argb), Color.blue(argb))
    }

    /**
     * A null theme id becomes 0, which getThemeStyleRes maps to Theme_NeonStatic.
     */
    fun getSelectedThemeRes(): Int = getThemeStyleRes(UserProfile.selectedThemeId ?: 0)

    fun isDarkTheme(): Boolean = SkinsHelper.isUnlocked(UserProfile.selectedThemeId)

    /**
     * Result bands are 90 and up high, 40 up to 90 mid, and below 40 low. For example, 39.9 gives
     * low.
     */
    fun colorForPercent(percent: Float): Int = when {
        percent >= 100f -> colorGradeHigh
        percent >=  90f -> colorGradeHigh
        percent >=  80f -> colorGradeMid
        percent >=  70f -> colorGradeMid
        percent >=  60f -> colorGradeMid
        percent >=  50f -> colorGradeMid
        percent >=  40f -> colorGradeMid
        percent >=  34f -> colorGradeLow
        else             -> colorGradeLow
    }

    /**
     * Covers ids 0..14, several sharing a name. Any other id returns an empty string.
     */
    fun getLevelName(levelNo: Int): String = when(levelNo){
        0 -> StringResources.get(R.string.reaction)
        1 -> StringResources.get(R.string.reaction)
        2 -> StringResources.get(R.string.reflex)
        3 -> StringResources.get(R.string.sequence_label)
        4 -> StringResources.get(R.string.memory_game)
        5 -> StringResources.get(R.string.reflex)
        6 -> StringResources.get(R.string.math_game)
        7 -> StringResources.get(R.string.speed_game)
        8 -> StringResources.get(R.string.speed_game)
        9 -> StringResources.get(R.string.rhythm_title)
        10 -> StringResources.get(R.string.memory_game)
        11 -> StringResources.get(R.string.targeted_defending)
        12 -> StringResources.get(R.string.guess_the_color)
        13 -> StringResources.get(R.string.guess_the_color)
        14 -> StringResources.get(R.string.rhythm_title)

        else -> ""
    }
    fun getStatusText(level: Int): String{
        return if (SkinsHelper.isUnlocked(level))
            StringResources.get(R.string.equiped)
        else StringResources.get(R.string.select)
    }

    /**
     * Ids 1..14 map to named themes. Everything else, including 0 and negatives, gets
     * Theme_NeonStatic.
     */
    fun getThemeStyleRes(themeValue: Int): Int = when(themeValue) {
        1 -> R.style.Theme_Classic
        2 -> R.style.Theme_Midnight
        3 -> R.style.Theme_Forest
        4 -> R.style.Theme_Sunset
        5 -> R.style.Theme_Candy
        6 -> R.style.Theme_Teal
        7 -> R.style.Theme_Pastel
        8 -> R.style.Theme_PurpleDream
        9 -> R.style.Theme_ToxicGlow
        10 -> R.style.Theme_DeepOcean
        11 -> R.style.Theme_BruisedCarbon
        12 -> R.style.Theme_CrimsonWolf
        13 -> R.style.Theme_AmberAbyss
        14 -> R.style.Theme_ArcticSteel
        else -> R.style.Theme_NeonStatic
    }

    /**
     * applyStyle with force=true overwrites attributes on the caller's context theme on every
     * call. If that throws, colorPrimary is returned.
     */
    fun resolveThemeAttr(attr: Int, context: Context): Int {
        return try {
            val tv = TypedValue()
            context.theme.applyStyle(getSelectedThemeRes(), true)
            context.theme.resolveAttribute(attr, tv, true)
            tv.data
        } catch (_: Throwable) {
            colorPrimary
        }
    }
}
