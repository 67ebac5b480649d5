/*
 * Shows leaderboard entries as RecyclerView rows in one of three modes, fixed by which constructor
 * builds the adapter. Each constructor sets kind, the presenter, a placeholder entry marked with
 * -19953 and a ClickHandler code. onCreateViewHolder and onBindViewHolder then switch on kind to
 * pick the holder class, the presenter cast and the fields read. A row whose entry carries the
 * marker shows only its loading view; any other row shows rank, name, score and avatar, in the
 * highlight colour when the entry's uid equals the presenter's currentUid. items starts empty and
 * getItemCount follows its size.
 */
package app.leaderboard2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.leaderboard.LeaderboardPresenter
import app.leaderboard.victories.LeaderboardVictoriesPresenter
import app.palette.ClickHandler
import app.presenter.BasePresenter
import app.ui.util.ScoreFormatter
import app.ui.util.ThemeResources
import images.ImageLoader
import leaderboardscores.LeaderboardScoresPresenter
import scoreholders.ScoreViewHolder
import scores.ExtendedGameScore
import scores.GameScore
import net.selvovex.entities.levels.leaderboard.LeaderboardScore
import scores.LevelsScore
import scores.VictoriesScore
import victoryholders.VictoriesViewHolder

// kind: 0 = general leaderboard, 1 = scores leaderboard, 2 = victories leaderboard
class LeaderboardAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Set in onAttachedToRecyclerView and reset to null in onDetachedFromRecyclerView, so it is
     * null whenever the adapter is not attached.
     */
    var recyclerView: RecyclerView? = null
    /**
     * Only the constructors set it, and onBindViewHolder casts the presenter by it, so kind and
     * the presenter type must always agree as the constructors pair them.
     */
    val kind: Int
    val presenter: BasePresenter
    val inflater: LayoutInflater
    /**
     * A placeholder of the mode's score type that carries -19953 in the same field
     * onBindViewHolder tests for that mode: position for the score types, victories for
     * VictoriesScore.
     */
    val emptyItem: LeaderboardScore
    /**
     * Row positions index straight into this list, and the rank shown is the index plus one, so
     * its order is the ranking order.
     */
    val items: ArrayList<LeaderboardScore>
    /**
     * One listener per adapter; onCreateViewHolder casts it back to ClickHandler and hands the
     * same instance to every holder it creates.
     */
    val clickListener: View.OnClickListener

    constructor(leaderboardAdapterPresenter: LeaderboardScoresPresenter, inflater: LayoutInflater) : super() {
        kind = 1
        presenter = leaderboardAdapterPresenter
        this.inflater = inflater
        // Marked through position, the field the kind 1 branch compares with -19953.
        emptyItem = GameScore(position = -19953)
        items = ArrayList()
        // ClickHandler gets this adapter and a code that differs per constructor (7 here, 10 and 6
        // in the others).
        clickListener = ClickHandler(this, 7)
    }

    constructor(leaderboardVictoriesAdapterPresenter: LeaderboardVictoriesPresenter, inflater: LayoutInflater) : super() {
        kind = 2
        presenter = leaderboardVictoriesAdapterPresenter
        this.inflater = inflater
        // VictoriesScore holds the marker in victories, since the kind 2 branch tests victories
        // rather than position.
        emptyItem = VictoriesScore(victories = -19953)
        items = ArrayList()
        clickListener = ClickHandler(this, 10)
    }

    constructor(
        leaderboardAdapterPresenter: LeaderboardPresenter,
        inflater: LayoutInflater,
        type: LeaderboardType,
        limit: Int
    ) : super() {
        kind = 0
        presenter = leaderboardAdapterPresenter
        this.inflater = inflater
        // Placeholder type follows type.ordinal: 0 gives ExtendedGameScore when limit is 0 and
        // GameScore for any other limit (ordinal 0, limit 10 gives GameScore), 1 gives
        // LevelsScore, 2 gives VictoriesScore, and any other ordinal throws
        // NoWhenBranchMatchedException.
        emptyItem = when (type.ordinal) {
            0 -> if (limit == 0) ExtendedGameScore(position = -19953) else GameScore(position = -19953)
            1 -> LevelsScore(position = -19953)
            2 -> VictoriesScore(victories = -19953)
            else -> throw NoWhenBranchMatchedException()
        }
        items = ArrayList()
        clickListener = ClickHandler(this, 6)
    }

    /**
     * The count comes only from items, so emptyItem shows as a row only while it is an element of
     * items.
     */
    override fun getItemCount(): Int = items.size

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
    }

    /**
     * Kind 0 accepts four score types and reads each through its own branch; kinds 1 and 2 cast
     * every entry to one type, so an entry of another type throws ClassCastException during
     * binding.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (kind) {
            0 -> {
                val viewHolder = holder as LeaderboardViewHolder
                val leaderboard = items[position]
                val leaderboardPresenter = presenter as LeaderboardPresenter
                // Compared with each entry's uid further down to choose between highlight and
                // normal colours.
                val currentUid = leaderboardPresenter.currentUid
                // -19953 marks the placeholder entry
                val isPlaceholder: Boolean
                val uid: String?
                val name: String?
                val photoUrl: String?
                val scoreValue: String?
                if (leaderboard is GameScore) {
                    isPlaceholder = leaderboard.position == -19953
                    uid = leaderboard.uid
                    name = leaderboard.name
                    photoUrl = leaderboard.photoUrl
                    // A decimalScore of zero or below falls back to the whole score: decimalScore
                    // 0.0 with score 1500 formats 1500 through formatLong, while decimalScore 12.5
                    // formats 12.5 through formatDouble.
                    scoreValue = if (leaderboard.decimalScore <= 0.0) ScoreFormatter.formatLong(leaderboard.score)
                    else ScoreFormatter.formatDouble(leaderboard.decimalScore)
                } else if (leaderboard is ExtendedGameScore) {
                    isPlaceholder = leaderboard.position == -19953
                    uid = leaderboard.uid
                    name = leaderboard.name
                    photoUrl = leaderboard.photoUrl
                    scoreValue = if (leaderboard.decimalScore <= 0.0) ScoreFormatter.formatLong(leaderboard.score)
                    else ScoreFormatter.formatDouble(leaderboard.decimalScore)
                } else if (leaderboard is LevelsScore) {
                    isPlaceholder = leaderboard.position == -19953
                    uid = leaderboard.uid
                    name = leaderboard.name
                    photoUrl = leaderboard.photoUrl
                    // LevelsScore is shown through toString, without ScoreFormatter.
                    scoreValue = leaderboard.score.toString()
                } else if (leaderboard is VictoriesScore) {
                    val victories = leaderboard.victories
                    // For VictoriesScore the marker is tested on victories, so this entry type
                    // needs no position to count as a placeholder.
                    isPlaceholder = victories == -19953
                    uid = leaderboard.uid
                    name = leaderboard.name
                    photoUrl = leaderboard.photoUrl
                    scoreValue = victories.toString()
                } else {
                    // An entry of any other type is treated as a real row with null name, score
                    // and photo: the rank is still set, the avatar takes the reset path, and the
                    // row is highlighted only if currentUid is null too.
                    uid = null
                    photoUrl = null
                    scoreValue = null
                    name = null
                    isPlaceholder = false
                }
                val loadingView = viewHolder.loadingView
                val scoreText = viewHolder.scoreText
                val nameText = viewHolder.nameText
                val rankText = viewHolder.rankText
                val avatarImage = viewHolder.avatarImage
                // Holders are reused across rows, so both branches set every view's visibility;
                // INVISIBLE keeps the hidden views' layout space, so the row height stays the
                // same.
                if (isPlaceholder) {
                    loadingView.visibility = View.VISIBLE
                    rankText.visibility = View.INVISIBLE
                    nameText.visibility = View.INVISIBLE
                    avatarImage.visibility = View.INVISIBLE
                    scoreText.visibility = View.INVISIBLE
                } else {
                    loadingView.visibility = View.INVISIBLE
                    rankText.visibility = View.VISIBLE
                    nameText.visibility = View.VISIBLE
                    avatarImage.visibility = View.VISIBLE
                    scoreText.visibility = View.VISIBLE
                    // Rank comes from the adapter position, not from the entry: position 0 shows
                    // "1".
                    rankText.text = "" + (position + 1)
                    nameText.text = name
                    scoreText.text = scoreValue
                    // A non-empty photoUrl loads through ImageLoader, fitted to the view and with
                    // the error resource set; any Throwable is printed and binding goes on with
                    // the colour step.
                    if (photoUrl != null && photoUrl.length != 0) {
                        try {
                            val request = ImageLoader.get().load(photoUrl)
                            request.fit()
                            request.errorResId = 2131166533
                            request.into(avatarImage)
                        } catch (e: Throwable) {
                            e.printStackTrace()
                        }
                    } else {
                        // Without a photo, cancelRequest is called on the view before its drawable
                        // is cleared and the fallback background resource is set.
                        ImageLoader.get().cancelRequest(avatarImage)
                        avatarImage.setImageDrawable(null)
                        avatarImage.setBackgroundResource(2131166533)
                    }
                    // Both branches set all four colours, because a reused holder could still hold
                    // the highlight left by a previous row.
                    if (currentUid == uid) {
                        rankText.setTextColor(ThemeResources.highlightColor)
                        nameText.setTextColor(ThemeResources.highlightColor)
                        scoreText.setTextColor(ThemeResources.highlightColor)
                        avatarImage.setBorderColor(ThemeResources.highlightColor)
                    } else {
                        rankText.setTextColor(ThemeResources.textColor)
                        nameText.setTextColor(ThemeResources.textColor)
                        scoreText.setTextColor(ThemeResources.textColor)
                        avatarImage.setBorderColor(ThemeResources.textColor)
                    }
                }
            }
            1 -> {
                // Kind 1 expects every entry in items to be a GameScore, the placeholder included.
                val viewHolder = holder as ScoreViewHolder
                val leaderboardScore = items[position] as GameScore
                val scoresPresenter = presenter as LeaderboardScoresPresenter
                val currentUid = scoresPresenter.currentUid
                // position serves as the placeholder marker here, not as the rank, which comes
                // from the adapter position.
                val placeholderMarker = leaderboardScore.position
                val loadingView = viewHolder.loadingView
                val nameText = viewHolder.nameText
                val rankText = viewHolder.rankText
                val scoreText = viewHolder.scoreText
                val avatarImage = viewHolder.avatarImage
                if (placeholderMarker == -19953) {
                    loadingView.visibility = View.VISIBLE
                    rankText.visibility = View.INVISIBLE
                    nameText.visibility = View.INVISIBLE
                    avatarImage.visibility = View.INVISIBLE
                    scoreText.visibility = View.INVISIBLE
                } else {
                    loadingView.visibility = View.INVISIBLE
                    rankText.visibility = View.VISIBLE
                    nameText.visibility = View.VISIBLE
                    avatarImage.visibility = View.VISIBLE
                    scoreText.visibility = View.VISIBLE
                    rankText.text = "" + (position + 1)
                    nameText.text = leaderboardScore.name
                    val decimalScore = leaderboardScore.decimalScore
                    // Same rule as kind 0: zero or below shows the whole score through formatLong,
                    // above zero the decimal through formatDouble.
                    if (decimalScore <= 0.0) {
                        scoreText.text = ScoreFormatter.formatLong(leaderboardScore.score)
                    } else {
                        scoreText.text = ScoreFormatter.formatDouble(decimalScore)
                    }
                    // An empty photoUrl goes to the reset branch; here the load is not wrapped in
                    // try/catch.
                    if (leaderboardScore.photoUrl.length > 0) {
                        val request = ImageLoader.get().load(leaderboardScore.photoUrl)
                        request.fit()
                        request.errorResId = 2131166533
                        request.into(avatarImage)
                    } else {
                        ImageLoader.get().cancelRequest(avatarImage)
                        avatarImage.setImageDrawable(null)
                        avatarImage.setBackgroundResource(2131166533)
                    }
                    if (currentUid == leaderboardScore.uid) {
                        rankText.setTextColor(ThemeResources.highlightColor)
                        nameText.setTextColor(ThemeResources.highlightColor)
                        scoreText.setTextColor(ThemeResources.highlightColor)
                        avatarImage.setBorderColor(ThemeResources.highlightColor)
                    } else {
                        rankText.setTextColor(ThemeResources.textColor)
                        nameText.setTextColor(ThemeResources.textColor)
                        scoreText.setTextColor(ThemeResources.textColor)
                        avatarImage.setBorderColor(ThemeResources.textColor)
                    }
                }
            }
            else -> {
                val viewHolder = holder as VictoriesViewHolder
                // Kind 2 expects every entry to be a VictoriesScore, the placeholder included.
                val leaderboardScore = items[position] as VictoriesScore
                val victoriesPresenter = presenter as LeaderboardVictoriesPresenter
                val currentUid = victoriesPresenter.currentUid
                val victories = leaderboardScore.victories
                val loadingView = viewHolder.loadingView
                val scoreText = viewHolder.scoreText
                val nameText = viewHolder.nameText
                val rankText = viewHolder.rankText
                val avatarImage = viewHolder.avatarImage
                // The placeholder test reads victories, matching the VictoriesScore built by the
                // kind 2 constructor.
                if (victories == -19953) {
                    loadingView.visibility = View.VISIBLE
                    rankText.visibility = View.INVISIBLE
                    nameText.visibility = View.INVISIBLE
                    avatarImage.visibility = View.INVISIBLE
                    scoreText.visibility = View.INVISIBLE
                } else {
                    loadingView.visibility = View.INVISIBLE
                    rankText.visibility = View.VISIBLE
                    nameText.visibility = View.VISIBLE
                    avatarImage.visibility = View.VISIBLE
                    scoreText.visibility = View.VISIBLE
                    rankText.text = "" + (position + 1)
                    nameText.text = leaderboardScore.name
                    // The victory count is shown through toString, with no formatting.
                    scoreText.text = leaderboardScore.victories.toString()
                    if (leaderboardScore.photoUrl.length > 0) {
                        val request = ImageLoader.get().load(leaderboardScore.photoUrl)
                        request.fit()
                        request.errorResId = 2131166533
                        request.into(avatarImage)
                    } else {
                        ImageLoader.get().cancelRequest(avatarImage)
                        avatarImage.setImageDrawable(null)
                        avatarImage.setBackgroundResource(2131166533)
                    }
                    if (currentUid == leaderboardScore.uid) {
                        rankText.setTextColor(ThemeResources.highlightColor)
                        nameText.setTextColor(ThemeResources.highlightColor)
                        scoreText.setTextColor(ThemeResources.highlightColor)
                        avatarImage.setBorderColor(ThemeResources.highlightColor)
                    } else {
                        rankText.setTextColor(ThemeResources.textColor)
                        nameText.setTextColor(ThemeResources.textColor)
                        scoreText.setTextColor(ThemeResources.textColor)
                        avatarImage.setBorderColor(ThemeResources.textColor)
                    }
                }
            }
        }
    }

    /**
     * viewType is ignored: every kind inflates the same layout resource, and only the holder class
     * differs by kind; attachToRoot is false because RecyclerView adds the row view to the parent
     * itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = inflater.inflate(2131493030, parent, false)
        val listener = clickListener as ClickHandler
        return when (kind) {
            0 -> LeaderboardViewHolder(view, listener)
            1 -> ScoreViewHolder(view, listener)
            else -> VictoriesViewHolder(view, listener)
        }
    }

    /**
     * Drops the reference taken in onAttachedToRecyclerView.
     */
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = null
    }
}
