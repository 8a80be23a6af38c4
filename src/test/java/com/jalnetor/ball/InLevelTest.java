package com.jalnetor.ball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;

import java.util.List;

/** Jobs 10 Interstitial ad and 13 Manual, on the first level of stage 1. */
public class InLevelTest extends GameTest {
    private World world;

    private void startFirstLevelOfStage1() throws Exception {
        write("progress", "1 1 1 1 1 0 -1 -1 -1 -1 -1 -1 -1 -1 -1 -1 -1 -1 -1 -1 -1 -1 -1 -1 -1\n");
        startWithoutGift();
        tap("Play");
        tap(((Group) find("lvl 6").getParent()).getChildren().get(2));
        world = field(((Main) activity.getApplicationListener()).getScreen(), "world");
    }

    @Test
    public void restartingAfter140SecondsOfPlayShowsTheInterstitial() throws Exception {
        startFirstLevelOfStage1();
        InterstitialAd interstitial = field(activity, "interstitialAd");
        tap(world.restartButton);
        assertTrue(interstitial.isLoaded());
        world = field(((Main) activity.getApplicationListener()).getScreen(), "world");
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
        while (!world.freeFromBalls(x, 0))
            x++;
        tap(world.world[x][0]);
        tap(world.world[x][0]);
        waitSeconds(1);
        assertEquals("Arrow", world.world[x][0].getName());
        for (int i = 0; i < 3; i++)
            tap(world.world[x][0]);
        assertTrue(Main.helpWindow.isShowed());
        waitSeconds(0.5f);
        Actor row = find(Main.objectManager.getObjectInfo("Arrow"));
        Vector2 rowCenter = row.localToStageCoordinates(new Vector2(row.getWidth() / 2, row.getHeight() / 2));
        Vector2 manual = Main.manual.localToStageCoordinates(new Vector2());
        assertTrue(rowCenter.y > manual.y && rowCenter.y < manual.y + Main.manual.getHeight());
        List<ManualItem> items = field(Main.manual, "items");
        assertTrue(items.size() > 8);
    }
}
