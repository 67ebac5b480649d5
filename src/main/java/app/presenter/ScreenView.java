/*
 * View contract exposing an activity view as Object and a Throwable handler.
 */
package app.presenter;

public interface ScreenView {
    Object getActivityView();

    void handleError(Throwable th);
}
