/*
 * Holds no members; the int constructor ignores its argument.
 */
package app.leaderboard2;

public final class LeaderboardRequestCodes {
    private LeaderboardRequestCodes() {
    }

    public LeaderboardRequestCodes(int i) {
        this();
    }
}
