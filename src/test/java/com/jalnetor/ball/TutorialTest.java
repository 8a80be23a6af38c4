/*
 * Plays the first tutorial level step by step, then skips the scripts of levels 2 to 5, checking
 * each hint's opening words and which actor is raised above the dark overlay. Helpers read the
 * tutorial manager's private overlay image and label; the overlay leaving the stage marks a
 * script's end. The last checks are the progress line written for the tutorial levels and that
 * level 6 is reached.
 */
package com.jalnetor.ball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.jalnetor.ball.actor_classes.ALabel;

import org.junit.Test;

/** Tutorial. */
public class TutorialTest extends BoardTestBase {
    private Image overlay() {
        return field(Progress.tutorialManager, "blackImage");
    }

    /** The hint shown now, after checking that the screen is darkened. */
    private String hint() {
        // A hint counts as shown only while the overlay is on a stage and not fully transparent.
        assertTrue(overlay().getStage() != null && overlay().getColor().a > 0);
        ALabel label = field(Progress.tutorialManager, "label");
        assertSame(stage(), label.getStage());
        return label.getText().toString();
    }

    /** The hint starts so, and this actor is lifted above the dark overlay. */
    private void step(String hint, Actor highlighted) {
        String shown = hint();
        assertTrue(shown, shown.startsWith(hint));
        // Sharing the overlay's parent with a higher z-index is what puts the actor above the
        // darkness.
        assertSame(overlay().getParent(), highlighted.getParent());
        assertTrue(highlighted.getZIndex() > overlay().getZIndex());
    }

    private void step(String hint) {
        String shown = hint();
        assertTrue(shown, shown.startsWith(hint));
    }

    private void tapOverlay() {
        // The centre of the 1920 by 1080 surface the game runs on, where the overlay takes the
        // tap.
        tap(960, 540);
    }

    @Test
    public void tutorialStepsAndSkip() throws Exception {
        startWithoutGift();
        tapPlay();
        tapLevel(1);
        World w = world();
        step("Hi! It is the tutorial state.");
        tapOverlay();
        step("In front of you is a playing field");
        tapOverlay();
        step("Great! First, select the search method.", w.actions[1]);
        tap(w.actions[1]);
        step("Method selected!", w.world[2][2]);
        // The chosen method marks cell (2,2) with a down arrow, so the next hints point lower.
        use(w, 2, 2);
        assertEquals("down", arrowOf(w.world[2][2]));
        step("Well, the ball is somewhere below!", w.world[1][1]);
        use(w, 1, 1);
        step("Even lower!", w.actions[2]);
        tap(w.actions[2]);
        step("The ruler will show you the distance", w.world[0][0]);
        use(w, 0, 0);
        // The ruler on (0,0) shows 1, the distance to the ball the finger then finds on (1,0).
        assertEquals("1", w.world[0][0].label.getText().toString());
        step("Hm... Distance in one cell.", w.actions[0]);
        tap(w.actions[0]);
        step("This is a \"finger\"", w.world[1][0]);
        use(w, 1, 0);
        assertTrue(shows("Balls: 1"));
        step("Here it is!");
        tapOverlay();
        step("Bonuses can be hidden on the cells!", w.world[3][1]);
        use(w, 3, 1);
        step("Great, you found the flashlight!", w.bonuses[3]);
        assertEquals("1", w.bonuses[3].label.getText().toString().trim());
        tap(w.bonuses[3]);
        // Using the flashlight turns cell (3,4) green and empties its count label, from 1 to
        // nothing.
        assertEquals(Color.GREEN, w.world[3][4].button.getColor());
        assertEquals("", w.bonuses[3].label.getText().toString().trim());
        step("Business for small!", w.world[3][4]);
        use(w, 3, 4);
        assertNull(overlay().getStage());
        // Waiting 2.5 seconds lets the end-of-level message appear.
        waitSeconds(2.5f);
        assertTrue(shows("Level 1 complete!"));

        // Levels 2 to 5 start their scripts; the skip arrow finishes each.
        String[] firstHints = {"Balls come in different colors.", "To learn more about any object in the game",
                "The ball sees the exit", "Meet: bonus levels!"};
        for (int level = 2; level <= 5; level++) {
            tap(w.arrRight);
            w = world();
            assertTrue(shows("Level " + level));
            // firstHints is indexed from level 2, so level 2 takes entry 0.
            step(firstHints[level - 2]);
            if (level == 5) {
                // The ball at (0,4) is moved to the highlighted cell (1,4), which is never a wall.
                tapOverlay();
                step("Your task is to help your balls escape");
                tapOverlay();
                Ball ball = w.balls.get(0);
                step("Click on the ball.", ball);
                tap(ball);
                step("By clicking on the cell next to it", w.world[1][4]);
                // Choosing the ball pans the board to it. A portal on the cell (one in twenty)
                // would carry the ball on, as portals do.
                for (int i = 0; i < 100 && w.worldGroup.hasActions(); i++)
                    waitSeconds(0.02f);
                // A magic cell is made plain so the ball stops on (1,4) and the position checks
                // below hold.
                if (w.world[1][4].cageType == Cage.CageType.magic) w.world[1][4].setSimpleCage();
                tapCell(w.world[1][4]);
                assertEquals(1, ball.x);
                assertEquals(4, ball.y);
                step("If you want to complete all moves ahead of time", w.actions[1]);
                tap(w.actions[1]);
            }
            tap(w.skipButton);
            assertNull(overlay().getStage());
            waitSeconds(2.5f);
            // Level 5 is the bonus level, which ends with its own message instead of a level
            // number.
            assertTrue(shows(level < 5 ? "Level " + level + " complete!" : "Bonus round is over!"));
        }
        tap(w.arrRight);
        assertTrue(shows("Level 6"));
        // The bonus level keeps its best coin total, none in the tutorial.
        assertEquals(levels(3, 3, 3, 3, 0, 0), progressLines()[0]);
    }
}
