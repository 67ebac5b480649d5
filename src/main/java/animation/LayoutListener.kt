package animation

import app.dexterity.TileStateHolder
import windows.WindowBounds

import android.app.Activity
import android.content.ContextWrapper
import android.graphics.Color
import android.graphics.Rect
import android.view.ViewTreeObserver
import android.widget.ImageView

import androidx.appcompat.widget.ActivityChooserView
import androidx.appcompat.widget.AppCompatSpinner

import com.google.android.material.navigation.NavigationView

import app.ui.util.DimensionUtils

import net.selvovex.smarter.presentation.game.multiplayer.fragments.multitasking.MultiplayerMultitaskingLevel10Fragment
import net.selvovex.smarter.presentation.game.multiplayer.fragments.multitasking.MultiplayerMultitaskingLevel6Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.accuracy.AccuracyLevel41Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity.DexterityLevel13Bulb
import net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity.DexterityLevel15Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity.DexterityLevel1Bulb
import net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity.DexterityLevel20Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity.DexterityLevel6Bulb
import net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity.DexterityLevel9Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.multitasking.MultitaskingLevel10Fragment
import net.selvovex.smarter.presentation.game.singleplayer.fragments.multitasking.MultitaskingLevel6Fragment

import menus.CascadingPopup
import menus.CascadingPopupEntry
import menus.SingleMenuPopup
import overlay.AnchoredDialog
import overlay.AnchoredOverlay
import popups.SpinnerDropdown

import net.selvovex.presenters.game.singleplayer.levels.dexterity.DexterityLevel9Presenter
import presenters.DexterityTilesPresenter

/**
 * One listener class serves many view owners. actionType fixes the cast of viewHolder, and a
 * mismatch throws ClassCastException.
 */
class LayoutListener(private val viewHolder: Any, private val actionType: Int) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        when (actionType) {
            0 -> {
                val fragment = viewHolder as MultiplayerMultitaskingLevel10Fragment
                // Removed before reading, so the start position comes from the first finished
                // layout only and later layouts cannot overwrite it.
                fragment.getCenterImageView().viewTreeObserver.removeOnGlobalLayoutListener(this)
                fragment.initialX = fragment.getCenterImageView().x
                fragment.initialY = fragment.getCenterImageView().y
            }

            1 -> {
                val fragment = viewHolder as MultiplayerMultitaskingLevel6Fragment
                fragment.getLeftImageView().viewTreeObserver.removeOnGlobalLayoutListener(this)
                fragment.initialX = fragment.getLeftImageView().x
                fragment.initialY = fragment.getLeftImageView().y
            }

            2 -> (viewHolder as AnchoredOverlay).anchorView.viewTreeObserver.removeGlobalOnLayoutListener(this)

            3 -> (viewHolder as AnchoredDialog).anchorView.viewTreeObserver.removeGlobalOnLayoutListener(this)

            4 -> {
                val fragment = viewHolder as AccuracyLevel41Fragment
                fragment.getButtonsLayout().viewTreeObserver.removeOnGlobalLayoutListener(this)
                fragment.needleX = fragment.getNeedleImageView().x
                // Vertical centre of the needle: y 100 plus height 40 / 2 gives 120.
                fragment.selectedIndex = fragment.getNeedleImageView().y.toInt() + fragment.getNeedleImageView().height / 2
                fragment.needleY = fragment.getButtonsLayout().height
            }

            5 -> {
                val bulb = viewHolder as DexterityLevel13Bulb
                // The travel range of the base inside the bulb. For example, width 300 minus
                // baseWidth 60 gives 240; this is negative if the base is the larger of the two.
                bulb.maxX = bulb.width - bulb.baseWidth
                bulb.maxY = bulb.height - bulb.baseHeight
                bulb.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }

            6 -> {
                val fragment = viewHolder as DexterityLevel15Fragment
                // Cleared first so that a repeated pass does not add duplicate tiles.
                fragment.tiles.clear()
                fragment.getBackgroundLayout().viewTreeObserver.removeOnGlobalLayoutListener(this)
                val tolerance = DimensionUtils.dpToPx(6F)
                // Starts at child 1, so child 0 never becomes a tile. With a single child the
                // range is empty.
                for (i in 1..<fragment.getBackgroundLayout().childCount) {
                    val rect = Rect()
                    // Screen coordinates are only valid after layout, which is why they are read
                    // in this listener.
                    fragment.getBackgroundLayout().getChildAt(i).getGlobalVisibleRect(rect)
                    // Integer halves grow each side. A 12 px tolerance adds 6 px per side, 12 px
                    // in total; with an odd tolerance such as 13 px, each side still gets 6.
                    rect.right = rect.right + tolerance / 2
                    rect.left = rect.left - tolerance / 2
                    rect.bottom = rect.bottom + tolerance / 2
                    rect.top = rect.top - tolerance / 2
                    fragment.tiles.add(TileStateHolder(fragment.getBackgroundLayout().getChildAt(i) as ImageView, rect, fragment))
                }

                // Only verifies that the presenter has the expected type
                fragment.getPresenter() as DexterityTilesPresenter
            }

            7 -> {
                val bulb = viewHolder as DexterityLevel1Bulb
                bulb.maxX = bulb.width - bulb.baseWidth
                bulb.maxY = bulb.height - bulb.baseHeight
                bulb.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }

            // Same tile setup as case 6, for DexterityLevel20Fragment.
            8 -> {
                val fragment = viewHolder as DexterityLevel20Fragment
                fragment.tiles.clear()
                fragment.getBackgroundLayout().viewTreeObserver.removeOnGlobalLayoutListener(this)
                val tolerance = DimensionUtils.dpToPx(6F)
                for (i in 1..<fragment.getBackgroundLayout().childCount) {
                    val rect = Rect()
                    fragment.getBackgroundLayout().getChildAt(i).getGlobalVisibleRect(rect)
                    rect.right = rect.right + tolerance / 2
                    rect.left = rect.left - tolerance / 2
                    rect.bottom = rect.bottom + tolerance / 2
                    rect.top = rect.top - tolerance / 2
                    fragment.tiles.add(TileStateHolder(fragment.getBackgroundLayout().getChildAt(i) as ImageView, rect, fragment))
                }

                // Only verifies that the presenter has the expected type
                fragment.getPresenter() as DexterityTilesPresenter
            }

            9 -> {
                val bulb = viewHolder as DexterityLevel6Bulb
                bulb.maxX = bulb.width - bulb.baseWidth
                bulb.maxY = bulb.height - bulb.baseHeight
                bulb.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }

            // Same tile setup as case 6, but the presenter is expected to be
            // DexterityLevel9Presenter.
            10 -> {
                val fragment = viewHolder as DexterityLevel9Fragment
                fragment.tiles.clear()
                fragment.getBackgroundLayout().viewTreeObserver.removeOnGlobalLayoutListener(this)
                val tolerance = DimensionUtils.dpToPx(6F)
                for (i in 1..<fragment.getBackgroundLayout().childCount) {
                    val rect = Rect()
                    fragment.getBackgroundLayout().getChildAt(i).getGlobalVisibleRect(rect)
                    rect.right = rect.right + tolerance / 2
                    rect.left = rect.left - tolerance / 2
                    rect.bottom = rect.bottom + tolerance / 2
                    rect.top = rect.top - tolerance / 2
                    fragment.tiles.add(TileStateHolder(fragment.getBackgroundLayout().getChildAt(i) as ImageView, rect, fragment))
                }

                // Only verifies that the presenter has the expected type
                fragment.getPresenter() as DexterityLevel9Presenter
            }

            11 -> {
                val fragment = viewHolder as MultitaskingLevel10Fragment
                fragment.getTopImageView().viewTreeObserver.removeOnGlobalLayoutListener(this)
                fragment.initialX = fragment.getTopImageView().x
                fragment.initialY = fragment.getTopImageView().y
            }

            12 -> {
                val fragment = viewHolder as MultitaskingLevel6Fragment
                fragment.getCenterImageView().viewTreeObserver.removeOnGlobalLayoutListener(this)
                fragment.initialX = fragment.getCenterImageView().x
                fragment.initialY = fragment.getCenterImageView().y
            }

            13 -> {
                val navigationView = viewHolder as NavigationView
                val location = navigationView.D
                navigationView.getLocationOnScreen(location)
                // A view sitting at screen y 0 is treated as drawing under the status bar.
                val draw = location[1] == 0
                val presenter = navigationView.B
                if (presenter.behindStatusBar != draw) {
                    presenter.behindStatusBar = draw
                    // Top padding is topInset only when there is no header and the view is at the
                    // top; otherwise it is 0. Bottom padding is kept as it was.
                    val insetBottom = if (presenter.headerLayout.childCount > 0 || !draw) 0 else presenter.topInset
                    presenter.menuView.setPadding(0, insetBottom, 0, presenter.menuView.paddingBottom)
                }

                navigationView.setDrawTopInsetForeground(draw && navigationView.G)

                val leftOffset = location[0]
                // Covers a left edge at x 0, or a view lying fully off the left edge, such as
                // width 280 at x -280.
                val drawLeftInset = leftOffset == 0 || navigationView.width + leftOffset == 0
                navigationView.setDrawLeftInsetForeground(drawLeftInset)
                var context = navigationView.context
                // Unwraps ContextWrapper layers to reach the Activity. If there is none, the
                // bottom and right inset flags are left unchanged.
                while (context !is Activity && context is ContextWrapper) {
                    context = context.baseContext
                }

                if (context is Activity) {
                    val insetBounds = WindowBounds.getCurrentBounds(context)
                    // The bottom edge meets the window bottom. For example, a window height of
                    // 2000 with view height 1800 requires y 200.
                    val showBottom = insetBounds.height() - navigationView.height == location[1]
                    // Counts only when the navigation bar colour is not fully transparent.
                    val isTranslucentNavigation = Color.alpha(context.window.navigationBarColor) != 0
                    navigationView.setDrawBottomInsetForeground(showBottom && isTranslucentNavigation && navigationView.H)
                    // The left edge is at the window width, or the right edge meets the window's
                    // right side.
                    navigationView.setDrawRightInsetForeground(insetBounds.width() == location[0] || insetBounds.width() - navigationView.width == location[0])
                }
            }

            14 -> {
                val popupWindow = viewHolder as CascadingPopup
                // Only non-modal cascades react to layout changes.
                if (popupWindow.isShowing() && popupWindow.showingMenus.size > 0 && !(popupWindow.showingMenus[0] as CascadingPopupEntry).window.modal) {
                    val anchor = popupWindow.shownAnchorView
                    // A missing or hidden anchor dismisses every open level. Otherwise each window
                    // is shown again so it follows the anchor.
                    if (anchor == null || !anchor.isShown) {
                        popupWindow.dismiss()
                    } else {
                        for (menuPopup in popupWindow.showingMenus) {
                            (menuPopup as CascadingPopupEntry).window.show()
                        }
                    }
                }
            }

            15 -> {
                val popupWindow = viewHolder as SingleMenuPopup
                // Same rule as case 14, for a single popup window.
                if (popupWindow.isShowing() && !popupWindow.popupWindow.modal) {
                    val anchor = popupWindow.shownAnchorView
                    if (anchor == null || !anchor.isShown) {
                        popupWindow.dismiss()
                    } else {
                        popupWindow.popupWindow.show()
                    }
                }
            }

            16 -> {
                val view = viewHolder as ActivityChooserView
                if (view.b()) {
                    // While the view is shown, history is persisted only if the provider, model
                    // and serializer are all non-null. A hidden view dismisses the list popup
                    // instead.
                    if (view.isShown) {
                        view.getListPopupWindow().g()
                        val actionProvider = view.z
                        if (actionProvider != null) {
                            val model = actionProvider.model
                            if (model != null) {
                                val serializer = model.serializer
                                if (serializer != null) {
                                    serializer.persist(model.history)
                                }
                            }
                        }
                    } else {
                        view.getListPopupWindow().dismiss()
                    }
                }
            }

            17 -> {
                val spinner = viewHolder as AppCompatSpinner
                if (!spinner.getInternalPopup().a()) {
                    val textDirection = spinner.textDirection
                    val textAlignment = spinner.textAlignment
                    spinner.f.m(textDirection, textAlignment)
                }

                // Removed after one pass, so direction and alignment are applied only once.
                spinner.viewTreeObserver?.removeOnGlobalLayoutListener(this)
            }

            else -> {
                val popup = viewHolder as SpinnerDropdown
                val anchor = popup.anchorView
                // The dropdown shows only while the anchor is attached and partly visible, and its
                // width is recomputed first to match the current layout. This case does not remove
                // itself, so it runs again on every layout.
                if (anchor.isAttachedToWindow && anchor.getGlobalVisibleRect(popup.visibleRect)) {
                    popup.computeContentWidth()
                    popup.show()
                } else {
                    popup.dismiss()
                }
            }
        }
    }
}
