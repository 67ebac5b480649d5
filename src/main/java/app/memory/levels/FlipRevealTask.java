/*
 * Runnable that shows a card's front in two posted stages and stops as soon as the fragment's
 * current round no longer equals the round index it was built for.
 */
package app.memory.levels;

import android.widget.ImageView;

import app.cardlist.LevelCallbackTask;
import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.MemoryLevel27Fragment;

public final class FlipRevealTask implements Runnable {
    public final MemoryLevel27Fragment fragment;
    public final int index;
    public final ImageView view;
    public final long delay;
    public final int position;
    public final int stage; // 0 re-posts itself on the view, any other value shows the card front
    public FlipRevealTask(MemoryLevel27Fragment fragment, int index, ImageView view, long delay, int position, int stage) {
        this.fragment = fragment;
        this.index = index;
        this.view = view;
        this.delay = delay;
        this.position = position;
        this.stage = stage;
    }
    @Override
    public void run() {
        switch (stage) {
            case 0:
                // Stage 0 only queues a stage-1 copy on the view, so the round is checked again
                // when that copy runs.
                if (fragment.getCurrentRound() == index) {
                    view.post(new FlipRevealTask(fragment, index, view, delay, position, 1));
                }
                break;
            default:
                if (fragment.getCurrentRound() == index) {
                    view.setImageResource(fragment.getCardFrontRes());

                    // Hands on to LevelCallbackTask with code 11, run delay milliseconds after the
                    // front appears.
                    view.postDelayed(new LevelCallbackTask(fragment, index, view, position, 11), delay);
                }
                break;
        }
    }
}
