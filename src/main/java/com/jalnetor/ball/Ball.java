/*
 * Moves a ball across the cage grid, either toward the nearest exit or in a random direction, and
 * applies the effect of each cage it lands on. moveBall calls makeStep up to step times, each with
 * a fresh Direction built from the current cell; makeStep moves the actor and then checkCage
 * applies the landed cage. The colour index of the BallInfo picks special powers by divisibility:
 * even indices turn checked cages back, multiples of 4 paint, 3 and 5 act on crosses, 13 shields,
 * and 11 and 14 change cages. A ball is alive when it is visible in the ball game and when it is
 * hidden outside it, and setVisible runs the power reactions when that state ends. The ball needs
 * its World, from setWorld or makeStep, before setVisible can react.
 */
package com.jalnetor.ball;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.forever;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveByAction;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Align;
import com.jalnetor.ball.actor_classes.ALabel;
import com.jalnetor.ball.objects.BallInfo;

public class Ball extends Image {
    BallInfo ballInfo;
    /**
     * Steps still allowed this round in the ball game; makeStep counts it down and nextRound
     * refills it.
     */
    int stepRemains;
    /**
     * Bonus index picked up from a bonus cage in the ball game, -1 when none.
     */
    int bonus;
    /**
     * Colour index at construction; canBallMove reads it, so it stays fixed even after a dodge
     * switches ballInfo to index 0.
     */
    int initialColorIndex;
    /**
     * Pulsing frame shown while the ball has steps left; only built in the ball game, so null
     * otherwise.
     */
    Image border;
    /**
     * Grid column and row of the ball, not pixel coordinates.
     */
    public int x;
    public int y;
    private int step;
    private float size;
    private float worldSpace;
    private World world;
    /**
     * Decides what visibility means: in the ball game a visible ball is alive, otherwise a hidden
     * one is.
     */
    private boolean ballGameEnabled;

    /**
     * Grid step where at most one of dx and dy is non-zero; both zero means the ball stays.
     */
    static class Direction {
        int dx = 0;
        int dy = 0;

        Direction(int _dx, int _dy) {
            dx = _dx;
            dy = _dy;
        }

        Direction(World world, int x, int y, int ballColorIndex) {
            if (Progress.exitEnabled && world.exitCages != null) {
                // Large start value, so any exit closer than this becomes the target; on a tie the
                // earlier exit is kept.
                int nearestDist = 100000;
                Cage destCage = null;
                for (Cage cage : world.exitCages) {
                    int dist = world.getDist(cage.xIndex, cage.yIndex, x, y);
                    if (nearestDist > dist) {
                        destCage = cage;
                        nearestDist = dist;
                    }
                }

                // With no target exit both deltas stay zero.
                if (destCage == null)
                    return;

                boolean dirF = false;
                boolean dirB = false;
                boolean dirL = false;
                boolean dirR = false;

                // A neighbour counts only if it lies toward the exit, is not a trap for colour
                // indices 7 and up, is not checked and holds no ball; x below the exit's column
                // keeps x + 1 no further than that column.
                if ((x < destCage.xIndex) && (ballColorIndex < 7 || !world.world[x + 1][y].isTrap) && !world.world[x + 1][y].button.isChecked() && world.freeFromBalls(x + 1, y))
                    dirR = true;


                if ((x > destCage.xIndex) && (ballColorIndex < 7 || !world.world[x - 1][y].isTrap) && !world.world[x - 1][y].button.isChecked() && world.freeFromBalls(x - 1, y))
                    dirL = true;


                if ((y < destCage.yIndex) && (ballColorIndex < 7 || !world.world[x][y + 1].isTrap) && !world.world[x][y + 1].button.isChecked() && world.freeFromBalls(x, y + 1))
                    dirF = true;


                if ((y > destCage.yIndex) && (ballColorIndex < 7 || !world.world[x][y - 1].isTrap) && (!world.world[x][y - 1].button.isChecked()) && world.freeFromBalls(x, y - 1))
                    dirB = true;


                // Horizontal wins over vertical, right over left and forward over back; e.g. with
                // the exit up and to the right and both cells open, dx becomes 1 and dy stays 0.
                dx += dirR ? 1 : (dirL ? -1 : 0);
                dy += dirL || dirR ? 0 : (dirF ? 1 : (dirB ? -1 : 0));
            } else {
                // round(random*5) gives 0 to 5 and 5 wraps to 0, so a draw of 4.7 gives case 0,
                // and case 4 leaves both deltas zero.
                switch ((int) Math.round(Math.random() * 5) % 5) {
                    case 0:
                        dy = 1;
                        break;
                    case 1:
                        dy = -1;
                        break;
                    case 2:
                        dx = -1;
                        break;
                    case 3:
                        dx = 1;
                        break;
                }
            }
        }
    }

    Ball(BallInfo _ballInfo, int _x, int _y, float _size, float _worldSpace, int _step, boolean _ballGameEnabled) {
        super(_ballInfo.getDrawable());

        initialColorIndex = _ballInfo.getColorIndex();
        ballInfo = _ballInfo;
        // world is still null here, so the override below skips its power reactions and only sets
        // visibility.
        setVisible(_ballGameEnabled);
        step = _step;

        if (_ballGameEnabled) {
            border = new Image(Cage.cageBorderReadyBall);
            border.setTouchable(Touchable.disabled);
            // The border fades to 25% and back, one second each way, without end.
            border.addAction(forever(sequence(alpha(0.25f, 1f), alpha(1f, 1f))));
            this.toFront();
            bonus = -1;
            stepRemains = step;
        }

        // Pixel position is the grid index times cell size plus gap; e.g. size 60, space 4 and x 3
        // give 192.
        setBounds((_size + _worldSpace) * _x,
                (_size + _worldSpace) * _y,
                _size, _size);
        setName(_ballInfo.getName());
        x = _x;
        y = _y;
        size = _size;
        worldSpace = _worldSpace;
        step = _step;

        setZIndex(100);
        ballGameEnabled = _ballGameEnabled;
        this.setTouchable(Touchable.enabled);
    }

    void setWorld(World _world) {
        world = _world;
    }

    @Override
    public void setVisible(boolean _visible) {
        // Returning on unchanged visibility means the power reactions run only on a real change.
        if (_visible == this.isVisible())
            return;

        // Powers run only when the change ends the alive state and a world is set.
        if (((_visible && !ballGameEnabled) || (!_visible && ballGameEnabled)) && world != null) {
            // Index 1 dodges: it tries to move instead of changing visibility, and only if it
            // leaves its cell does it show the escape effects.
            if (ballInfo.getColorIndex() == 1) {
                // Start cell saved before moveBall changes x and y; the effects are drawn there.
                int cageX = x;
                int cageY = y;

                if (moveBall(world)) {
                    if (ballGameEnabled)
                        nextRound();

                    ALabel ballEscapedLabel = new ALabel("The ball's gone!", "\u041c\u044f\u0447 \u0441\u043B" +
                            "\u0438\u043D\u044F\u043B!", 80, Color.BLUE, Align.center, 3f, Color.WHITE);
                    // The label rises 100 over three seconds, then rises 50 more while fading in
                    // half a second, and removes itself.
                    MoveByAction textMove = Actions.moveBy(0f, 100f, 3f);
                    ParallelAction clearText = Actions.parallel(Actions.moveBy(0f, 50f, .5f),
                            Actions.alpha(0f, .5f));
                    ballEscapedLabel.addAction(sequence(textMove, clearText, run(ballEscapedLabel::remove)));

                    // The label goes on the stage, so its position adds the world group's offset;
                    // the fading image sits in the world group and uses cage coordinates directly.
                    ballEscapedLabel.setBounds(world.worldGroup.getX() + world.world[cageX][cageY].getX(),
                            world.worldGroup.getY() + world.world[cageX][cageY].getY(), 0, 0);
                    Image escapedImage = new Image(Main.ESCAPED_BALL_DRAWABLE);

                    escapedImage.setBounds(world.world[cageX][cageY].getX(),
                            world.world[cageX][cageY].getY(), world.world[cageX][cageY].getWidth(),
                            world.world[cageX][cageY].getHeight());

                    escapedImage.addAction(sequence(Actions.alpha(0f, 5f, Interpolation.pow2),
                            run(escapedImage::remove)));
                    world.worldGroup.addActor(escapedImage);

                    // The dodge may have ended on an exit, which takes the ball off the stage.
                    world.worldGroup.getStage().addActor(ballEscapedLabel);
                    // From here the ball counts as index 0, so later hits no longer dodge.
                    ballInfo = Main.ballManager.getBallInfo(0);
                    this.setDrawable(ballInfo.getDrawable());
                } else
                    super.setVisible(_visible);

                return;
            }

            // Multiples of 3 hit a cross at the cell and multiples of 5 spawn one; both can fire,
            // e.g. index 15 does both.
            if (ballInfo.getColorIndex() > 0 && (ballInfo.getColorIndex() % 3 == 0)) {
                super.setVisible(_visible);
                world.hitCross(x, y);
            }

            if (ballInfo.getColorIndex() > 0 && (ballInfo.getColorIndex() % 5 == 0)) {
                super.setVisible(_visible);
                world.spawnCross(x, y);
            }

            if (ballInfo.getColorIndex() > 0 && (ballInfo.getColorIndex() % 6 == 0)) {
                // Multiples of 6 reset every black cage to the default colour; index 6 also does
                // the multiple-of-3 hit above.
                for (Cage[] row : world.world)
                    for (Cage cage : row)
                        if (cage.button.getColor().equals((Color.BLACK)))
                            cage.button.setColor(Cage.DEFAULT_COLOR);
            }

            // Multiples of 13 get a 50% shield: the cage shows a shield and is unchecked, the
            // visibility change is dropped, and outside the ball game the ball also takes one
            // step.
            if (ballInfo.getColorIndex() > 0 && ballInfo.getColorIndex() % 13 == 0 && Math.random() > .5) {
                world.world[x][y].setImage(new SpriteDrawable(new Sprite(Main.assetManager.get("textures//shield.png", Texture.class))));
                world.world[x][y].button.setChecked(false);
                if (!ballGameEnabled)
                    makeStep(world, new Direction(world, x, y, ballInfo.getColorIndex()));
                return;
            }
        }

        super.setVisible(_visible);
    }

    boolean isAlive() {
        return (this.isVisible() && ballGameEnabled) || (!this.isVisible() && !ballGameEnabled);
    }

    /**
     * Returns true only when the ball moved into the target cell and that cell is not a trap.
     */
    boolean makeStep(World _world, Direction dir) {
        world = _world;
        boolean result = false;
        // A ball already on a trap does not move: it repeats the trap hit and fails.
        if (world.world[x][y].isTrap) {
            if (isAlive())
                world.hitCage(x, y);

            world.hitCross(x, y);

            return false;
        }

        // The target must be inside the grid and hold no ball; otherwise the ball stays and only
        // its current cell is checked.
        if ((x + dir.dx >= 0) && (x + dir.dx < world.world.length)
                && (y + dir.dy >= 0) && (y + dir.dy < world.world[0].length)
                && world.freeFromBalls(x + dir.dx, y + dir.dy)) {

            // Even indices may enter checked cages, turning them back; multiples of 4 also paint
            // yellow with 50% chance, e.g. index 8 does both.
            boolean rotateCage = ballInfo.getColorIndex() > 0 && ballInfo.getColorIndex() % 2 == 0;

            boolean paint = ballInfo.getColorIndex() > 0 && ballInfo.getColorIndex() % 4 == 0;

            if (rotateCage) {
                int cageX = x + dir.dx;
                int cageY = y + dir.dy;

                if(world.world[cageX][cageY].button.isChecked()) {
                    // The paint choice runs in the callback, after the rotation back.
                    world.rotateCageBack(cageX, cageY, () -> {
                        _world.world[cageX][cageY].button.setColor(paint && Math.random() > .5 ?
                        Color.YELLOW : Cage.DEFAULT_COLOR);
                    });
                } else {
                    if (paint && Math.random() > .5) {
                        world.world[cageX][cageY].button.setColor(Color.YELLOW);
                    }
                }
            }

            // a blocked step still checks the current cage below
            if (world.world[x + dir.dx][y + dir.dy].button.isChecked() && !rotateCage) {
                result = false;
            } else {
                x += dir.dx;
                y += dir.dy;
                this.setPosition(x * (size + worldSpace), y * (size + worldSpace));
                result = true;
            }
        }

        // checkCage fails only on traps, so landing on one turns a successful step into a failure.
        result = result & checkCage();

        // Each successful ball-game step spends one of the round's steps; e.g. with step 3 the
        // border hides after the third.
        if (result && ballGameEnabled) {
            if (--stepRemains == 0)
                border.setVisible(false);
        }

        return result;
    }

    /**
     * Applies the cage under the ball and returns true for every cage type except a trap.
     */
    private boolean checkCage() {
        if (world.world[x][y].isTrap) {
            world.hitCross(x, y);
            if (isAlive())
                world.hitCage(x, y);

            return false;
        }

        switch (world.world[x][y].cageType) {
            case exit:
                // An exit ends the game outside the ball game and reports an escape inside it.
                if (!ballGameEnabled) {
                    world.gameOver("the Ball has escaped!", "\u043C\u044F\u0447 \u0441\u0431\u0435" +
                            "\u0436\u0430\u043B!");
                } else world.ballEscaped(this);
                break;
            case magic:
                world.magicMoveBall(this, x, y);
                break;
            case bonus:
                // The bonus is taken only in the ball game, and the cage then reverts to simple.
                if (ballGameEnabled) {
                    bonus = world.world[x][y].bonus;
                    world.world[x][y].clearBonus();
                }
                break;
            case simple:
                // Multiples of 11 turn a plain cage into a portal and multiples of 14 into fire,
                // each with about 5% chance per landing.
                if (ballInfo.getColorIndex() > 0 && ballInfo.getColorIndex() % 11 == 0
                        && Math.random() > .95)
                    world.world[x][y].setMagic();

                if (ballInfo.getColorIndex() > 0 && ballInfo.getColorIndex() % 14 == 0
                        && Math.random() > .95)
                    world.world[x][y].setFire();
                break;
        }

        return true;
    }

    boolean moveBall(World _world) {
        int startX = x;
        int startY = y;
        boolean result = false;

        // Each step is aimed from the current cell; the loop stops once the ball is no longer
        // alive.
        for (int a = 0; a < step; a++) {
            result |= makeStep(_world, new Direction(_world, x, y, ballInfo.getColorIndex()));

            if (!isAlive())
                break;
        }

        // Needs a net move: stepping right then left returns false even though both steps
        // succeeded.
        return result && (startX != x || startY != y);
    }

    int getCageX() {
        return x;
    }

    int getCageY() {
        return y;
    }

    int getStep() {
        return step;
    }

    /**
     * Moves without bounds, ball or cage checks and without triggering the landed cage.
     */
    void moveTo(int _x, int _y) {
        x = _x;
        y = _y;
        this.setPosition((_x) * (size + worldSpace),
                (_y) * (size + worldSpace));
    }

    void setStep(int _step) {
        step = _step;
    }

    boolean hasEnoughStep() {
        return stepRemains > 0;
    }

    void nextRound() {
        // Only a living ball gets its steps back; border exists only in the ball game.
        if (this.isAlive()) {
            stepRemains = step;
            border.setVisible(true);
        }
    }

    static boolean canBallMove(Ball b, Cage c) {
        // Judged by the starting index: even indices above 1 cross checked cages, indices above 7
        // cannot enter traps, index 1 ignores colour; e.g. index 8 may enter a checked cage but
        // not a trap.
        boolean canCross = b.initialColorIndex % 2 == 0 && b.initialColorIndex > 1;
        boolean bigBall = b.initialColorIndex > 7;
        boolean exitBall = b.initialColorIndex == 1;

        if (c.isTrap && bigBall)
            return false;

        if (c.isChecked() && !canCross)
            return false;

        // Any other cage must have a colour unless the ball is index 1.
        return (c.getColor() != null || exitBall);
    }

    @Override
    public void setPosition(float _x, float _y) {
        // The position, size and bounds overrides keep the border over the same rectangle as the
        // ball.
        if (border != null)
            border.setPosition(_x, _y);

        super.setPosition(_x, _y);
    }

    @Override
    public void setSize(float _w, float _h) {
        if (border != null)
            border.setSize(_w, _h);

        super.setSize(_w, _h);
    }

    @Override
    public void setBounds(float _x, float _y, float _width, float _height) {
        if (border != null)
            border.setBounds(_x, _y, _width, _height);

        super.setBounds(_x, _y, _width, _height);
    }

    @Override
    protected void setParent(Group _parent) {
        // The border joins whatever group the ball joins; a null parent skips it.
        if (border != null && _parent != null)
            _parent.addActor(border);

        super.setParent(_parent);
    }
}
