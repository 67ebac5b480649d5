package net.selvovex.smarter;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.levels.multiplayer.TrueFalseLevel;
import app.memory.levels.CardViewHolder;
import app.multiplayer.memory.MemoryLevelPresenter;
import app.multiplayer.memory.MultiplayerMemoryLevel11Presenter;
import app.multiplayer.memory.ShuffleLevel;

import java.util.List;

import multiplayer.level.MultitaskingLevel10Presenter;
import multiplayer.level.MultitaskingLevel4Presenter;
import multiplayer.level.MultitaskingLevel6Presenter;

import net.selvovex.entities.levels.RPairDouble;
import net.selvovex.entities.levels.attentiontodetail.FlexboxData;
import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseFlexboxLayoutLevelPresenterImpl;
import net.selvovex.presenters.game.multiplayer.level.dexterity.MultiplayerDexterityLevel17PresenterImpl;
import net.selvovex.presenters.game.multiplayer.level.multitasking.MultiplayerMultitaskingLevel9PresenterImpl;
import net.selvovex.smarter.business.customviews.level_memory.MemoryLevel3ViewItem;
import net.selvovex.smarter.business.customviews.square.SquareImageView;
import net.selvovex.smarter.presentation.game.multiplayer.fragments.MultiplayerBaseLevelFragment;
import net.selvovex.smarter.presentation.game.multiplayer.fragments.base.MultiplayerBaseSquareViewsGridLayout;
import net.selvovex.smarter.presentation.game.multiplayer.fragments.dexterity.MultiplayerDexterityLevel17Fragment;
import net.selvovex.smarter.presentation.game.multiplayer.fragments.math.MultiplayerMathLevel26Fragment;
import net.selvovex.smarter.presentation.game.multiplayer.fragments.memory.MultiplayerMemoryLevel11Fragment;
import net.selvovex.smarter.presentation.game.multiplayer.fragments.memory.MultiplayerMemoryLevel28Fragment;
import net.selvovex.smarter.presentation.game.multiplayer.fragments.memory.MultiplayerMemoryLevel7Fragment;
import net.selvovex.smarter.presentation.game.multiplayer.fragments.multitasking.MultiplayerMultitaskingLevel10Fragment;
import net.selvovex.smarter.presentation.game.multiplayer.fragments.multitasking.MultiplayerMultitaskingLevel4Fragment;
import net.selvovex.smarter.presentation.game.multiplayer.fragments.multitasking.MultiplayerMultitaskingLevel6Fragment;
import net.selvovex.smarter.presentation.game.multiplayer.fragments.multitasking.MultiplayerMultitaskingLevel9Fragment;
import net.selvovex.smarter.presentation.game.singleplayer.fragments.base.MultiplayerBaseTrueFalseLevelFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The multiplayer level groups of logic, dexterity, math, memory and multitasking that share a base or a rule (true or false,
 * words or images to pick from a grid, a target image, a centre item sent to its corner, a new item among studied
 * ones, changing pictures, swipes, pairs, statements swiped to their truth), each from the main screen's random game: one level played right to its end
 * (its score posted to the room for the opponent, the opponent's client told), another answered wrong (failed in the
 * room, the waiting room tells why).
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

    /**
     * Colour coordination 835 and memory 639, true or false about the item before: round 1 shows the first item to
     * remember, and its card goes on to round 2; a wrong answer later fails.
     */
    @Test
    public void previousItemTrueFalseLevels() throws Exception {
        MultiplayerRoundsTest.playGroup(driver, 835, 639, MultiplayerBaseTrueFalseLevelFragment.class, (level, right) -> {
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
                if (data.isText() && item instanceof TextView) {
                    String text = ((TextView) item).getText().toString();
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

    /**
     * Multitasking 210 and 206 (twin presenters): the centre item is to be sent to the corner showing its match (210 an
     * image, 206 a word); another corner fails.
     */
    @Test
    public void centreToCornerLevels() throws Exception {
        MultiplayerRoundsTest.playGroup(driver, 210, 206, MultiplayerBaseLevelFragment.class, (level, right) -> {
            if (level instanceof MultiplayerMultitaskingLevel10Fragment) {
                MultiplayerMultitaskingLevel10Fragment images = (MultiplayerMultitaskingLevel10Fragment) level;
                MultitaskingLevel10Presenter presenter = images.getPresenter();
                if (!presenter.isPlayable() || presenter.isAnswered()) return null;
                Object answer = presenter.getAnswers().get(presenter.getLevel() - 1).second;
                for (SquareImageView corner : new SquareImageView[] {images.top_imageView, images.right_imageView,
                        images.bottom_imageView, images.left_imageView}) {
                    if (answer.equals(corner.getBackgroundImage()) == right) return corner;
                }
            } else {
                MultiplayerMultitaskingLevel6Fragment words = (MultiplayerMultitaskingLevel6Fragment) level;
                MultitaskingLevel6Presenter presenter = words.getPresenter();
                if (!presenter.isPlayable() || presenter.isAnswered()) return null;
                Object answer = presenter.getAnswers().get(presenter.getLevel() - 1).first;
                for (TextView corner : new TextView[] {words.topLeft_imageView, words.topRight_imageView,
                        words.bottomRight_imageView, words.bottomLeft_imageView}) {
                    if (answer.equals(corner.getText().toString()) == right) return corner;
                }
            }
            return null;
        });
    }

    /**
     * Memory 628 (pictures) and 607 (numbers): a set to study (628 until its time is over, 607 until a tap), then the
     * set with one item more: the new item is right, one that was shown fails. The list is scrolled to the item tapped.
     */
    @Test
    public void newItemLevels() throws Exception {
        MultiplayerRoundsTest.playGroup(driver, 628, 607, MultiplayerBaseLevelFragment.class, (level, right) -> {
            if (level instanceof MultiplayerMemoryLevel28Fragment) {
                MultiplayerMemoryLevel28Fragment pictures = (MultiplayerMemoryLevel28Fragment) level;
                ShuffleLevel presenter = pictures.getPresenter();
                if (!presenter.isPlayable() || presenter.getFirstPhase()) return null;
                int at = positionOf(pictures.adapter.items, presenter.getAnswer(), right);
                RecyclerView.ViewHolder card = scrolledTo(pictures.recyclerView, at);
                return card == null ? null : ((app.cardlist.CardViewHolder) card).cardView;
            }
            MultiplayerMemoryLevel7Fragment numbers = (MultiplayerMemoryLevel7Fragment) level;
            MemoryLevelPresenter presenter = numbers.getPresenter();
            if (!presenter.isPlayable()) return null;
            boolean studying = (Boolean) MultiplayerRoundsTest.field(MemoryLevelPresenter.class, "firstRound", presenter);
            Object newNumber = MultiplayerRoundsTest.field(MemoryLevelPresenter.class, "correctText", presenter);
            int at = studying ? 0 : positionOf(numbers.adapter.items, newNumber, right);
            RecyclerView.ViewHolder card = scrolledTo(numbers.recyclerView, at);
            return card == null ? null : ((CardViewHolder) card).containerView;
        });
    }

    /** Multitasking 209: each cell changes its picture on its own clock; a cell showing a winning picture is right, another fails. */
    @Test
    public void changingPicturesLevel() throws Exception {
        MultiplayerRoundsTest.playGroup(driver, 209, 209, MultiplayerMultitaskingLevel9Fragment.class, (level, right) -> {
            List<?> winning = (List<?>) MultiplayerRoundsTest.field(MultiplayerMultitaskingLevel9PresenterImpl.class, "correctImages",
                    level.getPresenter());
            ViewGroup grid = level.gridLayout;
            for (int i = 0; i < grid.getChildCount(); i++) {
                View cell = grid.getChildAt(i);
                if (!cell.isShown() || !cell.hasOnClickListeners() || !(cell instanceof SquareImageView)) continue;
                int picture = ((SquareImageView) cell).getBackgroundImage();
                if (picture != 0 && winning.contains(picture) == right) return cell;
            }
            return null;
        });
    }

    /**
     * Multitasking 204: the centre picture is swiped the way the title asks for its kind (up, right, down or left); a
     * swipe another way fails. The swipe is made on the picture (returns no view to tap).
     */
    @Test
    public void swipeLevel() throws Exception {
        MultiplayerRoundsTest.playGroup(driver, 204, 204, MultiplayerMultitaskingLevel4Fragment.class, (level, right) -> {
            MultitaskingLevel4Presenter presenter = level.getPresenter();
            if (!presenter.isAwaitingSwipe() || presenter.isFinished() || presenter.getPendingItems().isEmpty()) return null;
            int kind = ((Number) presenter.getPendingItems().peekFirst().first).intValue();
            // 0 up, 1 right, 2 down, 3 left (the fragment's swipe handlers); a wrong swipe turns a quarter further.
            int direction = right ? kind : (kind + 1) % 4;
            float[][] moves = {{0, -300}, {300, 0}, {0, 300}, {-300, 0}};
            swipe(level.center_imageView, moves[direction][0], moves[direction][1]);
            return null;
        });
    }

    private static void swipe(View view, float dx, float dy) {
        long start = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 3; step++) {
            view.dispatchTouchEvent(MotionEvent.obtain(start, start + 10 * step, MotionEvent.ACTION_MOVE,
                    x + dx * step / 3, y + dy * step / 3, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(start, start + 40, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }

    /**
     * Memory 611: the cards show, then turn (the study time is let run out); two cards turned one after the other with
     * the same picture are a pair, two different pictures fail.
     */
    @Test
    public void pairsLevel() throws Exception {
        MultiplayerRoundsTest.playGroup(driver, 611, 611, MultiplayerMemoryLevel11Fragment.class, (level, right) -> {
            MultiplayerMemoryLevel11Presenter presenter = level.getPresenter();
            List<MemoryLevel3ViewItem> cards = level.getItemViews();
            if (presenter.isFinished() || !presenter.isReady() || presenter.getRoundActive() || cards == null || cards.isEmpty()) return null;
            if (presenter.getRevealedCards().isEmpty()) return cards.get(0);
            RPairDouble<Integer, Integer> first = presenter.getRevealedCards().get(0);
            for (MemoryLevel3ViewItem card : cards) {
                if (card.getId() != first.first && (card.getImageResId() == first.second) == right) return card;
            }
            return null;
        });
    }

    /**
     * Math 526: each statement of the list is swiped with a finger, right when it holds and left when not; the emptied
     * list wins, a statement swiped the other way fails.
     */
    @Test
    public void statementSwipeLevel() throws Exception {
        MultiplayerRoundsTest.playGroup(driver, 526, 526, MultiplayerMathLevel26Fragment.class, (level, right) -> {
            RecyclerView list = level.recyclerView;
            if (!level.getPresenter().isPlayable() || level.getAdapter() == null || list.getChildCount() == 0) return null;
            View item = list.getChildAt(0);
            int position = list.getChildAdapterPosition(item);
            if (position < 0 || position >= level.getAdapter().getItemCount()) return null;
            boolean toRight = level.getAdapter().getItem(position).getVisible() == right;
            float x = item.getLeft() + item.getWidth() / 2f;
            float y = item.getTop() + item.getHeight() / 2f;
            float step = (toRight ? 1 : -1) * item.getWidth() / 12f;
            long now = SystemClock.uptimeMillis();
            try {
                list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
                for (int i = 1; i <= 10; i++) {
                    list.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 30, MotionEvent.ACTION_MOVE, x + i * step, y, 0));
                    PlayLevelTest.run(30);
                }
                list.dispatchTouchEvent(MotionEvent.obtain(now, now + 330, MotionEvent.ACTION_UP, x + 10 * step, y, 0));
                PlayLevelTest.run(1500);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            return null;
        });
    }

    /** The position of the item (or, for a wrong tap, of another item) in a card list; -1 if none. */
    private static int positionOf(List<?> items, Object item, boolean same) {
        for (int i = 0; i < items.size(); i++) {
            if (item.equals(items.get(i)) == same) return i;
        }
        return -1;
    }

    private static RecyclerView.ViewHolder scrolledTo(RecyclerView list, int position) {
        if (position < 0) return null;
        list.scrollToPosition(position);
        try {
            AppDriver.settle();
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        return list.findViewHolderForAdapterPosition(position);
    }
}
