package app.dexterity;

import app.game.level.TimingLevelFragment;

public final class DexterityLevel1Fragment extends MultiTaskingLevelFragment {
    @Override
    public final int getGameId() {
        return 325;
    }

    @Override
    public final void injectDependencies() {
        // This level's timing comes from DexterityTimingProvider, which is passed to the presenter
        // along with the injected collaborators.
        this.setPresenter(new TimingLevelFragment(this.R2(), this.S2(), this.T2(), this.Q2(), this.K2(), this.M2(), this.P2(), this.I2(), new DexterityTimingProvider()));
    }
}
