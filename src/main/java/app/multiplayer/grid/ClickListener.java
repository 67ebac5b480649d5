/*
 * Shared click handler that keeps a kind and two untyped objects and casts them per kind when
 * clicked. Kinds 0–2 dismiss a dialog and end a multiplayer level as failed. Kinds 4–6 dismiss a
 * dialog and move a single-player level on. Kind 3 and the default pass the value at a tapped list
 * position from a CardAdapter to the adapter's owner. The casts depend on kind, so passing the
 * wrong pair of objects only fails with a ClassCastException when the click happens.
 */
package app.multiplayer.grid;

import app.palette.CardViewHolder2;

import android.view.View;
import android.view.animation.AccelerateInterpolator;

import androidx.recyclerview.widget.RecyclerView;

import app.cardgame.MultiplayerDexterityLevel13Game;
import app.cardgame.MultiplayerDexterityLevel1Game;
import app.cardgame.MultiplayerDexterityLevel6Game;

import app.game.level.DexterityLevel17Presenter;
import app.game.level.DexterityLevel3Presenter;

import net.selvovex.entities.levels.Levels;


import app.ui.dispatch.ViewActionRunnable;

import app.cardlist.CardAdapter;

import adapter.CardHolder;

import connecter.ConnecterEntity;

import throttle.ClickThrottle;

import android.app.Dialog;


import app.game.levels2.RandomOrderLevel;

import app.multiplayer.memory.ShuffleLevel;

import java.util.List;

import net.selvovex.smarter.business.customviews.square.SquareImageView;
import net.selvovex.smarter.presentation.category.CategoriesActivity;
import net.selvovex.smarter.presentation.game.multiplayer.fragments.dexterity.MultiplayerDexterityLevel13Fragment;
import net.selvovex.smarter.presentation.game.multiplayer.fragments.dexterity.MultiplayerDexterityLevel1Fragment;
import net.selvovex.smarter.presentation.game.multiplayer.fragments.dexterity.MultiplayerDexterityLevel6Fragment;
import net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity.DexterityLevel12Fragment_6;
import net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity.DexterityLevel17Fragment_13;
import net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity.DexterityLevel3Fragment_1;
import net.selvovex.smarter.presentation.game.singleplayer.fragments.logic.connecter.ConnecterView;

public final class ClickListener implements View.OnClickListener {
    /**
     * The fragment for the dialog kinds, or the view holder for kind 3 and the default.
     */
    public final Object item;
    /**
     * The Dialog for kinds 0–2 and 4–6, or the CardAdapter for kind 3 and the default.
     */
    public final Object this$0;

    @Override
    public final void onClick(View view) {
        Object this$0 = this.this$0;
        Object item = this.item;
        switch (this.kind) {
            case 0: {
                ((Dialog) this$0).dismiss();
                MultiplayerDexterityLevel13Game presenter = ((MultiplayerDexterityLevel13Fragment) item).getPresenter();
                // The presenter is stopped and its subscriptions are disposed before onLevelFailed
                // runs, so no work from the level's disposables is still subscribed when the
                // failure is reported.
                presenter.onStop();
                presenter.getDisposables().clear();
                presenter.onLevelFailed();
                return;
            }
            // Same steps as kind 0, for MultiplayerDexterityLevel1Fragment; kind 2 repeats them
            // for MultiplayerDexterityLevel6Fragment.
            case 1: {
                ((Dialog) this$0).dismiss();
                MultiplayerDexterityLevel1Game presenter = ((MultiplayerDexterityLevel1Fragment) item).getPresenter();
                presenter.onStop();
                presenter.getDisposables().clear();
                presenter.onLevelFailed();
                return;
            }
            case 2: {
                ((Dialog) this$0).dismiss();
                MultiplayerDexterityLevel6Game presenter = ((MultiplayerDexterityLevel6Fragment) item).getPresenter();
                presenter.onStop();
                presenter.getDisposables().clear();
                presenter.onLevelFailed();
                return;
            }
            case 3: {
                CardViewHolder2 holder = (CardViewHolder2) item;
                CardAdapter adapter = (CardAdapter) this$0;
                // Any Throwable from the casts or the list lookup is swallowed, for example an
                // index past the end of items, so a bad tap does nothing.
                try {
                    // When enabled is false, every tap is dropped.
                    if (adapter.enabled) {
                        // getAdapterPosition is negative (RecyclerView.NO_POSITION, -1) while the
                        // holder is unbound or its position is pending. The next check ignores
                        // such taps instead of indexing items with -1.
                        int position = holder.getAdapterPosition();
                        if (position >= 0) {
                            ((RandomOrderLevel) adapter.owner).onOptionTapped((Integer) adapter.items.get(position));
                        }
                    }
                } catch (Throwable e) {
                }
                return;
            }
            case 4: {
                ((Dialog) this$0).dismiss();
                // The dialog is dismissed on every click; the presenter opens the next level (once
                // 150 ms have passed since the last allowed click).
                ((DexterityLevel12Fragment_6) item).getPresenter().onNextLevelClicked();
                return;
            }
            case 5: {
                ((Dialog) this$0).dismiss();
                DexterityLevel17Presenter presenter = ((DexterityLevel17Fragment_13) item).getPresenter();
                // The dialog is closed on every click. Only a click that passes the 150 ms
                // throttle stops the timer, disposes the subscriptions and opens another level, so
                // a fast second tap only dismisses.
                if (ClickThrottle.isClickAllowed(150L)) {
                    presenter.stopTimer();
                    presenter.getDisposables().clear();
                    presenter.getView();
                    // getNextLevel is called with the fixed arguments 4 and 317. Its result
                    // becomes the level id passed to toSingleplayerActivity, together with a null
                    // first argument and two true flags.
                    int levelId = Levels.INSTANCE.getNextLevel(4, 317);
                    presenter.activityHelper.toSingleplayerActivity(null, levelId, true, true);
                }
                return;
            }
            case 6: {
                ((Dialog) this$0).dismiss();
                DexterityLevel3Presenter presenter = ((DexterityLevel3Fragment_1) item).getPresenter();
                if (ClickThrottle.isClickAllowed(150L)) {
                    presenter.stopTimer();
                    presenter.getDisposables().clear();
                    presenter.getView();
                    // Same flow as kind 5, with 303 as the second argument to getNextLevel.
                    int levelId = Levels.INSTANCE.getNextLevel(4, 303);
                    presenter.activityHelper.toSingleplayerActivity(null, levelId, true, true);
                }
                return;
            }
            // Every kind outside 0–6 lands here. It works like kind 3, but with a CardHolder and a
            // ShuffleLevel owner whose onItemClicked receives the value.
            default: {
                CardHolder holder = (CardHolder) item;
                CardAdapter adapter = (CardAdapter) this$0;
                try {
                    if (adapter.enabled) {
                        int position = holder.getAdapterPosition();
                        if (position >= 0) {
                            ((ShuffleLevel) adapter.owner).onItemClicked((Integer) adapter.items.get(position));
                        }
                    }
                } catch (Throwable e) {
                }
                return;
            }
        }
    }

    /**
     * Arguments are the kind, then the dialog or adapter, then the fragment or holder.
     */
    public ClickListener(int i, Object obj, Object obj2) {
        this.kind = i;
        this.this$0 = obj;
        this.item = obj2;
    }

    public final int kind;
}
