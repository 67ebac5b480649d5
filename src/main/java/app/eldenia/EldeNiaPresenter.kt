/*
 * Presenter for the level-unlock screen; it holds the level number, unlock price and bulb count
 * that EldeNiaCallback reads and writes. On resume it runs the settings use case from the local
 * profile factory. Values go to EldeNiaCallback kind 2 and errors to kind 3, each wrapped in a
 * ResultCallback. The subscription is kept in disposables.
 */
package app.eldenia

import net.selvovex.presenters.navigator.Navigator
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import app.game.log.LocalUserProfileFactoryImpl
import net.selvovex.business.application.usecases.persistance.levels.LevelsUsecaseFactory as LevelsUseCaseFactory
import net.selvovex.business.application.repository.media.MediaRepository
import app.presenter.BasePresenter
import app.callbacks.FunctionConsumer as ResultCallback

class EldeNiaPresenter(
    localUserProfileFactory: LocalUserProfileFactory, levelsUsecaseFactory: LevelsUseCaseFactory, mediaRepository: MediaRepository, adsHelper: Navigator?
) : BasePresenter(mediaRepository, localUserProfileFactory) {

    /**
     * levelNumber and unlockBulbs start at 0 and are not assigned in this class.
     */
    var levelNumber: Int = 0
    val adsHelper: Navigator?
    val levelsUsecaseFactory: LevelsUseCaseFactory
    var unlockBulbs: Int = 0
    /**
     * Written by EldeNiaCallback kind 2 when the use case emits.
     */
    var bulbsCount: Long = 0

    init {
        this.levelsUsecaseFactory = levelsUsecaseFactory
        this.adsHelper = adsHelper
    }

    override fun onResume() {
        // isPaused is cleared here directly, without calling super.onResume.
        isPaused = false
        var cloud = localUserProfileFactory
        // Only LocalUserProfileFactoryImpl offers createSettingsUseCase, so any other factory
        // throws ClassCastException.
        var factory = cloud as LocalUserProfileFactoryImpl
        var usecase = factory.createSettingsUseCase()
        var flow = usecase.execute()
        var counterCallback = EldeNiaCallback(this, 2)
        var listener = ResultCallback(1, counterCallback)
        var exceptionHandling = EldeNiaCallback(this, 3)
        var exceptionHandling2 = ResultCallback(2, exceptionHandling)
        var disposable = flow.subscribe(listener, exceptionHandling2)
        disposables.add(disposable)
    }
}
