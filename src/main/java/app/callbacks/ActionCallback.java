/*
 * Declares an interface that adds no members to ScreenView.
 */
package app.callbacks;

import app.presenter.ScreenView;

public interface ActionCallback extends ScreenView {
}
