/*
 * Declares no members; types implementing it are LevelView instances.
 */
package providers;

import app.game.base2.LevelView;

public interface ResourceMarker extends LevelView {
}
