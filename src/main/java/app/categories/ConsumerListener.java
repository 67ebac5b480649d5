/*
 * Marker subtype of ScreenView that declares no members of its own.
 */
package app.categories;

import app.presenter.ScreenView;

public interface ConsumerListener extends ScreenView {
}
