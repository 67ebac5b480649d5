/*
 * Tests the skins screen by driving the app through an AppDriver, with ShopSteps.newProcess called
 * before each test and again after the driver is closed. openSkins moves from the main screen to
 * SkinsActivity through the presenter and returns its list. row and selectText read one list row,
 * and primaryColor reads a theme's primary_color. The first test picks skin 9, checks the stored
 * profile and both rows' labels, then starts again and checks the theme and selection. The second
 * test recreates the skins screen and counts its SkinsFragment instances.
 */
package net.selvovex.smarter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.widget.TextView;

import java.util.List;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import net.selvovex.entities.levels.RSkins;
import net.selvovex.smarter.presentation.category.CategoriesActivity;
import net.selvovex.smarter.presentation.skins.SkinsActivity;
import net.selvovex.smarter.presentation.skins.SkinsFragment;
import net.selvovex.smarter.utils.RColor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The skins screen: the skin chosen is stored, survives a restart and themes the screens. */
@RunWith(RobolectricTestRunner.class)
public class SkinsTest {
    /**
     * JUnit makes a new test instance for each test method, so each test gets its own driver,
     * which tearDown closes.
     */
    private final AppDriver driver = new AppDriver();

    @Before
    public void setUp() {
        ShopSteps.newProcess();
    }

    @After
    public void tearDown() {
        // The driver is closed before newProcess runs, so no screen of this test is still open
        // when the next test starts.
        driver.close();
        ShopSteps.newProcess();
    }

    /** The main screen's presenter opens the skins screen (no view calls onSkinClicked). */
    private RecyclerView openSkins(Activity categories) throws Exception {
        ShopSteps.pass(1300);
        ((CategoriesActivity) categories).getPresenter().onSkinClicked();
        // Settling lets work the presenter posted run, so the started intent is recorded before
        // getNextStartedActivity reads it.
        AppDriver.settle();
        Activity skins = driver.follow(shadowOf(categories).getNextStartedActivity(), 1500);
        // The message names the class that was reached, so a failure shows which screen appeared
        // instead.
        assertTrue("on screen: " + skins.getClass().getName(), skins instanceof SkinsActivity);
        return skins.findViewById(R.id.skins_recyclerView);
    }

    /** The row of the position, scrolled onto the screen. */
    private static android.view.View row(RecyclerView list, int position) throws InterruptedException {
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so the list
        // scrolls and settles first.
        list.scrollToPosition(position);
        AppDriver.settle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String selectText(RecyclerView list, int position) throws InterruptedException {
        return ((TextView) row(list, position).findViewById(R.id.select_textView)).getText().toString();
    }

    private static int primaryColor(android.content.Context context) {
        TypedValue value = new TypedValue();
        // With resolveRefs true, a reference is followed to its final value, so data holds the
        // color itself; an attribute missing from the theme leaves data at 0.
        context.getTheme().resolveAttribute(R.attr.primary_color, value, true);
        return value.data;
    }

    @Test
    public void aChosenSkinIsKeptAcrossARestartAndThemesTheScreens() throws Exception {
        Activity categories = driver.start(3000);
        RecyclerView list = openSkins(categories);
        String selected = categories.getString(R.string.selected);
        assertEquals(RSkins.INSTANCE.getAllSkins().size(), list.getAdapter().getItemCount());
        // Before any choice, row 0 carries the "selected" label and is the starting skin.
        assertEquals(selected, selectText(list, 0));

        // The second skin of the list is skin 9.
        ShopSteps.pass(600);
        row(list, 1).findViewById(R.id.select_cardView).performClick();
        ShopSteps.pass(500);
        // -1 is not a skin id, so a missing current_skin key fails the check.
        assertEquals(9, ShopSteps.profile().getInt("current_skin", -1));
        assertEquals(selected, selectText(list, 1));
        // Choosing row 1 moves the "selected" label off row 0, which goes back to "select".
        assertEquals(categories.getString(R.string.select), selectText(list, 0));

        // A restart: the start reads the skin back from the stored profile.
        ShopSteps.newProcess();
        categories = driver.start(3000);
        assertEquals(RColor.INSTANCE.getStyleFromSkinId(9), RColor.INSTANCE.getCurrentThemeStyle());
        int skin9 = primaryColor(new ContextThemeWrapper(categories.getApplicationContext(), RColor.INSTANCE.getStyleFromSkinId(9)));
        // Skins 0 and 9 must differ in primary_color; otherwise the next check would pass even if
        // the theme were never applied.
        assertNotEquals(primaryColor(new ContextThemeWrapper(categories.getApplicationContext(), RColor.INSTANCE.getStyleFromSkinId(0))), skin9);
        assertEquals(skin9, primaryColor(categories));
        list = openSkins(categories);
        // Row 1 still reads "selected" after the restart, so the screen takes the choice from the
        // stored profile.
        assertEquals(selected, selectText(list, 1));
    }

    @Test
    public void aRecreatedSkinsScreenHoldsOneSkinsFragment() throws Exception {
        openSkins(driver.start(3000));
        List<Activity> opened = driver.activities();
        // The skins screen is the last activity opened, so its controller is the one recreated.
        ActivityController<? extends Activity> controller = driver.controllerOf(opened.get(opened.size() - 1));
        // recreate destroys the activity and builds it again, and the fragment manager restores
        // saved fragments. An activity that added a fresh SkinsFragment again would hold two,
        // which the count of 1 rejects.
        controller.recreate();
        AppDriver.settle();
        int count = 0;
        for (Fragment fragment : ((FragmentActivity) controller.get()).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SkinsFragment) {
                count++;
            }
        }
        assertEquals(1, count);
    }
}
