/*
 * Holds one shared MultiplayerFragmentsCreator, created when this class is first loaded.
 */
package levelui;

import net.selvovex.smarter.presentation.game.multiplayer.MultiplayerFragmentsCreator;

public final class FactoryHolder {

    public static final MultiplayerFragmentsCreator factory = new MultiplayerFragmentsCreator();
}
