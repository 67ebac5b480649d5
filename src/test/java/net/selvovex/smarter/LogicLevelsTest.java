package net.selvovex.smarter;

import org.junit.Test;

/** Every logic level of SingleplayerFragmentsCreator (401..443) opens from the main screen and shows its first round. */
public class LogicLevelsTest extends LevelTestBase {
    @Test
    public void everyLevelOpens() throws Exception {
        assertLevelsOpen(401, 443);
    }
}
