package app.powerup;

import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory;

import app.presenter.BasePresenter;

import net.selvovex.business.application.repository.media.MediaRepository;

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
