package core.model;

/**
 * Immutable holder of a label, level, tag, vararg args and an order. The first constructor sets
 * order equal to level, so ("a", 3, "t") gets order 3. The second constructor takes order
 * separately.
 */
public final class StringKeyEntry {
    public final String[] args;
    public final String label;
    public final int level;
    public final int order;
    public final String tag;

    public StringKeyEntry(String str, int i, String str2, String... strArr) {
        this.label = str;
        this.level = i;
        this.tag = str2;
        this.args = strArr;
        this.order = i;
    }

    public StringKeyEntry(String str, int i, int i2, String str2, String... strArr) {
        this.label = str;
        this.level = i;
        this.tag = str2;
        this.args = strArr;
        this.order = i2;
    }
}
