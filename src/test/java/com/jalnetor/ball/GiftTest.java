package com.jalnetor.ball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.jalnetor.ball.Windows.AWindow;
import com.jalnetor.ball.objects.BallInfo;

import org.junit.Test;


/** Daily gift. */
public class GiftTest extends GameTest {
    private static final long DAY = 24L * 60 * 60 * 1000;

    private static int ballsInStore() {
        int sum = 0;
        for (BallInfo ball : Main.ballManager.getBallsInfo())
            sum += ball.getRemains();
        return sum;
    }

    @Test
    public void aDayAfterTheLastGiftGetGrantsABallThatIsSavedAndTheNextGiftWaits() throws Exception {
        write("gift", "");
        assertTrue(file("gift").setLastModified(System.currentTimeMillis() - DAY - 60_000));
        long started = System.currentTimeMillis();
        startGame();

        AWindow gift = field(Main.menuScreen, "giftWindow");
        assertTrue(gift.isShowed());
        // The gift file is rewritten when the window opens: the next gift is a day away.
        assertTrue(file("gift").lastModified() >= started - 2000);
        assertEquals(0, ballsInStore());
        assertFalse(closeButton(gift).isVisible());

        tap("Get!");
        // A random delay up to 2 s, then a 2 s rise, then the ball is granted.
        for (int i = 0; i < 40 && !closeButton(gift).isVisible(); i++)
            waitSeconds(0.25f);
        assertTrue("the exit button appears once the gift is given", closeButton(gift).isVisible());
        assertEquals(1, ballsInStore());

        // Saved: the "b" line holds the won ball.
        String saved = read("progress");
        String ballsLine = saved.substring(saved.indexOf("\nb ") + 3).trim();
        String[] counts = ballsLine.split(" ");
        int sum = 0;
        for (int i = 0; i < 15; i++)
            sum += Integer.parseInt(counts[i]);
        assertEquals(1, sum);

        tap(closeButton(gift));
        assertFalse(gift.isVisible());

        // The next start, within the day, offers no gift and finds the ball.
        launch();
        while (Main.loading)
            frames(1);
        frames(2);
        assertFalse(((AWindow) field(Main.menuScreen, "giftWindow")).isShowed());
        assertFalse(shows("Get!"));
        assertEquals(1, ballsInStore());
    }
}
