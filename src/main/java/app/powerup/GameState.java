/*
 * Presenter that holds one flag for each power-up and the current level id. The fields start as
 * false and 0, and nothing in this class sets them. The two repositories are only forwarded to
 * BasePresenter.
 */
package app.powerup;

import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory;

import app.presenter.BasePresenter;

import net.selvovex.business.application.repository.media.MediaRepository;

public final class GameState extends BasePresenter {
    public boolean canUseSaveMe;
    public boolean canUseHint;
    public boolean canUseStopTimer;
    public boolean canUsePassRound;
    public boolean canUsePassLevel;
    public int levelId;

    public GameState(MediaRepository mediaRepository, LocalUserProfileFactory localUserProfileFactory) {
        super(mediaRepository, localUserProfileFactory);
    }
}
