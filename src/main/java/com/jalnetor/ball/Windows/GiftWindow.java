/*
 * Plays a gift draw in which five ball images loop along a path from the upper right, across a
 * pick zone, and out at the lower left. Each image rolls a new random ball every time it returns
 * to the start. Pressing the button stops the loop after a random delay, fades out all images but
 * one, raises the winner and passes its ball to buyCallable. Random balls come from walking
 * BallManager's chance table. The exit button stays hidden until the winner has finished rising.
 */
package com.jalnetor.ball.Windows;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Align;
import com.jalnetor.ball.Cage;
import com.jalnetor.ball.ConsumerCallable;
import com.jalnetor.ball.Main;
import com.jalnetor.ball.actor_classes.AImageTextButton;
import com.jalnetor.ball.actor_classes.ALabel;
import com.jalnetor.ball.objects.BallInfo;
import com.jalnetor.ball.objects.BallManager;
import com.jalnetor.ball.objects.GoodInfo;

public class GiftWindow extends AWindow {
    private ConsumerCallable<GoodInfo> buyCallable;
    private ALabel label;
    private BallInfo[] balls;
    private Image[] elements;
    private AImageTextButton getButton;

    public GiftWindow(ConsumerCallable<GoodInfo> buyCallable, String labelEn, String labelRu, Actor table, float windowWidth, float windowHeight, boolean minusSquare) {
        super(labelEn, labelRu, table, windowWidth, windowHeight, minusSquare);
        setTitle("", "");
        this.buyCallable = buyCallable;

        // Step time grows with screen width. At 1920 wide, slotSize is about 274.3, momentTime
        // about 0.183 s and fallTime about 0.549 s. The x positions are in fourteenths of the
        // width: spawn at 11/14, the pick zone from 9/14 to 3/14, and exit at 1/14.
        float ballSize = Main.screenWidth * 0.9f / 7;
        float slotSize = Main.screenWidth / 7f;
        float momentTime = slotSize / 1500f;
        float fallTime = momentTime * 3;
        float screenX = 11 * Main.screenWidth / 14f;
        float startPickX = 9 * Main.screenWidth / 14f;
        float finishPickX = 3 * Main.screenWidth / 14f;
        float finishX = Main.screenWidth / 14f;
        float screenY = Main.screenHeight;

        Sprite backgroundSprite = new Sprite(Main.assetManager.get("textures//back2.jpg", Texture.class));
        setBackground(new SpriteDrawable(backgroundSprite));

        label = new ALabel(labelEn, labelRu, 120, Color.BLACK, Align.left, 4.0f, Color.WHITE);
        label.setBounds(slotSize / 2, Main.screenHeight-240, 0, 0);
        addActor(label);

        balls = new BallInfo[5];
        elements = new Image[5];
        for(int i = 0; i < 5; i++) {
            balls[i] = getRandomBall();
            elements[i] = new Image(balls[i].getDrawable());
            elements[i].setBounds(screenX, screenY, ballSize, ballSize);
            int finalIndex = i;
            // One loop lasts momentTime + fallTime + momentTime = 5 momentTime. Each image starts
            // one momentTime after the previous, so the five are spaced evenly around the cycle.
            elements[i].addAction(Actions.sequence(
                    Actions.delay(i * momentTime),
                    Actions.forever(Actions.sequence(
                    Actions.parallel(Actions.alpha(1, momentTime), Actions.moveTo(startPickX, slotSize, momentTime)),
                    Actions.moveTo(finishPickX, slotSize, fallTime),
                    Actions.parallel(Actions.alpha(0, momentTime), Actions.moveTo(finishX, 0, momentTime)),
                    Actions.moveTo(screenX, screenY),
                    Actions.run(() -> {
                        // balls is updated together with the drawable so each entry matches its
                        // image, since getGift awards balls[i].
                        balls[finalIndex] = getRandomBall();
                        elements[finalIndex].setDrawable(balls[finalIndex].getDrawable());
                    }))
                    ))
            );
            addActor(elements[i]);
        }

        getButton = new AImageTextButton("Get!", "Получить!", 80, Color.BLACK, 2f, Color.WHITE,
                () -> {
                    getGift();
                }, Align.center);
        // The button's width equals the length of the pick zone.
        getButton.setBounds(finishPickX + 125, slotSize-170, startPickX-finishPickX, 200);
        getButton.setColor(Cage.BUTTONS_COLOR);
        getButton.align(Align.center);
        addActor(getButton);

        hideExitBtn();

    }

    private void getGift() {
        getButton.setChecked(true);
        getButton.addAction(Actions.alpha(0, 1));
        // The draw stops after a random delay of up to 2 s, so the winner's position along the
        // path varies.
        addAction(Actions.delay((float)Math.random() * 2, Actions.run(() -> {
            // Math.round(random*5) gives 0 to 5, and % 5 folds 5 into 0. Index 0 takes [0, 0.5)
            // and [4.5, 5), a width of 1 like every other index, so each image wins with chance
            // 0.2.
            int winIndex = (int)Math.round(Math.random() * 5) % 5;
            for(int i = 0; i < 5; i++) {
                // Clearing actions ends the endless loop, so the image freezes where it is and its
                // ball no longer changes.
                elements[i].clearActions();
                if(i != winIndex)
                    elements[i].addAction(Actions.alpha(0, 1));
                else {
                    int finalI = i;
                    elements[i].addAction(Actions.sequence(
                            Actions.parallel(Actions.alpha(1, 2), Actions.moveBy(0, 150, 2)),
                            Actions.run(() -> {
                                label.setText("Next gift \nin 24 hours :)", "Следующий подарок \nбудет через 24 часа :)");
                                showExitBtn();
                                buyCallable.consume(balls[finalI]);
                            })
                    ));
                }
            }
        })));
    }

    private BallInfo getRandomBall() {
        double value = Math.random();
        int index = 0;
        // This returns the first index whose table entry is at least the random value. The table
        // must rise and end at or above any value Math.random can return, or the index runs past
        // its end.
        while(value > BallManager.chancesPercent[index])
            index++;
        return Main.ballManager.getBallInfo(index);
    }
}
