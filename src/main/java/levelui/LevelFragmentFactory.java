/*
 * Turns a numeric multiplayer level id into a freshly built level fragment. The static createLevel
 * holds one switch with a case per supported id. Each case constructs a new instance of a class
 * that must extend MultiplayerBaseLevelFragment, so callers get an independent fragment on every
 * call. Ids outside the switch make it throw, so every caller has to handle the checked exception.
 * Adding a level means importing its class and adding a case here.
 */
package levelui;

import net.selvovex.smarter.presentation.game.multiplayer.fragments.MultiplayerBaseLevelFragment;
import net.selvovex.smarter.presentation.game.multiplayer.fragments.accuracy.MultiplayerAccuracyLevel15Fragment;
import net.selvovex.smarter.presentation.game.multiplayer.fragments.accuracy.MultiplayerAccuracyLevel18Fragment;
import net.selvovex.smarter.presentation.game.multiplayer.fragments.accuracy.MultiplayerAccuracyLevel1Fragment;
import net.selvovex.smarter.presentation.game.multiplayer.fragments.accuracy.MultiplayerAccuracyLevel20Fragment;
import net.selvovex.smarter.presentation.game.multiplayer.fragments.accuracy.MultiplayerAccuracyLevel22Fragment;
import net.selvovex.smarter.presentation.game.multiplayer.fragments.accuracy.MultiplayerAccuracyLevel23Fragment;
import net.selvovex.smarter.presentation.game.multiplayer.fragments.accuracy.MultiplayerAccuracyLevel36Fragment;
import net.selvovex.smarter.presentation.game.multiplayer.fragments.accuracy.MultiplayerAccuracyLevel46Fragment;
import net.selvovex.smarter.presentation.game.multiplayer.fragments.accuracy.MultiplayerAccuracyLevel4Fragment;
import net.selvovex.smarter.presentation.game.multiplayer.fragments.colorcoordination.MultiplayerColorCoordinationLevel35Fragment;
import net.selvovex.smarter.presentation.game.multiplayer.fragments.colorcoordination.MultiplayerColorCoordinationLevel37Fragment;
import net.selvovex.smarter.presentation.game.multiplayer.fragments.dexterity.MultiplayerDexterityLevel1Fragment;
import net.selvovex.smarter.presentation.game.multiplayer.fragments.math.MultiplayerMathLevel26Fragment;
import net.selvovex.smarter.presentation.game.multiplayer.fragments.memory.MultiplayerMemoryLevel11Fragment;
import net.selvovex.smarter.presentation.game.multiplayer.fragments.memory.MultiplayerMemoryLevel28Fragment;
import net.selvovex.smarter.presentation.game.multiplayer.fragments.memory.MultiplayerMemoryLevel39Fragment;
import net.selvovex.smarter.presentation.game.multiplayer.fragments.memory.MultiplayerMemoryLevel7Fragment;
import net.selvovex.smarter.presentation.game.multiplayer.fragments.multitasking.MultiplayerMultitaskingLevel10Fragment;
import net.selvovex.smarter.presentation.game.multiplayer.fragments.multitasking.MultiplayerMultitaskingLevel4Fragment;
import net.selvovex.smarter.presentation.game.multiplayer.fragments.multitasking.MultiplayerMultitaskingLevel6Fragment;

import selvolix.AccuracyLevel14Fragment;
import selvolix.SquareGridLevelFragment;
import selvolix.ConstraintGridLevelFragment;
import app.multiplayer.MultiplayerNumberLevelFragment;
import app.multiplayer.MultiplayerTextGridLevelFragment;
import app.multiplayer.MultiplayerSquareGridFragment3;
import app.multiplayer.MultiplayerSquareGridFragment;
import app.multiplayer.MultiplayerTextGridFragment;
import app.multiplayer.MultiplayerImageGridLevelFragment;
import app.multiplayer.MultiplayerTextLevelFragment;
import app.multiplayer.MultiplayerColorLevelFragment;
import app.multiplayer.MultiplayerChoiceLevelFragment;
import app.multiplayer.MultiplayerSquareGridFragment2;
import app.multiplayer.MultiplayerZoomLevelFragment;
import app.multiplayer.MultiplayerFlashLevelFragment;
import animation.Multi9GridFragment;
import app.multiplayer.grid.MultiplayerImageGridFragment;
import app.multiplayer.grid.MultiplayerNumberGridFragment;
import app.ui.dispatch.MultiplayerDispatchTextFragment;
import app.ui.dispatch.MultiplayerDispatchFragment;
import app.ui.dispatch.MultiplayerSquaresFragment;
import app.ui.dispatch.MultiplayerDispatchGridFragment;
import app.ui.dispatch.MultiplayerQuizImagesFragment;
import app.game.ui.NumberGridFragment;
import app.cardlist.MultiplayerColorGridFragment;
import app.cardlist.CardListFragment;
import adapter.MultiplayerCardLevelFragment;
import adapter.Fragment;
import adapter.MultiplayerListLevelFragment;
import adapter.MultiplayerListGridFragment;
import adapter.MultiplayerListSquareFragment;
import adapter.MultiplayerListCardFragment;
import adapter.MultiplayerGridLevelFragment;

public final class LevelFragmentFactory {

    /**
     * Private no-argument constructor; the only way in from outside is the int overload below, and
     * neither is needed to call createLevel.
     */
    private LevelFragmentFactory() {
    }

    /**
     * The int argument is not read; this constructor only delegates to the private one.
     */
    public LevelFragmentFactory(int i) {
        this();
    }


    /**
     * Returns a new fragment for levelId and never returns null, since every case either builds an
     * object or, in default, throws Exception with the message "Not a valid levelId". For example,
     * createLevel(628) yields a MultiplayerMemoryLevel28Fragment and createLevel(2) throws.
     */
    public static MultiplayerBaseLevelFragment createLevel(int levelId) throws Exception {

        // Case order has no effect on lookup. Java rejects a duplicate case label at compile time,
        // so reusing an existing id for a new level will not build.
        switch (levelId) {

            // For the accuracy package classes the id equals the number in the class name, e.g. id
            // 15 gives MultiplayerAccuracyLevel15Fragment. The ids are not listed in numeric
            // order.
            case 1:
                return new MultiplayerAccuracyLevel1Fragment();
            case 15:
                return new MultiplayerAccuracyLevel15Fragment();
            case 20:
                return new MultiplayerAccuracyLevel20Fragment();
            case 22:
                return new MultiplayerAccuracyLevel22Fragment();
            case 46:
                return new MultiplayerAccuracyLevel46Fragment();
            case 4:
                return new MultiplayerAccuracyLevel4Fragment();
            case 18:
                return new MultiplayerAccuracyLevel18Fragment();
            case 23:
                return new MultiplayerAccuracyLevel23Fragment();
            case 36:
                return new MultiplayerAccuracyLevel36Fragment();


            // From here the hundreds digit varies and the last two digits match the level number
            // in the class name. For example, 301 gives DexterityLevel1, and the same pattern
            // holds for 526, 204, 206, 210, the memory ids 607, 611, 628 and 639, and 835 and 837.
            case 301:
                return new MultiplayerDexterityLevel1Fragment();


            // 603 sits among the memory ids but builds MultiplayerColorGridFragment from
            // app.cardlist.
            case 603:
                return new MultiplayerColorGridFragment();


            case 628:
                return new MultiplayerMemoryLevel28Fragment();
            case 639:
                return new MultiplayerMemoryLevel39Fragment();
            case 607:
                return new MultiplayerMemoryLevel7Fragment();
            case 611:
                return new MultiplayerMemoryLevel11Fragment();


            case 835:
                return new MultiplayerColorCoordinationLevel35Fragment();

            case 837:
                return new MultiplayerColorCoordinationLevel37Fragment();


            case 526:
                return new MultiplayerMathLevel26Fragment();


            case 206:
                return new MultiplayerMultitaskingLevel6Fragment();

            case 204:
                return new MultiplayerMultitaskingLevel4Fragment();

            case 210:
                return new MultiplayerMultitaskingLevel10Fragment();


            // Fragment here is the imported adapter.Fragment, not an Android fragment class; it
            // must still extend MultiplayerBaseLevelFragment for this return to compile.
            case 812:
                return new Fragment();


            // Fully qualified because the simple name MultiplayerSquareGridFragment is imported
            // from app.multiplayer and used for id 111. This case needs the same-named class in
            // app.multiplayer.grid.
            case 317:
                return new app.multiplayer.grid.MultiplayerSquareGridFragment();

            case 303:
                return new MultiplayerImageGridFragment();

            case 308:
                return new MultiplayerNumberGridFragment();


            // Ids 405, 416, 433, 435 and 436 all build classes from app.ui.dispatch.
            case 416:
                return new MultiplayerDispatchFragment();

            case 436:
                return new MultiplayerQuizImagesFragment();

            case 433:
                return new MultiplayerSquaresFragment();


            case 435:
                return new MultiplayerDispatchGridFragment();


            // The 1xx ids, 104 to 137 here, all map to classes imported from app.multiplayer.
            case 107:
                return new MultiplayerSquareGridFragment3();

            case 113:
                return new MultiplayerTextGridFragment();

            case 114:
                return new MultiplayerImageGridLevelFragment();

            case 116:
                return new MultiplayerColorLevelFragment();

            case 132:
                return new MultiplayerSquareGridFragment2();

            // Id 14 returns a class from selvolix, not one of the accuracy package
            // classes.
            case 14:
                return new AccuracyLevel14Fragment();
            case 111:
                return new MultiplayerSquareGridFragment();

            case 118:
                return new MultiplayerChoiceLevelFragment();

            case 115:
                return new MultiplayerTextLevelFragment();


            case 137:
                return new MultiplayerFlashLevelFragment();

            case 136:
                return new MultiplayerZoomLevelFragment();


            // 209 is the one 2xx id that builds a class from the animation package rather than a
            // multitasking fragment.
            case 209:
                return new Multi9GridFragment();

            case 405:
                return new MultiplayerDispatchTextFragment();

            // 509 builds NumberGridFragment from app.game.ui, unlike 526, which uses the math
            // package.
            case 509:
                return new NumberGridFragment();

            case 622:
                return new CardListFragment();

            // The remaining 8xx ids, 806, 815, 818, 819, 821 and 831, build classes from the
            // adapter package, as 812 above does.
            case 806:
                return new MultiplayerCardLevelFragment();

            case 831:
                return new MultiplayerGridLevelFragment();

            case 815:
                return new MultiplayerListLevelFragment();

            case 818:
                return new MultiplayerListGridFragment();

            case 819:
                return new MultiplayerListSquareFragment();

            case 821:
                return new MultiplayerListCardFragment();

            case 104:
                return new MultiplayerNumberLevelFragment();

            case 105:
                return new MultiplayerTextGridLevelFragment();

            // Ids 25 and 35 fall in the accuracy range but map to grid fragments from
            // selvolix.
            case 25:
                return new SquareGridLevelFragment();


            case 35:
                return new ConstraintGridLevelFragment();

            // Any id without a case lands here, including zero and negative values. The thrown
            // type is plain Exception, so callers can only tell this failure apart by its message.
            default:
                throw new Exception("Not a valid levelId");
        }
    }
}
