/*
 * One-shot global-layout callbacks for a ball level, split by mode. Mode 0 records the bound
 * frame's laid-out height and width into the fragment; the other mode, once the ball image is laid
 * out, posts a ViewActionRunnable with code 21 to the ball view when the presenter does not allow
 * game clicks. Each mode unregisters itself on its first call, so it never runs twice.
 */
package app.dexterity;

import android.view.ViewTreeObserver;

import net.selvovex.presenters.game.singleplayer.levels.dexterity.DexterityLevel4Presenter;
import app.ui.dispatch.ViewActionRunnable;
import net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity.DexterityLevel4Fragment;

public final class LayoutReadyListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final int mode;
    public final DexterityLevel4Fragment fragment;

    public LayoutReadyListener(DexterityLevel4Fragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onGlobalLayout() {
        switch (mode) {
            case 0:
                DexterityLevel4Fragment level = this.fragment;
                level.boundHeight = level.getBoundFrameLayout().getHeight();
                // The width of the bound frame is what initialOffset holds.
                level.initialOffset = level.getBoundFrameLayout().getWidth();
                ViewTreeObserver observer = level.getBoundFrameLayout().getViewTreeObserver();

                // Removal goes through the bound frame's observer, so this listener must have been
                // added there for it to stop firing.
                observer.removeOnGlobalLayoutListener(this);
                break;
            default:
                DexterityLevel4Fragment ballLevel = this.fragment;
                ViewTreeObserver localViewTreeObserver = ballLevel.getBallImageView().getViewTreeObserver();
                localViewTreeObserver.removeOnGlobalLayoutListener(this);
                // The presenter is cast to DexterityLevel4Presenter, so any other presenter type
                // throws ClassCastException.
                if (!((DexterityLevel4Presenter) ballLevel.getPresenter()).isAllowGameClick()) {
                    final Runnable startAction = new ViewActionRunnable(ballLevel, 21);

                    ballLevel.getBallImageView().post(startAction);
                }
                break;
        }
    }
}
