package app.data;

public final class ScoreRecord {
    public int width;
    public int height;
    public boolean finished;
    public String label;
    public long timestamp;
    public double ratio;

    /**
     * Unlike ScoreRecord(int), this starts ratio at -1.0 and label non-null.
     */
    public ScoreRecord() {
        ratio = -1.0;
        label = "";
    }

    // Leaves every field at its default value
    public ScoreRecord(int i) {
    }
}
