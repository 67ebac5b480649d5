/*
 * Starts the fall of one tile view for one of three level fragments, chosen by mode: 0 for
 * DexterityLevel21Fragment, 1 for DexterityLevel26Fragment, any other for
 * DexterityLevel8Fragment_22_1. Each branch brings the tile to the front, shows it, and animates
 * its y linearly to the top of the fragment's box or game layout over the given duration, ending
 * with a TileAnimationRunnable built with the same mode. The start delay grows with index through
 * stepDelayMs and is shifted by an offset (timeoutMs or hideDelay) that this task writes back into
 * the fragment.
 */
package app.dexterity;

import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.LinearInterpolator;

import app.game.base2.AbstractLevelPresenter;
import app.ui.util.RandomUtils;
import net.selvovex.smarter.business.customviews.RImageView;
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment;
import net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity.DexterityLevel21Fragment;
import net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity.DexterityLevel26Fragment;
import net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity.DexterityLevel8Fragment_22_1;

public final class TileAnimTask implements Runnable {
    private final RImageView view;
    private final BaseLevelFragment fragment;
    private final int index;
    private final long duration;

    public TileAnimTask(RImageView view, BaseLevelFragment fragment, int index, long duration, int mode) {
        this.mode = mode;
        this.view = view;
        this.fragment = fragment;
        this.index = index;
        this.duration = duration;
    }

    /**
     * Selects the branch and must match the runtime class of fragment, since each branch casts it.
     */
    private final int mode;

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                int initialIndex = DexterityLevel21Fragment.INITIAL_INDEX;
                view.bringToFront();
                view.setVisibility(View.VISIBLE);
                // Throws ClassCastException if fragment is not a DexterityLevel21Fragment.
                DexterityLevel21Fragment level21 = (DexterityLevel21Fragment) fragment;
                ViewPropertyAnimator animator = view.animate().y(level21.getBox().getY()).setInterpolator(new LinearInterpolator());

                // timeoutMs carries over between tiles: index 0 resets it and later indexes
                // subtract from whatever the previous tile left, so the totals below assume tiles
                // run in index order.
                switch (index) {
                    case 0:
                        // The 1000 ms lead-in is kept only on level 1; from level 2 on the first
                        // tile has no offset.
                        level21.timeoutMs = 1000L;
                        if (((AbstractLevelPresenter) level21.getPresenter()).getLevel() > 1)
                            level21.timeoutMs = 0L;
                        break;
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                        level21.timeoutMs -= 20L;
                        break;
                    default:
                        switch (index) {
                            case 10:
                            case 11:
                            case 12:
                            case 13:
                            case 14:
                                // Level 1 example in index order: 1000 at index 0, 900 after index
                                // 5, 300 after index 9 (indexes 6 to 9 reach the inner default), 0
                                // after index 14.
                                level21.timeoutMs -= 60L;
                                break;
                            default:
                                level21.timeoutMs -= 150L;
                        }
                }

                // Example: stepDelayMs 300 at index 2 gives 900 plus 50 to 100, added to timeoutMs
                // for the start delay.
                final long FRAME_DELAY = (long) (level21.stepDelayMs * (index + 1) + RandomUtils.randomBetween(50, 100));

                ViewPropertyAnimator tileAnim = animator.setStartDelay(level21.timeoutMs + FRAME_DELAY).withEndAction(null);

                tileAnim.setDuration(this.duration).withEndAction(new TileAnimationRunnable(level21, view, this.duration, 0)).start();
                return;
            }
            case 1: {
                int initialIndex = DexterityLevel26Fragment.INITIAL_INDEX;
                view.bringToFront();
                view.setVisibility(View.VISIBLE);
                DexterityLevel26Fragment level26 = (DexterityLevel26Fragment) fragment;

                ViewPropertyAnimator animator = view.animate().y(level26.getGameLayout().getY()).setInterpolator(new LinearInterpolator());

                // Later tiles start earlier
                if (index > 3 * level26.timeLimit) {
                    level26.hideDelay = -600L;
                } else if (index > 2 * level26.timeLimit) {
                    level26.hideDelay = -500L;
                } else if (index > level26.timeLimit) {
                    level26.hideDelay = -450L;
                } else if (index > level26.timeLimit / 2) {
                    level26.hideDelay = -350L;
                } else if (index > level26.timeLimit / 4) {
                    level26.hideDelay = -250L;
                } else {
                    level26.hideDelay = -150L;
                }

                // Example: hideDelay -150, stepDelayMs 300 and index 0 give 150 plus 50 to 100, so
                // the first tile waits 200 to 250 ms.
                long startDelay = level26.hideDelay + (index + 1) * level26.stepDelayMs + RandomUtils.randomBetween(50, 100);

                ViewPropertyAnimator tileAnim = animator.setStartDelay(startDelay).withEndAction(null);

                tileAnim.setDuration(this.duration).withEndAction(new TileAnimationRunnable(level26, view, this.duration, 1)).start();
                return;
            }
            default: {
                int initialIndex = DexterityLevel8Fragment_22_1.INITIAL_INDEX;
                view.bringToFront();
                view.setVisibility(View.VISIBLE);
                // Throws ClassCastException unless fragment is a DexterityLevel8Fragment_22_1.
                DexterityLevel8Fragment_22_1 level8 = (DexterityLevel8Fragment_22_1) fragment;
                ViewPropertyAnimator animator = view.animate().y(level8.getBox().getY()).setInterpolator(new LinearInterpolator());
                switch (index) {
                    case 0:
                        level8.timeoutMs = 1000L;
                        if (((AbstractLevelPresenter) level8.getPresenter()).getLevel() > 1)
                            level8.timeoutMs = 0L;
                        break;
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                        level8.timeoutMs -= 20L;
                        break;
                    default:
                        switch (index) {
                            case 10:
                            case 11:
                            case 12:
                            case 13:
                            case 14:
                                // Unlike the level 21 branch, indexes 10 to 14 subtract only 20
                                // here, so on level 1 the offset is 200 rather than 0 after index
                                // 14.
                                level8.timeoutMs -= 20L;
                                break;
                            default:
                                level8.timeoutMs -= 150L;
                        }
                }

                final long FRAME_DELAY = (long) (level8.stepDelayMs * (index + 1) + RandomUtils.randomBetween(50, 100));

                ViewPropertyAnimator tileAnim = animator.setStartDelay(level8.timeoutMs + FRAME_DELAY).withEndAction(null);

                tileAnim.setDuration(this.duration).withEndAction(new TileAnimationRunnable(level8, view, this.duration, 2)).start();
            }
        }
    }
}
