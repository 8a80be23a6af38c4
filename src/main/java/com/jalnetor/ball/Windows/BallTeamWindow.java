/*
 * Lets the player fill a limited set of ball slots before a game and hands the chosen balls to a
 * callback. Each ball from the ball manager gets a button in a horizontal scroll pane. For an
 * unlocked ball, the button's first handler opens a detail pane over it and the second chooses it
 * directly. Choosing takes one copy from the pane's count and fills the next free slot in
 * BallSlots. A ball counts as available only while it has copies left or has color index 0, and a
 * slot is still free. show resets lock images, slots and counts before each opening, and the start
 * button refuses to continue while every slot is empty.
 */
package com.jalnetor.ball.Windows;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Align;
import com.jalnetor.ball.Cage;
import com.jalnetor.ball.ConsumerCallable;
import com.jalnetor.ball.HorizontalBallScrollPane;
import com.jalnetor.ball.Main;
import com.jalnetor.ball.Progress;
import com.jalnetor.ball.actor_classes.ADrawable;
import com.jalnetor.ball.actor_classes.AImageButton;
import com.jalnetor.ball.actor_classes.BallSlots;
import com.jalnetor.ball.objects.BallInfo;

public class BallTeamWindow extends AWindow {
    private Progress progress;
    private BallPane ballPane;
    private HorizontalBallScrollPane ballGameScrollPane;
    private BallSlots ballSlots;

    public BallTeamWindow(ConsumerCallable<BallInfo[]> callback, Progress progress, String labelEn, String labelRu, String subtitleEn, String subtitleRu, Actor table, float windowWidth, float windowHeight, boolean minusSquare, int titleSize, int subtitleSize, int titlePadEn, int titlePadRu, int subtitlePadEn, int subtitlePadRu) {
        super(labelEn, labelRu, subtitleEn, subtitleRu, table, windowWidth, windowHeight, minusSquare, titleSize, subtitleSize, titlePadEn, titlePadRu, subtitlePadEn, subtitlePadRu);
        this.progress = progress;

        ballPane = new BallPane("Choose", "Выбрать");
        ballPane.setBackground(Main.windowBorder);
        AImageButton exitBtnPane = new AImageButton(new SpriteDrawable(new Sprite(Main.assetManager.get("textures//exit_icon.png", Texture.class))), null, null,
                () -> ballPane.setVisible(false)
        );
        exitBtnPane.setColor(Cage.BUTTONS_COLOR);
        // The exit button is placed 90 px in from the pane's top-right corner, using the pane's
        // size as it is now.
        exitBtnPane.setBounds(ballPane.getWidth()-90, ballPane.getHeight()-90, 75, 75);
        ballPane.addActor(exitBtnPane);
        ballGameScrollPane = new HorizontalBallScrollPane(40, 20, Main.screenWidth-80, Main.screenHeight*0.2f);

        // The first callback re-checks availability before choosing, because counts or free slots
        // may have changed since the pane opened. The second and third test locking and color
        // index 0. The last two both show the pane's button, colored as active only when the shown
        // ball can still be chosen and white otherwise.
        ballPane.setLogic(
                () -> {
                    if(isBallAvailable(ballPane.getChosenBall()))
                        chooseBall(ballPane.getChosenBall());
                },
                (ballInfo) -> isBallLocked(ballInfo),
                (ballInfo) -> ballInfo.getColorIndex() == 0,
                () -> {
                    ballPane.button.setVisible(true);
                    ballPane.button.setColor(isBallAvailable(ballPane.getChosenBall()) ? Cage.BUTTONS_COLOR : Color.WHITE);
                },
                () -> {
                    ballPane.button.setVisible(true);
                    ballPane.button.setColor(isBallAvailable(ballPane.getChosenBall()) ? Cage.BUTTONS_COLOR : Color.WHITE);
                }
        );
        ballPane.setVisible(false);

        // The number of slots comes from progress, and the scroll pane is passed in so the slots
        // can work with the ball buttons.
        ballSlots = new BallSlots(progress, 200, 30, 0, 40, progress.getAvailableSlotsCount(), ballGameScrollPane);
        for(BallInfo ballInfo : Main.ballManager.getBallsInfo()) {
            ballGameScrollPane.addButton(
                    ballInfo,
                    () -> {
                        if(!isBallLocked(ballInfo)) {
                            // The x position is clamped so the pane never runs off the right edge.
                            // For example, with a screen 1920 wide, a pane 600 wide and a button
                            // at x 1700, min(1320, 1700) places the pane at 1320.
                            ballPane.setPosition(Math.min(Main.screenWidth-ballPane.getWidth(), ballGameScrollPane.getButtonX(ballInfo.getColorIndex())), ballGameScrollPane.getButtonY());
                            ballPane.setData(ballInfo);
                            ballPane.setVisible(true);
                        }
                    },
                    () -> {
                        // Locking is tested here as well, because isBallAvailable does not look at
                        // it.
                        if(!isBallLocked(ballInfo) && isBallAvailable(ballInfo))
                            chooseBall(ballInfo);
                    }
            );
            ballGameScrollPane.changeBallColor(ballInfo, getButtonColor(ballInfo));
        }

        AImageButton startBtn = new AImageButton(
                new ADrawable(new Sprite(Main.assetManager.get("textures//slider.png", Texture.class)), 125, 360, Color.WHITE, false, false),
                new ADrawable(new Sprite(Main.assetManager.get("textures//slider.png", Texture.class)), 125, 360, Color.BLUE, false, false),
                () -> {
                    // With no ball chosen, only a hint is shown and the window stays open.
                    // Otherwise the chosen balls go to the callback and the window hides.
                    if(ballSlots.isEmpty()) {
                        System.out.println("empty");
                        subtitle.setText("You should add at least one ball", "Нужно добавить хотя бы один шар");
                    }
                    else {
                        System.out.println("Not empty");
                        callback.consume(ballSlots.getChosenBalls());
                        hide();
                    }
                });
        startBtn.setBounds(1670, 410, 125, 360);
        // The subtitle has zero size and sits at the screen's horizontal center at the buttons' y.
        // With bottom alignment, its text is anchored at that point.
        subtitle.setBounds(Main.screenWidth / 2.0f, ballGameScrollPane.getButtonY(), 0, 0);
        subtitle.setAlignment(Align.bottom);
        addActor(subtitle);

        addActor(startBtn);
        addActor(ballGameScrollPane);
        addActor(ballSlots);
        // The pane is added after the slots and the scroll pane, so in scene2d it draws over them.
        // The shop confirmation is added last and draws above everything.
        addActor(ballPane);
        addActor(ballSlots.shopConfirm);
    }

    private Color getButtonColor(BallInfo ballInfo) {
        return isBallAvailable(ballInfo) ? Cage.BUTTONS_COLOR : Color.WHITE;
    }

    private void chooseBall(BallInfo ballInfo) {
        int index = ballSlots.getNextIndex();
        // A negative index means no slot is free, so nothing changes.
        if(index < 0) return;
        subtitle.setText("");
        // One copy is taken from the shown count and the slot is filled. The button is then
        // recolored because the count may have just reached zero or the last slot been taken.
        ballGameScrollPane.changeBallCount(ballInfo, -1);
        ballSlots.setBall(index, ballInfo);
        ballGameScrollPane.changeBallColor(ballInfo, getButtonColor(ballInfo));
        ballPane.setVisible(false);
    }

    private boolean isBallAvailable(BallInfo ballInfo) {
        // Color index 0 ignores the count. Such a ball with a count of 0 is still available while
        // a slot is free.
        return (ballGameScrollPane.getBallCount(ballInfo) > 0 || ballInfo.getColorIndex() == 0) && ballSlots.getNextIndex() >= 0;
    }

    private void hideLockedBalls() {
        for(BallInfo ballInfo : Main.ballManager.getBallsInfo())
            ballGameScrollPane.changeBallDrawable(ballInfo, isBallLocked(ballInfo) ? Main.LOCKED_DRAWABLE : ballInfo.getDrawable());
    }

    private boolean isBallLocked(BallInfo ballInfo) {
        // A ball is locked when its color index is above the highest one progress allows. With a
        // maximum of 3, index 4 is locked.
        return ballInfo.getColorIndex() > progress.maxColorIndex();
    }

    @Override
    public void show(float x, float y) {
        // Lock images, slots and counts are all refreshed before the window appears, so choices
        // from an earlier opening are discarded.
        hideLockedBalls();
        ballSlots.clearSlots();
        ballGameScrollPane.loadBallsCount();
        super.show(x, y);
    }
}
