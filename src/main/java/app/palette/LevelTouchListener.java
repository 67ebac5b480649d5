/*
 * Routes touch events from sixteen level screens, using one listener class. The type given at
 * construction picks a switch case, and that case casts the stored object to the one fragment
 * class it expects, so a type and object that do not match throw ClassCastException on the first
 * touch. Most cases forward the release of a touch to the level's presenter. Five cases instead
 * start a round on release and then take the touch listener off the recycler view. Every known
 * type consumes every event it sees; only an unknown type lets the event pass on.
 */
package app.palette;

import android.view.MotionEvent;
import android.view.View;


import net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination.ColorCoordinationLevel20Fragment;
import net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination.ColorCoordinationLevel24Fragment;
import net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination.ColorCoordinationLevel37Fragment;
import net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination.ColorCoordinationLevel38Fragment;
import net.selvovex.smarter.presentation.game.singleplayer.fragments.colorcoordination.ColorCoordinationLevel5Fragment;
import net.selvovex.smarter.presentation.game.singleplayer.fragments.math.MathLevel10Fragment;
import net.selvovex.smarter.presentation.game.singleplayer.fragments.math.MathLevel22Fragment;
import net.selvovex.smarter.presentation.game.singleplayer.fragments.math.MathLevel25Fragment;
import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.MemoryLevel14Fragment;
import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.MemoryLevel17Fragment;
import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.MemoryLevel28Fragment;
import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.MemoryLevel31Fragment;
import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.MemoryLevel38Fragment;
import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.memory10.MemoryLevel10Fragment;
import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.memorylevel4.MemoryLevel4Fragment;
import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.memorylevel7.MemoryLevel7Fragment;

import throttle.ClickThrottle;


public final class LevelTouchListener implements View.OnTouchListener {
    /**
     * Case selector from 0 to 15, which must match the class of listener; for example, 5 needs a
     * MathLevel10Fragment.
     */
    public final int type;
    /**
     * The fragment that receives the event, held as Object and cast by the selected case on each
     * touch.
     */
    public final Object listener;

    public LevelTouchListener(Object obj, int i) {
        this.type = i;
        this.listener = obj;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        Object obj = this.listener;
        // Each known case returns true even when the action is not a release. Down and move events
        // are therefore consumed too, and the view's own touch handling never runs for them.
        switch (this.type) {
            // Level 20 maps the release to its presenter's onItemClick.
            case 0: {
                // Action 1 is MotionEvent.ACTION_UP, so the call is made once per gesture, when
                // the finger is lifted.
                if (motionEvent.getAction() == 1) {
                    ((ColorCoordinationLevel20Fragment) obj).getPresenter().onItemClick();
                    return true;
                }
                return true;
            }
            // Round start for level 24, gated three ways: no pending animation, a release event,
            // and ClickThrottle.canClick(500L) returning true. A release that fails any of these
            // is still consumed but starts nothing.
            case 1: {
                ColorCoordinationLevel24Fragment colorCoordinationLevel24Fragment = (ColorCoordinationLevel24Fragment) obj;
                if (!colorCoordinationLevel24Fragment.isAnimationPending && motionEvent.getAction() == 1) {
                    ClickThrottle.INSTANCE.getClass();
                    if (ClickThrottle.canClick(500L)) {
                        // The steps run in this order: attach the adapter, start the round in the
                        // presenter, notify the fragment, then start its timer. Cases 3, 5, 6 and
                        // 7 repeat the same order.
                        colorCoordinationLevel24Fragment.getRecyclerView().setAdapter(colorCoordinationLevel24Fragment.getAdapter());
                        colorCoordinationLevel24Fragment.getPresenter().startRound();
                        colorCoordinationLevel24Fragment.onRoundStarted();
                        colorCoordinationLevel24Fragment.getRTimer().start();
                        // Removes the recycler view's touch listener after the start, so later
                        // touches on it do not run this start again unless a listener is set anew.
                        colorCoordinationLevel24Fragment.getRecyclerView().setOnTouchListener(null);
                        return true;
                    }
                }
                return true;
            }
            // Level 37 forwards only the release, as onTouchReleased, in the same way as the
            // memory cases 8 to 15.
            case 2: {
                if (motionEvent.getAction() == 1) {
                    ((ColorCoordinationLevel37Fragment) obj).getPresenter().onTouchReleased();
                    return true;
                }
                return true;
            }
            // Level 38 runs the same guarded start as case 1.
            case 3: {
                ColorCoordinationLevel38Fragment colorCoordinationLevel38Fragment = (ColorCoordinationLevel38Fragment) obj;
                if (!colorCoordinationLevel38Fragment.isAnimationPending && motionEvent.getAction() == 1) {
                    ClickThrottle.INSTANCE.getClass();
                    if (ClickThrottle.canClick(500L)) {
                        // Unlike the other start cases, this one reads the fragment's adapter
                        // field directly instead of calling a getter.
                        colorCoordinationLevel38Fragment.getRecyclerView().setAdapter(colorCoordinationLevel38Fragment.adapter);
                        colorCoordinationLevel38Fragment.getPresenter().startRound();
                        colorCoordinationLevel38Fragment.onRoundStarted();
                        colorCoordinationLevel38Fragment.getRTimer().start();
                        colorCoordinationLevel38Fragment.getRecyclerView().setOnTouchListener(null);
                        return true;
                    }
                }
                return true;
            }
            // Level 5 forwards the release as onTimerTick rather than as a touch callback, so each
            // release drives one onTimerTick call in its presenter.
            case 4: {
                if (motionEvent.getAction() == 1) {
                    ((ColorCoordinationLevel5Fragment) obj).getPresenter().onTimerTick();
                    return true;
                }
                return true;
            }
            // Math levels 10, 22 and 25 (cases 5 to 7) use the guarded start of case 1 unchanged.
            case 5: {
                MathLevel10Fragment mathLevel10Fragment = (MathLevel10Fragment) obj;
                if (!mathLevel10Fragment.isAnimationPending && motionEvent.getAction() == 1) {
                    ClickThrottle.INSTANCE.getClass();
                    if (ClickThrottle.canClick(500L)) {
                        mathLevel10Fragment.getRecyclerView().setAdapter(mathLevel10Fragment.getAdapter());
                        mathLevel10Fragment.getPresenter().startRound();
                        mathLevel10Fragment.onRoundStarted();
                        mathLevel10Fragment.getRTimer().start();
                        mathLevel10Fragment.getRecyclerView().setOnTouchListener(null);
                        return true;
                    }
                }
                return true;
            }
            case 6: {
                MathLevel22Fragment mathLevel22Fragment = (MathLevel22Fragment) obj;
                if (!mathLevel22Fragment.isAnimationPending && motionEvent.getAction() == 1) {
                    ClickThrottle.INSTANCE.getClass();
                    if (ClickThrottle.canClick(500L)) {
                        mathLevel22Fragment.getRecyclerView().setAdapter(mathLevel22Fragment.getAdapter());
                        mathLevel22Fragment.getPresenter().startRound();
                        mathLevel22Fragment.onRoundStarted();
                        mathLevel22Fragment.getRTimer().start();
                        mathLevel22Fragment.getRecyclerView().setOnTouchListener(null);
                        return true;
                    }
                }
                return true;
            }
            case 7: {
                MathLevel25Fragment mathLevel25Fragment = (MathLevel25Fragment) obj;
                if (!mathLevel25Fragment.isAnimationPending && motionEvent.getAction() == 1) {
                    ClickThrottle.INSTANCE.getClass();
                    if (ClickThrottle.canClick(500L)) {
                        mathLevel25Fragment.getRecyclerView().setAdapter(mathLevel25Fragment.getAdapter());
                        mathLevel25Fragment.getPresenter().startRound();
                        mathLevel25Fragment.onRoundStarted();
                        mathLevel25Fragment.getRTimer().start();
                        mathLevel25Fragment.getRecyclerView().setOnTouchListener(null);
                        return true;
                    }
                }
                return true;
            }
            // Cases 8 to 15 cover the memory levels and differ only in the fragment class they
            // cast to; each calls onTouchReleased on release.
            case 8: {
                if (motionEvent.getAction() == 1) {
                    ((MemoryLevel14Fragment) obj).getPresenter().onTouchReleased();
                    return true;
                }
                return true;
            }
            case 9: {
                if (motionEvent.getAction() == 1) {
                    ((MemoryLevel17Fragment) obj).getPresenter().onTouchReleased();
                    return true;
                }
                return true;
            }
            case 10: {
                if (motionEvent.getAction() == 1) {
                    ((MemoryLevel28Fragment) obj).getPresenter().onTouchReleased();
                    return true;
                }
                return true;
            }
            case 11: {
                if (motionEvent.getAction() == 1) {
                    ((MemoryLevel31Fragment) obj).getPresenter().onTouchReleased();
                    return true;
                }
                return true;
            }
            case 12: {
                if (motionEvent.getAction() == 1) {
                    ((MemoryLevel38Fragment) obj).getPresenter().onTouchReleased();
                    return true;
                }
                return true;
            }
            case 13: {
                if (motionEvent.getAction() == 1) {
                    ((MemoryLevel10Fragment) obj).getPresenter().onTouchReleased();
                    return true;
                }
                return true;
            }
            case 14: {
                if (motionEvent.getAction() == 1) {
                    ((MemoryLevel4Fragment) obj).getPresenter().onTouchReleased();
                    return true;
                }
                return true;
            }
            case 15: {
                if (motionEvent.getAction() == 1) {
                    ((MemoryLevel7Fragment) obj).getPresenter().onTouchReleased();
                    return true;
                }
                return true;
            }
            // An unknown type returns false, which leaves the event to the view's own handling.
            default: {
                return false;
            }
        }
    }
}
