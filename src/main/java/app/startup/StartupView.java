/*
 * Marker interface for the startup screen, adding nothing beyond ScreenView.
 */
package app.startup;

import app.presenter.ScreenView;

public interface StartupView extends ScreenView {

}
