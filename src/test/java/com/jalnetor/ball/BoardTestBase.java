package com.jalnetor.ball;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.jalnetor.ball.actor_classes.LevelButton;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** What LevelsTest, BonusTest and TutorialTest share: the progress file, the level window, the board. */
abstract class BoardTestBase extends GameTest {
    /** The level table's line: these values, then -1 (locked) up to the 25 levels. */
    static String levels(int... values) {
        StringBuilder line = new StringBuilder();
        for (int i = 0; i < 25; i++)
            line.append(i == 0 ? "" : " ").append(i < values.length ? values[i] : -1);
        return line.toString();
    }

    /** The progress file: the level table, item tiers 0, the money and bonus counts, no balls, 3 slots. */
    static void writeProgress(String levels, int money, int... bonuses) throws IOException {
        StringBuilder items = new StringBuilder("i 0 0 0 " + money);
        for (int i = 0; i < 5; i++)
            items.append(' ').append(i < bonuses.length ? bonuses[i] : 0);
        write("progress", levels + "\n" + items + "\nc 0\nb 0 0 0 0 0 0 0 0 0 0 0 0 0 0 0 3");
    }

    static String[] progressLines() throws IOException {
        return read("progress").split("\n");
    }

    static Main main() {
        return (Main) Gdx.app.getApplicationListener();
    }

    /** The board of the level being played. */
    World world() {
        return field(main().getScreen(), "world");
    }

    void tapPlay() {
        tap("Play");
        assertTrue(shows("Choose the level"));
    }

    LevelButton levelButton(int number) {
        return (LevelButton) find("lvl " + number).getParent();
    }

    /** Taps the level's square button (its "lvl N" label does not take taps). */
    void tapLevel(int number) {
        tap((Actor) field(levelButton(number), "button"));
    }

    /** Gold stars of a LevelStars group (a level button's or the results window's). */
    static int goldStars(Object starsGroup) {
        int gold = 0;
        for (Image star : (Image[]) field(starsGroup, "stars"))
            if (star.getDrawable() == Main.GOLD_STAR_DRAWABLE) gold++;
        return gold;
    }

    /** Taps a cell high on its face: the bonus bar covers the lower edge of the bottom row on big boards. */
    void tapCell(Cage cage) {
        Vector2 point = cage.localToStageCoordinates(new Vector2(cage.getWidth() / 2, cage.getHeight() * 0.85f));
        tap(point.x, point.y);
    }

    /** Chooses the cell if it is not chosen yet, taps it again to use the item, and waits for the flip. */
    void use(World w, int x, int y) {
        if (field(w, "chosenCage") != w.world[x][y]) tapCell(w.world[x][y]);
        tapCell(w.world[x][y]);
        waitFlips(w);
    }

    /** A flip shows one animation frame per few drawn frames: waits (at most 10 s) until no cell flips. */
    void waitFlips(World w) {
        for (int i = 0; i < 200 && flipping(w); i++)
            waitSeconds(0.05f);
        assertFalse(flipping(w));
    }

    private static boolean flipping(World w) {
        for (Cage[] column : w.world)
            for (Cage cage : column)
                if (cage.hasActions()) return true;
        return false;
    }

    /** The balls not caught yet (outside the ball game a caught ball shows). */
    static List<Ball> hidden(World w) {
        List<Ball> balls = new ArrayList<>();
        for (Ball ball : w.balls)
            if (!ball.isVisible()) balls.add(ball);
        return balls;
    }

    static int dist(Ball ball, int x, int y) {
        return Math.abs(ball.x - x) + Math.abs(ball.y - y);
    }

    static int nearest(World w, int x, int y) {
        int best = Integer.MAX_VALUE;
        for (Ball ball : hidden(w))
            best = Math.min(best, dist(ball, x, y));
        return best;
    }

    /** An open cell (not checked) as far as possible from the hidden balls. */
    static int[] farCell(World w) {
        int[] best = null;
        int bestDist = -1;
        for (int x = 0; x < w.world.length; x++)
            for (int y = 0; y < w.world[0].length; y++) {
                int d = nearest(w, x, y);
                if (!w.world[x][y].button.isChecked() && d > bestDist) {
                    best = new int[]{x, y};
                    bestDist = d;
                }
            }
        return best;
    }

    /** The arrow a compass left on the cell: left, right, up, down, or null. */
    static String arrowOf(Cage cage) {
        if (!(cage.imageUp instanceof SpriteDrawable)) return null;
        Texture texture = ((SpriteDrawable) cage.imageUp).getSprite().getTexture();
        for (String direction : new String[]{"left", "right", "up", "down"})
            if (texture == Main.assetManager.get("textures//arrow_" + direction + ".png", Texture.class))
                return direction;
        return null;
    }
}
