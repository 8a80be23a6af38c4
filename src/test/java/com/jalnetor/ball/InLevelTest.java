/*
 * Each test begins on level 6, the first level of stage 1, and checks one area of play there. The
 * shared start writes a progress line with the five tutorial levels at one star and level 6 open,
 * skips the daily gift, taps through the menu and reads the board's `World` from the current
 * screen by reflection. The tests cover the interstitial shown on restart, the manual opened from
 * the help button or a used cell, the board's panning, zoom, recentring and timer, and a ball
 * reaching an exit.
 */
package com.jalnetor.ball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;

import java.util.List;

/** Interstitial ad and manual, and the board's controls and exits, on the first level of stage 1. */
public class InLevelTest extends GameTest {
    private World world;

    private void startFirstLevelOfStage1() throws Exception {
        // Five tutorial levels at 1 star, level 6 reached with 0 stars, and every later level at
        // -1.
        write("progress", "1 1 1 1 1 0 -1 -1 -1 -1 -1 -1 -1 -1 -1 -1 -1 -1 -1 -1 -1 -1 -1 -1 -1\n");
        startWithoutGift();
        tap("Play");
        // The level button is the third child of the group holding the "lvl 6" label.
        tap(((Group) find("lvl 6").getParent()).getChildren().get(2));
        world = field(((Main) activity.getApplicationListener()).getScreen(), "world");
    }

    @Test
    public void restartingAfter140SecondsOfPlayShowsTheInterstitial() throws Exception {
        startFirstLevelOfStage1();
        InterstitialAd interstitial = field(activity, "interstitialAd");
        tap(world.restartButton);
        assertTrue(interstitial.isLoaded());
        // A restart builds a new `World`, so the field is read again.
        world = field(((Main) activity.getApplicationListener()).getScreen(), "world");
        // `launch` reset `adsTimer` to 0, so the first restart leaves the loaded ad unshown. At
        // 130 the second restart shows the ad and resets the timer.
        Main.adsTimer = 130;
        tap(world.restartButton);
        assertFalse(interstitial.isLoaded());
        assertTrue(Main.adsTimer < 1);
    }

    @Test
    public void helpAndATripleTapOpenTheManualAtTheRow() throws Exception {
        startFirstLevelOfStage1();
        tap(world.helpButton);
        assertTrue(Main.helpWindow.isShowed());
        for (int ball = 0; ball <= 2; ball++)
            assertTrue(shows(Main.ballManager.getBallInfo(ball).getDescription()));
        back();
        assertFalse(Main.helpWindow.isShowed());

        tap(world.actions[1]);
        int x = 0;
        // Looks for a cell in the bottom row with no ball on it, so the compass lands on an empty
        // cell.
        while (!world.freeFromBalls(x, 0))
            x++;
        tap(world.world[x][0]);
        // The first tap chooses the cell and the second uses the compass; after the one-second
        // flip the cell is named "Arrow".
        tap(world.world[x][0]);
        waitSeconds(1);
        assertEquals("Arrow", world.world[x][0].getName());
        for (int i = 0; i < 3; i++)
            tap(world.world[x][0]);
        assertTrue(Main.helpWindow.isShowed());
        waitSeconds(0.5f);
        // The manual's row for the arrow, found by the object's info text. Its centre must fall
        // inside the manual's height, which means the manual scrolled to it.
        Actor row = find(Main.objectManager.getObjectInfo("Arrow"));
        Vector2 rowCenter = row.localToStageCoordinates(new Vector2(row.getWidth() / 2, row.getHeight() / 2));
        Vector2 manual = Main.manual.localToStageCoordinates(new Vector2());
        assertTrue(rowCenter.y > manual.y && rowCenter.y < manual.y + Main.manual.getHeight());
        List<ManualItem> items = field(Main.manual, "items");
        assertTrue(items.size() > 8);
    }

    /** Two fingers on the GL view, spread from 200 to 300 apart around a stage point. */
    private void pinch(float stageX, float stageY) {
        View view = graphics.getView();
        Vector2 c = stage().stageToScreenCoordinates(new Vector2(stageX, stageY));
        MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        ids[0].id = 0;
        ids[1].id = 1;
        long t = SystemClock.uptimeMillis();
        // The second pointer goes down and up at pointer index 1. `fingers` gives each event's
        // pointer count.
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT,
                MotionEvent.ACTION_MOVE, MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, MotionEvent.ACTION_UP};
        // The fingers start 100 either side of the point (200 apart) and move to 150 either side
        // (300 apart), which gives the expected zoom of 300 / 200 = 1.5.
        float[] halves = {100, 100, 150, 150, 150};
        int[] fingers = {1, 2, 2, 2, 1};
        for (int i = 0; i < actions.length; i++) {
            MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
            at[0].x = c.x - halves[i];
            at[1].x = c.x + halves[i];
            at[0].y = at[1].y = c.y;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, actions[i], fingers[i], ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
            frames(1);
        }
    }

    @Test
    public void theBoardPansZoomsAndRecentresTheTimerRunsAndAnEscapedBallEndsTheGame() throws Exception {
        startFirstLevelOfStage1();
        waitSeconds(1.2f);
        assertTrue(Integer.parseInt(world.timeLabel.getText().toString()) >= 1);
        float x = world.worldGroup.getX(), y = world.worldGroup.getY();
        // Dragging 100 stage units upward has to pan the board by more than 50.
        drag(1000, 500, 600);
        assertTrue(world.worldGroup.getY() > y + 50);
        pinch(1000, 540);
        assertEquals(1.5f, world.worldGroup.getScaleX(), 0.01f);
        tap("To center");
        assertEquals(1, world.worldGroup.getScaleX(), 0);
        assertEquals(x, world.worldGroup.getX(), 0);
        assertEquals(y, world.worldGroup.getY(), 0);

        Ball ball = world.balls.get(0);
        // The exit is put next to the ball on the x axis, at x 1 when the ball is at the left
        // edge.
        Cage exit = world.world[ball.x == 0 ? 1 : ball.x - 1][ball.y];
        exit.setExit();
        world.exitCages = new Cage[]{exit};
        Progress.exitEnabled = true;
        // The corner opposite the ball on each axis, so the two taps there do not land on the ball
        // or the exit.
        Cage far = world.world[ball.x < 3 ? 4 : 0][ball.y < 3 ? 4 : 0];
        tap(far);
        tap(far);
        waitSeconds(1);
        assertTrue(world.resultsWindow.isShowed());
        assertTrue(shows("Game over"));
        assertTrue(shows("the Ball has escaped!"));
    }
}
