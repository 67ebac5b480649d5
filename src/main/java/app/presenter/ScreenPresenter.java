/*
 * Presenter contract with attach taking a ScreenView, plus pause and resume hooks.
 */
package app.presenter;

public interface ScreenPresenter {
    void attach(ScreenView screenView);

    void onPause();

    void onResume();
}
