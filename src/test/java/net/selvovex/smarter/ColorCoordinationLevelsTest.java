package net.selvovex.smarter;

import org.junit.Test;

/** Color coordination levels (801-842): each opens from the program's start and shows its first round. */
public class ColorCoordinationLevelsTest extends LevelTestBase {
    @Test
    public void everyLevelOpens() throws Exception {
        assertLevelsOpen(801, 842);
    }
}
