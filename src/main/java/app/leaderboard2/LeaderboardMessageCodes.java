/*
 * Holds no members; the int constructor ignores its argument.
 */
package app.leaderboard2;

public final class LeaderboardMessageCodes {
    private LeaderboardMessageCodes() {
    }

    public LeaderboardMessageCodes(int i) {
        this();
    }
}
