package app.palette

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.text.method.PasswordTransformationMethod
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.columns.ColumnAdapterHolder
import throttle.ClickThrottle
import app.game.levels.LevelPresenter
import app.leaderboard.LeaderboardPresenter
import app.leaderboard.victories.LeaderboardVictoriesPresenter
import app.leaderboard2.LeaderboardAdapter
import app.model.ColumnEntry
import app.model.LeaderboardEntry
import app.model.LevelsEntry
import app.model.VictoriesEntry
import app.presenter.BasePresenter
import com.google.android.material.datepicker.p_2
import leaderboard.LeaderboardLevelsPresenter
import net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination.ColorCoordinationLevel24Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination.ColorCoordinationLevel38Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.math.MathLevel10Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.math.MathLevel22Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.math.MathLevel25Fragment
import net.selvovex.smarter.presentation.settings.SettingsFragment
import p4.d_2
import p4.i_2
import p4.u_2
import skins.SkinsAdapter

/**
 * Click listener that picks its action and the type of [target] by [index].
 */
class ClickHandler(@JvmField val target: Any, @JvmField val index: Int) : View.OnClickListener {
    /**
     * Dispatches on index, and each branch casts target to its own type, so a target that doesn't
     * match its index throws ClassCastException.
     */
    override fun onClick(view: View) {
        when (index) {
            0 -> {
                // The throttle is checked before the cast, so a throttled click still counts
                // toward the 500 ms window.
                val allowed = ClickThrottle.isAllowed(500L)
                val fragment = target as ColorCoordinationLevel24Fragment
                // A reset only runs outside a new game and outside the throttle window.
                if (allowed && !fragment.isNewGame) {
                    fragment.presenter.reset()
                    fragment.presenter.load()
                    fragment.resetLevel()
                    fragment.timerView.reset()
                    fragment.recyclerView.adapter = fragment.createLevelAdapter()
                }
                // The listener is cleared whether or not the reset ran, so this view answers only
                // its first click.
                fragment.inflatedView?.setOnClickListener(null)
            }
            1 -> {
                val allowed = ClickThrottle.isAllowed(500L)
                val fragment = target as ColorCoordinationLevel38Fragment
                if (allowed && !fragment.isNewGame) {
                    fragment.presenter.reset()
                    fragment.presenter.load()
                    fragment.resetLevel()
                    fragment.timerView.reset()
                    // Unlike the other level branches, this one reattaches the existing
                    // levelAdapter instead of building a new one.
                    fragment.recyclerView.adapter = fragment.levelAdapter
                }
                fragment.inflatedView?.setOnClickListener(null)
            }
            2 -> {
                val allowed = ClickThrottle.isAllowed(500L)
                val fragment = target as MathLevel10Fragment
                if (allowed && !fragment.isNewGame) {
                    fragment.presenter.reset()
                    fragment.presenter.load()
                    fragment.resetLevel()
                    fragment.timerView.reset()
                    fragment.recyclerView.adapter = fragment.createLevelAdapter()
                }
                fragment.inflatedView?.setOnClickListener(null)
            }
            3 -> {
                val allowed = ClickThrottle.isAllowed(500L)
                val fragment = target as MathLevel22Fragment
                if (allowed && !fragment.isNewGame) {
                    fragment.presenter.reset()
                    fragment.presenter.load()
                    fragment.resetLevel()
                    fragment.timerView.reset()
                    fragment.recyclerView.adapter = fragment.createLevelAdapter()
                }
                fragment.inflatedView?.setOnClickListener(null)
            }
            4 -> {
                val allowed = ClickThrottle.isAllowed(500L)
                val fragment = target as MathLevel25Fragment
                if (allowed && !fragment.isNewGame) {
                    fragment.presenter.reset()
                    fragment.presenter.load()
                    fragment.resetLevel()
                    fragment.timerView.reset()
                    fragment.recyclerView.adapter = fragment.createLevelAdapter()
                }
                fragment.inflatedView?.setOnClickListener(null)
            }
            5 -> (target as LevelPresenter).refresh()
            6 -> {
                if (ClickThrottle.isAllowed(500L)) {
                    val holder = target as LeaderboardAdapter
                    val presenter: BasePresenter = holder.presenter as LeaderboardPresenter
                    val items = holder.items
                    holder.recyclerView!!
                    items[RecyclerView.M(view)] as LeaderboardEntry
                    presenter.load()
                    presenter.reset()
                }
            }
            7 -> {
                if (ClickThrottle.isAllowed(500L)) {
                    val holder = target as LeaderboardAdapter
                    val presenter: BasePresenter = holder.presenter as LeaderboardLevelsPresenter
                    val items = holder.items
                    holder.recyclerView!!
                    items[RecyclerView.M(view)] as LevelsEntry
                    presenter.load()
                    presenter.reset()
                }
            }
            8 -> {
                if (ClickThrottle.isAllowed(500L)) {
                    val holder = target as ColumnAdapterHolder
                    val presenter = holder.presenter
                    val items = holder.items
                    holder.recyclerView!!
                    items[RecyclerView.M(view)] as ColumnEntry
                    presenter.load()
                    presenter.reset()
                }
            }
            9 -> {
                (target as p_2).m2()
                throw NullPointerException()
            }
            10 -> {
                if (ClickThrottle.isAllowed(500L)) {
                    val holder = target as LeaderboardAdapter
                    val presenter: BasePresenter = holder.presenter as LeaderboardVictoriesPresenter
                    val items = holder.items
                    holder.recyclerView!!
                    items[RecyclerView.M(view)] as VictoriesEntry
                    presenter.load()
                    presenter.reset()
                }
            }
            // Opens this app's details page in the system settings
            11 -> {
                // FLAG_ACTIVITY_NEW_TASK lets the settings screen start in its own task.
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                val fragment = target as SettingsFragment
                // Builds a URI of the form "package:<name>", which is the form
                // ACTION_APPLICATION_DETAILS_SETTINGS reads.
                val uri = Uri.fromParts("package", fragment.context?.packageName, null)
                intent.data = uri
                fragment.startActivity(intent)
            }
            // SkinsAdapter
            12 -> {
                val holder = target as SkinsAdapter
                try {
                    val presenter = holder.presenter
                    val items = holder.items
                    holder.recyclerView!!
                    // The position is taken from the clicked view's parent, so this listener sits
                    // on a child of the item view.
                    val item = items[RecyclerView.M(view.parent as View)] as Int
                    // Any failure here, such as a null recyclerView or a non-Int item, is caught
                    // and ignored, so the click does nothing.
                    presenter.selectSkin(item)
                } catch (e: Throwable) {
                }
            }
            // EditTextField clear button
            13 -> {
                val field = target as d_2
                val edit = field.i
                // With no edit text attached, the click does nothing and q() is not called.
                if (edit != null) {
                    edit.text?.clear()
                    field.q()
                }
            }
            14 -> (target as i_2).u()
            // Toggles password visibility, keeping the cursor position
            else -> {
                val field = target as u_2
                val edit = field.f
                if (edit != null) {
                    // The cursor is read before the transformation method changes so it can be
                    // restored afterwards.
                    val cursor = edit.selectionEnd
                    if (edit.transformationMethod is PasswordTransformationMethod) {
                        // A null transformation method shows the text in plain form.
                        edit.transformationMethod = null
                    } else {
                        edit.transformationMethod = PasswordTransformationMethod.getInstance()
                    }
                    // selectionEnd is -1 when there is no selection, and in that case no cursor is
                    // set.
                    if (cursor >= 0) edit.setSelection(cursor)
                    field.q()
                }
            }
        }
    }
}
