/*
 * Contract for receiving a level's start and finish notifications; nothing here enforces their
 * order.
 */
package app.dexterity;

public interface TouchListenerContract {
    void onLevelFinished();

    void onLevelStarted();
}
