package com.jalnetor.ball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.Color;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** Bonuses in a level, and the bonus rules of World it rests on. */
public class BonusTest extends BoardTestBase {
    private static final int SNOWFLAKE = 0, FIRE = 1, WALL = 2, FLASHLIGHT = 3, PLUS = 4;

    private static int count(int bonus) {
        return Main.goodManager.getBonus(bonus).getRemains();
    }

    private static String label(World w, int bonus) {
        return w.bonuses[bonus].label.getText().toString().trim();
    }

    /** Taps a bonus; its count, its button and the progress file (saved at once) then show one less. */
    private void spend(World w, int bonus) throws Exception {
        int before = count(bonus);
        tap(w.bonuses[bonus]);
        assertEquals(before - 1, count(bonus));
        assertEquals(String.valueOf(before - 1), label(w, bonus));
        assertEquals(String.valueOf(before - 1), progressLines()[1].split(" ")[5 + bonus]);
    }

    private static boolean ballOn(World w, int x, int y) {
        for (Ball ball : w.balls)
            if (ball.x == x && ball.y == y) return true;
        return false;
    }

    /** Every cell this near the given one (inside the board) is opened, unless a ball has just stepped on it. */
    private static void assertOpenedAround(World w, int cx, int cy, int radius) {
        for (int x = Math.max(0, cx - radius); x <= Math.min(w.world.length - 1, cx + radius); x++)
            for (int y = Math.max(0, cy - radius); y <= Math.min(w.world[0].length - 1, cy + radius); y++)
                if (Math.abs(x - cx) + Math.abs(y - cy) <= radius)
                    assertTrue("(" + x + "," + y + ") near (" + cx + "," + cy + ")",
                            w.world[x][y].button.isChecked() || ballOn(w, x, y));
    }

    @Test
    public void bonusesInALevel() throws Exception {
        // Level 8: a 7 by 7 board with walls and two balls; two of each bonus.
        writeProgress(levels(1, 1, 1, 1, 1, 3, 3, 0), 0, 2, 2, 2, 2, 2);
        startWithoutGift();
        tapPlay();
        tapLevel(8);
        World w = world();
        for (int bonus = 0; bonus < 5; bonus++)
            assertEquals("2", label(w, bonus));

        spend(w, FLASHLIGHT);
        for (Ball ball : hidden(w))
            assertEquals(ball.ballInfo.getColor(), w.world[ball.x][ball.y].button.getColor());
        spend(w, SNOWFLAKE);
        for (Ball ball : hidden(w)) {
            assertEquals(Color.WHITE, w.world[ball.x][ball.y].button.getColor());
            assertEquals(1, ball.getStep());
        }
        spend(w, PLUS);
        for (int item = 0; item < 3; item++) {
            assertEquals(21, progress().actions[item].remains);
            assertEquals("21", w.actions[item].label.getText().toString().trim());
        }
        List<Cage> walls = new ArrayList<>();
        for (Cage[] column : w.world)
            for (Cage cage : column)
                if (cage.cageType == Cage.CageType.wall) walls.add(cage);
        assertFalse(walls.isEmpty());
        spend(w, WALL);
        for (Cage wall : walls)
            assertOpenedAround(w, wall.xIndex, wall.yIndex, 1);

        // The wall may catch both balls when its cells have flipped: the fire goes on a new board of
        // the same level, restarted before the results window could cover the restart button.
        tap(w.restartButton);
        w = world();
        for (int bonus = 0; bonus < 5; bonus++)
            assertEquals(String.valueOf(count(bonus)), label(w, bonus));
        Cage chosen = null;
        for (int r = 0; chosen == null; r++)
            for (Cage[] column : w.world)
                for (Cage cage : column)
                    if (chosen == null && !cage.button.isChecked()
                            && Math.abs(cage.xIndex - 3) + Math.abs(cage.yIndex - 3) == r) chosen = cage;
        tapCell(chosen);
        assertSame(chosen, field(w, "chosenCage"));
        spend(w, FIRE);
        assertOpenedAround(w, chosen.xIndex, chosen.yIndex, 2);
    }

    /**
     * A bonus with no count left does nothing; the wall is not spent on a board without walls; fire
     * needs a chosen cell; a bonus cell hands out its bonus, which can be used and is saved.
     */
    @Test
    public void bonusesSpendOnlyWhenTheyAct() throws Exception {
        // Level 6: a 5 by 5 board, no walls, one ball; one fire and one wall.
        writeProgress(levels(1, 1, 1, 1, 1, 0), 0, 0, 1, 1, 0, 0);
        startWithoutGift();
        tapPlay();
        tapLevel(6);
        World w = world();
        Ball ball = w.balls.get(0);
        tap(w.bonuses[SNOWFLAKE]);
        assertEquals(Cage.DEFAULT_COLOR, w.world[ball.x][ball.y].button.getColor());
        assertEquals("0", label(w, SNOWFLAKE));
        tap(w.bonuses[WALL]);
        assertEquals(1, count(WALL));
        assertEquals("1", label(w, WALL));
        tap(w.bonuses[FIRE]);
        assertEquals(1, count(FIRE));
        assertFalse(w.world[ball.x][ball.y].button.isChecked());

        int[] cell = farCell(w);
        w.world[cell[0]][cell[1]].setBonus(PLUS, true);
        use(w, cell[0], cell[1]);
        assertEquals(1, count(PLUS));
        assertEquals("1", label(w, PLUS));
        spend(w, PLUS);
        assertEquals(6 + 10, progress().actions[0].remains);
        assertEquals("i 0 0 0 0 0 1 1 0 0", progressLines()[1]);
    }
}
