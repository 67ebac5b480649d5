package app.rx.functions

import app.R
import app.billing.BillingHolder
import app.billing.ThemeEvent
import app.preferences.UserProfile
import app.ui.util.ApplicationProvider
import app.ui.util.ThemeResources
import com.google.firebase.auth.FirebaseAuth
import net.selvovex.persistance.leaderboard.LeaderboardDataStore
import net.selvovex.persistance.multiplayer.api.MultiplayerGameLogicApiDataStore
import java.util.concurrent.Callable

/**
 * Runs one startup action chosen by caseIndex and returns its result, or Unit for indices outside
 * 0–10.
 */
internal class StartupTask(private val caseIndex: Int) : Callable<Any?> {
    override fun call(): Any? {
        return when (caseIndex) {
            0 -> Unit
            // Cases 1 and 2 both report whether a signed-in Firebase user exists.
            1 -> FirebaseAuth.getInstance().getCurrentUser() != null
            2 -> FirebaseAuth.getInstance().getCurrentUser() != null
            3 -> FirebaseAuth.getInstance().signOut()
            4 -> listOf(1, 2, 3, 4, 5, 6, 7, 9, 11, 10, 12)
            5 -> false
            6 -> MultiplayerGameLogicApiDataStore.scheduleFailedIfNotActiveNoOp()
            7 -> MultiplayerGameLogicApiDataStore.scheduleNoPlayersAvailableNoOp()
            8 -> MultiplayerGameLogicApiDataStore.scheduleFailedTimeIsUpNoOp()
            // All colours are read through contextOfApplication, so this needs the application
            // context to be set before the task runs.
            9 -> {
                // Resolves the theme colours, then notifies listeners with the current theme
                ThemeResources.colorLink = ThemeResources.resolveThemeAttr(R.attr.colorLink, ApplicationProvider.contextOfApplication)
                ThemeResources.colorStreak = ThemeResources.resolveThemeAttr(R.attr.colorStreak, ApplicationProvider.contextOfApplication)
                ThemeResources.colorPositive = ThemeResources.resolveThemeAttr(R.attr.colorPositive, ApplicationProvider.contextOfApplication)
                ThemeResources.colorNegative = ThemeResources.resolveThemeAttr(R.attr.colorNegative, ApplicationProvider.contextOfApplication)
                ThemeResources.resolveThemeAttr(R.attr.colorOverlay, ApplicationProvider.contextOfApplication)
                ThemeResources.colorHint = ThemeResources.resolveThemeAttr(R.attr.colorHint, ApplicationProvider.contextOfApplication)
                ThemeResources.colorToastText = ThemeResources.resolveThemeAttr(R.attr.colorToastText, ApplicationProvider.contextOfApplication)
                ThemeResources.colorIcon = ThemeResources.resolveThemeAttr(R.attr.colorIcon, ApplicationProvider.contextOfApplication)
                ThemeResources.resolveThemeAttr(R.attr.colorShadow, ApplicationProvider.contextOfApplication)
                ThemeResources.colorBadge = ThemeResources.resolveThemeAttr(R.attr.colorBadge, ApplicationProvider.contextOfApplication)
                ThemeResources.colorRank = ThemeResources.resolveThemeAttr(R.attr.colorRank, ApplicationProvider.contextOfApplication)
                ThemeResources.colorAccent = ThemeResources.resolveThemeAttr(R.attr.colorAccent, ApplicationProvider.contextOfApplication)
                ThemeResources.colorPrimary = ThemeResources.resolveThemeAttr(R.attr.colorPrimary, ApplicationProvider.contextOfApplication)
                ThemeResources.resolveThemeAttr(R.attr.colorOnPrimary, ApplicationProvider.contextOfApplication)
                ThemeResources.colorSecondary = ThemeResources.resolveThemeAttr(R.attr.colorSecondary, ApplicationProvider.contextOfApplication)
                ThemeResources.resolveThemeAttr(R.attr.colorOnSecondary, ApplicationProvider.contextOfApplication)
                ThemeResources.resolveThemeAttr(R.attr.colorOnError, ApplicationProvider.contextOfApplication)
                ThemeResources.colorSurface = ThemeResources.resolveThemeAttr(R.attr.colorSurface, ApplicationProvider.contextOfApplication)
                ThemeResources.colorOnSurface = ThemeResources.resolveThemeAttr(R.attr.colorOnSurface, ApplicationProvider.contextOfApplication)
                ThemeResources.colorProgress = ThemeResources.resolveThemeAttr(R.attr.colorProgress, ApplicationProvider.contextOfApplication)
                ThemeResources.colorNeutral = ThemeResources.resolveThemeAttr(R.attr.colorNeutral, ApplicationProvider.contextOfApplication)
                ThemeResources.colorGradeHigh = ThemeResources.resolveThemeAttr(R.attr.colorGradeHigh, ApplicationProvider.contextOfApplication)
                // colorGradeMid, colorGradeHigh and colorGradeLow must be resolved before they are
                // copied into customColor, colorCardBack and colorTextSecondary below. Moving
                // these copies above this block would copy stale values.
                ThemeResources.colorGradeMid = ThemeResources.resolveThemeAttr(R.attr.colorGradeMid, ApplicationProvider.contextOfApplication)
                ThemeResources.colorGradeLow = ThemeResources.resolveThemeAttr(R.attr.colorGradeLow, ApplicationProvider.contextOfApplication)
                ThemeResources.colorError = ThemeResources.resolveThemeAttr(R.attr.colorError, ApplicationProvider.contextOfApplication)
                ThemeResources.colorSuccess = ThemeResources.resolveThemeAttr(R.attr.colorSuccess, ApplicationProvider.contextOfApplication)
                ThemeResources.colorWarning = ThemeResources.resolveThemeAttr(R.attr.colorWarning, ApplicationProvider.contextOfApplication)
                ThemeResources.colorDisabled = ThemeResources.resolveThemeAttr(R.attr.colorDisabled, ApplicationProvider.contextOfApplication)
                // From here on most colours come from fixed colour resources rather than theme
                // attributes.
                ThemeResources.defaultColor = ThemeResources.getColor2(R.color.colorView)
                ThemeResources.getColor2(R.color.colorViewFront)
                ThemeResources.customColor = ThemeResources.colorGradeMid
                ThemeResources.buttonColor = ThemeResources.resolveThemeAttr(R.attr.colorBadge, ApplicationProvider.contextOfApplication)
                ThemeResources.colorCardBack = ThemeResources.colorGradeHigh
                ThemeResources.colorTextPrimary = ThemeResources.getColor2(R.color.colorIcon)
                ThemeResources.colorTextSecondary = ThemeResources.colorGradeLow
                ThemeResources.colorButton = ThemeResources.getColor2(R.color.botonColor)
                ThemeResources.colorButtonText = ThemeResources.getColor2(R.color.textColor)
                ThemeResources.colorDivider = ThemeResources.getColor2(R.color.gridColor)
                ThemeResources.colorHighlight = ThemeResources.getColor2(R.color.highlight)
                ThemeResources.shadowColor = ThemeResources.getColor2(R.color.labelColor)
                // This colour-resource value replaces any colorOverlay set earlier.
                ThemeResources.colorOverlay = ThemeResources.getColor2(R.color.overlay)
                ThemeResources.colorStar = ThemeResources.getColor2(R.color.star_value)
                ThemeResources.colorTimer = ThemeResources.getColor2(R.color.text_color)
                // Posting comes last, so subscribers read fully assigned colours. A null
                // themeIndex is sent as 0.
                BillingHolder.getEventBus().post(ThemeEvent(UserProfile.themeIndex ?: 0))
                true
            }

            10 -> LeaderboardDataStore.enqueuePublishWork()
            else -> Unit
        }
    }
}
