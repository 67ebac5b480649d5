/*
 * Level 325 of this family; it wires a TimingLevelFragment presenter from the base fragment's
 * services plus a DexterityTimingProvider that supplies per-level delays.
 */
package app.dexterity;

import app.game.level.TimingLevelFragment;

public final class DexterityLevel1Fragment extends MultiTaskingLevelFragment {
    @Override
    public final int getLevelId() {
        return 325;
    }

    @Override
    public final void injectDependencies() {
        this.setPresenter(new TimingLevelFragment(this.getGameState(), this.getLevelRepo(), this.getScoreTracker(), this.getHintManager(), this.getTimerSource(), this.getTimeSource(), this.getProgressTracker(), this.getAdManager(), new DexterityTimingProvider()));
    }
}
