/*
 * Same setup as LevelOneScreen except that the presenter gets a new StageDeck and the layout id is
 * 442; the mode is also 2.
 */
package app.presets;

import providers.ConnecterGridPresenter;

public class LevelTwoScreen extends GridLevelView2 {
    @Override
    public final void injectDependencies() {
        // A new presenter is created and set on each call.
        setPresenter(new ConnecterGridPresenter(
                getGameRepository(), getSettingsRepository(), getStatisticsRepository(),
                getSoundManager(), getVibrationManager(), getAnalyticsTracker(),
                getAdsManager(), getResourceProvider(),
                new app.presets.StageDeck()
        ));
    }

    @Override
    public final int getMode() {
        return 2;
    }

    @Override
    public final int getLayoutId() {
        return 442;
    }
}
