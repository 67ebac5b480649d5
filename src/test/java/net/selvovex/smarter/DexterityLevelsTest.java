package net.selvovex.smarter;

import org.junit.Test;

/** Dexterity levels (301-328): each opens from the program's start and shows its first round. */
public class DexterityLevelsTest extends LevelTestBase {
    @Test
    public void everyLevelOpens() throws Exception {
        assertLevelsOpen(301, 328);
    }
}
