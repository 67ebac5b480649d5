/*
 * Holds the app's theme colors as process-wide mutable values that start at 0 and are assigned
 * elsewhere. It also provides helpers that read color resources through FontUtils.appContext and
 * map the skin id in UserProfile.currentSkinCache through RColor to styles and names. The alias
 * getters read the base fields on each access, so they reflect whatever values were assigned last.
 * Lookups fall back instead of throwing: getColor2 falls back to defaultColor and resolveThemeAttr
 * to colorPrimary.
 */
package app.ui.util

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import app.preferences.UserProfile
import io.reactivex.disposables.Disposable
import net.selvovex.entities.levels.RSkins
import net.selvovex.smarter.utils.RColor
import net.selvovex.smarter.R

object ThemeResources {

    /**
     * Returned by getColor2 when both resource lookups throw.
     */
    @JvmStatic
    var defaultColor = -1

    /**
     * Each color reads 0 until something assigns it. Java reaches the JvmStatic ones through
     * static accessors and the JvmField ones as plain static fields.
     */
    @JvmStatic var colorPrimary = 0
    @JvmStatic var colorPrimaryDark = 0
    @JvmStatic var colorAccent = 0
    @JvmStatic var colorSecondary = 0
    @JvmStatic var colorSurface = 0
    @JvmField var colorOnSurface = 0
    @JvmStatic var colorError = 0
    @JvmStatic var colorSuccess = 0
    @JvmStatic var colorWarning = 0
    @JvmStatic var colorDisabled = 0
    @JvmField var colorBackground = 0
    @JvmField var colorCardBack = 0
    @JvmField var colorCardFront = 0
    @JvmField var colorTextPrimary = 0
    @JvmField var colorTextSecondary = 0
    @JvmField var colorButton = 0
    @JvmField var colorButtonText = 0
    @JvmField var colorDivider = 0
    @JvmField var colorHighlight = 0
    @JvmField var colorShadow = 0
    @JvmStatic var colorToastText = 0
    @JvmField var colorOverlay = 0
    @JvmStatic var colorStar = 0
    @JvmStatic var colorTimer = 0
    @JvmStatic var colorStreak = 0
    @JvmStatic var colorLink = 0
    @JvmStatic var colorHint = 0
    @JvmStatic var colorIcon = 0
    @JvmStatic var colorProgress = 0
    @JvmField var colorBadge = 0
    @JvmStatic var colorGradeHigh = 0
    @JvmStatic var colorGradeMid = 0
    @JvmStatic var colorGradeLow = 0
    @JvmStatic var colorRank = 0
    @JvmStatic var colorTitle = 0
    @JvmStatic var colorSubtitle = 0
    @JvmStatic var colorBorder = 0
    @JvmStatic var colorPositive = 0
    @JvmStatic var colorNegative = 0
    @JvmField var colorNeutral = 0
    @JvmStatic var customColor = 0
    @JvmStatic var buttonColor = 0
    @JvmStatic var shadowColor = 0

    /** The subscription MainApplication keeps, so the next start can dispose of it first. */
    @JvmField
    var typefaceRegular: Disposable? = null

    // The names below read the colors above under the names their screens use.
    val textColor: Int get() = colorTextPrimary
    val highlightColor: Int get() = colorHighlight
    val wrongColor: Int get() = colorError
    val correctColor: Int get() = colorSuccess
    val tileNormalColor: Int get() = colorCardBack
    val tileActiveColor: Int get() = colorAccent
    val tileLockedColor: Int get() = colorDisabled
    val cardTint: Int get() = colorCardFront
    val BUTTON: Int get() = colorButton
    val CARD_BACK: Int get() = colorCardBack
    val BUTTON_TEXT: Int get() = colorButtonText
    val TEXT_SECONDARY: Int get() = colorTextSecondary
    /**
     * The JvmName is needed because the getter would otherwise compile to getSelectedThemeRes()
     * and clash with the function of that name below.
     */
    @get:JvmName("selectedThemeResValue")
    val selectedThemeRes: Int get() = getSelectedThemeRes()

    /** The color resource resId, as getColor2 reads it. */
    @JvmStatic
    fun getColor(resId: Int): Int = getColor2(resId)

    /** The color resource resId, as getColor2 reads it (the palette providers' name). */
    @JvmStatic
    fun getColor2R(resId: Int): Int = getColor2(resId)

    @JvmStatic
    fun getColor2(resId: Int): Int {
        // The theme-aware lookup is tried first. If it throws, the call without a theme is tried,
        // and defaultColor is the last resort.
        return try {
            FontUtils.appContext.resources.getColor(resId, FontUtils.appContext.theme)
        } catch (_: Throwable) {
            try { @Suppress("DEPRECATION")
            FontUtils.appContext.resources.getColor(resId) } catch (_: Throwable) { defaultColor }
        }
    }

    @JvmStatic
    fun withAlpha(argb: Int, alphaPct: Int): Int {
        // Integer math: 50 gives 50 * 255 / 100 = 127. Keep alphaPct within 0..100 to get an alpha
        // of 0..255. The RGB channels are kept and the input's own alpha is replaced.
        val a = (alphaPct * 255 / 100)
        return Color.argb(a,
            Color.red(argb), Color.green(argb), Color.blue(argb))
    }

    /**
     * A null theme id becomes 0, which getThemeStyleRes maps to the default DarkTheme.
     */
    @JvmStatic
    fun getSelectedThemeRes(): Int = getThemeStyleRes(UserProfile.currentSkinCache ?: 0)

    /**
     * The cached skin id is passed as is, null included, unlike getSelectedThemeRes, which maps
     * null to 0.
     */
    @JvmStatic
    fun isDarkTheme(): Boolean = RSkins.isDark(UserProfile.currentSkinCache)

    @JvmStatic
    fun colorForPercent(percent: Float): Int = when {
        // The bands reduce to three: 90 and above is high, 40 up to 90 is mid, and below 40 is
        // low. For example, 85 gives mid and 39.5 gives low. NaN fails every comparison and falls
        // to low.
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
     * The skin name RColor gives: ids 0..14, several sharing a name. Any other id returns "".
     */
    @JvmStatic
    fun getLevelName(levelNo: Int): String = RColor.getSkinTextColor(levelNo)
    @JvmStatic
    fun getStatusText(level: Int): String = RColor.getSkinTextDarkOrLight(level)

    /**
     * The skin style RColor gives: ids 1..14 map to named themes. Everything else, including 0 and
     * negatives, gets DarkTheme.
     */
    @JvmStatic
    fun getThemeStyleRes(themeValue: Int): Int = RColor.getStyleFromSkinId(themeValue)

    @JvmStatic
    fun resolveThemeAttr(attr: Int, context: Context): Int {
        return try {
            val tv = TypedValue()
            // applyStyle with force true overwrites attributes in the passed context's theme, a
            // change that outlasts this call.
            context.theme.applyStyle(getSelectedThemeRes(), true)
            context.theme.resolveAttribute(attr, tv, true)
            // If the attribute isn't found, tv keeps its initial data of 0. Only a thrown error
            // returns colorPrimary.
            tv.data
        } catch (_: Throwable) {
            colorPrimary
        }
    }
}
