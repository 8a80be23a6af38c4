/*
 * Runs one level on a grid of Cage actors, holding the balls, the chosen cage and ball, the turn
 * counters and the results UI, and switching behaviour on the static Progress.ballGame flag. In
 * the normal mode a first click selects a cage, a second click spends the item checked in
 * buttonGroup, and the flipped cage may catch a hidden ball. In the ball game the player clicks
 * cages next to the chosen ball to move it; once every step of every ball is used,
 * makeBallGameStep lets PlayerAI act and opens a new round. Flipped cages turn back by themselves
 * after their uncheck count, and ballsLeft reaching zero through catches or escapes calls winGame.
 * The constructor does not set balls, the action and bonus button groups, the labels or the
 * windows, so they must be assigned before any click or bonus reaches them.
 */
package com.jalnetor.ball;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Align;
import com.jalnetor.ball.Windows.AWindow;
import com.jalnetor.ball.Windows.TextScrollPane;
import com.jalnetor.ball.actor_classes.AImageButton;
import com.jalnetor.ball.actor_classes.AImageTextButton;
import com.jalnetor.ball.actor_classes.LevelResults;
import com.jalnetor.ball.actor_classes.TextImageButtonGroup;
import com.jalnetor.ball.objects.BallManager;
import com.jalnetor.ball.objects.GoodInfo;
import com.jalnetor.ball.objects.GoodManager;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

class World {
    /**
     * Distance that getDist(Ball, ...) returns for a ball that does not count, so any real
     * Manhattan distance on the board beats it in a nearest-ball comparison.
     */
    static final int INFINITY_DIST = 1000000000;
    /**
     * Flip animation frames: rotateCage plays them first to last and rotateCageBack last to first;
     * they must be set before any cage flips.
     */
    static SpriteDrawable[] cageAnimDrawables;
    /**
     * Balls still to catch or to escape; winGame runs when hitCage or ballEscaped brings it to
     * zero, and spawnCross raises it.
     */
    int ballsLeft;
    /**
     * Indexed [x][y], with x selecting the column array; the code reads the height from
     * world[0].length, so every column has the same length.
     */
    Cage[][] world;
    /**
     * A copy-on-write list, so the for-each loops over it keep iterating a snapshot while
     * ballEscaped removes or spawnCross adds a ball.
     */
    CopyOnWriteArrayList<Ball> balls;
    Group worldGroup;
    /**
     * Null until checkExits first places exits; from then on checkExits only re-applies setExit to
     * these cages.
     */
    Cage[] exitCages;
    Progress progress;
    /**
     * Position of chosenBall in balls, recomputed by focusBall; it ends equal to balls.size() when
     * the ball is not in the list.
     */
    int chosenBallIndex;
    ButtonGroup buttonGroup;
    TextScrollPane resultScrollPane;
    TextImageButtonGroup[] bonuses;
    TextImageButtonGroup[] actions;
    AImageTextButton ballsLeftLabel;
    AImageTextButton gameProgressLabel;
    AImageTextButton timeLabel;
    AImageButton arrRight;
    int starsCount;
    LevelResults levelResults;
    /**
     * Turn counter: in the normal mode it starts at 1 and grows by one per item used; in the ball
     * game it counts the steps taken this round and returns to 0 in makeBallGameStep.
     */
    private int step;
    AImageTextButton helpButton;
    AImageTextButton restartButton;
    AImageTextButton skipButton;
    AImageTextButton centerButton;
    AImageTextButton exitButton;
    AWindow resultsWindow;
    AWindow exitConfirmation;
    /**
     * Completed ball-game rounds, used by the cages' act override and by checkExits as the turn
     * counter in that mode.
     */
    private int ballGameRound;
    /**
     * Cage under the highlight; in the normal mode an item is only used on a second click on this
     * cage.
     */
    private Cage chosenCage;
    Ball chosenBall;
    Group actionsGroup;

    /**
     * A click on the ball makes it and its cage the chosen ones, refreshes the action panel and
     * moves the highlight; its step count is added to sumStep so the round cannot end before this
     * ball has moved.
     */
    void programmeBall(Ball ball) {
        ball.addListener(new MyClickListener(() -> {
            chosenCage = world[ball.x][ball.y];
            chosenBall = ball;
            focusBall();
            setChosenCageImage();
        }));
        sumStep += ball.getStep();
    }

    /**
     * Total steps all balls may take this round; the round ends when step equals it, so a caught
     * ball's steps are subtracted and an escaped ball's unused steps are added to step.
     */
    int sumStep;
    int reward;
    Image chosenCageImage;
    /**
     * Pan speed in pixels per second: a pan over 1000 pixels takes 0.5 seconds.
     */
    private final float focusSpeed = 2000;

    /**
     * Builds the cages, applies cage types, colours and uncheck counts, adds the highlight
     * overlay, then optional maze walls and random bonus cages, and finally sets the turn
     * counters.
     */
    World(final Progress progress) {
        this.progress = progress;

        worldGroup = new Group();
        world = new Cage[progress.getSizeX()][];
        // Only the ball game creates the AI; makeBallGameStep is the place that calls it.
        if (Progress.ballGame) {
            playerAI = new PlayerAI(this);
        }
        bonusesUp = 0;
        rewardUp = 0;
        for (int x = 0; x < progress.getSizeX(); x++) {
            world[x] = new Cage[progress.getSizeY()];
            for (int y = 0; y < progress.getSizeY(); y++) {
                final int xIndex = x;
                final int yIndex = y;
                // Each cage gets an anonymous click listener and an anonymous subclass overriding
                // act. It sits at x * (cageSize + spaceSize), so with cage 100 and space 10 the
                // cage at x = 3 starts at 330.
                world[x][y] = new Cage(null, null, null, new ClickListener() {
                    // Exit cages and cages already flipped cannot take an item.
                    private boolean cannotClickButton(int xIndex, int yIndex) {
                        return world[xIndex][yIndex].cageType == Cage.CageType.exit ||
                                world[xIndex][yIndex].button.isChecked();
                    }

                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        // The sound plays even when the help window then blocks the click.
                        Main.musicManager.playSound(MusicManager.SoundTrack.cageHit);
                        if (Main.helpWindow.isShowed())
                            return;
                        if (!Progress.ballGame) {
                            // A bomb on the already chosen cage detonates on this click; the test
                            // comes before cannotClickButton, so a flipped bomb cage can still be
                            // triggered.
                            if ((world[xIndex][yIndex].isBomb()) && (chosenCage == world[xIndex][yIndex])) {
                                hitCage(xIndex, yIndex);
                                return;
                            }
                            if (cannotClickButton(xIndex, yIndex)) return;

                            int checkedIndex = buttonGroup.getCheckedIndex();

                            // The checked index also selects progress.actions, so an action with
                            // nothing left makes the click do nothing, not even move the
                            // highlight.
                            if (!canUseItem(checkedIndex)) return;

                            // A click on any other cage only moves the highlight; the item is used
                            // on a second click on the same cage.
                            if (chosenCage != world[xIndex][yIndex]) {
                                chosenCage = world[xIndex][yIndex];
                                setChosenCageImage();
                                return;
                            }
                            // step grows before the item acts, so the flip callback's checkExits
                            // already sees the new count.
                            step++;
                            activateUsedItem(checkedIndex, xIndex, yIndex);
                        } else {
                            // Only a chosen ball with steps left can move.
                            if (chosenBall != null && chosenBall.hasEnoughStep()) {
                                // Distance 0 or 1 allows the four neighbours and the ball's own
                                // cage, subject to Ball.canBallMove.
                                if (getDist(xIndex, yIndex, chosenBall.x, chosenBall.y) <= 1 && Ball.canBallMove(chosenBall, world[xIndex][yIndex])
                                ) {
                                    // makeStep receives this World, and World methods such as
                                    // ballEscaped set chosenBall to null, so the field is tested
                                    // again after the call and step only grows on a successful
                                    // move.
                                    if (chosenBall.makeStep(World.this, new Ball.Direction(xIndex - chosenBall.x, yIndex - chosenBall.y))
                                            && chosenBall != null) {
                                        focusBall();
                                        step++;
                                    }
                                    if (chosenBall != null)
                                        chosenCage = world[chosenBall.x][chosenBall.y];
                                    setChosenCageImage();
                                    // Every ball has spent its steps, so the round closes and the
                                    // AI takes its turn.
                                    if (step == sumStep) {
                                        makeBallGameStep();
                                    }
                                }
                            }
                        }

                    }
                }, x * (progress.getCageSize() +
                        progress.getSpaceSize()), y * (progress.getCageSize() +
                        progress.getSpaceSize()),
                        progress.getCageSize(), progress.getCageSize(), "",
                        "", 55, Color.BLACK, Align.center, progress.getCageType(x, y), x, y) {

                    // Each checked cage flips back on its own after uncheckCount turns. The turn
                    // counter is ballGameRound in the ball game and step otherwise.
                    @Override
                    public void act(float delta) {
                        // Lets the button run its queued actions, including the flip animation,
                        // before the timing check.
                        super.act(delta);
                        if (button.isChecked()) {
                            // The first frame after a flip stores the current turn. Because 0 also
                            // means unset, a cage flipped in ball-game round 0 keeps storing 0
                            // until the round counter moves on.
                            if (checkStep == 0)
                                checkStep = Progress.ballGame ? ballGameRound : step;
                            else {
                                // Equality test: with checkStep 4 and uncheckCount 3 the cage
                                // turns back at turn 7. rotateCageBack unchecks it at once, so the
                                // next frame resets checkStep through the else branch.
                                if ((Progress.ballGame ? ballGameRound : step) - checkStep == uncheckCount) {
                                    rotateCageBack(xIndex, yIndex, () -> {
                                        // A used bomb loses its image once the cage turns back,
                                        // and a magic cage gets its magic look again.
                                        if (usedItem == Cage.UsedItem.bomb) {
                                            usedItem = Cage.UsedItem.none;
                                            setImage(null);
                                        }
                                        if (cageType == Cage.CageType.magic)
                                            setMagic();
                                    });
                                }
                            }

                        } else
                            checkStep = 0;
                    }
                };
                // On level 5 with a nonzero state each cage takes the colour of the
                // Progress.imageMap pixel at its own grid position; otherwise every cage gets the
                // default colour.
                if (progress.getLevel() == 5 && progress.getState(true) != 0) {
                    int pixel = Progress.imageMap.getPixel(x, y);
                    world[x][y].button.setColor(new Color(pixel));
                } else {
                    world[x][y].button.setColor(Cage.DEFAULT_COLOR);
                }
                // Only wall, magic and fire types need their own look; other types keep the plain
                // cage.
                switch (world[x][y].cageType) {
                    case wall:
                        world[x][y].setWall();
                        break;
                    case magic:
                        world[x][y].setMagic();
                        break;
                    case fire:
                        world[x][y].setFire();
                        break;
                }
                world[x][y].setUncheckCount(progress.getUncheckCount(world[x][y]));
                worldGroup.addActor(world[x][y]);
            }
        }
        // Added after every cage, so it draws above them in the group; it ignores touches so
        // clicks reach the cage beneath.
        chosenCageImage = new Image(Main.assetManager.get("textures//chosen.png", Texture.class));
        chosenCageImage.setVisible(false);
        chosenCageImage.setTouchable(Touchable.disabled);
        worldGroup.addActor(chosenCageImage);
        // Splits the board into 8 by 8 blocks and gives each block a random maze pattern; cells
        // past the board edge are skipped.
        if (Progress.wallEnabled) {
            for (int blockX = 0; blockX < world.length; blockX += 8) {
                for (int blockY = 0; blockY < world[0].length; blockY += 8) {
                    // Math.round can give mazes.length, so the index is clamped: with 4 mazes,
                    // random * 4 rounds to 0 through 4 and 4 becomes 3.
                    int mazeIndex = Math.min((int) Math.round(Math.random() * progress.mazes.length), progress.mazes.length - 1);
                    for (int dx = 0; dx < 8; dx++) {
                        if (blockX + dx >= world.length) continue;
                        for (int dy = 0; dy < 8; dy++) {
                            if (blockY + dy >= world[0].length)
                                continue;
                            // A cell becomes a wall only if its pattern char is '1' and a random
                            // draw exceeds 0.25, so about three quarters of the '1' cells become
                            // walls.
                            if (progress.mazes[mazeIndex][dx][dy] != '1' || Math.random() <= .25)
                                continue;
                            world[blockX + dx][blockY + dy].setWall();
                        }
                    }
                }
            }
        }
        // Three independent draws, with chances of 25, 15 and 5 percent, each mark a random cage
        // as a bonus; the cages can coincide and overwrite any earlier type, walls included.
        if (!Progress.ballGame) {
            if (Math.random() > .75) {
                int x = progress.getRandomX();
                int y = progress.getRandomY();
                world[x][y].cageType = Cage.CageType.bonus;
            }
            if (Math.random() > .85) {
                int x = progress.getRandomX();
                int y = progress.getRandomY();
                world[x][y].cageType = Cage.CageType.bonus;
            }
            if (Math.random() > .95) {
                int x = progress.getRandomX();
                int y = progress.getRandomY();
                world[x][y].cageType = Cage.CageType.bonus;
            }
        }
        // The normal mode starts at 1 so that checkExits can compare its uncheck count against
        // step - 1, the number of items used so far.
        step = Progress.ballGame ? 0 : 1;
        ballGameRound = 0;
    }

    /**
     * Turns a bonus cage back into a simple one, so each bonus is collected once.
     */
    private void checkBonuses(int xIndex, int yIndex) {
        if (world[xIndex][yIndex].cageType == Cage.CageType.bonus) {
            world[xIndex][yIndex].cageType = Cage.CageType.simple;
            int bonusIndex;
            // Math.round(random * 5) gives 0 through 5 with 0 and 5 at half weight; % 5 folds 5
            // onto 0, so each of the five bonuses has a 20 percent chance.
            if (world[xIndex][yIndex].bonus == -1)
                bonusIndex = (int) Math.round(Math.random() * 5) % 5;
            else
                bonusIndex = world[xIndex][yIndex].bonus;
            final Image image = new Image(Main.bonusDrawables[bonusIndex]);
            image.setBounds(world[xIndex][yIndex].getX(), world[xIndex][yIndex].getY(),
                    world[xIndex][yIndex].getWidth(), world[xIndex][yIndex].getHeight());
            worldGroup.addActor(image);
            // The icon rises 100 pixels over one second, rises 50 more while fading over half a
            // second, then removes itself from the group.
            image.addAction(Actions.sequence(Actions.moveBy(0f, 100f, 1), Actions.parallel(Actions.moveBy(0f, 50f, .5f),
                    Actions.alpha(0f, .5f)), Actions.run(image::remove)));
            // Collected bonuses are only granted in nonzero states outside the ball game, and the
            // matching bonus button shows the new stock.
            if (progress.getState(true) != 0 && !Progress.ballGame) {
                GoodInfo good = Main.goodManager.getBonus(bonusIndex);
                progress.forceBuy(good);
                bonuses[bonusIndex].label.setText(good.getRemains() + " ");
            }
        }
    }

    /**
     * Unchecks the cage at once, hides its label and image, steps the frames backwards at 0.02226
     * seconds each, then restores drawable, image, text and colour, runs the callback and turns a
     * wall into a simple cage.
     */
    void rotateCageBack(final int xIndex, final int yIndex, final Callable callback) {
        world[xIndex][yIndex].button.setChecked(false);
        final Drawable up = world[xIndex][yIndex].button.getUpDrawable();
        final Drawable image = world[xIndex][yIndex].imageUp;
        final String text = world[xIndex][yIndex].label.getValue();
        world[xIndex][yIndex].label.setText("");
        world[xIndex][yIndex].setImage(null);
        final Color color = new Color(world[xIndex][yIndex].button.getColor());
        // Lambdas cannot change a local int, so the frame index lives in an AtomicInteger;
        // starting at the last index and taking length decrements, it ends on frame 0, so 10
        // frames take about 0.22 seconds.
        final AtomicInteger frame = new AtomicInteger();
        frame.set(cageAnimDrawables.length - 1);
        world[xIndex][yIndex].button.addAction(Actions.sequence(Actions.repeat(cageAnimDrawables.length, Actions.sequence(Actions.run(() ->
                world[xIndex][yIndex].button.setUpDrawable(cageAnimDrawables[frame.getAndDecrement()])), Actions.delay(0.02226f))),
                Actions.run(() -> {
                    world[xIndex][yIndex].button.setImage(image);
                    world[xIndex][yIndex].button.setUpDrawable(up);
                    world[xIndex][yIndex].label.setText(text);
                    world[xIndex][yIndex].button.setColor(color);
                    callback.call();
                    if (world[xIndex][yIndex].cageType == Cage.CageType.wall) {
                        world[xIndex][yIndex].setSimpleCage();
                    }
                })));
    }

    /**
     * Flips the cage while keeping its current colour during the animation.
     */
    private void rotateCage(final int xIndex, final int yIndex, final Callable callback) {
        rotateCage(xIndex, yIndex, new Color(world[xIndex][yIndex].button.getColor()), callback);
    }

    /**
     * Checks the cage before the animation starts, so hitCross and the click listener skip it
     * while it turns; the cage shows the given colour during the animation and gets its previous
     * colour back afterwards, before the callback runs, so a callback can still recolour it.
     */
    private void rotateCage(final int xIndex, final int yIndex, final Color color, final Callable callback) {
        world[xIndex][yIndex].button.setChecked(true);
        final Drawable checked = world[xIndex][yIndex].button.getCheckedDrawable();
        final Drawable image = world[xIndex][yIndex].imageUp;
        final String text = world[xIndex][yIndex].label.getValue();
        world[xIndex][yIndex].label.setText("");
        world[xIndex][yIndex].setImage(null);
        final Color oldColor = new Color(world[xIndex][yIndex].button.getColor());
        world[xIndex][yIndex].button.setColor(color);
        final AtomicInteger frame = new AtomicInteger();
        world[xIndex][yIndex].button.addAction(Actions.sequence(Actions.repeat(cageAnimDrawables.length, Actions.sequence(Actions.run(() ->
                world[xIndex][yIndex].button.setCheckedDrawable(cageAnimDrawables[frame.getAndIncrement()])), Actions.delay(0.02226f))),
                Actions.run(() -> {
                    world[xIndex][yIndex].button.setImage(image);
                    world[xIndex][yIndex].button.setCheckedDrawable(checked);
                    world[xIndex][yIndex].label.setText(text);
                    world[xIndex][yIndex].button.setColor(oldColor);
                    callback.call();
                })));
    }

    // Places exits on the cages farthest from the balls and from already placed exits.
    private void checkExits() {
        // Once exits exist, later calls only apply their exit look again.
        if (exitCages != null) {
            for (Cage exitCage : exitCages) {
                exitCage.setExit();
            }
            return;
        }
        // The uncheck count of world[0][0] stands for the whole board. With a count of 3, exits
        // appear in the normal mode after the third item (step 4) and in the ball game when round
        // 3 ends.
        if ((!Progress.ballGame && progress.getUncheckCount(world[0][0]) == step - 1) || (Progress.ballGame && ballGameRound == progress.getUncheckCount(world[0][0]))) {
            // random * (level + state) is clamped to 1..5 and rounded: level 3, state 2 and a draw
            // of 0.5 give 2.5, which rounds to 3 exits.
            int exitCount = (int) Math.round(Math.max(1, Math.min(Math.random() * (progress.getLevel() + progress.getState(false)), 5)));
            exitCages = new Cage[exitCount];
            for (int i = 0; i < exitCount; i++) {
                // Each exit takes the cage whose nearest counted ball or earlier exit is farthest;
                // the empty slots of exitCages are null and skipped, and ties keep the first cage
                // in x then y order because the test is strict.
                int[][] dists = new int[world.length][];
                int bestX = 0;
                int bestY = 0;
                for (int x = 0; x < world.length; x++) {
                    dists[x] = new int[world[0].length];
                    for (int y = 0; y < world[0].length; y++) {
                        NearestBall nearest = getNearestBall(x, y, exitCages);
                        // Only an empty ball list gives null, and the method then returns with
                        // exitCages already allocated.
                        if (nearest == null)
                            return;
                        dists[x][y] = nearest.dist;
                        if (dists[x][y] > dists[bestX][bestY]) {
                            bestX = x;
                            bestY = y;
                        }
                    }
                }
                exitCages[i] = world[bestX][bestY];
                world[bestX][bestY].setExit();
            }

        }
    }

    /**
     * Created only in the ball game, and called by makeBallGameStep.
     */
    private PlayerAI playerAI;

    /**
     * Bonuses granted for escaped balls, shown in the bonus level's results.
     */
    private int bonusesUp;

    /**
     * Coins earned from escaped balls in this attempt; winGame keeps only the part above
     * oldReward.
     */
    private int rewardUp;

    /**
     * Ends a ball-game round. checkExits runs before ballGameRound++, so it sees this round's
     * number.
     */
    void makeBallGameStep() {
        // The AI moves before the selection clears; focusBall with no ball puts the action panel
        // back to its placeholders.
        playerAI.makeStep();
        chosenCageImage.setVisible(false);
        chosenCage = null;
        chosenBall = null;
        focusBall();
        step = 0;
        checkExits();
        ballGameRound++;
        sumStep = 0;
        // Living balls start a new round and their remaining steps make up the new sumStep; dead
        // balls lose their border.
        for (Ball ball : balls) {
            if (ball.isAlive()) {
                ball.nextRound();
                sumStep += ball.stepRemains;
            } else {
                ball.border.setVisible(false);
            }
        }
    }

    /**
     * Does nothing without a chosen cage; otherwise puts the overlay over its bounds.
     */
    private void setChosenCageImage() {
        if (chosenCage == null) return;
        chosenCageImage.setVisible(true);
        chosenCageImage.setBounds(chosenCage.getX(), chosenCage.getY(),
                chosenCage.getWidth(), chosenCage.getHeight());
    }

    void useBonus(int bonusIndex) {
        // Bonus 1 and any index above 4 need a chosen cage. Bonus 2 clears walls and so is
        // pointless without them.
        if (chosenCage == null && bonusNeedChosenCage(bonusIndex)) return;
        // The wall bonus is refused while walls are off.
        if (bonusIndex == GoodManager.WALL_BONUS && !Progress.wallEnabled) return;
        GoodInfo goodInfo = Main.goodManager.getBonus(bonusIndex);
        // In nonzero states a bonus needs stock and uses one unit; in state 0 bonuses cost
        // nothing.
        if (progress.getState(true) != 0) {
            if (goodInfo.getRemains() == 0) return;
        }

        if (progress.getState(true) != 0) {
            goodInfo.use(1);
            bonuses[bonusIndex].label.setText(goodInfo.getRemains() + " ");
        }


        switch (bonusIndex) {
            // Whitens the cages under living balls and halves their steps with a floor of 1: 5
            // becomes 2, 1 stays 1.
            case GoodManager.SNOW_BONUS:
                for (Ball ball : balls) {
                    if (ball.isAlive()) {
                        world[ball.x][ball.y].button.setColor(Color.WHITE);
                        ball.setStep(Math.max(1, ball.getStep() / 2));
                    }
                }
                break;
            case GoodManager.FIRE_BONUS:
                // Radius timer is 0 to 3 plus one, 1 to 4, so the blast reaches up to 5 cages
                // away; hidden balls then move.
                hitCross(chosenCage.xIndex, chosenCage.yIndex, (int) Math.round(Math.random() * 3) + 1);
                moveBalls();
                break;
            case GoodManager.WALL_BONUS:
                // Hits the four neighbours of every wall; the wall cages are not flipped
                // themselves.
                for (int x = 0; x < world.length; x++) {
                    for (int y = 0; y < world[0].length; y++) {
                        if (world[x][y].cageType == Cage.CageType.wall) {
                            hitCross(x, y);
                        }
                    }
                }
                moveBalls();
                break;
            // Colours the cages under living balls with each ball's colour.
            case GoodManager.FLASHLIGHT_BONUS:
                for (Ball ball : balls) {
                    if (ball.isAlive()) {
                        world[ball.x][ball.y].button.setColor(ball.ballInfo.getColor());
                    }
                }
                break;
            case GoodManager.PLUS_BONUS:
                // Adds 10 to every action and clears the red colour that marks an empty action.
                for (int i = 0; i < progress.actions.length; i++) {
                    progress.actions[i].remains += 10;
                    actions[i].label.setText(progress.actions[i].remains + " ");
                    actions[i].button.setColor(Cage.BUTTONS_COLOR);
                }
                break;
            default:
                chosenCage.setBomb();
        }
        if (progress.getState(true) != 0)
            progress.saveProgress();
    }

    /**
     * Credits the ball's bonus in nonzero states and its escape reward, and can end the game
     * before the labels update.
     */
    void ballEscaped(Ball ball) {
        if (ball.bonus != -1 && progress.getState(true) != 0) {
            progress.forceBuy(Main.goodManager.getBonus(ball.bonus));
            bonusesUp++;
        }
        rewardUp += ball.ballInfo.getEscapeReward();
        if (--ballsLeft == 0) {
            winGame();
        }
        // Adds the ball's unused steps to step so the round can still reach sumStep: with sumStep
        // 6, step 2 and 3 steps left, step becomes 5.
        step += ball.stepRemains;
        balls.remove(ball);
        ball.clear();
        ball.remove();
        chosenBall = null;
        focusBall();
        ballsLeftLabel.setText("Balls: " + ballsLeft, "Мячей: " + ballsLeft);
        gameProgressLabel.setText(getBallGameProgress());
    }

    /**
     * Empties an action slot and disables its button.
     */
    private void clearAction(int index) {
        actions[index].button.setDisabled(true);
        actions[index].button.setChecked(false);
        actions[index].setImage(null);
        actions[index].label.setText("");
    }

    /**
     * With no chosen ball the three slots show placeholders (bonus, a red skip arrow, next ball)
     * in English and Russian; with one they show its bonus, its steps and its look.
     */
    void focusBall() {
        if (chosenBall == null) {
            for (int i = 0; i < 3; i++) {
                clearAction(i);
            }
            actions[1].setImage(new Sprite(Main.assetManager.get("textures//arrow_right.png", Texture.class)), Color.RED);
            actions[2].label.setText("next ball ", "след. мяч ");
            actions[1].label.setText("skip ", "пропуск ");
            actions[0].label.setText("bonus ", "бонус ");
        } else {
            this.chosenBallIndex = 0;
            while (chosenBallIndex < balls.size()) {
                if (chosenBall == balls.get(chosenBallIndex))
                    break;
                chosenBallIndex++;
            }
            actions[2].label.setText("");
            actions[2].setImage(chosenBall.ballInfo.getDrawable());
            // The arrow turns red once the ball has no steps left; the label reads remaining over
            // total, such as 2 / 5.
            actions[1].setImage(new Sprite(Main.assetManager.get("textures//arrow_right.png", Texture.class)), chosenBall.hasEnoughStep() ? Color.WHITE : Color.RED);
            actions[1].label.setText("steps: " + (chosenBall.stepRemains + " / " + chosenBall.getStep() + " "), "ходы: " + (chosenBall.stepRemains + " / " + chosenBall.getStep() + " "));
            if (chosenBall.bonus != -1) {
                actions[0].setImage(Main.goodManager.getBonus(chosenBall.bonus).getDrawable());
            } else {
                actions[0].setImage(null);
            }
            // Resets the pan counter and marks which ball the camera follows. panToChosenBall stops
            // when another ball gets chosen.
            panCount.set(0);
            pannedBall = chosenBall;
            chosenBall.addAction(Actions.run(this::panToChosenBall));
        }
    }

    /**
     * Ball the camera is following; panToChosenBall stops once chosenBall differs.
     */
    private Ball pannedBall;

    /**
     * Shared scratch vector, replaced by each localToScreenCoordinates result.
     */
    private Vector2 tmpVector = new Vector2();

    /**
     * Counts chained pans since the last focus; reset in focusBall.
     */
    private AtomicInteger panCount = new AtomicInteger(0);

    private float getTime() {
        System.out.println("time");
        return tmpVector.len() / focusSpeed;
    }

    /**
     * Chains up to five pans, each queued when the last ends, so the camera follows a ball that is
     * moving. The offset is in screen coordinates, where libGDX points y downward, so the group
     * moves by -x and +y; an offset of length 1000 takes 0.5 seconds.
     */
    private void panToChosenBall() {
        if (panCount.getAndIncrement() < 5 && chosenBall == pannedBall) {
            System.out.println("magic");
            tmpVector.x = -Main.screenWidth / 2f;
            tmpVector.y = Main.screenHeight / 2f;
            tmpVector = chosenBall.localToScreenCoordinates(tmpVector);
            final float time = tmpVector.len() / focusSpeed;
            worldGroup.addAction(Actions.sequence(Actions.moveBy(-tmpVector.x, tmpVector.y, time),
                    Actions.run(this::panToChosenBall)));
        }
    }

    /**
     * -1 means the previous best has not been read yet; getBallGameProgress loads it on first use.
     */
    int oldReward = -1;

    /**
     * Formats current over previous coins, such as "12 / 30".
     */
    String getBallGameProgress() {
        if (oldReward == -1)
            oldReward = progress.getPrevBonusGameReward(progress.getState(true));
        return rewardUp + " / " + oldReward;
    }

    /**
     * Returns the rules text in English when eng is true and in Russian otherwise, followed by the
     * current counters.
     */
    String getBallGameProgressInfo(boolean eng) {
        if (eng)
            return "Bonus levels can be played more than once. " +
                    "If you collect more coins than last time, you will get not only the collected bonuses, but also the difference!\n\n" +
                    "Coins for the last attempt: " + oldReward + "\n" +
                    "Coins for the current attempt: " + rewardUp + "\n" +
                    "Bonuses collected: " + bonusesUp;
        return "Бонусные уровни можно перепроходить. Если вы наберёте больше монет, чем в прошлый раз, то получите не только заработанные бонусы, но и разницу!\n\n" +
                "Монет за прошлую попытку: " + oldReward + "\n" +
                "Монет за текущую попытку: " + rewardUp + "\n" +
                "Бонусов собрано: " + bonusesUp;
    }

    /**
     * Finds the nearest counted ball by Manhattan distance; ties keep the earliest ball. A
     * non-null excluded cage that is strictly nearer sets the ball to null and its distance wins.
     */
    NearestBall getNearestBall(int x, int y, Cage... excluded) {
        if (balls.isEmpty()) return null;
        // Starting from the first ball means that when no ball counts, the result holds that ball
        // with INFINITY_DIST.
        Ball nearestBall = balls.get(0);
        int nearestBallDist = getDist(balls.get(0), x, y);
        for (Ball ball : balls) {
            int dist = getDist(ball, x, y);
            if (dist < nearestBallDist) {
                nearestBall = ball;
                nearestBallDist = dist;
            }
        }
        if (excluded != null) {
            for (Cage cage : excluded) {
                if (cage == null)
                    continue;
                int dist = getDist(cage.xIndex, cage.yIndex, x, y);
                if (dist < nearestBallDist) {
                    nearestBall = null;
                    nearestBallDist = dist;
                }
            }
        }
        return new NearestBall(nearestBall, nearestBallDist);
    }

    /**
     * Pairs a ball with its distance; a null ball means an excluded cage was nearest.
     */
    static class NearestBall {
        Ball ball;
        int dist;

        NearestBall(Ball ball, int dist) {
            this.ball = ball;
            this.dist = dist;
        }
    }

    /**
     * The normal mode counts only hidden balls and the ball game only visible ones; hitCage shows
     * a caught ball in the first mode and hides it in the second, so caught balls get
     * INFINITY_DIST.
     */
    private int getDist(Ball ball, int x, int y) {
        if ((!Progress.ballGame && ball.isVisible()) || (Progress.ballGame && !ball.isVisible()))
            return INFINITY_DIST;
        return getDist(ball.x, ball.y, x, y);
    }

    /**
     * Manhattan distance: (1, 2) to (4, 0) gives 3 + 2 = 5.
     */
    int getDist(int x, int y, int x1, int y1) {
        return Math.abs(x - x1) + Math.abs(y - y1);
    }

    /**
     * Shows the distance to the nearest counted ball on the cage, unless that ball is black and
     * closer than its step, in which case the cage just turns black.
     */
    void watchBalls(int x, int y) {
        NearestBall nearest = getNearestBall(x, y);
        if (nearest == null) return;
        if (nearest.ball.ballInfo.getColor().equals(Color.BLACK) && nearest.dist < nearest.ball.getStep()) {
            world[x][y].button.setColor(Color.BLACK);
            return;
        }
        // Marks the cage so checkSetItems and botActivateUsedItem can refresh its number later.
        world[x][y].usedItem = Cage.UsedItem.distance;
        world[x][y].label.setText("" + nearest.dist);
        // With at least one unit of goods item 2, the normal mode adds the ball's step as a
        // margin, such as "4±2".
        if (Main.goodManager.getItem(2).getRemains() >= 1 && !Progress.ballGame)
            world[x][y].label.setText(world[x][y].label.getText() + "±" + nearest.ball.getStep());
        if (nearest.ball != null && !Progress.ballGame) {
            // Flashes every cage at that same distance from the watched cage green for one second
            // and then white, a diamond on which the ball lies.
            for (int cageX = 0; cageX < world.length; cageX++) {
                for (int cageY = 0; cageY < world[0].length; cageY++) {
                    if (getDist(cageX, cageY, x, y) == nearest.dist) {
                        world[cageX][cageY].borderImage.addAction(Actions.sequence(Actions.color(Color.GREEN, 1),
                                Actions.color(Color.WHITE, 1)));
                    }
                }
            }
        }
    }

    /**
     * Whether the action at this index can still be used.
     */
    private boolean canUseItem(final int index) {
        return progress.actions[index].enabled();
    }

    /**
     * Only balls that are not visible move, so balls caught in the normal mode stay put.
     */
    private void moveBalls() {
        for (Ball ball : balls) {
            if (!ball.isVisible())
                ball.moveBall(this);
        }
    }

    /**
     * Shows the loss window with the given English and Russian reasons, hides the next-level
     * arrow, puts the restart button near the bottom right and reports zero stars.
     */
    void gameOver(String en, String ru) {
        Main.musicManager.playGameOver();
        resultsWindow.setTitle("Game over", "Игра окончена");
        arrRight.setVisible(false);
        resultsWindow.setSubtitle(en + "         ", ru + "         ");

        restartButton.setPosition(Main.screenWidth - restartButton.getWidth() * 1.5f,
                restartButton.getHeight() / 2f);
        resultsWindow.addActor(restartButton);
        levelResults.setData(0, progress.actions[0].getRemainsPercent(),
                progress.actions[1].getRemainsPercent(), progress.actions[2].getRemainsPercent());
        resultsWindow.show();
    }

    /**
     * Spends one action unless items are infinite. The stock of the matching goods item acts as
     * its power: for action 0, power 1 hits the cross and power 2 places a bomb and traps the
     * cross.
     */
    private void activateUsedItem(int checkedIndex, int xIndex, int yIndex) {
        final Color oldColor = new Color(world[xIndex][yIndex].button.getColor());
        if (!Main.infinityItems)
            progress.actions[checkedIndex].remains--;
        actions[checkedIndex].label.setText(progress.actions[checkedIndex].remains + " ");
        actions[checkedIndex].setImage(progress.actions[checkedIndex].getItemDrawable());
        Main.vibrate(50);
        int itemPower = Main.goodManager.getItem(checkedIndex).getRemains();
        switch (checkedIndex) {
            case 0:
                if (itemPower == 1) {
                    hitCross(xIndex, yIndex);
                } else if (itemPower == 2) {
                    world[xIndex][yIndex].setBomb();
                    setBombsCross(xIndex, yIndex);
                }
                break;
        }
        // An empty action turns red; the PLUS bonus clears that.
        if (!progress.actions[checkedIndex].enabled()) {
            actions[checkedIndex].button.setColor(Color.RED);
        }
        // A bomb cage is not flipped here; it detonates later through hitCage.
        if (world[xIndex][yIndex].usedItem != Cage.UsedItem.bomb) {
            rotateCage(xIndex, yIndex, oldColor, () -> {
                // The cage is hit before moveBalls, so a ball on it is caught and made visible
                // before it could move away.
                hitCage(xIndex, yIndex);
                // The out-of-items check only runs while balls remain, so a winning catch is not
                // followed by a game over.
                if (ballsLeft != 0) {
                    if (progress.noActions()) {
                        gameOver("No more items", "закончились предметы");
                    }
                }
                moveBalls();
                checkExits();
                switch (checkedIndex) {
                    case 1:
                        directBalls(xIndex, yIndex);
                        break;
                    case 2:
                        watchBalls(xIndex, yIndex);
                        break;
                }
                checkSetItems();
            });
        } else {
            if (ballsLeft != 0) {
                if (progress.noActions()) {
                    gameOver("No more items", "закончились предметы");
                }
            }
            moveBalls();
            checkExits();
            checkSetItems();
        }
    }

    /**
     * Arrows and distances update live only when items 1 and 2 have more than one unit; each fire
     * cage has a 5 percent chance per call to spread to its cross.
     */
    private void checkSetItems() {
        boolean directEnabled = Main.goodManager.getItem(1).getRemains() > 1;
        boolean watchEnabled = Main.goodManager.getItem(2).getRemains() > 1;
        for (int x = 0; x < world.length; x++) {
            for (int y = 0; y < world[0].length; y++) {
                if (directEnabled && world[x][y].usedItem == Cage.UsedItem.direction) {
                    directBalls(x, y);
                }
                if (watchEnabled && world[x][y].usedItem == Cage.UsedItem.distance) {
                    watchBalls(x, y);
                }
                if (world[x][y].cageType.equals(Cage.CageType.fire)) {
                    if (Math.random() > .95)
                        fireCross(x, y);
                }
            }
        }
    }

    /**
     * Applies an item's effect for the AI without spending actions, flipping the cage or checking
     * for the end of the game, then refreshes distance and arrow cages when items 2 and 1 have
     * more than one unit.
     */
    void botActivateUsedItem(int checkedIndex, int xIndex, int yIndex) {
        Main.vibrate(50);
        int itemPower = Main.goodManager.getItem(checkedIndex).getRemains();
        switch (checkedIndex) {
            case 0:
                if (itemPower == 1) {
                    hitCross(xIndex, yIndex);
                } else if (itemPower == 2) {
                    world[xIndex][yIndex].setBomb();
                    setBombsCross(xIndex, yIndex);
                }
                break;
            case 1:
                directBalls(xIndex, yIndex);
                break;
            case 2:
                watchBalls(xIndex, yIndex);
                break;
        }
        if (Main.goodManager.getItem(2).getRemains() > 1) {
            for (int x = 0; x < world.length; x++) {
                for (int y = 0; y < world[0].length; y++) {
                    if (world[x][y].usedItem == Cage.UsedItem.distance) {
                        watchBalls(x, y);
                    }
                }
            }
        }
        if (Main.goodManager.getItem(1).getRemains() > 1) {
            for (int x = 0; x < world.length; x++) {
                for (int y = 0; y < world[0].length; y++) {
                    if (world[x][y].usedItem == Cage.UsedItem.direction) {
                        directBalls(x, y);
                    }
                }
            }
        }
    }

    /**
     * Marks the cage and its up to four neighbours as traps; hitCage clears the flag on the cage
     * it hits.
     */
    private void setBombsCross(int xIndex, int yIndex) {
        world[xIndex][yIndex].isTrap = true;
        if (xIndex - 1 >= 0) {
            world[xIndex - 1][yIndex].isTrap = true;
        }
        if (xIndex + 1 < world.length) {
            world[xIndex + 1][yIndex].isTrap = true;
        }
        if (yIndex - 1 >= 0) {
            world[xIndex][yIndex - 1].isTrap = true;
        }
        if (yIndex + 1 < world[0].length) {
            world[xIndex][yIndex + 1].isTrap = true;
        }
    }

    /**
     * Points an arrow from the cage toward the nearest living counted ball; the search starts from
     * the first ball whether or not it is alive.
     */
    private void directBalls(int xIndex, int yIndex) {
        if (balls.isEmpty()) return;
        Ball nearestBall = balls.get(0);
        int dx = Math.abs(nearestBall.x - xIndex);
        int dy = Math.abs(nearestBall.y - yIndex);
        int minDist = getDist(nearestBall, xIndex, yIndex);
        for (Ball ball : balls) {
            if (!ball.isAlive())
                continue;
            int dxBall = Math.abs(ball.x - xIndex);
            int dyBall = Math.abs(ball.y - yIndex);
            int distBall = getDist(ball, xIndex, yIndex);
            if (distBall < minDist) {
                dx = dxBall;
                dy = dyBall;
                minDist = distBall;
                nearestBall = ball;
            }
        }
        // A black ball closer than its step on either axis turns the cage black and leaves no
        // arrow.
        if (nearestBall.ballInfo.getColor().equals(Color.BLACK) && (dx < nearestBall.getStep() || dy < nearestBall.getStep())) {
            world[xIndex][yIndex].button.setColor(Color.BLACK);
            return;
        }
        // Horizontal when dx is at least dy and nonzero, or when dy is 0. A cage at (5, 5) and a
        // ball at (2, 4) give dx 3 and dy 1, so "left"; a ball on the cage itself gives "right".
        if ((dy <= dx && dx != 0) || dy == 0) {
            if (nearestBall.x < xIndex) {
                world[xIndex][yIndex].setArrow("left");
            } else {
                world[xIndex][yIndex].setArrow("right");
            }
        } else {
            if (nearestBall.y < yIndex) {
                world[xIndex][yIndex].setArrow("down");
            } else {
                world[xIndex][yIndex].setArrow("up");
            }
        }
        // The arrow cage takes the ball's colour when goods item 1 has at least one unit.
        if (Main.goodManager.getItem(1).getRemains() >= 1)
            world[xIndex][yIndex].button.setColor(nearestBall.ballInfo.getColor());
    }

    /**
     * Radius timer 0 flips only the four neighbours, not the centre.
     */
    void hitCross(int xIndex, int yIndex) {
        hitCross(xIndex, yIndex, 0);
    }

    /**
     * Sets the cross neighbours on fire; the centre is left as it is.
     */
    void fireCross(int xIndex, int yIndex) {
        if (xIndex - 1 >= 0) {
            world[xIndex - 1][yIndex].setFire();
        }
        if (xIndex + 1 < world.length) {
            world[xIndex + 1][yIndex].setFire();
        }
        if (yIndex - 1 >= 0) {
            world[xIndex][yIndex - 1].setFire();
        }
        if (yIndex + 1 < world[0].length) {
            world[xIndex][yIndex + 1].setFire();
        }
    }

    /**
     * Flips each unchecked neighbour and recurses from it with timer - 1, so timer t reaches every
     * cage within t + 1 steps, and for t of 1 or more the centre as well. Flipped cages get green
     * 0.75 - 0.25 * timer with a floor of 0: timer 0 gives (1, 0.75, 0) and 3 gives pure red.
     */
    private void hitCross(final int xIndex, final int yIndex, final int timer) {
        if (timer < 0) return;
        if (xIndex - 1 >= 0) {
            if (!world[xIndex - 1][yIndex].button.isChecked()) {
                rotateCage(xIndex - 1, yIndex, () -> {
                    hitCage(xIndex - 1, yIndex);
                    world[xIndex - 1][yIndex].button.setColor
                            (new Color(1, Math.max(0, .75f - timer * .25f), 0, 1));
                });
            }
            hitCross(xIndex - 1, yIndex, timer - 1);
        }
        if (xIndex + 1 < world.length) {
            if (!world[xIndex + 1][yIndex].button.isChecked()) {
                rotateCage(xIndex + 1, yIndex, () -> {
                    hitCage(xIndex + 1, yIndex);
                    world[xIndex + 1][yIndex].button.setColor
                            (new Color(1, Math.max(0, .75f - timer * .25f), 0, 1));
                });
            }
            hitCross(xIndex + 1, yIndex, timer - 1);
        }
        if (yIndex - 1 >= 0) {
            if (!world[xIndex][yIndex - 1].button.isChecked()) {
                rotateCage(xIndex, yIndex - 1, () -> {
                    hitCage(xIndex, yIndex - 1);
                    world[xIndex][yIndex - 1].button.setColor
                            (new Color(1, Math.max(0, .75f - timer * .25f), 0, 1));
                });
            }
            hitCross(xIndex, yIndex - 1, timer - 1);
        }
        if (yIndex + 1 < world[0].length) {
            if (!world[xIndex][yIndex + 1].button.isChecked()) {
                rotateCage(xIndex, yIndex + 1, () -> {
                    hitCage(xIndex, yIndex + 1);
                    world[xIndex][yIndex + 1].button.setColor
                            (new Color(1, Math.max(0, .75f - timer * .25f), 0, 1));
                });
            }
            hitCross(xIndex, yIndex + 1, timer - 1);
        }
    }

    /**
     * A fire cage is put out instead: it returns before the cage is checked, so it stays unflipped
     * and no ball on it is caught.
     */
    void hitCage(final int xIndex, final int yIndex) {
        if (world[xIndex][yIndex].cageType.equals(Cage.CageType.fire)) {
            world[xIndex][yIndex].cageType = Cage.CageType.simple;
            world[xIndex][yIndex].setImage(null);
            world[xIndex][yIndex].label.setText("");
            world[xIndex][yIndex].button.setColor(Cage.DEFAULT_COLOR);
            return;
        }
        checkBonuses(xIndex, yIndex);
        world[xIndex][yIndex].button.setChecked(true);
        // A bomb on the hit cage clears and hits its cross, and each of those flips hits its own
        // cage, so neighbouring bombs chain.
        if (world[xIndex][yIndex].usedItem == Cage.UsedItem.bomb) {
            world[xIndex][yIndex].setImage(null);
            world[xIndex][yIndex].usedItem = Cage.UsedItem.none;
            hitCross(xIndex, yIndex);
        }
        for (Ball ball : balls) {
            if (xIndex != ball.x || yIndex != ball.y || !ball.isAlive()) continue;
            // Catching shows a ball in the normal mode and hides it in the ball game, which takes
            // it out of getDist's count in both.
            if (!Progress.ballGame) ball.setVisible(true);
            else ball.setVisible(false);
            Main.vibrate(150);
            Main.musicManager.playSound(MusicManager.SoundTrack.ballCaught);
            Main.manual.addItem(ball, null, "");
            // ballsLeft only drops when isAlive reports false after the visibility change.
            if (!ball.isAlive() && --ballsLeft == 0) {
                ballsLeftLabel.setText("Balls: " + ballsLeft, "Мячей: " + ballsLeft);
                winGame();
            } else
                ballsLeftLabel.setText("Balls: " + ballsLeft, "Мячей: " + ballsLeft);
            // In the ball game a caught ball's steps leave sumStep so the round can still end; in
            // nonzero states a ball whose initial colour index is not 0 uses up one of its stock
            // and clears the first matching gameBalls slot.
            if (Progress.ballGame && !ball.isVisible()) {
                sumStep -= ball.getStep();
                if (progress.getState(true) != 0 && ball.initialColorIndex != 0) {
                    ball.ballInfo.use(1);
                    progress.saveProgress();
                    for (int i = 0; i < progress.gameBalls.length; i++) {
                        if (progress.gameBalls[i] != null)
                            if (progress.gameBalls[i].getColorIndex() == ball.initialColorIndex) {
                                progress.gameBalls[i] = null;
                                break;
                            }
                    }
                }
            }
        }
        world[xIndex][yIndex].isTrap = false;
    }

    /**
     * Level 5 is scored by coins; starsCount takes the better of this attempt and the last. With
     * oldReward 30 and rewardUp 42, starsCount is 42, rewardUp becomes 12 and the reward is the
     * state reward plus 12. State 0 gives nothing.
     */
    void winGame() {
        if (progress.getLevel() == 5) {
            reward = progress.getStateReward(progress.getState(true));
            System.out.println(oldReward + ": oldReward");
            starsCount = Math.max(rewardUp, oldReward);
            rewardUp = Math.max(0, rewardUp - oldReward);
            reward += rewardUp;
            if (progress.getState(true) == 0) {
                reward = 0;
                rewardUp = 0;
            }
            if (oldReward <= 0) {
                resultsWindow.setTitle("Bonus round is over!", "Бонусный уровень завершён!");
                resultsWindow.setSubtitle("+" + bonusesUp + " bonuses, +" + reward + " coins",
                        "Бонусы: +" + bonusesUp + "; Монеты: +" + reward);
            } else {
                resultsWindow.setTitle("Bonus round is over again!", "Бонусный уровень перепройден!");
                resultsWindow.setSubtitle("+" + bonusesUp + " bonuses, +" + reward
                                + " coins to last attempt",
                        "Бонусы: +" + bonusesUp + "; Монеты: +" + reward + " к прошлой попытке");
            }
        } else {
            // Stars come from the mean remaining share of the three actions: 0.6, 0.4 and 0.2
            // average 0.4, which gives 2 stars.
            float sum = progress.actions[0].getRemainsPercent() + progress.actions[1].getRemainsPercent() + progress.actions[2].getRemainsPercent();
            starsCount = sum / 3 > .5f ? 3 : sum / 3 > .25f ? 2 : 1;
            // Pays 5 coins per star above the stored result: 3 stars over a stored 1 gives 10;
            // state 0 pays nothing.
            reward = progress.getState(true) != 0 ? Math.max(0, (starsCount - progress.getStars(Progress.getLevelIndex(progress.getState(true),
                    progress.getLevel() - 1))) * 5) : 0;
            resultsWindow.setTitle(progress.enGetProgress(false) + " complete!",
                    progress.ruGetProgress(false) + " пройден!");
            if (progress.getLevel() == 5)
                resultsWindow.setSubtitle("Stage " + progress.getState(false) + " is over! +" + reward + " coins",
                        "Стадия " + progress.getState(false) + " завершена! +" + reward + " монет");
            else
                resultsWindow.setSubtitle("+" + reward + " coins", "+" + reward + " монет");
        }
        arrRight.setVisible(true);
        levelResults.setData(starsCount, progress.actions[0].getRemainsPercent(), progress.actions[1].getRemainsPercent()
                , progress.actions[2].getRemainsPercent());
        // Bonus buttons and cages stop taking touches, and every cage fades to a random colour
        // over two seconds.
        for (TextImageButtonGroup bonus : bonuses) {
            bonus.button.setTouchable(Touchable.disabled);
        }
        for (Cage[] cages : world) {
            for (int i = 0; i < world[0].length; i++) {
                cages[i].button.setTouchable(Touchable.disabled);
                cages[i].button.addAction(Actions.color(BallManager.getRandomColor(), 2));
            }
        }
        resultsWindow.show(2f, .1f);
    }


    /**
     * Checks every ball in the list, caught ones included.
     */
    boolean freeFromBalls(int x, int y) {
        for (Ball ball : balls) {
            if (ball.getCageX() == x && ball.getCageY() == y)
                return false;
        }
        return true;
    }

    /**
     * True for FIRE_BONUS and for any index above 4; useBonus sends indexes above 4 to its default
     * branch, which places a bomb.
     */
    boolean bonusNeedChosenCage(int bonusIndex) {
        return bonusIndex == GoodManager.FIRE_BONUS || bonusIndex > 4;
    }

    /**
     * Spawns a colour-0 ball on each unflipped, ball-free cross neighbour, raising ballsLeft each
     * time; in the ball game the new ball is made clickable and its steps join sumStep.
     */
    void spawnCross(int xIndex, int yIndex) {
        if (xIndex - 1 >= 0 && !world[xIndex - 1][yIndex].button.isChecked())
            if (freeFromBalls(xIndex - 1, yIndex)) {
                ballsLeft++;
                Ball newBall = progress.spawnBall(0,
                        xIndex - 1, yIndex);
                if (Progress.ballGame)
                    programmeBall(newBall);
                balls.add(newBall);
                worldGroup.addActor(newBall);
            }
        if (xIndex + 1 < world.length && !world[xIndex + 1][yIndex].button.isChecked())
            if (freeFromBalls(xIndex + 1, yIndex)) {
                ballsLeft++;
                Ball newBall = progress.spawnBall(0,
                        xIndex + 1, yIndex);
                if (Progress.ballGame)
                    programmeBall(newBall);
                balls.add(newBall);
                worldGroup.addActor(newBall);
            }
        if (yIndex - 1 >= 0 && !world[xIndex][yIndex - 1].button.isChecked())
            if (freeFromBalls(xIndex, yIndex - 1)) {

                ballsLeft++;
                Ball newBall = progress.spawnBall(0,
                        xIndex, yIndex - 1);
                if (Progress.ballGame)
                    programmeBall(newBall);
                balls.add(newBall);
                worldGroup.addActor(newBall);
            }
        if (yIndex + 1 < world[0].length && !world[xIndex][yIndex + 1].button.isChecked()) {
            if (freeFromBalls(xIndex, yIndex + 1)) {
                ballsLeft++;
                Ball newBall = progress.spawnBall(0,
                        xIndex, yIndex + 1);
                if (Progress.ballGame)
                    programmeBall(newBall);
                balls.add(newBall);
                worldGroup.addActor(newBall);
            }
        }
        ballsLeftLabel.setText("Balls: " + ballsLeft, "Мячей: " + ballsLeft);
    }

    /**
     * Moves the ball to a random unflipped, ball-free magic cage, or to a random unflipped cage
     * when there is none; with every cage flipped it stays put.
     */
    void magicMoveBall(Ball ball, int x, int y) {
        CopyOnWriteArrayList<Cage> magicCages = new CopyOnWriteArrayList<>();
        boolean hasUncheckedCage = false;
        for (int xIndex = 0; xIndex < world.length; xIndex++) {
            for (int yIndex = 0; yIndex < world[0].length; yIndex++) {
                // Candidates leave out every cage in the same row or column as (x, y), not just
                // that cage.
                if (world[xIndex][yIndex].cageType == Cage.CageType.magic &&
                        xIndex != x && yIndex != y && !world[xIndex][yIndex].button.isChecked()) {
                    if (freeFromBalls(xIndex, yIndex)) {
                        magicCages.add(world[xIndex][yIndex]);
                    }
                }
                hasUncheckedCage |= !world[xIndex][yIndex].button.isChecked();
            }
        }
        if (hasUncheckedCage) {
            int newX;
            int newY;
            if (magicCages.isEmpty()) {
                do {
                    // round(random * n) % n folds n back onto 0, so each index has a 1 in n
                    // chance; the loop keeps drawing until it hits an unflipped cage, which
                    // hasUncheckedCage guarantees exists.
                    newX = (int) Math.round(Math.random() * world.length) % world.length;
                    newY = (int) Math.round(Math.random() * world[0].length) % world[0].length;
                } while (world[newX][newY].button.isChecked());
            } else {
                // floor(random * size) gives each candidate an equal chance.
                int t = (int) Math.floor(Math.random() * magicCages.size());
                newX = magicCages.get(t).xIndex;
                newY = magicCages.get(t).yIndex;
            }
            ball.moveTo(newX, newY);
        }
    }

}
