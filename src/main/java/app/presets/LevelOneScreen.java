/*
 * Supplies a grid level screen with a ConnecterGridPresenter built from the inherited repositories
 * and managers plus a new PresetDeck, and reports mode 2 and layout id 441.
 */
package app.presets;

import providers.ConnecterGridPresenter;

public class LevelOneScreen extends GridLevelView2 {
    @Override
    public final void injectDependencies() {
        // Only the deck argument differs from LevelTwoScreen.
        setPresenter(new ConnecterGridPresenter(
                getGameRepository(), getSettingsRepository(), getStatisticsRepository(),
                getSoundManager(), getVibrationManager(), getAnalyticsTracker(),
                getAdsManager(), getResourceProvider(),
                new app.presets.PresetDeck()
        ));
    }


    @Override
    public final int getMode() {
        return 2;
    }

    @Override
    public final int getLayoutId() {
        return 441;
    }
}
