package app.multiplayer.grid;

import app.palette.CardViewHolder2;

import android.view.View;
import android.view.animation.AccelerateInterpolator;

import androidx.recyclerview.widget.RecyclerView;

import app.cardgame.MultiplayerDexterityLevel13Game;
import app.cardgame.MultiplayerDexterityLevel1Game;
import app.cardgame.MultiplayerDexterityLevel6Game;

import net.selvovex.presenters.game.singleplayer.levels.dexterity.DexterityLevel12Presenter;
import app.game.level.DexterityLevel17Presenter;
import app.game.level.DexterityLevel3Presenter;

import levels.LevelIds;

import connecter.ConnecterController;
import app.presets.ConnecterState;

import app.ui.dispatch.ViewActionRunnable;

import app.cardlist.CardAdapter;

import adapter.CardHolder;

import connecter.ConnecterEntity;

import throttle.ClickThrottle;

import navigation.ActivityHelper;

import android.app.Dialog;

import hints.HintController;
import hints.HintState;

import matchthecards.MatchTheCardsPresenter;

import shufflecards.ShuffleCardsPresenter;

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

/**
 * One listener class for many buttons; kind chooses the action, this$0 and item supply what it
 * acts on.
 */
public final class ClickListener implements View.OnClickListener {
    public final Object item;
    public final Object this$0;

    @Override
    public final void onClick(View view) {
        Object this$0 = this.this$0;
        Object item = this.item;
        switch (this.kind) {
            // Kinds 0 to 2 dismiss the dialog, stop and dispose the game presenter, and only then
            // report the dialog closed.
            case 0: {
                ((Dialog) this$0).dismiss();
                MultiplayerDexterityLevel13Game presenter = ((MultiplayerDexterityLevel13Fragment) item).getPresenter();
                presenter.onStop();
                presenter.getDisposables().clear();
                presenter.onLevelFailed();
                return;
            }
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
                // Any failure while forwarding the card click is dropped, so this listener never
                // throws.
                try {
                    // Clicks are ignored while the adapter is not clickable.
                    if (adapter.clickable) {
                        int position = RecyclerView.M(holder.itemView);
                        // A negative adapter position means no card click is forwarded.
                        if (position >= 0) {
                            ((MatchTheCardsPresenter) adapter.listener).onCardClicked((Integer) adapter.items.get(position));
                        }
                    }
                } catch (Throwable e) {
                }
                return;
            }
            case 4: {
                ((Dialog) this$0).dismiss();
                DexterityLevel12Presenter presenter = ((DexterityLevel12Fragment_6) item).getPresenter();
                // The dialog is dismissed on every click, but the level opens only if 150 ms have
                // passed since the last allowed click.
                if (ClickThrottle.isClickAllowed(150L)) {
                    presenter.stop();
                    // The current game is stopped and disposed before the next level opens.
                    presenter.dispose();
                    presenter.getView();
                    int levelId = LevelIds.getLevelId(4, 312);
                    ((ActivityHelper) presenter.activityHelper).openLevel(levelId, true);
                }
                return;
            }
            case 5: {
                ((Dialog) this$0).dismiss();
                DexterityLevel17Presenter presenter = ((DexterityLevel17Fragment_13) item).getPresenter();
                if (ClickThrottle.isClickAllowed(150L)) {
                    presenter.stop();
                    presenter.dispose();
                    presenter.getView();
                    int levelId = LevelIds.getLevelId(4, 317);
                    ((ActivityHelper) presenter.activityHelper).openLevel(levelId, true);
                }
                return;
            }
            case 6: {
                ((Dialog) this$0).dismiss();
                DexterityLevel3Presenter presenter = ((DexterityLevel3Fragment_1) item).getPresenter();
                if (ClickThrottle.isClickAllowed(150L)) {
                    presenter.stop();
                    presenter.dispose();
                    presenter.getView();
                    int levelId = LevelIds.getLevelId(4, 303);
                    ((ActivityHelper) presenter.activityHelper).openLevel(levelId, true);
                }
                return;
            }
            case 7: {
                ConnecterState state = (ConnecterState) this$0;
                // A null state means the click does nothing.
                if (state != null) {
                    ConnecterController controller = (ConnecterController) state;
                    if (controller.clickable) {
                        // A shorter 50 ms throttle applies here so fast taps can still rotate the
                        // image.
                        if (ClickThrottle.isClickAllowed(50L)) {
                            view.animate().cancel();
                            // A duration of 0 snaps the view to -90 degrees; the later animation
                            // turns it back to 0 over 180 ms.
                            view.animate().rotation(-90.0F).setDuration(0L).start();
                            ConnecterView connecterView = (ConnecterView) item;
                            // Cycle to the next image, wrapping around at the end
                            int index = ++connecterView.currentIndex;
                            ConnecterEntity connecter = connecterView.connecter;
                            List images;
                            int size;
                            if (connecter != null && (images = connecter.images) != null) {
                                size = images.size();
                            } else {
                                size = 0;
                            }
                            // Example: with 4 images, index 4 wraps to 0; with no images the index
                            // is set back to 0 as well.
                            if (index >= size) {
                                connecterView.currentIndex = 0;
                            }
                            ConnecterEntity current = connecterView.connecter;
                            if (current != null) {
                                List currentImages = current.images;
                                if (currentImages != null) {
                                    SquareImageView imageView = connecterView.imageView;
                                    if (imageView != null) {
                                        imageView.setImageResource(((Number) currentImages.get(connecterView.currentIndex)).intValue());
                                    }
                                }
                            }
                            // The end action on the controller runs only after the 180 ms turn
                            // back completes.
                            view.animate().rotation(-0.0F).setDuration(180L)
                                    .setInterpolator(new AccelerateInterpolator()).withEndAction(new ViewActionRunnable(controller, 23))
                                    .start();
                        }
                    }
                }
                return;
            }
            case 8: {
                HintController hintController = (HintState) this$0;
                ((View.OnClickListener) item).onClick(view);
                hintController.useHint(1);
                return;
            }
            case 9:
                ((Dialog) this$0).dismiss();
                ((CategoriesActivity) item).getPresenter().onDialogConfirmed();
                return;
            default: {
                // Same flow as kind 3, but for the shuffle-cards presenter and CardHolder items.
                CardHolder holder = (CardHolder) item;
                CardAdapter adapter = (CardAdapter) this$0;
                try {
                    if (adapter.clickable) {
                        int position = RecyclerView.M(holder.itemView);
                        if (position >= 0) {
                            ((ShuffleCardsPresenter) adapter.listener).onCardClicked((Integer) adapter.items.get(position));
                        }
                    }
                } catch (Throwable e) {
                }
                return;
            }
        }
    }

    public ClickListener(int i, Object obj, Object obj2) {
        this.kind = i;
        this.this$0 = obj;
        this.item = obj2;
    }

    public final int kind;
}
