/*
 * Holds no members; the int constructor ignores its argument.
 */
package app.leaderboard2;

public final class LeaderboardResultCodes {
    private LeaderboardResultCodes() {
    }

    public LeaderboardResultCodes(int i) {
        this();
    }
}
