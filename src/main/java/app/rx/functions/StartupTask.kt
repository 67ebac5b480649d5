/*
 * Runs one of several small startup jobs chosen by an index, as a Callable whose return value is
 * that job's result. Most cases answer at once with a constant or a Firebase Auth query. Case 9
 * does the heavy work: it fills the shared ThemeResources colour fields from theme attributes and
 * colour resources, then publishes a theme event on RxBus. Callers must read the returned value as
 * the type their index yields, which is Unit, Boolean or a list of Int.
 */
package app.rx.functions

import net.selvovex.smarter.R
import net.selvovex.business.application.rxbus.RxBus
import net.selvovex.business.application.rxbus.SkinChangedBus as ThemeEvent
import app.preferences.UserProfile
import net.selvovex.smarter.utils.RProperties
import app.ui.util.ThemeResources
import com.google.firebase.auth.FirebaseAuth
import java.util.concurrent.Callable

/**
 * Any index without a case, such as 6 to 8, 10 or a negative value, returns Unit.
 */
internal class StartupTask(private val caseIndex: Int) : Callable<Any?> {
    override fun call(): Any? {
        return when (caseIndex) {
            0 -> Unit
            // The result is true when FirebaseAuth holds a signed-in user, and cases 1 and 2 give
            // the same answer.
            1 -> FirebaseAuth.getInstance().getCurrentUser() != null
            2 -> FirebaseAuth.getInstance().getCurrentUser() != null
            // Returns the Unit from signOut, and once signed out, cases 1 and 2 answer false.
            3 -> FirebaseAuth.getInstance().signOut()
            // Builds a fixed list of eleven values on each call, keeping them in the order
            // written.
            4 -> listOf(1, 2, 3, 4, 5, 6, 7, 9, 11, 10, 12)
            5 -> false
            // 6 to 8 (the data store's empty scheduling callables) and 10 (the leaderboard publish
            // work) are written inline in MultiplayerGameLogicApiDataStore and LeaderboardDataStore.
            // All colours are read through contextOfApplication, so this needs the application
            // context to be set before the task runs.
            9 -> {
                // Resolves the theme colours, then notifies listeners with the current theme
                ThemeResources.colorLink = ThemeResources.resolveThemeAttr(R.attr.colorLink, RProperties.contextOfApplication)
                // Each attribute id is resolved against the application context and stored in a
                // shared ThemeResources field, so every later reader sees these values until the
                // task runs again.
                ThemeResources.colorStreak = ThemeResources.resolveThemeAttr(R.attr.colorStreak, RProperties.contextOfApplication)
                ThemeResources.colorPositive = ThemeResources.resolveThemeAttr(R.attr.colorPositive, RProperties.contextOfApplication)
                ThemeResources.colorNegative = ThemeResources.resolveThemeAttr(R.attr.colorNegative, RProperties.contextOfApplication)
                ThemeResources.resolveThemeAttr(R.attr.colorOverlay, RProperties.contextOfApplication)
                ThemeResources.colorHint = ThemeResources.resolveThemeAttr(R.attr.colorHint, RProperties.contextOfApplication)
                ThemeResources.colorToastText = ThemeResources.resolveThemeAttr(R.attr.colorToastText, RProperties.contextOfApplication)
                ThemeResources.colorIcon = ThemeResources.resolveThemeAttr(R.attr.colorIcon, RProperties.contextOfApplication)
                ThemeResources.colorShadow = ThemeResources.resolveThemeAttr(R.attr.colorShadow, RProperties.contextOfApplication)
                ThemeResources.colorBadge = ThemeResources.resolveThemeAttr(R.attr.colorBadge, RProperties.contextOfApplication)
                ThemeResources.colorRank = ThemeResources.resolveThemeAttr(R.attr.colorRank, RProperties.contextOfApplication)
                ThemeResources.colorAccent = ThemeResources.resolveThemeAttr(R.attr.colorAccent, RProperties.contextOfApplication)
                ThemeResources.colorPrimary = ThemeResources.resolveThemeAttr(R.attr.colorPrimary, RProperties.contextOfApplication)
                ThemeResources.resolveThemeAttr(R.attr.colorOnPrimary, RProperties.contextOfApplication)
                ThemeResources.colorSecondary = ThemeResources.resolveThemeAttr(R.attr.colorSecondary, RProperties.contextOfApplication)
                ThemeResources.resolveThemeAttr(R.attr.colorOnSecondary, RProperties.contextOfApplication)
                ThemeResources.resolveThemeAttr(R.attr.colorOnError, RProperties.contextOfApplication)
                ThemeResources.colorSurface = ThemeResources.resolveThemeAttr(R.attr.colorSurface, RProperties.contextOfApplication)
                ThemeResources.colorOnSurface = ThemeResources.resolveThemeAttr(R.attr.colorOnSurface, RProperties.contextOfApplication)
                ThemeResources.colorProgress = ThemeResources.resolveThemeAttr(R.attr.colorProgress, RProperties.contextOfApplication)
                ThemeResources.colorNeutral = ThemeResources.resolveThemeAttr(R.attr.colorNeutral, RProperties.contextOfApplication)
                // The grade colours must be set here before the copies below read them into
                // customColor, colorCardBack and colorTextSecondary. Moving those copies above
                // these lines would store the previous values.
                ThemeResources.colorGradeHigh = ThemeResources.resolveThemeAttr(R.attr.colorGradeHigh, RProperties.contextOfApplication)
                ThemeResources.colorGradeMid = ThemeResources.resolveThemeAttr(R.attr.colorGradeMid, RProperties.contextOfApplication)
                ThemeResources.colorGradeLow = ThemeResources.resolveThemeAttr(R.attr.colorGradeLow, RProperties.contextOfApplication)
                ThemeResources.colorError = ThemeResources.resolveThemeAttr(R.attr.colorError, RProperties.contextOfApplication)
                ThemeResources.colorSuccess = ThemeResources.resolveThemeAttr(R.attr.colorSuccess, RProperties.contextOfApplication)
                ThemeResources.colorWarning = ThemeResources.resolveThemeAttr(R.attr.colorWarning, RProperties.contextOfApplication)
                ThemeResources.colorDisabled = ThemeResources.resolveThemeAttr(R.attr.colorDisabled, RProperties.contextOfApplication)
                // From here most fields come from fixed colour resource ids through getColor2
                // rather than from theme attributes.
                ThemeResources.defaultColor = ThemeResources.getColor2(R.color.colorView)
                ThemeResources.colorCardFront = ThemeResources.getColor2(R.color.colorViewFront)
                ThemeResources.colorBackground = ThemeResources.getColor2(R.color.orange)
                ThemeResources.customColor = ThemeResources.colorGradeMid
                // buttonColor resolves the same colorBadge attribute as colorBadge above, so both
                // fields hold the same value for a given theme.
                ThemeResources.buttonColor = ThemeResources.resolveThemeAttr(R.attr.colorBadge, RProperties.contextOfApplication)
                ThemeResources.colorCardBack = ThemeResources.colorGradeHigh
                ThemeResources.colorTextPrimary = ThemeResources.getColor2(R.color.colorIcon)
                ThemeResources.colorTextSecondary = ThemeResources.colorGradeLow
                ThemeResources.colorButton = ThemeResources.getColor2(R.color.botonColor)
                ThemeResources.colorButtonText = ThemeResources.getColor2(R.color.textColor)
                ThemeResources.colorDivider = ThemeResources.getColor2(R.color.gridColor)
                ThemeResources.colorHighlight = ThemeResources.getColor2(R.color.highlight)
                ThemeResources.shadowColor = ThemeResources.getColor2(R.color.labelColor)
                ThemeResources.colorOverlay = ThemeResources.getColor2(R.color.overlay)
                ThemeResources.colorStar = ThemeResources.getColor2(R.color.star_value)
                ThemeResources.colorTimer = ThemeResources.getColor2(R.color.text_color)
                // The event is published last so listeners see every field already updated, and a
                // null currentSkinCache is sent as 0.
                RxBus.publish(ThemeEvent(UserProfile.currentSkinCache ?: 0))
                // true is the success result, and an exception from any resolve call propagates
                // out of call before the event is published.
                true
            }

            else -> Unit
        }
    }
}
