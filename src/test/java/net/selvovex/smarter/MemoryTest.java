package net.selvovex.smarter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.selvovex.entities.levels.LevelProgressData;
import net.selvovex.smarter.business.customviews.RImageView;
import net.selvovex.smarter.business.customviews.level_memory.MemoryLevel3ViewItem;
import net.selvovex.smarter.presentation.category.CategoriesActivity;
import net.selvovex.smarter.presentation.game.levels.SingleplayerActivity;
import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.MemoryLevel14Fragment;
import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.MemoryLevel31Fragment;
import net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.memorylevel4.MemoryLevel4Fragment;
import net.selvovex.smarter.presentation.game.success.SuccessFragment;
import net.selvovex.smarter.presentation.game.tutorial.TutorialFragment;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * Memory levels (ids 601-649): every level opens as the level list opens it and shows its first
 * round; per group of levels that share a presenter, a round played right through the real
 * fragment (to the level's result, stored) and a move played wrong.
 */
public class MemoryTest extends LevelTestBase {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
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
     * The pair levels (603, 840 FlipPairsLevel; 618, 624 PairMatchLevel2): the cards show their
     * pictures for the study time and their backs once it ends; two cards of different pictures are
     * turned face down again.
     */
    @Test
    public void pairLevelsShowTheCardsToStudyAndTurnAWrongPairBackFaceDown() throws Exception {
        Activity main = driver.start(3000);
        for (int id : new int[] {603, 618, 624, 840}) {
            SingleplayerActivity level = open(main, id);
            waitUntil(() -> cardsInPlay(level).size() >= 2, 8000);
            run(1000);
            List<MemoryLevel3ViewItem> cards = cardsInPlay(level);
            for (MemoryLevel3ViewItem card : cards) {
                assertEquals(id + ": a card to study shows its picture", card.getImageResId(), card.getCurrentBgResId());
            }
            run(5500);
            realWait(700);
            for (MemoryLevel3ViewItem card : cards) {
                assertEquals(id + ": a card in play shows its back", card.getCardResId(), card.getCurrentBgResId());
            }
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
            assertEquals(id + ": a tapped card shows its picture", first.getImageResId(), first.getCurrentBgResId());
            tap(other);
            run(1500);
            realWait(700);
            assertEquals(id + ": a wrong pair is turned face down", first.getCardResId(), first.getCurrentBgResId());
            assertEquals(id + ": a wrong pair is turned face down", other.getCardResId(), other.getCurrentBgResId());
            level.finish();
            run(500);
        }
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

    /**
     * The bulb levels (605 MemoryGridLevel; 609, 615, 620 and 625 flash their bulbs the same way): the
     * bulbs flash one after another, then the player taps them in the order they flashed. The shown
     * order is the order the level checks; a bulb out of that order fails the level with nothing
     * stored, the shown order wins it, stored.
     */
    @Test
    public void bulbLevelIsLostByABulbOutOfOrderAndWonByTheFlashedOrder() throws Exception {
        Activity main = driver.start(3000);
        int[] bulbIds = {R.id.bulb1, R.id.bulb2, R.id.bulb3, R.id.bulb4};

        SingleplayerActivity level = open(main, 605);
        List<View> flashed = flashedBulbs(level, bulbIds);
        View wrong = null;
        for (int id : bulbIds) {
            if (level.findViewById(id) != flashed.get(0)) wrong = level.findViewById(id);
        }
        tap(wrong);
        run(1500);
        TextView failed = level.findViewById(R.id.failed_textView);
        assertEquals(View.VISIBLE, failed.getVisibility());
        assertTrue("a lost level stores no stars", stored(605) == null || stored(605).getLightBulbs() == 0);
        level.finish();
        run(500);

        level = open(main, 605);
        for (View bulb : flashedBulbs(level, bulbIds)) {
            // The bulbs' click throttle window is 50 ms.
            tap(bulb, 150);
            run(200);
        }
        assertSuccess(level, 605);
    }

    /**
     * Watches the bulbs until the level asks for the answer: the bulbs in the order they lit up,
     * checked against the order the level expects.
     */
    private static List<View> flashedBulbs(SingleplayerActivity level, int[] bulbIds) throws InterruptedException {
        app.game.levels2.MemoryGridLevel presenter = (app.game.levels2.MemoryGridLevel) level.levelFragment.getPresenter();
        String answer = level.getString(R.string.result_flash);
        TextView ask = level.findViewById(R.id.ask_textView);
        List<View> flashed = new ArrayList<>();
        java.util.Set<View> lit = new java.util.HashSet<>();
        for (int t = 0; t < 20000 && !answer.contentEquals(ask.getText()); t += 16) {
            android.graphics.ColorFilter rest = new android.graphics.PorterDuffColorFilter(presenter.getBulbColor(), android.graphics.PorterDuff.Mode.SRC_ATOP);
            for (int id : bulbIds) {
                android.widget.ImageView bulb = level.findViewById(id);
                boolean on = bulb.getColorFilter() != null && !rest.equals(bulb.getColorFilter());
                if (on && lit.add(bulb)) flashed.add(bulb);
                if (!on) lit.remove(bulb);
            }
            run(16);
        }
        assertTrue("no answer phase", answer.contentEquals(ask.getText()));
        List<Object> order = new ArrayList<>();
        for (View bulb : flashed) order.add(bulb.getTag());
        assertEquals("the bulbs flash in the order the level checks", new ArrayList<Object>(presenter.getExpectedTags()), order);
        run(500);
        return flashed;
    }

    /**
     * The missing-word levels (607 TextMemoryLevel; 610 MemoryTextLevel and 617 WordMemoryLevel ask the
     * same): words are shown for a study time, then shown again with one more, every studied word
     * among them; the added word is the answer. A studied word loses the level with its failed
     * text, nothing stored; the added word wins each round, and the level, stored.
     */
    @Test
    public void missingWordLevelIsLostByAStudiedWordAndWonByTheAddedOne() throws Exception {
        Activity main = driver.start(3000);
        for (boolean right : new boolean[] {false, true}) {
            SingleplayerActivity level = open(main, 607);
            for (int round = 0; round < 4 && !(level.currentFragment instanceof SuccessFragment); round++) {
                java.util.Set<String> studied = texts(level, 2).keySet();
                Map<String, Integer> answer = texts(level, studied.size() + 1);
                assertTrue("the answer list holds every studied word", answer.keySet().containsAll(studied));
                String pick = null;
                for (String word : answer.keySet()) {
                    if (studied.contains(word) != right) pick = word;
                }
                tapCard(level, answer.get(pick));
                run(2500);
                if (!right) break;
            }
            if (right) {
                assertSuccess(level, 607);
            } else {
                assertEquals(View.VISIBLE, level.findViewById(R.id.failed_textView).getVisibility());
                assertTrue("a lost level stores no stars", stored(607) == null || stored(607).getLightBulbs() == 0);
                level.finish();
                run(500);
            }
        }
    }

    /** Waits until the level's list shows the given number of words (at least); word -> its position. */
    private static Map<String, Integer> texts(SingleplayerActivity level, int atLeast) throws InterruptedException {
        Map<String, Integer>[] out = new Map[1];
        waitUntil(() -> (out[0] = quietTexts(level)).size() >= atLeast && (atLeast == 2 || out[0].size() == atLeast), 15000);
        run(800);
        return shownTexts(level);
    }

    private static Map<String, Integer> quietTexts(SingleplayerActivity level) {
        try {
            return shownTexts(level);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** The words of the level's list (text -> position), scrolling through the list. */
    private static Map<String, Integer> shownTexts(SingleplayerActivity level) throws InterruptedException {
        Map<String, Integer> out = new HashMap<>();
        if (level.levelFragment == null || level.levelFragment.getView() == null) return out;
        androidx.recyclerview.widget.RecyclerView list = level.levelFragment.getView().findViewById(R.id.recyclerView);
        if (list == null || list.getAdapter() == null || !list.isShown()) return out;
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            list.scrollToPosition(position);
            AppDriver.settle();
            androidx.recyclerview.widget.RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
            if (holder == null) continue;
            List<TextView> words = new ArrayList<>();
            findTexts(holder.itemView, words);
            if (!words.isEmpty()) out.put(words.get(0).getText().toString(), position);
        }
        return out;
    }

    private static void findTexts(View view, List<TextView> out) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add((TextView) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) findTexts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** Scrolls the list to the card at the position and taps it. */
    private static void tapCard(SingleplayerActivity level, int position) throws InterruptedException {
        androidx.recyclerview.widget.RecyclerView list = level.levelFragment.getView().findViewById(R.id.recyclerView);
        list.scrollToPosition(position);
        AppDriver.settle();
        List<View> images = new ArrayList<>();
        List<View> clickable = new ArrayList<>();
        findCardParts(list.findViewHolderForAdapterPosition(position).itemView, images, clickable);
        assertTrue("card " + position + " takes no tap", !clickable.isEmpty());
        // The level counts its answer taps from the moment it shows the list (a 1 s click throttle, real time).
        realWait(1100);
        tap(clickable.get(0));
    }

    /**
     * The changed-card levels (632 MemoryLevel32Presenter; 637 the same presenter): a grid of
     * coloured cards is shown for a study time, then shown again with one card turned to the
     * marked colour; that card is the answer. A card that did not change loses the level with its
     * failed text, nothing stored; the changed card wins each round, and the level, stored.
     */
    @Test
    public void changedCardLevelIsLostByAnUnchangedCardAndWonByTheChangedOne() throws Exception {
        Activity main = driver.start(3000);

        SingleplayerActivity level = open(main, 632);
        Map<View, Integer> studied = studiedColours(level);
        View changed = changedCard(level, studied);
        View unchanged = null;
        for (View card : studied.keySet()) {
            if (card != changed) unchanged = card;
        }
        tap(unchanged);
        run(1500);
        TextView failed = level.findViewById(R.id.failed_textView);
        assertEquals(View.VISIBLE, failed.getVisibility());
        assertTrue("a lost level stores no stars", stored(632) == null || stored(632).getLightBulbs() == 0);
        level.finish();
        run(500);

        level = open(main, 632);
        for (int round = 0; round < 6 && !(level.currentFragment instanceof SuccessFragment); round++) {
            tap(changedCard(level, studiedColours(level)));
            run(2500);
        }
        assertSuccess(level, 632);
    }

    /** Waits for the study time's grid; each card's colour. */
    private static Map<View, Integer> studiedColours(SingleplayerActivity level) throws InterruptedException {
        String memorize = level.getString(R.string.memory32_ask_memorize);
        TextView ask = level.findViewById(R.id.ask_textView);
        waitUntil(() -> memorize.contentEquals(ask.getText()) && PlayLevelTest.visibleCards(level.levelFragment.getView()).size() > 1, 9000);
        run(500);
        Map<View, Integer> colours = new HashMap<>();
        for (View card : PlayLevelTest.visibleCards(level.levelFragment.getView())) colours.put(card, PlayLevelTest.colourOf(card));
        return colours;
    }

    /** Waits for the answer grid; the one card whose colour is not the studied one. */
    private static View changedCard(SingleplayerActivity level, Map<View, Integer> studied) throws InterruptedException {
        String tapIt = level.getString(R.string.memory32_ask_tap);
        TextView ask = level.findViewById(R.id.ask_textView);
        waitUntil(() -> tapIt.contentEquals(ask.getText()), 12000);
        run(1500);
        List<View> changed = new ArrayList<>();
        for (View card : studied.keySet()) {
            if (PlayLevelTest.colourOf(card) != studied.get(card)) changed.add(card);
        }
        assertEquals("one card changed its colour", 1, changed.size());
        return changed.get(0);
    }

    /**
     * The find-the-named-image levels (644 MemoryLevelPresenter; 645 the same presenter): the cards
     * are shown face up for a study time, then turned, and the question names the image to find.
     * Another card loses the level with its failed text, nothing stored; the named one wins it,
     * stored.
     */
    @Test
    public void namedImageLevelIsLostByAnotherCardAndWonByTheNamedOne() throws Exception {
        Activity main = driver.start(3000);
        for (boolean right : new boolean[] {false, true}) {
            SingleplayerActivity level = open(main, 644);
            app.game.levels2.MemoryLevelPresenter presenter = (app.game.levels2.MemoryLevelPresenter) level.levelFragment.getPresenter();
            waitUntil(() -> !presenter.isPreviewing() && presenter.isReady(), 20000);
            run(500);
            MemoryLevel3ViewItem answer = null;
            for (MemoryLevel3ViewItem card : new ArrayList<>(((net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.MemoryLevel44Fragment) level.levelFragment).getCardViews())) {
                if (presenter.getTargets().contains(card.getImageResId()) == right) answer = card;
            }
            assertNotNull(answer);
            tap(answer);
            if (right) {
                assertSuccess(level, 644);
            } else {
                run(1500);
                assertEquals(View.VISIBLE, level.findViewById(R.id.failed_textView).getVisibility());
                assertTrue("a lost level stores no stars", stored(644) == null || stored(644).getLightBulbs() == 0);
                level.finish();
                run(500);
            }
        }
    }

    /**
     * The named-image level (644): the cards show their pictures while the preview runs, and are
     * turned face down once it ends and the image to find is named.
     */
    @Test
    public void namedImageLevelShowsTheCardsFaceUpToStudyAndFaceDownToFind() throws Exception {
        Activity main = driver.start(3000);
        SingleplayerActivity level = open(main, 644);
        app.game.levels2.MemoryLevelPresenter presenter = (app.game.levels2.MemoryLevelPresenter) level.levelFragment.getPresenter();
        waitUntil(() -> ((net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.MemoryLevel44Fragment) level.levelFragment).getCardViews() != null, 8000);
        List<MemoryLevel3ViewItem> cards = new ArrayList<>(((net.selvovex.smarter.presentation.game.singleplayer.fragments.memory.MemoryLevel44Fragment) level.levelFragment).getCardViews());
        run(1000);
        assertTrue("still the preview", presenter.isPreviewing());
        for (MemoryLevel3ViewItem card : cards) {
            assertEquals("a card in the preview shows its picture", card.getImageResId(), card.getCurrentBgResId());
        }
        waitUntil(() -> !presenter.isPreviewing() && presenter.isReady(), 20000);
        run(500);
        for (MemoryLevel3ViewItem card : cards) {
            assertEquals("a card to find shows its back", card.getCardResId(), card.getCurrentBgResId());
        }
    }

    /**
     * The memorize-several-images levels (648 BaseMemorizeMultipleImagesLevelPresenterImpl; 649 the
     * same): the images to remember are shown alone, then the whole grid; each shown image is to be
     * tapped. An image that was not shown loses the level with its failed text, nothing stored;
     * tapping the shown ones wins each round, and the level, stored.
     */
    @Test
    public void severalImagesLevelIsLostByAnImageNotShownAndWonByTheShownOnes() throws Exception {
        Activity main = driver.start(3000);
        SingleplayerActivity level = open(main, 648);
        java.util.Set<Integer> shown = imagesToRemember(level);
        View other = null;
        for (View card : answerGrid(level)) {
            if (!shown.contains(pictureOf(card))) other = card;
        }
        tap(other);
        run(1500);
        assertEquals(View.VISIBLE, level.findViewById(R.id.failed_textView).getVisibility());
        assertTrue("a lost level stores no stars", stored(648) == null || stored(648).getLightBulbs() == 0);
        level.finish();
        run(500);

        level = open(main, 648);
        String memorize = level.getString(R.string.memory28_ask_memorize);
        TextView ask = level.findViewById(R.id.ask_textView);
        SingleplayerActivity played = level;
        for (int round = 0; round < 8; round++) {
            // The next round's study time (2.5 s) starts at once after the last right tap.
            waitUntil(() -> played.currentFragment instanceof SuccessFragment
                    || memorize.contentEquals(ask.getText()) && !gridCards(played).isEmpty(), 9000);
            if (level.currentFragment instanceof SuccessFragment) break;
            shown = imagesToRemember(level);
            for (View card : answerGrid(level)) {
                if (shown.remove(pictureOf(card))) {
                    tap(card);
                    run(200);
                }
            }
        }
        assertSuccess(level, 648);
    }

    /** Waits for the images to remember; their pictures. */
    private static java.util.Set<Integer> imagesToRemember(SingleplayerActivity level) throws InterruptedException {
        String memorize = level.getString(R.string.memory28_ask_memorize);
        TextView ask = level.findViewById(R.id.ask_textView);
        waitUntil(() -> memorize.contentEquals(ask.getText()) && !gridCards(level).isEmpty(), 9000);
        run(300);
        java.util.Set<Integer> out = new java.util.HashSet<>();
        for (View card : gridCards(level)) out.add(pictureOf(card));
        return out;
    }

    /** Waits for the whole grid to tap in; its cards. */
    private static List<View> answerGrid(SingleplayerActivity level) throws InterruptedException {
        String tapIt = level.getString(R.string.tap_memorized_images);
        TextView ask = level.findViewById(R.id.ask_textView);
        waitUntil(() -> tapIt.contentEquals(ask.getText()) && gridCards(level).size() > 2, 9000);
        run(800);
        return gridCards(level);
    }

    private static int pictureOf(View card) {
        android.graphics.drawable.Drawable picture = ((RImageView) ((ViewGroup) card).getChildAt(0)).getDrawable();
        return picture == null ? 0 : org.robolectric.Shadows.shadowOf(picture).getCreatedFromResId();
    }

    /**
     * The names levels (626 MemoryLevel26Presenter; 635 the same presenter): pictures of people are
     * shown one by one with their names, then a name is asked among all the pictures. Another
     * picture loses the level with its failed text, nothing stored; the picture shown with that
     * name wins each round, and the level, stored.
     */
    @Test
    public void namesLevelIsLostByAnotherPictureAndWonByThePictureShownWithTheName() throws Exception {
        Activity main = driver.start(3000);
        for (boolean right : new boolean[] {false, true}) {
            SingleplayerActivity level = open(main, 626);
            for (int round = 0; round < 4 && !(level.currentFragment instanceof SuccessFragment); round++) {
                String asked = null;
                Map<String, Integer> pictureOfName = new HashMap<>();
                TextView ask = level.findViewById(R.id.ask_textView);
                for (int t = 0; t < 40000 && asked == null; t += 100) {
                    for (int name : new int[] {R.string.name_girl_1, R.string.name_girl_2, R.string.name_girl_3, R.string.name_girl_4, R.string.name_girl_5}) {
                        String who = level.getString(name);
                        List<View> cells = namePictures(level);
                        if (level.getString(R.string.memory26_her_name, who).contentEquals(ask.getText()) && cells.size() == 1) {
                            pictureOfName.put(who, ((RImageView) cells.get(0)).getBackgroundImage());
                        }
                        if (level.getString(R.string.memory26_ask, who).contentEquals(ask.getText()) && cells.size() > 1) asked = who;
                    }
                    run(100);
                }
                assertNotNull("no name asked", asked);
                assertTrue("the asked name was shown with its picture", pictureOfName.containsKey(asked));
                run(500);
                View pick = null;
                for (View cell : namePictures(level)) {
                    if ((((RImageView) cell).getBackgroundImage() == pictureOfName.get(asked)) == right) pick = cell;
                }
                tap(pick);
                run(2000);
                if (!right) break;
            }
            if (right) {
                assertSuccess(level, 626);
            } else {
                assertEquals(View.VISIBLE, level.findViewById(R.id.failed_textView).getVisibility());
                assertTrue("a lost level stores no stars", stored(626) == null || stored(626).getLightBulbs() == 0);
                level.finish();
                run(500);
            }
        }
    }

    /** The pictures the names level shows now. */
    private static List<View> namePictures(SingleplayerActivity level) {
        List<View> out = new ArrayList<>();
        ViewGroup grid = level.levelFragment.getView().findViewById(R.id.gridLayout);
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (grid.getChildAt(i).getVisibility() == View.VISIBLE && grid.getChildAt(i) instanceof RImageView) out.add(grid.getChildAt(i));
        }
        return out;
    }

    /**
     * The colour-then-image levels (646 MemoryLevel46Fragment; 647 the same fragment with its own
     * images): the image to remember is shown alone, then the question names a colour among four
     * coloured cards; a card of another colour only shakes (the question stays), the named one opens
     * the grid where the shown image is to be found. Another image there loses the level with its
     * failed text, nothing stored; the shown one wins each round, and the level, stored.
     */
    @Test
    public void colourThenImageLevelIsLostByAnotherImageAndWonByTheNamedColourAndTheShownImage() throws Exception {
        Activity main = driver.start(3000);
        SingleplayerActivity level = open(main, 646);
        int shown = memorizedImage46(level);
        TextView ask = level.findViewById(R.id.ask_textView);
        String named = ask.getText().toString();
        tap(colourCard(level, named, false), 150);
        run(1000);
        assertEquals("a card of another colour takes no answer", named, ask.getText().toString());
        assertEquals(View.INVISIBLE, level.findViewById(R.id.failed_textView).getVisibility());
        View other = null;
        for (View card : imageGrid(level)) {
            if (imageOf(card) != shown) other = card;
        }
        tap(other);
        run(1500);
        assertEquals(View.VISIBLE, level.findViewById(R.id.failed_textView).getVisibility());
        assertTrue("a lost level stores no stars", stored(646) == null || stored(646).getLightBulbs() == 0);
        level.finish();
        run(500);

        level = open(main, 647);
        for (int round = 0; round < 4 && !(level.currentFragment instanceof SuccessFragment); round++) {
            shown = memorizedImage46(level);
            for (View card : imageGrid(level)) {
                if (imageOf(card) == shown) {
                    tap(card);
                    break;
                }
            }
            SingleplayerActivity played = level;
            waitUntil(() -> played.currentFragment instanceof SuccessFragment || gridCards(played).size() == 1, 9000);
        }
        assertSuccess(level, 647);
    }

    /** Waits for the one image to memorize, then for the question naming a colour; the image's id. */
    private static int memorizedImage46(SingleplayerActivity level) throws InterruptedException {
        String memorize = level.getString(R.string.memory1_memorize_image);
        TextView ask = level.findViewById(R.id.ask_textView);
        waitUntil(() -> memorize.contentEquals(ask.getText()) && gridCards(level).size() == 1, 9000);
        int shown = imageOf(gridCards(level).get(0));
        waitUntil(() -> colours46(level).containsKey(ask.getText().toString()), 9000);
        run(500);
        return shown;
    }

    /** The named colours of the colour question (MemoryLevel46Fragment.colors): question -> colour. */
    private static Map<String, Integer> colours46(Activity level) {
        Map<String, Integer> out = new HashMap<>();
        out.put(level.getString(R.string.tap_red_color), android.graphics.Color.parseColor("#E53935"));
        out.put(level.getString(R.string.tap_blue_color), android.graphics.Color.parseColor("#1E88E5"));
        out.put(level.getString(R.string.tap_brown_color), android.graphics.Color.parseColor("#6D4C41"));
        out.put(level.getString(R.string.tap_yellow_color), android.graphics.Color.parseColor("#FDD835"));
        return out;
    }

    /** The colour card of the named colour (named true) or one of another colour. */
    private static View colourCard(SingleplayerActivity level, String named, boolean right) {
        for (int id : new int[] {R.id.memory47Card1, R.id.memory47Card2, R.id.memory47Card3, R.id.memory47Card4}) {
            androidx.cardview.widget.CardView card = level.findViewById(id);
            if ((card.getCardBackgroundColor().getDefaultColor() == colours46(level).get(named)) == right) return card;
        }
        throw new AssertionError("no card " + (right ? "of " : "other than ") + named);
    }

    /** Taps the card of the named colour; the image grid it opens. */
    private static List<View> imageGrid(SingleplayerActivity level) throws InterruptedException {
        TextView ask = level.findViewById(R.id.ask_textView);
        tap(colourCard(level, ask.getText().toString(), true), 150);
        String tapIt = level.getString(R.string.memory1_tap_image_memorized);
        waitUntil(() -> tapIt.contentEquals(ask.getText()) && gridCards(level).size() > 1, 9000);
        run(500);
        return gridCards(level);
    }

    /**
     * The order levels (631 ColorSequenceLevel, 604 MemoryColorLevel, 614 MemoryLevel14Game: one card list
     * and drag callback, a presenter each): the list shows the order to remember; the study ends (the
     * player's tap on the list, or its time) and the cards come back shuffled. A drop that leaves the
     * order wrong takes nothing (no failed text, the same round, the cards still movable: these levels
     * have no losing move); each card dragged to its place wins the round once the order is whole, and the
     * rounds win the level, stored. 631 is played by a finger on the cards' handles, 604 and 614 (16 and
     * 17 cards) through the callback the list's touch helper calls.
     */
    @Test
    public void orderLevelKeepsAWrongOrderInPlayAndIsWonByDraggingTheCardsBackIntoTheShownOrder() throws Exception {
        // Frames run on the app's clock: the list's edge scrolling during a drag re-posts itself each frame.
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        try {
            Activity main = driver.start(3000);
            SingleplayerActivity screen = open(main, 631);
            MemoryLevel31Fragment level = (MemoryLevel31Fragment) screen.levelFragment;
            app.game.base2.AbstractLevelPresenter presenter = level.getPresenter();
            RecyclerView list = level.recyclerView;
            for (int round = 1; round <= 3; round++) {
                final int now = round;
                waitUntil(() -> presenter.getLevel() == now && presenter.isPlayable() && !level.adapter.enabled
                        && !level.getDragCallback().getEnabled() && listSettled(list, level.mItemTouchHelper), 9000);
                List<Object> shown = new ArrayList<>(level.adapter.items);
                tapList(list);
                waitUntil(() -> level.adapter.enabled && level.getDragCallback().getEnabled() && presenter.isPlayable()
                        && listSettled(list, level.mItemTouchHelper), 9000);
                assertTrue("the cards come back shuffled", !shown.equals(level.adapter.items));
                if (round == 1) {
                    // the first upward drop whose order is still wrong (of three drops at most one restores it)
                    int from = 1;
                    int to = 0;
                    while (shown.equals(moved(level.adapter.items, from, to))) {
                        if (++to == from) {
                            from++;
                            to = 0;
                        }
                    }
                    List<Object> expected = moved(level.adapter.items, from, to);
                    dragCard(list, level.mItemTouchHelper, from, to);
                    assertEquals("the drop moves the card", expected, new ArrayList<Object>(level.adapter.items));
                    run(1000);
                    assertEquals("a wrong order ends nothing", 1, presenter.getLevel());
                    assertEquals(View.INVISIBLE, screen.findViewById(R.id.failed_textView).getVisibility());
                    assertTrue("the cards stay movable", level.adapter.enabled && presenter.isPlayable());
                }
                for (int place = 0; place < shown.size() && presenter.getLevel() == round; place++) {
                    int from = level.adapter.items.subList(place, shown.size()).indexOf(shown.get(place)) + place;
                    if (from != place) dragCard(list, level.mItemTouchHelper, from, place);
                }
                waitUntil(() -> presenter.getLevel() == now + 1 || screen.currentFragment instanceof SuccessFragment, 5000);
            }
            assertSuccess(screen, 631);
            screen.finish();
            run(500);

            // 604 and 614: sixteen and seventeen cards, each card moved through the callback the list's touch helper
            // calls (a move a position at a time, then the drop)
            SingleplayerActivity screen4 = open(main, 604);
            MemoryLevel4Fragment level4 = (MemoryLevel4Fragment) screen4.levelFragment;
            restoreThroughCallback(screen4, level4.adapter, level4.recyclerView, level4.swipeCallback, new int[] {16, 17}, true);
            assertSuccess(screen4, 604);
            screen4.finish();
            run(500);

            SingleplayerActivity screen14 = open(main, 614);
            MemoryLevel14Fragment level14 = (MemoryLevel14Fragment) screen14.levelFragment;
            // its list takes no tap while the order is shown: the study time (7.5 s) runs out
            restoreThroughCallback(screen14, level14.adapter, level14.recyclerView, level14.getTouchCallback(), new int[] {17, 16}, false);
            assertSuccess(screen14, 614);
        } finally {
            org.robolectric.shadows.ShadowChoreographer.setPaused(false);
        }
    }

    /**
     * Plays the rounds of an order level: the order shown (of the given number of cards), the study ended by a
     * tap on the list (or its time), then each card moved to its place through the list's drag callback, a
     * position at a time, and dropped; a drop that leaves the order wrong keeps the round.
     */
    private static void restoreThroughCallback(SingleplayerActivity screen, app.cardlist.CardAdapter adapter, RecyclerView list,
            app.ui.drag.ColorCallback callback, int[] cards, boolean tapToEnd) throws Exception {
        app.game.base2.AbstractLevelPresenter presenter = (app.game.base2.AbstractLevelPresenter) screen.levelFragment.getPresenter();
        for (int round = 1; round <= cards.length; round++) {
            final int now = round;
            waitUntil(() -> presenter.getLevel() == now && presenter.isPlayable() && !adapter.enabled && listSettled(list, null), 9000);
            List<Object> shown = new ArrayList<>(adapter.items);
            assertEquals("cards in round " + round, cards[round - 1], shown.size());
            if (tapToEnd) tapList(list);
            waitUntil(() -> adapter.enabled && callback.getEnabled() && presenter.isPlayable() && listSettled(list, null), 12000);
            for (int place = 0; place < shown.size() && presenter.getLevel() == round; place++) {
                int from = adapter.items.subList(place, shown.size()).indexOf(shown.get(place)) + place;
                if (from == place) continue;
                for (int at = from; at > place; at--) {
                    callback.onMove(list, holderAt(list, at), holderAt(list, at - 1));
                }
                boolean restored = shown.equals(new ArrayList<Object>(adapter.items));
                realWait(120);
                callback.clearView(list, holderAt(list, place));
                run(16);
                if (!restored) assertEquals("a wrong order ends nothing", round, presenter.getLevel());
            }
            waitUntil(() -> presenter.getLevel() == now + 1 || screen.currentFragment instanceof SuccessFragment, 5000);
        }
    }

    /** The holder of the card at the position, the list scrolled to it when it is out of view. */
    private static RecyclerView.ViewHolder holderAt(RecyclerView list, int position) throws InterruptedException {
        for (int frame = 0; frame < 20; frame++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
            if (holder != null && !list.isLayoutRequested()) return holder;
            if (frame == 0) list.scrollToPosition(position);
            run(16);
        }
        throw new AssertionError("no card at " + position);
    }

    /** The list after moving the card at from to the place to (the adapter's moveItem rule). */
    private static List<Object> moved(List<?> items, int from, int to) {
        List<Object> out = new ArrayList<>(items);
        out.add(to, out.remove(from));
        return out;
    }

    /** A player's tap on the list (down and up at its middle). */
    private static void tapList(RecyclerView list) throws InterruptedException {
        realWait(100);
        long down = android.os.SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, list.getWidth() / 2f, list.getHeight() / 2f, 0));
        run(48);
        list.dispatchTouchEvent(MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, list.getWidth() / 2f, list.getHeight() / 2f, 0));
        run(200);
    }

    /** The list at rest: laid out, no item animation, no card held by the touch helper (if given) or settling after a drop. */
    private static boolean listSettled(RecyclerView list, ItemTouchHelper helper) {
        if (list.isLayoutRequested() || list.hasPendingAdapterUpdates() || list.isAnimating()) return false;
        if (helper != null && (helperField(helper, "mSelected") != null || !((List<?>) helperField(helper, "mRecoverAnimations")).isEmpty())) return false;
        return list.getChildCount() > 0;
    }

    private static Object helperField(ItemTouchHelper helper, String name) {
        try {
            java.lang.reflect.Field field = ItemTouchHelper.class.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(helper);
        } catch (ReflectiveOperationException unexpected) {
            throw new AssertionError(unexpected);
        }
    }

    /**
     * A finger put on the card's handle and moved up a sixth of a card a frame (the list lays the cards out
     * between moves) until the list has moved the card to the place; lifted there: the drop hands the new
     * order to the level.
     */
    private static void dragCard(RecyclerView list, ItemTouchHelper helper, int from, int place) throws Exception {
        waitUntil(() -> listSettled(list, helper), 3000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(from);
        assertNotNull("card " + from + " not in view", holder);
        View handle = holder instanceof app.memory.levels.ImageCardViewHolder ? ((app.memory.levels.ImageCardViewHolder) holder).handleView
                : holder instanceof app.memory.levels.TitleCardViewHolder ? ((app.memory.levels.TitleCardViewHolder) holder).handleView
                : ((app.actions.ActionItem) holder).handleView;
        android.graphics.Rect at = new android.graphics.Rect(0, 0, handle.getWidth(), handle.getHeight());
        list.offsetDescendantRectToMyCoords(handle, at);
        assertTrue("the handle of card " + from + " in view: " + at, at.top >= 0 && at.bottom <= list.getHeight() && at.width() > 0);
        float x = at.exactCenterX();
        float y = at.exactCenterY();
        float step = holder.itemView.getHeight() / 6f;
        long down = android.os.SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        assertTrue("the handle takes the card up", helperField(helper, "mSelected") == holder);
        for (int moves = 1; holder.getAdapterPosition() > place; moves++) {
            assertTrue("card " + holder.getAdapterPosition() + " not at " + place + " after " + moves + " moves", moves < 300);
            y = Math.max(-holder.itemView.getHeight() / 2f, y - step);
            list.dispatchTouchEvent(MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y, 0));
            run(16);
            for (int frame = 0; frame < 10 && list.isLayoutRequested(); frame++) run(16);
        }
        // the level takes no two drops within 100 ms of the wall clock
        realWait(120);
        list.dispatchTouchEvent(MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        run(16);
        waitUntil(() -> listSettled(list, helper), 3000);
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
                    tap(pair.get(i), 200);
                    run(300);
                    tap(pair.get(i + 1), 200);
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

    /** A tap on a level whose click throttle window (real time) is shorter, e.g. the pair levels' 60 ms. */
    static void tap(View view, long realMs) throws InterruptedException {
        realWait(realMs);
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
