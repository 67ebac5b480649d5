/*
 * Holds the app's colour values as ints resolved from the theme style of the cached skin, so
 * callers can read them without a Context. refreshColors sets that style on the application
 * context, and startRefreshingColors then fills every field through getThemeColor and getColor.
 * After the fields are filled it runs StartupTask(9) and publishes SkinChangedBus so listeners
 * repaint. init subscribes to StartSkinChangeBus, so each skin change starts a refresh. Until the
 * first refresh every colour field holds 0, and during an asynchronous refresh readers on other
 * threads can see a mix of old and new values.
 */
package net.selvovex.smarter.utils

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.util.TypedValue

import io.reactivex.Completable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import net.selvovex.business.application.rxbus.RxBus
import net.selvovex.business.application.rxbus.SkinChangedBus
import net.selvovex.business.application.rxbus.StartSkinChangeBus
import net.selvovex.entities.levels.RSkins
import app.preferences.UserProfile as LocalUserProfileDataStore
import net.selvovex.smarter.R

object RColor {
    /**
     * Set from the fixed colorPrimary resource rather than a theme attribute, and only ever
     * written inside startRefreshingColors.
     */
    private var PRIMARY: Int = 0
    var ORANGE: Int = 0
        private set
    var YELLOW: Int = 0
        private set
    var GREEN: Int = 0
        private set
    var RED: Int = 0
        private set
    var background_color: Int = 0
        private set
    var surface_color: Int = 0
        private set
    var cards_background: Int = 0
        private set
    var on_cards_background: Int = 0
        private set
    var on_primary_color: Int = 0
        private set
    var primary_color: Int = 0
        private set
    var on_background_secondary_color: Int = 0
        private set
    var on_background_color: Int = 0
        private set
    var image_object_color: Int = 0
        private set
    var thumbnail_image_object_color: Int = 0
        private set
    var primary_transparent_color: Int = 0
        private set
    private var secondary_color: Int = 0
    private var bulb_color: Int = 0
    var disabled_bulb: Int = 0
        private set
    private var mini_timer_background: Int = 0
    var yellow_object: Int = 0
        private set
    var snackbar_text_color: Int = 0
        private set
    var undo_snackbar_text_color: Int = 0
        private set
    private var snackbar_bg_color: Int = 0
    private var snackbar_stroke_color: Int = 0
    var empty_cards_background: Int = 0
        private set
    var green_color: Int = 0; private set
    var red_color: Int = 0; private set
    var orange_color: Int = 0; private set

    /**
     * On API 23 and above it uses the theme-aware overload with the application context theme,
     * which refreshColors sets first. Any throwable is logged and the call is retried with the
     * older overload. If that also fails the result is Color.WHITE.
     */
    fun getColor (id: Int): Int {
        try {
            return if (Build.VERSION.SDK_INT >= 23) {
                RProperties.contextOfApplication.resources.getColor(id, RProperties.contextOfApplication.theme )
            } else {
                RProperties.contextOfApplication.resources.getColor(id)
            }
        } catch (e: Throwable) {
            RLogger.printException(e, "RUtils.getColor()", true)
            return try {
                RProperties.contextOfApplication.resources.getColor(id)
            } catch (e1: Throwable) {
                Color.WHITE
            }

        }
    }

    /**
     * In effect: 90 and above gives green_color, 40 up to below 90 gives orange_color, and
     * anything lower gives red_color. For example 85 gives orange and 39.5 gives red. NaN fails
     * every comparison, so it gives red.
     */
    fun getSkillsColor (skill: Float): Int {
        if (skill >= 100f)
            return green_color
        if (skill >= 90f)
            return green_color
        if (skill >= 80f)
            return orange_color
        if (skill >= 70)
            return orange_color
        if (skill >= 60)
            return orange_color
        if (skill >= 50)
            return orange_color
        if (skill >= 40)
            return orange_color
        if (skill >= 34)
            return red_color
        return red_color
    }

    /**
     * Opacity is a percentage, and integer division gives the alpha, so 50 gives 255*50/100 = 127.
     * The alpha of the input colour is dropped and its RGB is kept.
     */
    fun getColorWithOpacity (color: Int, opacity: Int): Int {
        return Color.argb(255 * opacity / 100, Color.red(color), Color.green(color), Color.blue(color))
    }

    /**
     * Applying the current skin style with force set to true overrides the context theme's own
     * attributes, so the result follows the cached skin whatever theme the context had. This
     * changes the passed context's theme. With resolveRefs set to true, attribute references are
     * followed, so data holds the final colour int. On failure it returns BLACK as it stands,
     * which is 0 before the first refresh.
     */
    fun getThemeColor (attributeId : Int, context : Context) : Int { 
        return try {
            val typedValue = TypedValue()

            val theme = context.theme
            theme.applyStyle(getCurrentThemeStyle(), true)
            theme.resolveAttribute(attributeId, typedValue, true)
            return typedValue.data
        } catch (thwb: Throwable) {
            RLogger.printException(thwb, "getThemeColor")
            BLACK
        }
    }

    /**
     * A null skin cache becomes 0, which getStyleFromSkinId maps to DarkTheme.
     */
    fun getCurrentThemeStyle() : Int = getStyleFromSkinId(LocalUserProfileDataStore.currentSkinCache ?: 0)

    fun isCurrentScreenDarkTheme() : Boolean {
        return RSkins.isDark(LocalUserProfileDataStore.currentSkinCache)
    }

    /**
     * Maps a skin id to its localised colour name, using the same ids as getStyleFromSkinId. Ids 0
     * and 1 both give the default name, and an unknown id gives an empty string.
     */
    fun getSkinTextColor(themeRes: Int): String {
        return when (themeRes) {
            0 -> RStringUtils.getString(R.string.default_skin)
            1 -> RStringUtils.getString(R.string.default_skin)
            2 -> RStringUtils.getString(R.string.blue_skin)
            3 -> RStringUtils.getString(R.string.teal_skin)
            4 -> RStringUtils.getString(R.string.yellow_skin)
            5 -> RStringUtils.getString(R.string.blue_skin)
            6 -> RStringUtils.getString(R.string.grey_skin)
            7 -> RStringUtils.getString(R.string.red_skin)
            8 -> RStringUtils.getString(R.string.red_skin)
            9 -> RStringUtils.getString(R.string.gren_skin)
            10 -> RStringUtils.getString(R.string.yellow_skin)
            11 -> RStringUtils.getString(R.string.pink_skin)
            12 -> RStringUtils.getString(R.string.brown_skin)
            13 -> RStringUtils.getString(R.string.brown_skin)
            14 -> RStringUtils.getString(R.string.gren_skin)
            else -> ""
        }
    }

    fun getSkinTextDarkOrLight(themeRes: Int): String {
        val isDarkTheme = RSkins.isDark(themeRes)
        return if (isDarkTheme) {
            RStringUtils.getString(R.string.dark)
        } else {
            RStringUtils.getString(R.string.light)
        }
    }

    /**
     * True only when the cached skin is not dark.
     */
    fun useThumbnailScoreColor(): Boolean {
        return !isCurrentScreenDarkTheme()
    }

    /**
     * Kept so that init can dispose the previous subscription, which leaves one listener even if
     * init is called more than once.
     */
    private var themeBusListener: Disposable? = null
    fun init() {
        themeBusListener?.dispose()
        themeBusListener = RxBus.listen(StartSkinChangeBus::class.java)
                .subscribe ({
                    RLogger.v("Theme changed")
                    // Uses the default asynchronous refresh, so the handler returns before the
                    // colours change.
                    refreshColors()
                })
    }

    fun refreshColors(async: Boolean = true) {
        // The style is set on both the application context and the context itself. The API 23 path
        // of getColor reads this theme.
        RProperties.contextOfApplication.applicationContext.setTheme(getCurrentThemeStyle())
        RProperties.contextOfApplication.setTheme(getCurrentThemeStyle())
        // In asynchronous mode the work runs on the io scheduler, errors are only logged, and the
        // call returns at once. Otherwise the fields are filled on the caller's thread before the
        // call returns.
        if (async) {
            Completable.fromCallable {
                startRefreshingColors()
                true
            }.subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe({ }, { throwable ->
                        RLogger.printException(throwable, "refreshColors: ${RProperties.contextOfApplication}")
                    })
        } else {
            startRefreshingColors()
        }
    }

    /**
     * Theme attributes are resolved first, because ORANGE, GREEN and RED copy orange_color,
     * green_color and red_color. StartupTask and the SkinChangedBus publication come last so that
     * listeners see the finished values.
     */
    private fun startRefreshingColors() {
        background_color = getThemeColor(R.attr.background_color, RProperties.contextOfApplication)
        surface_color = getThemeColor(R.attr.surface_color, RProperties.contextOfApplication)
        primary_color = getThemeColor(R.attr.primary_color, RProperties.contextOfApplication)
        on_primary_color = getThemeColor(R.attr.on_primary_color, RProperties.contextOfApplication)
        secondary_color = getThemeColor(R.attr.secondary_color, RProperties.contextOfApplication)
        on_background_color = getThemeColor(R.attr.on_background_color, RProperties.contextOfApplication)
        snackbar_text_color = getThemeColor(R.attr.snackbar_text_color, RProperties.contextOfApplication)
        on_background_secondary_color = getThemeColor(R.attr.on_background_secondary_color, RProperties.contextOfApplication)
        bulb_color = getThemeColor(R.attr.bulb_color, RProperties.contextOfApplication)
        yellow_object = getThemeColor(R.attr.yellow_object, RProperties.contextOfApplication)
        thumbnail_image_object_color = getThemeColor(R.attr.thumbnail_image_object_color, RProperties.contextOfApplication)
        cards_background = getThemeColor(R.attr.cards_background, RProperties.contextOfApplication)
        on_cards_background = getThemeColor(R.attr.on_cards_background, RProperties.contextOfApplication)
        mini_timer_background = getThemeColor(R.attr.mini_timer_background, RProperties.contextOfApplication)
        undo_snackbar_text_color = getThemeColor(R.attr.undo_snackbar_text_color, RProperties.contextOfApplication)
        snackbar_bg_color = getThemeColor(R.attr.snackbar_bg_color, RProperties.contextOfApplication)
        snackbar_stroke_color = getThemeColor(R.attr.snackbar_stroke_color, RProperties.contextOfApplication)
        disabled_bulb = getThemeColor(R.attr.disabled_bulb, RProperties.contextOfApplication)
        empty_cards_background = getThemeColor(R.attr.empty_cards_background, RProperties.contextOfApplication)
        image_object_color = getThemeColor(R.attr.image_object_color, RProperties.contextOfApplication)
        primary_transparent_color = getThemeColor(R.attr.primary_transparent_color, RProperties.contextOfApplication)
        green_color = getThemeColor(R.attr.green_color, RProperties.contextOfApplication)
        orange_color = getThemeColor(R.attr.orange_color, RProperties.contextOfApplication)
        red_color = getThemeColor(R.attr.red_color, RProperties.contextOfApplication)
        // The text_on_* fields are declared further down but are filled here with the other theme
        // attributes.
        text_on_green_color = getThemeColor(R.attr.text_on_green_color, RProperties.contextOfApplication)
        text_on_orange_color = getThemeColor(R.attr.text_on_orange_color, RProperties.contextOfApplication)
        text_on_red_color = getThemeColor(R.attr.text_on_red_color, RProperties.contextOfApplication)
        text_on_disabled_color = getThemeColor(R.attr.text_on_disabled_color, RProperties.contextOfApplication)

        // These come from fixed colour resources through getColor rather than from skin
        // attributes. getColor still resolves them against the application theme.
        BLACK = getColor(R.color.text_primary_color)
        PRIMARY = getColor(R.color.colorPrimary)
        ORANGE = orange_color
        // Resolves the same attribute as yellow_object, so YELLOW and yellow_object hold the same
        // value.
        YELLOW = getThemeColor(R.attr.yellow_object, RProperties.contextOfApplication)
        GREEN  = green_color
        DARK_GREEN = getColor(R.color.green_dark)
        RED = red_color
        BLUE = getColor(R.color.blue_bg)
        PURPLE = getColor(R.color.purple_bg)
        GREY = getColor(R.color.grey_bg)
        DARK_GREY = getColor(R.color.grey_dark_bg)
        BROWN = getColor(R.color.brown_bg)
        PINK = getColor(R.color.pink_bg)
        WHITE = getColor(R.color.white)
        DISABLED = getColor(R.color.new_disabled_color)

        // The app.ui.util.ThemeResources colours (StartupTask 9) follow the same skin.
        app.rx.functions.StartupTask(9).call()
        // Carries the skin id that was just applied, with null sent as 0.
        RxBus.publish(SkinChangedBus(LocalUserProfileDataStore.currentSkinCache ?: 0))
    }

    /**
     * Also the fallback value of getThemeColor, so any lookup that fails before this is set
     * returns 0.
     */
    var BLACK = 0
        private set

    var text_on_green_color: Int = 0
        private set
    var text_on_orange_color: Int = 0
        private set
    var text_on_red_color: Int = 0
        private set
    var text_on_disabled_color: Int = 0
        private set

    var DARK_GREEN: Int = 0; private set
    var BLUE: Int = 0; private set
    var PURPLE: Int = 0; private set
    var GREY: Int = 0; private set
    var DARK_GREY: Int = 0; private set
    var BROWN: Int = 0; private set
    var PINK: Int = 0; private set
    var WHITE = 0; private set
    var DISABLED: Int = 0; private set



    /**
     * The splash style is always the dark launcher style, whatever the skin.
     */
    fun getCurrentSplashThemeStyle() : Int = R.style.AppTheme_Launcher_Dark

    /**
     * Ids 1 to 14 each map to a style, for example 9 gives PaleMint. Id 0 and any other value give
     * DarkTheme.
     */
    fun getStyleFromSkinId(id : Int) : Int {
        return when(id) {
            1 -> R.style.LightTheme
            2 -> R.style.BlueDarkTheme
            3 -> R.style.TealDarkTheme
            4 -> R.style.YellowDarkTheme
            5 -> R.style.BlueLightTheme
            6 -> R.style.GrayLightTheme
            7 -> R.style.RedLight
            8 -> R.style.RedDark
            9 -> R.style.PaleMint
            10 -> R.style.PaleYellow
            11 -> R.style.PinkLight
            12 -> R.style.BrownLight
            13 -> R.style.NewBrownLightTheme
            14 -> R.style.NewGreenDarkTheme
            else -> R.style.DarkTheme
        }
    }
}
