package com.jalnetor.ball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.jalnetor.ball.Windows.AWindow;
import com.jalnetor.ball.actor_classes.AImageButton;
import com.jalnetor.ball.actor_classes.BallSlots;
import com.jalnetor.ball.actor_classes.TextImageButtonGroup;
import com.jalnetor.ball.objects.BallInfo;
import com.jalnetor.ball.objects.GoodManager;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BiPredicate;

/**
 * Bonus level (ball game), and the rules it rests on: the team window, buying a slot, the bonus
 * level's payout.
 */
public class BonusLevelTest extends GameTest {
    private static final int BLUE = 1, YELLOW = 4, PINK = 7, GREEN = 2, FIRE = GoodManager.FIRE_BONUS;
    private static final int STAGE_REWARD = 200;

    /**
     * Stages 0 and 1 passed, stage 2 open up to its bonus level (level 15), whose stored best is
     * the given coin total. Colours up to 6 are unlocked; item tiers 0 (no traps).
     */
    private static String progressFile(int best, int money, int[] bonuses, int[] balls, int slots) {
        StringBuilder text = new StringBuilder("3 3 3 3 3 3 3 3 3 40 3 3 3 3 " + best + " -1 -1 -1 -1 -1 -1 -1 -1 -1 -1");
        text.append("\ni 0 0 0 ").append(money);
        for (int bonus : bonuses) text.append(' ').append(bonus);
        text.append("\nc 0\nb");
        for (int ball : balls) text.append(' ').append(ball);
        return text.append(' ').append(slots).toString();
    }

    private static int[] balls(int... colourAndCount) {
        int[] balls = new int[15];
        for (int i = 0; i < colourAndCount.length; i += 2)
            balls[colourAndCount[i]] = colourAndCount[i + 1];
        return balls;
    }

    // ---- the team window ----

    private AWindow teamWindow() {
        return Main.menuScreen.ballGameWindow;
    }

    private void openTeamWindow() {
        tap("Play");
        tap((Actor) field(find("lvl 15").getParent(), "button"));
        assertTrue(teamWindow().isShowed());
    }

    private Actor ballButton(int colour) {
        HorizontalBallScrollPane pane = field(teamWindow(), "ballGameScrollPane");
        return ((Group) pane.getActor()).getChild(colour);
    }

    private int shownCount(int colour) {
        return ((TextImageButtonGroup) ballButton(colour)).label.getIntValue();
    }

    private BallSlots slots() {
        return field(teamWindow(), "ballSlots");
    }

    private TextImageButtonGroup slot(int i) {
        return ((TextImageButtonGroup[]) field(slots(), "slots"))[i];
    }

    /** Two taps within the gesture's 0.4 s, after a pause longer than that (else it counts on). */
    private void doubleTap(Actor actor) {
        waitSeconds(0.45f);
        tap(actor);
        tap(actor);
    }

    /** A tap on a ball also opens its pane; the player closes it with the pane's close button. */
    private void closeBallPane() {
        Group pane = field(teamWindow(), "ballPane");
        if (!pane.isVisible()) return;
        for (Actor actor : pane.getChildren())
            if (actor instanceof AImageButton && actor.getWidth() == 75) {
                tap(actor);
                break;
            }
        assertFalse(pane.isVisible());
    }

    private void tapStart() {
        for (Actor actor : teamWindow().getChildren())
            if (actor instanceof AImageButton && actor.getX() == 1670) {
                tap(actor);
                return;
            }
        throw new AssertionError("no start button");
    }

    // ---- the ball game ----

    private World world() {
        Screen screen = ((Game) Gdx.app.getApplicationListener()).getScreen();
        assertTrue(screen instanceof GameScreen);
        return field(screen, "world");
    }

    /** Real frames until the board stops panning towards the chosen ball. */
    private void settle(World world) {
        for (int i = 0; i < 100 && (world.worldGroup.hasActions() || world.chosenBall != null && world.chosenBall.hasActions()); i++)
            waitSeconds(0.02f);
    }

    private static int ballGameRound(World world) {
        return field(world, "ballGameRound");
    }

    /**
     * The first cell of a shortest walk of this ball to a cell the target accepts, over cells the
     * ball may enter and no other ball holds, portals avoided; null if there is none.
     */
    private static int[] firstStep(World world, Ball ball, BiPredicate<Integer, Integer> target) {
        int w = world.world.length, h = world.world[0].length;
        int[][] from = new int[w * h][];
        boolean[] seen = new boolean[w * h];
        ArrayDeque<int[]> queue = new ArrayDeque<>();
        queue.add(new int[]{ball.x, ball.y});
        seen[ball.x * h + ball.y] = true;
        int[][] moves = {{1, 0}, {-1, 0}, {0, 1}, {0, -1}};
        while (!queue.isEmpty()) {
            int[] cell = queue.poll();
            if ((cell[0] != ball.x || cell[1] != ball.y) && target.test(cell[0], cell[1])) {
                while (from[cell[0] * h + cell[1]][0] != ball.x || from[cell[0] * h + cell[1]][1] != ball.y)
                    cell = from[cell[0] * h + cell[1]];
                return cell;
            }
            for (int[] move : moves) {
                int x = cell[0] + move[0], y = cell[1] + move[1];
                if (x < 0 || y < 0 || x >= w || y >= h || seen[x * h + y]) continue;
                Cage cage = world.world[x][y];
                if (!Ball.canBallMove(ball, cage) || !world.freeFromBalls(x, y) || cage.cageType == Cage.CageType.magic)
                    continue;
                seen[x * h + y] = true;
                from[x * h + y] = cell;
                queue.add(new int[]{x, y});
            }
        }
        return null;
    }

    private static int checkedCells(World world) {
        int checked = 0;
        for (Cage[] column : world.world)
            for (Cage cage : column)
                if (cage.button.isChecked()) checked++;
        return checked;
    }

    private static boolean isExit(World world, int x, int y) {
        return world.world[x][y].cageType == Cage.CageType.exit;
    }

    private static boolean isBonus(World world, int x, int y) {
        return world.world[x][y].cageType == Cage.CageType.bonus;
    }

    private final Map<Actor, Long> lastTaps = new HashMap<>();

    /**
     * A tap no sooner than 0.45 s after the last one on the same actor: a third quick tap on a
     * ball, cell or item opens the manual.
     */
    private void spacedTap(Actor actor, float x, float y) {
        Long last = lastTaps.get(actor);
        if (last != null) {
            float wait = 0.45f - (System.nanoTime() - last) / 1e9f;
            if (wait > 0) waitSeconds(wait);
        }
        tap(x, y);
        lastTaps.put(actor, System.nanoTime());
    }

    private void spacedTap(Actor actor) {
        Vector2 point = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        spacedTap(actor, point.x, point.y);
    }

    /**
     * Taps the actor where the screen shows it (the board pans off the screen, and the labels
     * along the top cover part of it); false if no part of it is shown.
     */
    private boolean tapWhereShown(Actor actor) {
        for (float fx : new float[]{.5f, .25f, .75f})
            for (float fy : new float[]{.5f, .2f, .8f}) {
                Vector2 point = actor.localToStageCoordinates(new Vector2(actor.getWidth() * fx, actor.getHeight() * fy));
                if (point.x < 0 || point.y < 0 || point.x >= Main.screenWidth || point.y >= Main.screenHeight) continue;
                Actor hit = stage().hit(point.x, point.y, true);
                if (hit != null && hit.isDescendantOf(actor)) {
                    spacedTap(actor, point.x, point.y);
                    return true;
                }
            }
        return false;
    }

    /** Chooses the ball: a tap on it, or "next ball" until it comes (the board then pans to it). */
    private void select(World world, Ball ball) {
        if (world.chosenBall != ball && !tapWhereShown(ball))
            for (int i = 0; i <= world.balls.size() && world.chosenBall != ball; i++) {
                spacedTap(world.actions[2]);
                // A new pan starts from where the last one is; the two would add up.
                settle(world);
            }
        settle(world);
        assertFalse(Main.helpWindow.isShowed());
    }

    /** Steps the chosen ball onto the neighbour cell by a tap; true if it moved (or left the board). */
    private boolean step(World world, Ball ball, int[] cell) {
        int x = ball.x, y = ball.y, steps = ball.stepRemains;
        assertTrue(tapWhereShown(world.world[cell[0]][cell[1]]));
        settle(world);
        assertFalse(Main.helpWindow.isShowed());
        return !world.balls.contains(ball) || ball.x != x || ball.y != y || ball.stepRemains != steps;
    }

    @Test
    public void bonusLevelTeamMovesRoundsExitsEscapesAndResults() throws Exception {
        write("progress", progressFile(0, 1000, new int[]{0, 0, 0, 0, 0}, balls(YELLOW, 5), 4));
        startWithoutGift();

        // The team window: tap a ball to see it, choose it, double tap a ball, double tap a slot.
        openTeamWindow();
        tap(ballButton(YELLOW));
        assertTrue(shows("Yellow ball"));
        tap("Choose");
        assertSame(Main.ballManager.getBallInfo(YELLOW), slots().getChosenBalls()[0]);
        assertEquals(4, shownCount(YELLOW));
        doubleTap(ballButton(YELLOW));
        assertSame(Main.ballManager.getBallInfo(YELLOW), slots().getChosenBalls()[1]);
        assertEquals(3, shownCount(YELLOW));
        closeBallPane();
        doubleTap(slot(1));
        assertNull(slots().getChosenBalls()[1]);
        assertEquals(4, shownCount(YELLOW));
        // Buy the locked fifth slot for 1000 coins.
        assertSame(Main.LOCKED_DRAWABLE, slot(4).imageUp);
        tap(slot(4));
        tap("Yes");
        assertEquals(0, progress().getMoney());
        assertEquals(5, progress().getAvailableSlotsCount());
        assertTrue(read("progress").endsWith(" 5"));
        for (int i = 1; i < 5; i++)
            doubleTap(ballButton(YELLOW));
        assertEquals(0, shownCount(YELLOW));
        tapStart();
        frames(2);

        World world = world();
        assertTrue(Progress.ballGame);
        assertEquals(5, world.balls.size());
        assertEquals(5, world.ballsLeft);

        // Round 1: tap a ball, move it to neighbour cells until its steps run out. Its cell and a
        // neighbour are made plain, so each step leaves a way back (a portal is none for firstStep).
        Ball first = null;
        for (Ball ball : world.balls)
            if (first == null && freeNeighbour(world, ball) != null && tapWhereShown(ball)) first = ball;
        assertNotNull(first);
        world.world[first.x][first.y].setSimpleCage();
        settle(world);
        assertSame(first, world.chosenBall);
        assertEquals(3, first.stepRemains);
        int startX = first.x, startY = first.y;
        for (int i = 0; i < 6 && first.stepRemains > 0 && first.isAlive(); i++) {
            int[] next = firstStep(world, first, (x, y) -> true);
            assertNotNull(next);
            assertTrue(step(world, first, next));
        }
        assertEquals(0, first.stepRemains);
        assertNotEquals(0, Math.abs(first.x - startX) + Math.abs(first.y - startY));
        assertEquals(0, ballGameRound(world));
        // "next ball" picks another ball that still has steps.
        tap(world.actions[2]);
        settle(world);
        assertNotNull(world.chosenBall);
        assertNotSame(first, world.chosenBall);
        // "skip" ends the round: the computer hits a cell, the balls get their steps back.
        int checked = checkedCells(world);
        tap(world.actions[1]);
        assertEquals(1, ballGameRound(world));
        assertTrue(checkedCells(world) > checked);
        assertNull(world.chosenBall);
        for (Ball ball : world.balls)
            if (ball.isAlive()) assertEquals(3, ball.stepRemains);

        // Then rounds: to the bonus cells while there are no exits, then to the exits.
        int[] bonusesBefore = new int[5];
        for (int i = 0; i < 5; i++)
            bonusesBefore[i] = Main.goodManager.getBonus(i).getRemains();
        int[] bonusesWon = new int[5];
        int escaped = 0, escapeRewards = 0, bonusesCollected = 0;
        for (int round = 0; round < 60 && !world.resultsWindow.isShowed(); round++) {
            int roundNumber = ballGameRound(world);
            boolean exits = world.exitCages != null;
            for (Ball ball : new ArrayList<>(world.balls)) {
                for (int i = 0; i < 8 && world.balls.contains(ball) && ball.isAlive() && ball.hasEnoughStep()
                        && ballGameRound(world) == roundNumber; i++) {
                    int[] next = exits ? firstStep(world, ball, (x, y) -> isExit(world, x, y))
                            : firstStep(world, ball, (x, y) -> isBonus(world, x, y));
                    if (next == null) break;
                    select(world, ball);
                    if (world.chosenBall != ball) break;
                    if (!step(world, ball, next)) break;
                    if (!world.balls.contains(ball)) {
                        escaped++;
                        escapeRewards += ball.ballInfo.getEscapeReward();
                        if (ball.bonus != -1) {
                            bonusesWon[ball.bonus]++;
                            bonusesCollected++;
                        }
                    }
                }
                if (ballGameRound(world) != roundNumber) break;
            }
            if (ballGameRound(world) == roundNumber && !world.resultsWindow.isShowed())
                spacedTap(world.actions[1]);
            assertFalse(Main.helpWindow.isShowed());
        }
        assertTrue("the game ends", world.resultsWindow.isShowed());
        assertTrue("exits appeared", world.exitCages != null);
        assertTrue("a ball escaped", escaped > 0);
        assertEquals(0, world.ballsLeft);

        // Results: the stage reward plus what the escaped balls earned (no earlier best).
        int reward = STAGE_REWARD + escapeRewards;
        waitSeconds(2.5f);
        assertTrue(shows("Bonus round is over!"));
        assertTrue(shows("+" + bonusesCollected + " bonuses, +" + reward + " coins"));
        for (int i = 0; i < 5; i++)
            assertEquals("bonus " + i, bonusesBefore[i] + bonusesWon[i], Main.goodManager.getBonus(i).getRemains());

        tap(closeButton(world.resultsWindow));
        assertEquals(reward, progress().getMoney());
        assertEquals(escapeRewards, progress().getStars(14));
        // Caught balls are spent, escaped ones come back.
        assertEquals(escaped, Main.goodManager.getBall(YELLOW).getRemains());
        String[] saved = read("progress").split("\n");
        assertEquals(escapeRewards, Integer.parseInt(saved[0].split(" ")[14]));
        assertEquals(reward, Integer.parseInt(saved[1].split(" ")[4]));
        assertEquals(escaped, Integer.parseInt(saved[3].split(" ")[1 + YELLOW]));
    }

    @Test
    public void teamWindowRefusesLockedBallsBallsWithNoneLeftAFullTeamAndAnEmptyStart() throws Exception {
        write("progress", progressFile(0, 0, new int[]{0, 0, 0, 0, 0}, balls(GREEN, 1, PINK, 5), 3));
        startWithoutGift();
        openTeamWindow();
        Group pane = field(teamWindow(), "ballPane");

        // An empty team does not start.
        tapStart();
        assertTrue(teamWindow().isShowed());
        assertTrue(shows("You should add at least one ball"));

        // Pink is beyond the colours met so far: it shows a lock, its pane does not open, it is not chosen.
        assertSame(Main.LOCKED_DRAWABLE, ((TextImageButtonGroup) ballButton(PINK)).imageUp);
        tap(ballButton(PINK));
        assertFalse(pane.isVisible());
        doubleTap(ballButton(PINK));
        assertEquals(-1, indexOf(PINK));

        // The only green one is chosen, and then there is none left.
        doubleTap(ballButton(GREEN));
        assertEquals(0, indexOf(GREEN));
        assertEquals(0, shownCount(GREEN));
        closeBallPane();
        tap(ballButton(GREEN));
        tap("Choose");
        doubleTap(ballButton(GREEN));
        assertEquals(1, slots().getNextIndex());

        // The white ball never runs out, until the team is full.
        closeBallPane();
        doubleTap(ballButton(0));
        doubleTap(ballButton(0));
        assertEquals(-1, slots().getNextIndex());
        assertEquals(1, inTeam(GREEN));
        assertEquals(2, inTeam(0));
        closeBallPane();
        doubleTap(ballButton(0));
        assertEquals(2, inTeam(0));
    }

    private int indexOf(int colour) {
        BallInfo[] team = slots().getChosenBalls();
        for (int i = 0; i < team.length; i++)
            if (team[i] != null && team[i].getColorIndex() == colour) return i;
        return -1;
    }

    private int inTeam(int colour) {
        int n = 0;
        for (BallInfo ball : slots().getChosenBalls())
            if (ball != null && ball.getColorIndex() == colour) n++;
        return n;
    }

    @Test
    public void aSlotCosts1000CoinsIsRefusedWithoutThemAndTheFifthIsTheLast() throws Exception {
        write("progress", progressFile(0, 1500, new int[]{0, 0, 0, 0, 0}, balls(), 3));
        startWithoutGift();
        openTeamWindow();

        tap(slot(3));
        assertTrue(slots().shopConfirm.isShowed());
        tap("Yes");
        assertFalse(slots().shopConfirm.isShowed());
        assertEquals(500, progress().getMoney());
        assertEquals(4, progress().getAvailableSlotsCount());
        assertNotSame(Main.LOCKED_DRAWABLE, slot(3).imageUp);
        assertEquals(progressFile(0, 500, new int[]{0, 0, 0, 0, 0}, balls(), 4), read("progress"));

        // 500 coins: the offer shows without its Yes.
        tap(slot(4));
        assertTrue(slots().shopConfirm.isShowed());
        assertFalse(shows("Yes"));
        tap("No");
        assertEquals(500, progress().getMoney());
        assertEquals(4, progress().getAvailableSlotsCount());
        assertSame(Main.LOCKED_DRAWABLE, slot(4).imageUp);

        // With 2000 coins and four slots, the fifth is bought and no sixth is offered.
        controller.pause().stop().destroy();
        write("progress", progressFile(0, 2000, new int[]{0, 0, 0, 0, 0}, balls(), 4));
        startWithoutGift();
        openTeamWindow();
        tap(slot(4));
        tap("Yes");
        assertEquals(5, progress().getAvailableSlotsCount());
        assertEquals(1000, progress().getMoney());
        tap(slot(4));
        assertFalse(slots().shopConfirm.isShowed());
        assertFalse(progress().canBuySlot());
        progress().buySlotAndSave();
        assertEquals(5, progress().getAvailableSlotsCount());
        assertEquals(1000, progress().getMoney());
    }

    /**
     * A neighbour cell of the ball that no ball holds, made a plain open cell (on a random board
     * walls, portals and edges may close a ball in), or null if balls hold them all.
     */
    private static int[] freeNeighbour(World world, Ball ball) {
        int[][] moves = {{1, 0}, {-1, 0}, {0, 1}, {0, -1}};
        for (int[] move : moves) {
            int x = ball.x + move[0], y = ball.y + move[1];
            if (x < 0 || y < 0 || x >= world.world.length || y >= world.world[0].length || !world.freeFromBalls(x, y))
                continue;
            world.world[x][y].setSimpleCage();
            return new int[]{x, y};
        }
        return null;
    }

    @Test
    public void escapedBallsPayTheirRewardAndBonusAndTheEndPaysTheStageRewardPlusTheImprovement() throws Exception {
        // The stored best of this bonus level is 30 coins.
        write("progress", progressFile(30, 0, new int[]{0, 0, 0, 0, 0}, balls(YELLOW, 1, GREEN, 1), 3));
        startWithoutGift();
        // A tutorial level first (it makes items endless, Main.infinityItems), left for the menu:
        // the bonus level after it must still show and use the stored best.
        tap("Play");
        Group slider = field(Main.menuScreen, "stageSlider");
        tap(slider.getChild(1));
        tap(slider.getChild(1));
        tap((Actor) field(find("lvl 1").getParent(), "button"));
        assertTrue(Main.infinityItems);
        back();
        tap("Yes");
        assertSame(Main.menuScreen, ((Game) Gdx.app.getApplicationListener()).getScreen());
        // The level window is still open on stage 0; page to stage 2.
        tap(slider.getChild(0));
        tap(slider.getChild(0));
        tap((Actor) field(find("lvl 15").getParent(), "button"));
        assertTrue(teamWindow().isShowed());
        doubleTap(ballButton(YELLOW));
        closeBallPane();
        doubleTap(ballButton(GREEN));
        closeBallPane();
        tapStart();
        frames(2);
        World world = world();
        Ball yellow = world.balls.get(0), green = world.balls.get(1);
        assertEquals(YELLOW, yellow.ballInfo.getColorIndex());
        assertTrue(shows("0 / 30"));

        // Yellow steps onto a fire bonus cell, then onto an exit.
        select(world, yellow);
        int[] cell = freeNeighbour(world, yellow);
        world.world[cell[0]][cell[1]].setBonus(FIRE, true);
        assertTrue(step(world, yellow, cell));
        assertEquals(FIRE, yellow.bonus);
        cell = freeNeighbour(world, yellow);
        world.world[cell[0]][cell[1]].setExit();
        assertTrue(step(world, yellow, cell));
        assertFalse(world.balls.contains(yellow));
        assertEquals(1, world.ballsLeft);
        assertEquals(1, Main.goodManager.getBonus(FIRE).getRemains());
        assertTrue(shows("25 / 30"));

        // Green, the last ball, escapes: 25 + 15 = 40 coins beat the best by 10.
        select(world, green);
        cell = freeNeighbour(world, green);
        world.world[cell[0]][cell[1]].setExit();
        assertTrue(step(world, green, cell));
        assertEquals(0, world.ballsLeft);
        waitSeconds(2.5f);
        assertTrue(world.resultsWindow.isShowed());
        assertTrue(shows("Bonus round is over again!"));
        assertTrue(shows("+1 bonuses, +" + (STAGE_REWARD + 10) + " coins to last attempt"));

        tap(closeButton(world.resultsWindow));
        assertEquals(STAGE_REWARD + 10, progress().getMoney());
        assertEquals(40, progress().getStars(14));
        String[] saved = read("progress").split("\n");
        assertEquals("40", saved[0].split(" ")[14]);
        assertEquals("i 0 0 0 " + (STAGE_REWARD + 10) + " 0 1 0 0 0", saved[1]);
    }

    @Test
    public void aBlueBallHitBesideAnExitDodgesOntoItAndEscapes() throws Exception {
        write("progress", progressFile(0, 0, new int[]{0, 0, 0, 0, 0}, balls(BLUE, 1), 3));
        startWithoutGift();
        openTeamWindow();
        doubleTap(ballButton(BLUE));
        closeBallPane();
        tapStart();
        frames(2);
        World world = world();
        Ball blue = world.balls.get(0);
        assertEquals(BLUE, blue.ballInfo.getColorIndex());

        // Blue carries a fire bonus, and the exits have appeared, one beside it.
        blue.bonus = FIRE;
        int[] cell = freeNeighbour(world, blue);
        world.world[cell[0]][cell[1]].setExit();
        world.exitCages = new Cage[]{world.world[cell[0]][cell[1]]};

        // The computer has closed in on blue: its next hit is blue's cell, and blue dodges onto the exit.
        PlayerAI ai = field(world, "playerAI");
        for (String name : new String[]{"prevCage", "currentGoal"}) {
            Field field = PlayerAI.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(ai, name.equals("prevCage") ? world.world[blue.x][blue.y] : world.getNearestBall(blue.x, blue.y));
        }
        int reward = STAGE_REWARD + blue.ballInfo.getEscapeReward();
        spacedTap(world.actions[1]);
        assertEquals(cell[0], blue.x);
        assertEquals(cell[1], blue.y);
        assertFalse(world.balls.contains(blue));
        assertTrue(shows("The ball's gone!"));
        assertEquals(0, world.ballsLeft);
        waitSeconds(2.5f);
        assertTrue(shows("+1 bonuses, +" + reward + " coins"));
        tap(closeButton(world.resultsWindow));
        assertEquals(reward, progress().getMoney());
        assertEquals(1, Main.goodManager.getBonus(FIRE).getRemains());
    }
}
