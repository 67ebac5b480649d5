package net.selvovex.smarter;

import android.view.View;
import android.view.ViewGroup;

import app.levels.multiplayer.TrueFalseLevel;

import net.selvovex.entities.levels.attentiontodetail.FlexboxData;
import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseFlexboxLayoutLevelPresenterImpl;
import net.selvovex.presenters.game.multiplayer.level.dexterity.MultiplayerDexterityLevel17PresenterImpl;
import net.selvovex.smarter.business.customviews.square.SquareImageView;
import net.selvovex.smarter.presentation.game.multiplayer.fragments.base.MultiplayerBaseSquareViewsGridLayout;
import net.selvovex.smarter.presentation.game.multiplayer.fragments.dexterity.MultiplayerDexterityLevel17Fragment;
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.MultiplayerBaseTrueFalseLevelFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The multiplayer level groups of logic that share a base (true or false, words or images to pick from a grid) and a
 * dexterity level with a rule of its own, each from the main screen's random game: one level played right to its end (its score posted to the room for the
 * opponent, the opponent's client told), another answered wrong (failed in the room, the waiting room tells why).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class MultiplayerLogicRoundsTest {
    private final AppDriver driver = new AppDriver();

    @Before
    public void setUp() throws Exception {
        MultiplayerSteps.freshBackend();
    }

    @After
    public void tearDown() {
        driver.close();
        MultiplayerSteps.clearBackend();
    }

    @Test
    public void trueFalseLevels() throws Exception {
        MultiplayerRoundsTest.playGroup(driver, 405, 416, MultiplayerBaseTrueFalseLevelFragment.class, (level, right) -> {
            TrueFalseLevel presenter = (TrueFalseLevel) level.getPresenter();
            if (!presenter.isPlayable()) return null;
            boolean yes = presenter.getLevelItems().get(presenter.getLevel() - 1).getVisible();
            return yes == right ? level.yes_cardView : level.no_cardView;
        });
    }

    @Test
    public void wordAndImageGridLevels() throws Exception {
        MultiplayerRoundsTest.playGroup(driver, 433, 132, MultiplayerBaseSquareViewsGridLayout.class, (level, right) -> {
            FlexboxData data = (FlexboxData) MultiplayerRoundsTest.field(MultiplayerBaseFlexboxLayoutLevelPresenterImpl.class, "flexboxData", level.getPresenter());
            if (data == null) return null;
            ViewGroup grid = level.gridLayout;
            for (int i = 0; i < grid.getChildCount(); i++) {
                View item = grid.getChildAt(i);
                if (!item.isShown() || !item.isClickable()) continue;
                boolean correct;
                if (data.isText() && item instanceof android.widget.TextView) {
                    String text = ((android.widget.TextView) item).getText().toString();
                    correct = data.isDeque() ? text.equals(data.getCorrectTextsDeque().peekFirst()) : data.getCorrectTextsList().contains(text);
                } else if (!data.isText() && item instanceof SquareImageView) {
                    int image = ((SquareImageView) item).getBackgroundImage();
                    correct = data.isDeque() ? Integer.valueOf(image).equals(data.getCorrectImagesDeque().peekFirst())
                            : data.getCorrectImagesList().contains(image);
                } else {
                    continue;
                }
                if (correct == right) return item;
            }
            return null;
        });
    }

    /** Dexterity 317, a rule of its own on the grid base: tap every card of the target image; any other image fails. */
    @Test
    public void dexterityTargetImageLevel() throws Exception {
        MultiplayerRoundsTest.playGroup(driver, 317, 317, MultiplayerDexterityLevel17Fragment.class, (level, right) -> {
            int target = (Integer) MultiplayerRoundsTest.field(MultiplayerDexterityLevel17PresenterImpl.class, "correctImageResId",
                    level.getPresenter());
            ViewGroup grid = level.gridLayout;
            for (int i = 0; i < grid.getChildCount(); i++) {
                View card = grid.getChildAt(i);
                if (!card.isShown() || !card.hasOnClickListeners() || !(card instanceof SquareImageView)) continue;
                if ((((SquareImageView) card).getBackgroundImage() == target) == right) return card;
            }
            return null;
        });
    }
}
