package app.presenter

/**
 * BasePresenter's feedback after a settings read: the setting's value arrives and, when it is on,
 * the presenter's media repository plays the click (kind 2) or vibrates for it (kind 3; kind 1 the
 * short vibration).
 */
class PresenterCallback(private val presenter: BasePresenter, private val kind: Int) : (Any?) -> Unit {

    override fun invoke(enabled: Any?) {
        if (enabled != true) return
        when (kind) {
            1 -> presenter.mediaRepository.vibrateShort()
            2 -> presenter.mediaRepository.playClickMusic()
            3 -> presenter.mediaRepository.vibrateClick()
        }
    }
}
