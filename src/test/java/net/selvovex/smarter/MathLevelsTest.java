package net.selvovex.smarter;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.annotation.GraphicsMode;

/** Every math level of SingleplayerFragmentsCreator (501..546) opens from the main screen and shows its first round. */
public class MathLevelsTest extends LevelTestBase {
    /**
     * Frames come with the looper's time: the columns of 538/539 (MultitaskingLevel5Fragment_14)
     * scroll without end, and an unpaused choreographer runs such frames at once, never letting the
     * looper return.
     */
    @Before
    public void pauseChoreographer() {
        ShadowChoreographer.setPaused(true);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void everyLevelOpens() throws Exception {
        assertLevelsOpen(501, 546);
    }
}
