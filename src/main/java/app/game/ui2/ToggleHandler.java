/*
 * Boolean-to-Unit callback that gives click feedback through the host activity's media repository.
 * Variant 0 vibrates when the flag is true. Any other variant plays the click sound when the flag
 * is true, but only if the repository reports that sound can play. A false flag does nothing in
 * either variant. A null argument fails on unboxing, and a non-Boolean argument fails on the cast.
 */
package app.game.ui2;

import functions.UnaryFunction;

import kotlin.Unit;

import net.selvovex.business.application.repository.media.MediaRepository;
import app.audio.FeedbackIds;
import app.audio.SoundEffectPlayer;

public final class ToggleHandler implements UnaryFunction {
    public final int variant;
    public final GameActivity host;

    public ToggleHandler(GameActivity host, int i) {
        this.variant = i;
        this.host = host;
    }

    @Override // functions.UnaryFunction
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0:
                boolean enabled = ((Boolean) obj).booleanValue();
                if (enabled) {
                    ((MediaRepository) this.host.appDependencies.getValue()).vibrateClick();
                }
                return Unit.INSTANCE;
            default:
                boolean enabled2 = ((Boolean) obj).booleanValue();
                if (enabled2) {
                    MediaRepository dependencies = (MediaRepository) this.host.appDependencies.getValue();
                    if (dependencies.canPlaySound()) {
                        dependencies.playClickMusic();
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
