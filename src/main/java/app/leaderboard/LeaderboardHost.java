/*
 * Adds no members to ScreenView; LeaderboardAction casts presenter views through this type.
 */
package app.leaderboard;

import app.presenter.ScreenView;

public interface LeaderboardHost extends ScreenView {}
