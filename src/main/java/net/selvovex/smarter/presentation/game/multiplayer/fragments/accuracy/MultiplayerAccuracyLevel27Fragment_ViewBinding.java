/*
 * Binds the inherited multiplayer fields via super, then six AccuracyLevel8LineView fields,
 * ac27_line1 to ac27_line6, in numeric order, for a MultiplayerAccuracyLevel27Fragment.
 */
package net.selvovex.smarter.presentation.game.multiplayer.fragments.accuracy;

import binding.ViewBinder;

import android.view.View;

import net.selvovex.smarter.R;
import net.selvovex.smarter.business.customviews.level_accuracy.AccuracyLevel8LineView;
import net.selvovex.smarter.presentation.game.multiplayer.fragments.MultiplayerBaseLevelFragment_ViewBinding;

public final class MultiplayerAccuracyLevel27Fragment_ViewBinding extends MultiplayerBaseLevelFragment_ViewBinding {
    public MultiplayerAccuracyLevel27Fragment_ViewBinding(MultiplayerAccuracyLevel27Fragment multiplayerAccuracyLevel27Fragment, View view) {
        super(multiplayerAccuracyLevel27Fragment, view);
        // This level reuses the AccuracyLevel8LineView type, so its layout must declare that
        // class, or a subclass, under all six ids.
        multiplayerAccuracyLevel27Fragment.ac27_line1 = (AccuracyLevel8LineView) ViewBinder.findRequiredViewAsType(view, R.id.ac27_line1, "field 'ac27_line1'", AccuracyLevel8LineView.class);
        // The remaining five lookups call findRequiredView with the id first and the root view
        // second, the reverse of findRequiredViewAsType above, then pass the result to castView.
        multiplayerAccuracyLevel27Fragment.ac27_line2 = (AccuracyLevel8LineView) ViewBinder.castView(ViewBinder.findRequiredView(R.id.ac27_line2, view, "field 'ac27_line2'"), R.id.ac27_line2, "field 'ac27_line2'", AccuracyLevel8LineView.class);
        multiplayerAccuracyLevel27Fragment.ac27_line3 = (AccuracyLevel8LineView) ViewBinder.castView(ViewBinder.findRequiredView(R.id.ac27_line3, view, "field 'ac27_line3'"), R.id.ac27_line3, "field 'ac27_line3'", AccuracyLevel8LineView.class);
        multiplayerAccuracyLevel27Fragment.ac27_line4 = (AccuracyLevel8LineView) ViewBinder.castView(ViewBinder.findRequiredView(R.id.ac27_line4, view, "field 'ac27_line4'"), R.id.ac27_line4, "field 'ac27_line4'", AccuracyLevel8LineView.class);
        multiplayerAccuracyLevel27Fragment.ac27_line5 = (AccuracyLevel8LineView) ViewBinder.castView(ViewBinder.findRequiredView(R.id.ac27_line5, view, "field 'ac27_line5'"), R.id.ac27_line5, "field 'ac27_line5'", AccuracyLevel8LineView.class);
        // A seventh line would need a new field in the fragment, a new id in the layout and one
        // more statement here in the same form.
        multiplayerAccuracyLevel27Fragment.ac27_line6 = (AccuracyLevel8LineView) ViewBinder.castView(ViewBinder.findRequiredView(R.id.ac27_line6, view, "field 'ac27_line6'"), R.id.ac27_line6, "field 'ac27_line6'", AccuracyLevel8LineView.class);
    }
}
