package animation

import androidx.recyclerview.widget.DefaultItemAnimator

/**
 * Animates the leaderboard rows: added rows fade in, removed rows fade out, moved and changed
 * rows slide and cross-fade, each over the durations the screen sets (addDuration,
 * removeDuration, ...).
 */
class ListItemAnimator : DefaultItemAnimator()
