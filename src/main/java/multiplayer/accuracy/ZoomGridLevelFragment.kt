package multiplayer.accuracy

/**
 * A multiplayer numpad level screen, told when its level starts.
 */
interface ZoomGridLevelFragment {
    fun onLevelStart()
}
