package app.powerup;

import app.presenter.ScreenView;

/**
 * Adds no members to ScreenView and serves only as a separate type.
 */
public interface GameStateListener extends ScreenView {
}
