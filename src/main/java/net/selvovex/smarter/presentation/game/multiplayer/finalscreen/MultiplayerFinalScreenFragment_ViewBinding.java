/*
 * Binds only the backgroundLayout field of a MultiplayerFinalScreenFragment, and unbind leaves it
 * assigned.
 */
package net.selvovex.smarter.presentation.game.multiplayer.finalscreen;

import binding.ViewBinder;

import android.view.View;

import butterknife.Unbinder;

import net.selvovex.smarter.R;

public final class MultiplayerFinalScreenFragment_ViewBinding implements Unbinder {
    public MultiplayerFinalScreenFragment_ViewBinding(MultiplayerFinalScreenFragment multiplayerFinalScreenFragment, View view) {
        // No cast or class argument is given here, so any view carrying this id is accepted.
        multiplayerFinalScreenFragment.backgroundLayout = ViewBinder.findRequiredView(R.id.backgroundLayout, view, "field 'backgroundLayout'");
    }

    @Override
    public void unbind() {
        // Nothing is released here.
    }
}
