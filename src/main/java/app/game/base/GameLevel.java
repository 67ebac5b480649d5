package app.game.base;

import app.presenter.ScreenView;

/**
 * Marker type for level screens; it adds no members to ScreenView.
 */
public interface GameLevel extends ScreenView {
}
