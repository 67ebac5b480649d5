package net.selvovex.smarter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.selvovex.entities.levels.LevelProgressData;
import net.selvovex.smarter.business.customviews.RImageView;
import net.selvovex.smarter.business.customviews.level_memory.MemoryLevel3ViewItem;
import net.selvovex.smarter.presentation.category.CategoriesActivity;
import net.selvovex.smarter.presentation.game.levels.SingleplayerActivity;
import net.selvovex.smarter.presentation.game.success.SuccessFragment;
import net.selvovex.smarter.presentation.game.tutorial.TutorialFragment;

import org.junit.Test;

/**
 * Memory levels (ids 601-649): every level opens as the level list opens it and shows its first
 * round; per group of levels that share a presenter, a round played right through the real
 * fragment (to the level's result, stored) and a move played wrong.
 */
public class MemoryTest extends LevelTestBase {

    @Test
    public void everyMemoryLevelShowsItsFirstRound() throws Exception {
        assertLevelsOpen(601, 649);
    }


    /**
     * The pair-matching levels (603 FlipPairsLevel, 618 PairMatchLevel2, 641 PairMatchLevelPresenter):
     * the cards are shown for a study time, then covered; two cards of different pictures stay in
     * play, and matching every pair of each round ends the level in its stored result.
     */
    @Test
    public void pairLevelsKeepAMismatchInPlayAndAreWonByMatchingEveryPair() throws Exception {
        Activity main = driver.start(3000);
        assertTrue(main instanceof CategoriesActivity);
        List<String> failures = new ArrayList<>();
        for (int id : new int[] {603, 618, 641}) {
            try {
                playPairs(main, id);
            } catch (Throwable t) {
                failures.add(id + ": " + t);
            }
        }
        assertTrue(String.join("\n", failures), failures.isEmpty());
    }

    /**
     * The memorize-one-image levels (BaseMemorizeImagePresenterImpl; 602): the image shown alone is
     * then to be found in the grid. Another image fails the round with the level's failed text; the
     * shown one wins the level, stored.
     */
    @Test
    public void memorizeImageLevelFailsOnAnotherImageAndIsWonByTheShownOne() throws Exception {
        Activity main = driver.start(3000);
        String failedText = main.getString(R.string.failed_wrong_image);

        SingleplayerActivity level = open(main, 602);
        int shown = memorizedImage(level);
        View other = null;
        for (View card : gridCards(level)) {
            if (imageOf(card) != shown) other = card;
        }
        assertNotNull("no other image in the grid", other);
        tap(other);
        run(1500);
        TextView failed = level.findViewById(R.id.failed_textView);
        assertEquals(View.VISIBLE, failed.getVisibility());
        assertEquals(failedText, failed.getText().toString());
        assertTrue("a failed round stores nothing", stored(602) == null || stored(602).getLightBulbs() == 0);
        level.finish();
        run(500);

        level = open(main, 602);
        shown = memorizedImage(level);
        for (View card : gridCards(level)) {
            if (imageOf(card) == shown) {
                tap(card);
                break;
            }
        }
        run(3000);
        assertSuccess(level, 602);
    }

    /**
     * The counting levels (MemoryLevelPresenter2; 612, 621, 630): cards are flipped one by one, then
     * the player is asked how many times the card shown on top came. The asked count is the number
     * of times that card was in the shown sequence; another count loses the level with nothing
     * stored, the asked one wins it, stored. (612 and 630 show no card yet: see notes, RES.)
     */
    @Test
    public void countingLevelIsLostByAnotherCountAndWonByHowOftenTheTopCardCame() throws Exception {
        Activity main = driver.start(3000);

        SingleplayerActivity level = open(main, 621);
        enter(level, askedCount(level) + 1);
        run(1500);
        TextView failed = level.findViewById(R.id.failed_textView);
        assertEquals(View.VISIBLE, failed.getVisibility());
        assertTrue(!(level.currentFragment instanceof SuccessFragment));
        assertTrue("a lost level stores no stars", stored(621) == null || stored(621).getLightBulbs() == 0);
        level.finish();
        run(500);

        level = open(main, 621);
        enter(level, askedCount(level));
        run(3000);
        assertSuccess(level, 621);
    }

    /** Waits for the answer phase; the count asked for, checked against the sequence that was shown. */
    private static int askedCount(SingleplayerActivity level) throws Exception {
        app.game.levels2.MemoryLevelPresenter2 presenter = (app.game.levels2.MemoryLevelPresenter2) level.levelFragment.getPresenter();
        waitUntil(() -> !presenter.getCanFlip() && key(level, "OK").isEnabled()
                && ((android.widget.ImageView) level.findViewById(R.id.top_imageView)).getDrawable() != null, 60000);
        run(500);
        int target = presenter.getCurrentCard().first;
        android.widget.ImageView top = level.findViewById(R.id.top_imageView);
        assertEquals("the top card is the one asked about", target, org.robolectric.Shadows.shadowOf(top.getDrawable()).getCreatedFromResId());
        int shown = 0;
        for (Integer card : presenter.getInitialCards()) {
            if (card == target) shown++;
        }
        assertEquals("the asked count is how often the top card was shown", shown, (int) presenter.getCurrentCard().second);
        return shown;
    }

    private static void enter(SingleplayerActivity level, int value) throws InterruptedException {
        for (char digit : String.valueOf(value).toCharArray()) {
            tap(key(level, String.valueOf(digit)));
            run(100);
        }
        tap(key(level, "OK"));
    }

    private static View key(SingleplayerActivity level, String label) {
        ViewGroup pad = level.levelFragment.getView().findViewById(R.id.numpad);
        List<View> found = new ArrayList<>();
        findButton(pad, label, found);
        assertTrue("no key " + label, !found.isEmpty());
        return found.get(0);
    }

    private static void findButton(View view, String label, List<View> out) {
        if (view instanceof android.widget.Button && label.contentEquals(((android.widget.Button) view).getText())) out.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) findButton(((ViewGroup) view).getChildAt(i), label, out);
        }
    }

    /**
     * The same-as-before card levels (ProgressPuzzleLevel; 606, 629): each card is to be answered
     * yes when it shows the same picture as the card before it, else no. Answering by that rule
     * wins the level, stored; the other answer on a card loses it with the failed text.
     */
    @Test
    public void sameAsBeforeLevelsAreWonByComparingWithThePreviousCardAndLostByTheOtherAnswer() throws Exception {
        Activity main = driver.start(3000);

        SingleplayerActivity level = open(main, 606);
        int previous = 0;
        for (int card = 0; card < 30 && !(level.currentFragment instanceof SuccessFragment); card++) {
            int shown = shownCard(level);
            boolean same = shown == previous;
            tap(level.findViewById(same || card == 0 ? R.id.yes_cardView : R.id.no_cardView));
            previous = shown;
            run(900);
        }
        run(2000);
        assertSuccess(level, 606);
        level.finish();
        run(500);

        level = open(main, 629);
        int first = shownCard(level);
        tap(level.findViewById(R.id.yes_cardView));
        run(900);
        boolean same = shownCard(level) == first;
        tap(level.findViewById(same ? R.id.no_cardView : R.id.yes_cardView));
        run(1500);
        TextView failed = level.findViewById(R.id.failed_textView);
        assertEquals(View.VISIBLE, failed.getVisibility());
        assertTrue(!(level.currentFragment instanceof SuccessFragment));
        assertTrue("a lost level stores no stars", stored(629) == null || stored(629).getLightBulbs() == 0);
    }

    /** Waits until the round can be answered; the picture the card shows. */
    private static int shownCard(SingleplayerActivity level) throws InterruptedException {
        app.game.base2.AbstractLevelPresenter presenter = (app.game.base2.AbstractLevelPresenter) level.levelFragment.getPresenter();
        android.widget.ImageView image = level.levelFragment.getView().findViewById(R.id.imageView);
        waitUntil(() -> presenter.isActive() && image.getDrawable() != null, 8000);
        return org.robolectric.Shadows.shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    /**
     * The new-picture levels (RandomOrderLevel; 628, 638): pictures are shown for a study time,
     * then shown again with one more; the added picture is the answer. A picture that was shown
     * before loses the level (one round) with its failed text; the added one wins it, stored.
     */
    @Test
    public void newPictureLevelsAreLostByAShownPictureAndWonByTheAddedOne() throws Exception {
        Activity main = driver.start(3000);

        SingleplayerActivity level = open(main, 628);
        java.util.Set<Integer> shown = pictures(level).keySet();
        Map<Integer, Integer> answer = answerPictures(level, shown.size());
        Integer old = null;
        for (Map.Entry<Integer, Integer> picture : answer.entrySet()) {
            if (shown.contains(picture.getKey())) old = picture.getValue();
        }
        assertNotNull("no picture from the study time", old);
        realWait(1300);
        tapPicture(level, old);
        run(1500);
        TextView failed = level.findViewById(R.id.failed_textView);
        assertEquals(View.VISIBLE, failed.getVisibility());
        assertTrue("a lost level stores no stars", stored(628) == null || stored(628).getLightBulbs() == 0);
        level.finish();
        run(500);

        level = open(main, 638);
        shown = pictures(level).keySet();
        answer = answerPictures(level, shown.size());
        Integer added = null;
        for (Map.Entry<Integer, Integer> picture : answer.entrySet()) {
            if (!shown.contains(picture.getKey())) added = picture.getValue();
        }
        assertNotNull("no added picture", added);
        realWait(1300);
        tapPicture(level, added);
        assertSuccess(level, 638);
    }

    /** The pictures of the study time, once shown. */
    private static Map<Integer, Integer> pictures(SingleplayerActivity level) throws InterruptedException {
        waitUntil(() -> quietly(level).size() >= 2, 8000);
        run(500);
        return new HashMap<>(shownPictures(level));
    }

    /** Waits past the study time for the answer pictures: one more than were studied. */
    private static Map<Integer, Integer> answerPictures(SingleplayerActivity level, int studied) throws InterruptedException {
        waitUntil(() -> quietly(level).size() == studied + 1, 15000);
        run(1000);
        return shownPictures(level);
    }

    /** Picture (drawable resource) -> its position in the level's list, scrolling through the list. */
    private static Map<Integer, Integer> shownPictures(SingleplayerActivity level) throws InterruptedException {
        Map<Integer, Integer> out = new HashMap<>();
        androidx.recyclerview.widget.RecyclerView list = level.levelFragment.getView().findViewById(R.id.recyclerView);
        if (list == null || list.getAdapter() == null || !list.isShown()) return out;
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            list.scrollToPosition(position);
            AppDriver.settle();
            androidx.recyclerview.widget.RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
            if (holder == null) continue;
            List<View> images = new ArrayList<>();
            List<View> clickable = new ArrayList<>();
            findCardParts(holder.itemView, images, clickable);
            if (!images.isEmpty() && !clickable.isEmpty()) {
                android.graphics.drawable.Drawable picture = ((android.widget.ImageView) images.get(0)).getDrawable();
                out.put(org.robolectric.Shadows.shadowOf(picture).getCreatedFromResId(), position);
            }
        }
        return out;
    }

    /** Scrolls the list to the picture's card and taps it. */
    private static void tapPicture(SingleplayerActivity level, int position) throws InterruptedException {
        androidx.recyclerview.widget.RecyclerView list = level.levelFragment.getView().findViewById(R.id.recyclerView);
        list.scrollToPosition(position);
        AppDriver.settle();
        List<View> images = new ArrayList<>();
        List<View> clickable = new ArrayList<>();
        findCardParts(list.findViewHolderForAdapterPosition(position).itemView, images, clickable);
        tap(clickable.get(0));
    }

    private static Map<Integer, Integer> quietly(SingleplayerActivity level) {
        try {
            return shownPictures(level);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private static void findCardParts(View view, List<View> images, List<View> clickable) {
        if (view instanceof android.widget.ImageView && ((android.widget.ImageView) view).getDrawable() != null) images.add(view);
        if (view.hasOnClickListeners()) clickable.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) findCardParts(((ViewGroup) view).getChildAt(i), images, clickable);
        }
    }

    // ---- pair levels ----

    private void playPairs(Activity main, int id) throws Exception {
        SingleplayerActivity level = open(main, id);
        boolean mismatchTried = false;
        for (int round = 0; round < 6 && !(level.currentFragment instanceof SuccessFragment); round++) {
            waitUntil(() -> cardsInPlay(level).size() >= 2, 8000);
            // The study time (6 s) runs out and the cards are covered; selection opens 500 ms later.
            run(6500);
            realWait(700);
            List<MemoryLevel3ViewItem> cards = cardsInPlay(level);
            if (!mismatchTried) {
                mismatchTried = true;
                MemoryLevel3ViewItem first = cards.get(0);
                MemoryLevel3ViewItem other = null;
                for (MemoryLevel3ViewItem card : cards) {
                    if (card.getImageResId() != first.getImageResId()) {
                        other = card;
                        break;
                    }
                }
                assertNotNull("all cards show one picture", other);
                tap(first);
                run(300);
                tap(other);
                run(1500);
                realWait(700);
                assertEquals("a mismatch takes no card out of play", cards.size(), cardsInPlay(level).size());
            }
            Map<Integer, List<MemoryLevel3ViewItem>> pairs = new HashMap<>();
            for (MemoryLevel3ViewItem card : cards) {
                pairs.computeIfAbsent(card.getImageResId(), k -> new ArrayList<>()).add(card);
            }
            for (List<MemoryLevel3ViewItem> pair : pairs.values()) {
                for (int i = 0; i + 1 < pair.size(); i += 2) {
                    tap(pair.get(i));
                    run(300);
                    tap(pair.get(i + 1));
                    run(600);
                }
            }
            run(3000);
        }
        assertSuccess(level, id);
        level.finish();
        run(500);
    }

    /** The level's cards that can still be tapped (a matched card loses its listener). */
    private static List<MemoryLevel3ViewItem> cardsInPlay(SingleplayerActivity level) {
        List<MemoryLevel3ViewItem> out = new ArrayList<>();
        if (level.levelFragment != null && level.levelFragment.getView() != null) {
            collect(level.levelFragment.getView(), out);
        }
        return out;
    }

    private static void collect(View view, List<MemoryLevel3ViewItem> out) {
        if (view instanceof MemoryLevel3ViewItem && view.isShown() && view.hasOnClickListeners()) {
            out.add((MemoryLevel3ViewItem) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    // ---- memorize-image levels ----

    /** Waits for the one image to memorize, then for the grid to find it in; the image's id. */
    private static int memorizedImage(SingleplayerActivity level) throws Exception {
        String memorize = level.getString(R.string.memory1_memorize_image);
        String tapIt = level.getString(R.string.memory1_tap_image_memorized);
        TextView ask = level.findViewById(R.id.ask_textView);
        waitUntil(() -> memorize.contentEquals(ask.getText()) && gridCards(level).size() == 1, 8000);
        int shown = imageOf(gridCards(level).get(0));
        waitUntil(() -> tapIt.contentEquals(ask.getText()) && gridCards(level).size() > 1, 8000);
        run(500);
        return shown;
    }

    private static List<View> gridCards(SingleplayerActivity level) {
        List<View> out = new ArrayList<>();
        ViewGroup grid = level.levelFragment.getView().findViewById(R.id.gridLayout);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View card = grid.getChildAt(i);
            if (card.getVisibility() == View.VISIBLE && card instanceof ViewGroup
                    && ((ViewGroup) card).getChildCount() > 0 && ((ViewGroup) card).getChildAt(0) instanceof RImageView) {
                out.add(card);
            }
        }
        return out;
    }

    private static int imageOf(View card) {
        return ((RImageView) ((ViewGroup) card).getChildAt(0)).getBackgroundImage();
    }

    // ---- common ----

    interface Condition {
        boolean holds();
    }

    /** Opens the level as the level list does and passes its tutorial where it has one. */
    SingleplayerActivity open(Activity main, int id) throws Exception {
        realWait(800);
        Activity opened = driver.follow(SingleplayerActivity.buildIntent(main, id), 100);
        assertTrue(opened instanceof SingleplayerActivity);
        SingleplayerActivity level = (SingleplayerActivity) opened;
        run(300);
        if (level.currentFragment instanceof TutorialFragment) {
            passTutorial((TutorialFragment) level.currentFragment);
        }
        return level;
    }

    static void waitUntil(Condition condition, long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 100) {
            if (condition.holds()) return;
            run(100);
        }
        assertTrue("nothing after " + ms + " ms", condition.holds());
    }

    /** A player's tap: taps closer than the click throttle's window (real time) would be dropped. */
    static void tap(View view) throws InterruptedException {
        realWait(720);
        view.performClick();
    }

    /** Lets real time pass (timers on background schedulers), running the main looper meanwhile. */
    static void realWait(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            Thread.sleep(20);
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        }
    }

    static LevelProgressData stored(int id) {
        net.selvovex.business.application.repository.levels.LevelsRepository levels = org.koin.core.context.GlobalContext.INSTANCE.get()
                .get(kotlin.jvm.JvmClassMappingKt.getKotlinClass(net.selvovex.business.application.repository.levels.LevelsRepository.class), null, null);
        return levels.getLevel(id).subscribeOn(io.reactivex.schedulers.Schedulers.io()).blockingGet();
    }

    /** The success screen shows the level's result, and the result is stored with its stars. */
    static void assertSuccess(SingleplayerActivity level, int id) throws InterruptedException {
        // The result is stored on background threads before the success screen shows: real time passes too.
        for (int t = 0; t < 150 && !(level.currentFragment instanceof SuccessFragment); t++) {
            run(100);
            realWait(30);
        }
        assertTrue("on screen: " + level.currentFragment, level.currentFragment instanceof SuccessFragment);
        LevelProgressData progress = stored(id);
        assertNotNull("nothing stored for " + id, progress);
        assertTrue("stored " + progress, progress.getLightBulbs() > 0 && progress.getUnlocked() && progress.getCountPlayed() == 1);
    }
}
