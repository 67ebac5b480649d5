/*
 * A ScreenView subtype with no members of its own, usable as a separate type.
 */
package screen;

import app.presenter.ScreenView;

public interface Marker extends ScreenView {
}
