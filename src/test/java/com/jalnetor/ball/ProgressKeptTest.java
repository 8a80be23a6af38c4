/*
 * Writes a progress file by hand, starts the game on it and checks that each value lands in
 * Progress or the good manager, and that saving writes the same text back. The second test buys a
 * ball slot, restarts the activity and checks the file, the money, the shop's coin text and the
 * slot images.
 */
package com.jalnetor.ball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.jalnetor.ball.actor_classes.BallSlots;
import com.jalnetor.ball.actor_classes.TextImageButtonGroup;

import org.junit.Test;

/** Progress kept, and the progress file read back through ProgressStorage and Progress. */
public class ProgressKeptTest extends GameTest {
    /** Stage 0 passed, stage 1 passed with 37 coins on its bonus level, stage 2 open to its bonus level. */
    private static final String STARS = "3 2 1 3 2 1 2 3 1 37 2 3 1 2 0 -1 -1 -1 -1 -1 -1 -1 -1 -1 -1";
    /**
     * Fifteen ball counts from 0 to 14, so ball i is expected to hold i.
     */
    private static final String BALLS = "0 1 2 3 4 5 6 7 8 9 10 11 12 13 14";

    private static String progressFile(int money, int slots) {
        // Lines: the 25 level values; the i line with three items, money and five bonuses; the c
        // line with the click count; the b line with fifteen balls and the open slot count.
        return STARS + "\ni 1 2 0 " + money + " 1 2 3 4 5\nc 7\nb " + BALLS + " " + slots;
    }

    private void openBonusLevelTeamWindow() {
        tap("Play");
        // lvl 15 is level index 14, stage 2's bonus level, open at 0 coins in STARS.
        Actor level = find("lvl 15").getParent();
        tap((Actor) field(level, "button"));
        assertTrue(Main.menuScreen.ballGameWindow.isShowed());
    }

    private TextImageButtonGroup slot(int i) {
        BallSlots slots = field(Main.menuScreen.ballGameWindow, "ballSlots");
        // Index i is zero-based, so slot(3) is the fourth slot, the first locked one while three
        // are open.
        return ((TextImageButtonGroup[]) field(slots, "slots"))[i];
    }

    @Test
    public void theProgressFileIsReadIntoEveryFieldAndWrittenBackUnchanged() throws Exception {
        write("progress", progressFile(1234, 3));
        startWithoutGift();

        Progress progress = progress();
        String[] stars = STARS.split(" ");
        for (int i = 0; i < 25; i++)
            assertEquals("level " + i, Integer.parseInt(stars[i]), progress.getStars(i));
        for (int i = 0; i < 3; i++)
            assertEquals("item " + i, new int[]{1, 2, 0}[i], Main.goodManager.getItem(i).getRemains());
        assertEquals(1234, progress.getMoney());
        for (int i = 0; i < 5; i++)
            assertEquals("bonus " + i, i + 1, Main.goodManager.getBonus(i).getRemains());
        for (int i = 0; i < 15; i++)
            assertEquals("ball " + i, i, Main.goodManager.getBall(i).getRemains());
        assertEquals(3, progress.getAvailableSlotsCount());
        assertEquals(7, (int) Main.clickCount);
        // The last reached level is the current one.
        assertEquals(2, progress.getLastState(true));
        assertEquals(5, progress.getLevel());

        progress.saveProgress();
        // Comparing the whole text shows that reading then saving loses and reorders nothing.
        assertEquals(progressFile(1234, 3), read("progress"));
    }

    @Test
    public void aBoughtSlotAndTheRestOfTheProgressSurviveARestart() throws Exception {
        write("progress", progressFile(1234, 3));
        startWithoutGift();

        openBonusLevelTeamWindow();
        assertSame(Main.LOCKED_DRAWABLE, slot(3).imageUp);
        tap(slot(3));
        tap("Yes");
        // The fourth slot costs 1000 coins: 1234 minus 1000 leaves 234.
        assertEquals(234, progress().getMoney());
        tap(closeButton(Main.menuScreen.ballGameWindow));

        // The app is closed and started again.
        controller.pause().stop().destroy();
        startWithoutGift();

        // Only the money and the slot count differ from the first file, so the purchase was saved
        // before the activity was destroyed.
        assertEquals(progressFile(234, 4), read("progress"));
        Progress progress = progress();
        assertEquals(234, progress.getMoney());
        assertEquals(4, progress.getAvailableSlotsCount());
        assertEquals(37, progress.getStars(9));
        assertEquals(2, Main.goodManager.getItem(1).getRemains());
        assertEquals(5, Main.goodManager.getBonus(4).getRemains());
        assertEquals(14, Main.goodManager.getBall(14).getRemains());

        tap("Shop");
        assertTrue(shows("Coins: 234"));
        back();
        openBonusLevelTeamWindow();
        assertNotSame(Main.LOCKED_DRAWABLE, slot(3).imageUp);
        // With four slots open, the fifth, slot(4), stays locked.
        assertSame(Main.LOCKED_DRAWABLE, slot(4).imageUp);
    }
}
