/*
 * Posted task driving one round of a falling-tile level in stages chosen by mode. Mode 0 posts a
 * mode-2 task on the box; mode 2 clears the number views, resizes the box and posts a mode-3 task
 * on the game layout; mode 1 only resizes the box; any higher mode creates the tiles. Each post
 * runs its stage later on the view's queue, after work already queued there. Each tile is handed
 * to a TileAnimTask, and the timing state it reads lives on the shared fragment fields.
 */
package app.dexterity;

import android.view.View;
import android.widget.RelativeLayout;

import java.util.Iterator;

import net.selvovex.smarter.business.customviews.RImageView;
import net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity.DexterityLevel26Fragment;

import app.ui.util.RandomUtils;

public final class LayoutPostAction26 implements Runnable {
    public final int mode;
    public final DexterityLevel26Fragment fragment;

    public LayoutPostAction26(DexterityLevel26Fragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        DexterityLevel26Fragment level = this.fragment;
        switch (this.mode) {
            case 0: {
                var initialIndex = DexterityLevel26Fragment.INITIAL_INDEX;
                level.getBox().post(new LayoutPostAction26(level, 2));
                break;
            }
            case 1: {
                var initialIndex = DexterityLevel26Fragment.INITIAL_INDEX;
                level.resizeBox();
                break;
            }
            case 2: {
                var initialIndex = DexterityLevel26Fragment.INITIAL_INDEX;
                level.clearNumberViews();
                level.resizeBox();
                level.getGameLayout().post(new LayoutPostAction26(level, 3));
                break;
            }
            default: {
                var initialIndex = DexterityLevel26Fragment.INITIAL_INDEX;
                int gameBoardWidth = level.getGameLayout().getWidth();
                level = this.fragment;
                // Cells are a ninth of the board width: 900 px gives 100-px square tiles.
                int cellSize = gameBoardWidth / 9;
                var limit = level.timeLimit;
                // The tile count is timeLimit × 4 + timeLimit / 2 with integer division; timeLimit
                // 10 gives indices 0 to 44, and timeLimit 0 gives no tiles.
                Iterator iterator = kotlin.ranges.RangesKt.until(0, limit * 4 + limit / 2).iterator();

                while (iterator.hasNext()) {
                    int i = ((kotlin.collections.IntIterator) iterator).nextInt();
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(cellSize, cellSize);

                    // Tiles alternate halves: even indices get a left margin from cellSize / 2 to
                    // half the width (50 to 450 at 900 px), odd ones from half the width to width
                    // − cellSize (450 to 800), so no tile runs past the right edge.
                    if (i % 2 == 0) {
                        lp.leftMargin = RandomUtils.randomInRange(cellSize / 2, level.getGameLayout().getWidth() / 2);
                    } else {
                        lp.leftMargin = RandomUtils.randomInRange(level.getGameLayout().getWidth() / 2, level.getGameLayout().getWidth() - cellSize);
                    }

                    lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    RImageView fimgv = new RImageView(level.getGameLayout().getContext());
                    fimgv.setLayoutParams(lp);
                    fimgv.setVisibility(View.INVISIBLE);
                    int[] imgvResIds = level.imageResIds;
                    int r;
                    // Falls back to the default image after too many other picks in a row
                    if ((r = kotlin.collections.ArraysKt.random(imgvResIds, kotlin.random.Random.Default)) == level.lastImageResId) {
                        int imgvResId = level.lastImageResId;
                        level.roundCount = 0;
                        r = imgvResId;
                    } else {
                        // Trace: roundCount rises from 0 to 5 over five picks that differ from
                        // lastImageResId; on the sixth such pick it is 5 > 4, so the image becomes
                        // lastImageResId and the count resets, as it also does when lastImageResId
                        // is drawn directly.
                        if (level.roundCount > 4) {
                            r = level.lastImageResId;
                            level.roundCount = 0;
                        } else {
                            level.roundCount = level.roundCount + 1;
                        }
                    }

                    fimgv.setImageResource(r);
                    level.getGameLayout().addView(fimgv);
                    // hideDelay steps down as the index grows; with timeLimit 10 the thresholds
                    // are indices above 30, 20, 10, 5 and 2 (10 / 4 truncated), giving 600, 700,
                    // 800, 950 and 1100, and 1200 for indices 0 to 2. It is a fragment field,
                    // rewritten by every tile.
                    if (i > level.timeLimit * 3) {
                        level.hideDelay = 600;
                    } else if (i > level.timeLimit * 2) {
                        level.hideDelay = 700;
                    } else if (i > level.timeLimit) {
                        level.hideDelay = 800;
                    } else if (i > level.timeLimit / 2) {
                        level.hideDelay = 950;
                    } else if (i > level.timeLimit / 4) {
                        level.hideDelay = 1100;
                    } else {
                        level.hideDelay = 1200;
                    }

                    // Random jitter of 10 to 100 on top of the fragment's showDelay, so tiles in
                    // one batch get different delays.
                    int sizeMargin = RandomUtils.randomInRange(10, 100);

                    long showDelay = level.showDelay + sizeMargin;
                    // A zero-duration animation moves the tile to y = −cellSize, just above the
                    // board, and its end action starts a TileAnimTask with this tile, its index,
                    // the jittered delay and mode 1.
                    fimgv.animate().setDuration(0).y(-(float) cellSize).withEndAction(new TileAnimTask(fimgv, level, i, showDelay, 1)).start();

                }
                break;
            }
        }
    }
}
