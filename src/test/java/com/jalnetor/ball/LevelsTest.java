package com.jalnetor.ball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.jalnetor.ball.actor_classes.AImageButton;
import com.jalnetor.ball.actor_classes.StageSlider;

import org.junit.Test;

import java.util.HashSet;
import java.util.Set;

/** Choose a level and play a level, and the Progress and World rules they rest on. */
public class LevelsTest extends BoardTestBase {
    private Drawable levelImage(int number) {
        return ((AImageButton) field(levelButton(number), "button")).getStyle().imageUp;
    }

    /** The slider's left (x 0) or right arrow. */
    private void tapArrow(boolean right) {
        StageSlider slider = field(Main.menuScreen, "stageSlider");
        for (Actor child : slider.getChildren())
            if (child instanceof AImageButton && (child.getX() > 0) == right) {
                tap(child);
                return;
            }
        throw new AssertionError("no arrow");
    }

    private void assertLevel(int number, Drawable image, int gold) {
        assertSame("lvl " + number, image, levelImage(number));
        assertEquals("lvl " + number, gold, goldStars(field(levelButton(number), "stars")));
    }

    @Test
    public void chooseALevel() throws Exception {
        startWithoutGift();
        tapPlay();
        assertTrue(shows("Tutorial state"));
        assertLevel(1, Main.CURRENT_DRAWABLE, 0);
        assertLevel(2, Main.LOCKED_DRAWABLE, 0);
        tapLevel(2);
        assertSame(Main.menuScreen, main().getScreen());
        tapArrow(true);
        assertTrue(shows("Tutorial state"));

        tap("Skip tutorial");
        assertTrue(shows("State 1"));
        assertFalse(shows("Skip tutorial"));
        assertLevel(6, Main.CURRENT_DRAWABLE, 0);
        assertLevel(7, Main.LOCKED_DRAWABLE, 0);
        assertEquals(levels(1, 1, 1, 1, 1, 0), progressLines()[0]);
        tapArrow(false);
        assertTrue(shows("Tutorial state"));
        assertLevel(3, Main.BALL_DRAWABLE, 1);
        tapArrow(true);
        tapArrow(true);
        assertTrue(shows("State 1"));
        tapLevel(7);
        assertSame(Main.menuScreen, main().getScreen());

        tapLevel(6);
        assertTrue(main().getScreen() instanceof GameScreen);
        assertTrue(shows("Level 6"));
    }

    /** The arrows pointing from the cell towards a ball: along the axis of its larger offset. */
    private static Set<String> arrowsTowards(Ball ball, int x, int y) {
        Set<String> arrows = new HashSet<>();
        int dx = ball.x - x, dy = ball.y - y;
        if (Math.abs(dx) >= Math.abs(dy) && dx != 0) arrows.add(dx < 0 ? "left" : "right");
        if (Math.abs(dy) >= Math.abs(dx) && dy != 0) arrows.add(dy < 0 ? "down" : "up");
        return arrows;
    }

    private static Set<String> arrowsTowardsNearest(World w, int x, int y) {
        Set<String> arrows = new HashSet<>();
        int d = nearest(w, x, y);
        for (Ball ball : hidden(w))
            if (dist(ball, x, y) == d) arrows.addAll(arrowsTowards(ball, x, y));
        return arrows;
    }

    /** Uses the compass on a cell and checks its arrow against the balls' places after their move. */
    private void compass(World w, int x, int y) {
        use(w, x, y);
        assertTrue(w.world[x][y].button.isChecked());
        String arrow = arrowOf(w.world[x][y]);
        Set<String> expected = arrowsTowardsNearest(w, x, y);
        assertTrue("arrow " + arrow + " from (" + x + "," + y + "), expected one of " + expected, expected.contains(arrow));
    }

    private void ruler(World w, int x, int y) {
        use(w, x, y);
        assertEquals(String.valueOf(nearest(w, x, y)), w.world[x][y].label.getText().toString());
    }

    /** Uses the finger on a hidden ball until the balls left drop by one (a blue ball escapes once). */
    private void catchOne(World w) {
        int before = w.ballsLeft;
        for (int i = 0; i < 4 && w.ballsLeft == before; i++) {
            Ball ball = hidden(w).get(0);
            use(w, ball.x, ball.y);
        }
        assertEquals(before - 1, w.ballsLeft);
    }

    @Test
    public void playALevel() throws Exception {
        writeProgress(levels(1, 1, 1, 1, 1, 0), 0);
        startWithoutGift();
        tapPlay();
        tapLevel(6);
        World w = world();
        assertTrue(shows("Level 6"));
        assertTrue(shows("Balls: 1"));
        assertEquals("7", w.actions[1].label.getText().toString().trim());

        back();
        assertTrue(shows("Confirmation"));
        back();
        assertFalse(shows("Confirmation"));

        tap(w.actions[1]);
        int[] cell = farCell(w);
        compass(w, cell[0], cell[1]);
        assertEquals("6", w.actions[1].label.getText().toString().trim());
        tap(w.actions[2]);
        cell = farCell(w);
        ruler(w, cell[0], cell[1]);
        tap(w.actions[0]);
        catchOne(w);
        assertTrue(shows("Balls: 0"));
        waitSeconds(2.5f);
        assertTrue(shows("Level 6 complete!"));
        assertTrue(shows("+15 coins"));
        assertEquals(3, goldStars(field(w.levelResults, "stars")));

        tap(w.arrRight);
        assertTrue(shows("Level 7"));
        assertTrue(world() != w);
        String[] lines = progressLines();
        assertEquals(levels(1, 1, 1, 1, 1, 3, 0), lines[0]);
        assertEquals("15", lines[1].split(" ")[4]);
    }

    /**
     * Progress: the last open level is the current one on start; skipping the tutorial keeps better stars and
     * opens stage 1; setState and setLevel refuse unreached stages and locked levels; levelUp keeps the
     * best result, pays the reward, opens the next level (after a fifth level, the next stage's first)
     * and saves.
     */
    @Test
    public void progressOpensLevelsAndKeepsTheBest() throws Exception {
        writeProgress(levels(3, 0), 0);
        startWithoutGift();
        Progress p = progress();
        assertEquals(0, p.getState(true));
        assertEquals(2, p.getLevel());
        assertFalse(p.setState(1));
        assertFalse(p.setLevel(0, 2));
        assertEquals(2, p.getLevel());

        p.skipTutorial();
        assertEquals(levels(3, 1, 1, 1, 1, 0), progressLines()[0]);
        assertEquals("false", read("settings").split("\n")[1]);
        assertTrue(p.setState(1));
        assertFalse(p.setState(2));
        assertFalse(p.setState(-1));
        assertFalse(p.setLevel(1, 1));
        assertTrue(p.setLevel(1, 0));

        p.levelUp(2, 10);
        assertEquals(1, p.getState(true));
        assertEquals(2, p.getLevel());
        assertTrue(p.setLevel(1, 0));
        p.levelUp(1, 5);
        assertEquals(2, p.getStars(5));
        assertEquals(0, p.getStars(6));
        assertEquals(15, p.getMoney());

        p.levelUp(3, 0);
        p.levelUp(3, 0);
        p.levelUp(3, 0);
        assertEquals(5, p.getLevel());
        p.levelUp(40, 100);
        assertEquals(2, p.getState(true));
        assertEquals(1, p.getLevel());
        assertTrue(p.setState(2));
        assertTrue(p.setLevel(1, 4));
        p.levelUp(30, 0);
        assertEquals(40, p.getStars(9));
        String[] lines = progressLines();
        assertEquals(levels(3, 1, 1, 1, 1, 2, 3, 3, 3, 40, 0), lines[0]);
        assertEquals("i 0 0 0 115 0 0 0 0 0", lines[1]);
    }

    /**
     * World: the compass points to the nearest ball and the ruler tells its distance, caught balls
     * left out; an item with no uses left does nothing; the last item catching the last ball is a
     * win (replaying a 3-star level keeps 3 stars and pays nothing), on an empty cell it is "No more
     * items"; restart from there starts the level again.
     */
    @Test
    public void itemsAimAtTheNearestBallAndRunOut() throws Exception {
        writeProgress(levels(1, 1, 1, 1, 1, 3, 3, 0), 0);
        startWithoutGift();
        tapPlay();
        tapLevel(8);
        World w = world();
        assertEquals(2, w.ballsLeft);
        tap(w.actions[1]);
        int[] cell = farCell(w);
        compass(w, cell[0], cell[1]);
        tap(w.actions[0]);
        catchOne(w);
        // A cell nearer to the caught ball than to the hidden one.
        Ball caught = null;
        for (Ball ball : w.balls)
            if (ball.isVisible()) caught = ball;
        assertNotNull(caught);
        int[] near = null;
        for (int x = 0; x < w.world.length; x++)
            for (int y = 0; y < w.world[0].length; y++)
                if (!w.world[x][y].button.isChecked() && dist(caught, x, y) + 2 < nearest(w, x, y)
                        && (near == null || dist(caught, x, y) < dist(caught, near[0], near[1])))
                    near = new int[]{x, y};
        if (near == null) near = farCell(w);
        tap(w.actions[1]);
        compass(w, near[0], near[1]);
        tap(w.actions[2]);
        cell = farCell(w);
        ruler(w, cell[0], cell[1]);

        // Level 6 again, once won with 3 stars: the last use of the last item catches the ball.
        tap(w.exitButton);
        tap("Yes");
        tapPlay();
        tapLevel(6);
        w = world();
        Ball ball = w.balls.get(0);
        // A blue ball would escape this hit; it is the white ball it turns into after its escape.
        ball.ballInfo = Main.ballManager.getBallInfo(0);
        Progress p = progress();
        p.actions[0].remains = 1;
        p.actions[1].remains = 0;
        p.actions[2].remains = 0;
        tap(w.actions[1]);
        int[] empty = farCell(w);
        tapCell(w.world[empty[0]][empty[1]]);
        tapCell(w.world[empty[0]][empty[1]]);
        waitFlips(w);
        assertFalse(w.world[empty[0]][empty[1]].button.isChecked());
        tap(w.actions[0]);
        use(w, ball.x, ball.y);
        assertEquals(0, w.ballsLeft);
        waitSeconds(2.5f);
        assertTrue(shows("Level 6 complete!"));
        assertTrue(shows("+0 coins"));
        assertEquals(1, goldStars(field(w.levelResults, "stars")));
        tap(w.arrRight);
        assertEquals(3, p.getStars(5));

        // Level 7: the last use of the last item on an empty cell.
        w = world();
        p.actions[0].remains = 1;
        p.actions[1].remains = 0;
        p.actions[2].remains = 0;
        empty = farCell(w);
        use(w, empty[0], empty[1]);
        assertTrue(shows("Game over"));
        assertTrue(shows("No more items"));
        int shaders = ShaderProgram.getNumManagedShaderPrograms();
        tap(w.restartButton);
        World restarted = world();
        assertTrue(restarted != w);
        // The left screen's stage is disposed with its batch's shader.
        assertEquals(shaders, ShaderProgram.getNumManagedShaderPrograms());
        assertTrue(shows("Level 7"));
        assertFalse(shows("Game over"));
        assertEquals(8, p.actions[0].remains);
    }

    /** Heading for an exit, only balls of colour 7 and up keep off a mine, whichever side it lies on. */
    @Test
    public void onlyBallsFromColour7KeepOffMinesOnTheWayToAnExit() throws Exception {
        writeProgress(levels(1, 1, 1, 1, 1, 0), 0);
        startWithoutGift();
        tapPlay();
        tapLevel(6);
        World w = world();
        w.balls.clear();
        Progress.exitEnabled = true;
        w.exitCages = new Cage[]{w.world[2][0]};
        w.world[2][1].isTrap = true;
        assertEquals(-1, new Ball.Direction(w, 2, 2, 0).dy);
        assertEquals(0, new Ball.Direction(w, 2, 2, 7).dy);
        w.exitCages = new Cage[]{w.world[0][2]};
        w.world[1][2].isTrap = true;
        assertEquals(-1, new Ball.Direction(w, 2, 2, 0).dx);
        assertEquals(0, new Ball.Direction(w, 2, 2, 7).dx);
    }
}
