/*
 * Holds five int resource ids as constants in a class that cannot be instantiated.
 */
package app.audio;

public final class FeedbackIds {
    public static final int background = 2131755008;
    public static final int click = 2131755009;
    public static final int firebase_common_keep = 2131755012;
    public static final int level_up = 2131755014;
    public static final int wrong = 2131755015;

    /**
     * Private so the class stays a constants holder.
     */
    private FeedbackIds() {
    }
}
