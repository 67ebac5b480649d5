/*
 * Extends the single-player level binding with four TextView fields for the current user and the
 * opponent. The class is not final, so each multiplayer level binding subclasses it and inherits
 * unbind from the superclass.
 */
package net.selvovex.smarter.presentation.game.multiplayer.fragments;

import binding.ViewBinder;

import android.view.View;
import android.widget.TextView;

import net.selvovex.smarter.R;
import net.selvovex.smarter.presentation.game.singleplayer.base.BaseLevelFragment_ViewBinding;

public class MultiplayerBaseLevelFragment_ViewBinding extends BaseLevelFragment_ViewBinding {
    public MultiplayerBaseLevelFragment_ViewBinding(MultiplayerBaseLevelFragment multiplayerBaseLevelFragment, View view) {
        // super runs first, so the base level fields are bound before these four. Subclasses in
        // turn call this constructor before binding their own views, so every level gets the
        // shared fields.
        super(multiplayerBaseLevelFragment, view);
        multiplayerBaseLevelFragment.currentUser_textView = (TextView) ViewBinder.findRequiredViewAsType(view, R.id.currentUser_textView, "field 'currentUser_textView'", TextView.class);
        multiplayerBaseLevelFragment.currentUserWins_textView = (TextView) ViewBinder.castView(ViewBinder.findRequiredView(R.id.currentUserWins_textView, view, "field 'currentUserWins_textView'"), R.id.currentUserWins_textView, "field 'currentUserWins_textView'", TextView.class);
        multiplayerBaseLevelFragment.opponent_textView = (TextView) ViewBinder.castView(ViewBinder.findRequiredView(R.id.opponent_textView, view, "field 'opponent_textView'"), R.id.opponent_textView, "field 'opponent_textView'", TextView.class);
        multiplayerBaseLevelFragment.opponentWins_textView = (TextView) ViewBinder.castView(ViewBinder.findRequiredView(R.id.opponentWins_textView, view, "field 'opponentWins_textView'"), R.id.opponentWins_textView, "field 'opponentWins_textView'", TextView.class);
    }
}
