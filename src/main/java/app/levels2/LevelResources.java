/*
 * Gathers the resources for one level into parallel lists: five image ids, five string ids and
 * five theme colours, matched by index. It also holds three pixel sizes read from dimension
 * resources. Everything is read once in the constructor, so building an instance needs the theme
 * values and the FontUtils context to be ready.
 */
package app.levels2;

import java.util.Arrays;
import java.util.List;

import app.ui.util.FontUtils;
import app.ui.util.ThemeResources;

public final class LevelResources {
    /**
     * Arrays.asList gives a fixed-size list, so add or remove would throw; entry i pairs with
     * textIds and colorIds at the same index.
     */
    public final List<Integer> imageIds = Arrays.asList(
            Integer.valueOf(2131165508),
            Integer.valueOf(2131165510),
            Integer.valueOf(2131165511),
            Integer.valueOf(2131165509),
            Integer.valueOf(2131165512)
    );
    /**
     * Five string ids, in the same order as imageIds.
     */
    public final List<Integer> textIds = Arrays.asList(
            Integer.valueOf(2131820605),
            Integer.valueOf(2131820607),
            Integer.valueOf(2131820608),
            Integer.valueOf(2131820606),
            Integer.valueOf(2131820609)
    );
    /**
     * Built in the constructor from five ThemeResources colours, which are read when the instance
     * is created.
     */
    public final List<Integer> colorIds;
    public final int maxSize;
    public final int minSize;
    public final int padding;

    public LevelResources() {
        // Each getClass call throws a NullPointerException if INSTANCE is null, before any colour
        // field is read.
        ThemeResources theme = ThemeResources.INSTANCE;
        theme.getClass();
        Integer colorButton = ThemeResources.colorButton;
        theme.getClass();
        Integer colorButtonText = ThemeResources.colorButtonText;
        theme.getClass();
        Integer colorTextSecondary = ThemeResources.colorTextSecondary;
        theme.getClass();
        Integer colorCardFront = ThemeResources.colorCardFront;
        theme.getClass();
        // The order is button, button text, secondary text, card front, card back; index i lines
        // up with the other two lists.
        this.colorIds = Arrays.asList(colorButton, colorButtonText, colorTextSecondary, colorCardFront, ThemeResources.colorCardBack);
        // getDimensionPixelOffset truncates the scaled dimension to a whole pixel count.
        this.maxSize = FontUtils.getContext().getResources().getDimensionPixelOffset(2131099755);
        this.minSize = FontUtils.getContext().getResources().getDimensionPixelOffset(2131099753);
        this.padding = FontUtils.getContext().getResources().getDimensionPixelOffset(2131099754);
    }
}
