package app.powerup;

import app.game.log.LocalUserProfileFactory;

import presenter.BasePresenter;

import repository.MediaRepository;

/**
 * All flags start false and score 0 by Java defaults; the constructor sets none.
 */
public final class GameState extends BasePresenter {
    public boolean started;
    public boolean paused;
    public boolean finished;
    public boolean succeeded;
    public boolean failed;
    public int score;

    public GameState(MediaRepository mediaRepository, LocalUserProfileFactory localUserProfileFactory) {
        super(mediaRepository, localUserProfileFactory);
    }
}
