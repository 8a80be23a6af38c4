/*
 * Buys goods in the shop from a hand-written progress file and watches the coins fall, the counts
 * rise and the file change. A second test plays the rewarded video and checks that its coins are
 * added, saved and shown in the reopened shop.
 */
package com.jalnetor.ball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jalnetor.ball.Windows.AWindow;
import com.jalnetor.ball.actor_classes.ATable;
import com.jalnetor.ball.Windows.ActorsScrollPane;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Shop, and coins for an ad. */
public class ShopTest extends GameTest {
    private AWindow window(String name) {
        return field(Main.menuScreen, name);
    }

    @Test
    public void purchasesAreConfirmedPaidCountedAndSaved() throws Exception {
        // Only level 0 open, no goods, 500 coins, click count 0 and three open slots.
        write("progress", "0 -1 -1 -1 -1 -1 -1 -1 -1 -1 -1 -1 -1 -1 -1 -1 -1 -1 -1 -1 -1 -1 -1 -1 -1\n"
                + "i 0 0 0 500 0 0 0 0 0\nc 0\nb 0 0 0 0 0 0 0 0 0 0 0 0 0 0 0 3");
        startWithoutGift();
        ShopItem[] items = field(Main.menuScreen, "shopItems");
        tap("Shop");
        waitSeconds(0.5f);
        assertTrue(shows("Coins: 500"));

        tap(items[0].imageButton);
        assertTrue(window("shopConfirmWindow").isShowed());
        tap("Yes");
        // The first finger tier costs 250 coins: 500 falls to 250.
        assertEquals(250, progress().getMoney());
        assertEquals("Finger1", Main.goodManager.getItem(0).getName());
        assertTrue(shows("Coins: 250"));
        // The finger's next tier costs 500: without the money the row asks nothing.
        tap(items[0].imageButton);
        assertFalse(window("shopConfirmWindow").isShowed());

        drag(960, 300, 800);
        tap(items[3].imageButton);
        tap("Yes");
        // Item 3 is the first bonus, at 225 coins: 250 falls to 25.
        assertEquals(25, progress().getMoney());
        assertEquals(1, Main.goodManager.getBonus(0).getRemains());

        tap("Balls");
        waitSeconds(0.3f);
        ActorsScrollPane balls = field(Main.menuScreen, "ballsScrollPane");
        // Child 1 of the balls table is taken as ball 1, which costs the last 25 coins.
        tap(((ShopItem) ((ATable) balls.getActor()).getChildren().get(1)).imageButton);
        tap("Buy");
        tap("Yes");
        assertEquals(0, progress().getMoney());
        assertEquals(1, Main.ballManager.getBallInfo(1).getRemains());
        String saved = read("progress");
        // The items line now holds finger 1, money 0 and bonus 0 at 1; the balls line holds ball 1
        // at 1.
        assertTrue(saved, saved.contains("i 1 0 0 0 1 0 0 0 0\n"));
        assertTrue(saved, saved.contains("b 0 1 0 0"));
    }

    @Test
    public void theRewardedVideoAddsSavedCoinsAndReopensTheShop() throws Exception {
        startWithoutGift();
        tap("Shop");
        tap("Get coins");
        tap("Yes");
        // Idling runs the callback that RewardedVideoAd.show posted, which fires onRewarded with
        // its REWARD_AMOUNT of 100.
        shadowOf(Looper.getMainLooper()).idle();
        // The reward reaches the game on its render thread's next frame, not on the UI thread.
        assertEquals(0, progress().getMoney());
        frames(2);
        assertEquals("Reward: 100 coins!", ShadowToast.getTextOfLatestToast());
        assertEquals(100, progress().getMoney());
        assertTrue(read("progress").contains(" 0 0 0 100 "));
        assertTrue(window("shopWindow").isShowed());
        assertTrue(shows("Coins: 100"));
    }
}
