/*
 * Builds a whole menu screen as one group and attaches it to the stage. The screen has a field of
 * small blinking balls, a large ball that rolls across as a loading animation, a title image, four
 * text buttons, an exit button and a loading label. The buttons, exit button and title start fully
 * transparent. showButtons later fades them in, fades the label out and replaces the rolling loop
 * with a colour cycle. The exit button either opens the exitConfirmation window or runs exit at
 * once, depending on showWindow, and the order in which actors are added decides which ones draw
 * on top.
 */
package com.jalnetor.ball;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Align;
import com.jalnetor.ball.Windows.AWindow;
import com.jalnetor.ball.Windows.YesNoScrollPane;
import com.jalnetor.ball.actor_classes.ADrawable;
import com.jalnetor.ball.actor_classes.AImageTextButton;
import com.jalnetor.ball.actor_classes.ALabel;
import com.jalnetor.ball.actor_classes.TextImageButtonGroup;
import com.jalnetor.ball.objects.BallManager;

class MenuScreenTemplate extends Group {
    AWindow exitConfirmation;
    private Image ballImage, imageLabel;
    private TextImageButtonGroup exitButton;
    private AImageTextButton button1, button3, button2, button4;
    private ALabel loadingLabel;

    MenuScreenTemplate(Stage stage, String title, String titleRu, String text1, String text1Ru,
                       ClickListener listener1, String text2, String text2Ru,
                       ClickListener listener2, String text3, String text3Ru, ClickListener listener3,
                       String text4, String text4Ru, ClickListener listener4, Callable exit,
                       Callable toBgm, boolean showWindow) {
        setBounds(0 ,0, Main.screenWidth, Main.screenHeight);

        // The lambda reads exitConfirmation only when No is chosen, and by then this assignment
        // has finished.
        exitConfirmation = new AWindow("Confirmation", "Подтверждение", new YesNoScrollPane("Do you really want to exit?", "Вы действительно хотите выйти?", exit, () -> exitConfirmation.hide()), 0.75f, 0.75f, true);

        addActor(Main.loadingBackground);

        // Tiles 90-pixel balls with 16-pixel gaps, starting 16 pixels from the edge; a screen 1920
        // wide, for example, gets columns at 16, 122, … 1818, eighteen in all.
        for (int i = 16; i <= Main.screenWidth - 90; i += 90+16) {
            for (int j = 16; j <= Main.screenHeight - 90-16; j += 90+16) {
                Color color = BallManager.getRandomColor();
                Sprite sprite = new Sprite(Main.ballTexture);
                ADrawable drawable = new ADrawable(sprite, 90, 90, color);
                final Image image = new Image(drawable);
                image.setBounds(i, j, 90, 90);
                image.setOrigin(Align.center);
                // Starts invisible, so each ball appears only after its first random delay.
                image.addAction(Actions.fadeOut(0));
                // The random delays and fade times are drawn once here, so each ball repeats its
                // own fixed pattern of three appearances forever. A parallel sequence pulses its
                // scale up by 0.1 and back every 1.5 s. The scaleTo(1, 1) before each appearance
                // undoes the growth left by the hover effect.
                image.addAction(Actions.forever(Actions.parallel(Actions.sequence(Actions.scaleTo(1, 1),
                                Actions.delay((float) (Math.random()) * 40), Actions.fadeIn((float) (Math.random()) + 0.3f),
                                Actions.delay((float) (Math.random()) * 3), Actions.fadeOut((float) (Math.random()) + 0.3f),
                                Actions.scaleTo(1, 1),
                                Actions.delay((float) (Math.random()) * 40+5), Actions.fadeIn((float) (Math.random()) + 0.3f),
                                Actions.delay((float) (Math.random()) * 3), Actions.fadeOut((float) (Math.random()) + 0.3f),
                                Actions.scaleTo(1, 1),
                                Actions.delay((float) (Math.random()) * 40+5), Actions.fadeIn((float) (Math.random()) + 0.3f),
                                Actions.delay((float) (Math.random()) * 3), Actions.fadeOut((float) (Math.random()) + 0.3f)),
                        Actions.sequence(Actions.delay(0.5f), Actions.scaleBy(0.1f, 0.1f, 0.5f), Actions.scaleBy(-0.1f, -0.1f, 0.5f)))));
                addActor(image);
                image.addListener(new ClickListener() {
                    @Override
                    public void enter(InputEvent event, float x, float y, int pointer, Actor fromActor) {
                        // Hovering makes the ball swell to 1.3 and vanish within 0.25 s; it comes
                        // back at its next fade-in.
                        image.addAction(Actions.parallel(Actions.scaleTo(1.3f, 1.3f, 0.25f), Actions.alpha(0f, 0.25f)));
                    }
                });
            }
        }

        Sprite ballSprite = new Sprite(Main.assetManager.get(Main.BALL_PATH, Texture.class));
        ballImage = new Image(ballSprite);
        ballImage.setBounds(562, 44, 802, 802);
        ballImage.setTouchable(Touchable.disabled);
        ballImage.setOrigin(Align.center);
        // Counts clicks in the capture phase; every tenth click adds one slower roll of 4 s in
        // total, which runs alongside whatever actions the ball already has.
        ballImage.addCaptureListener(new ClickListener() {
            int cnt = 0;

            @Override
            public void clicked(InputEvent event, float x, float y) {
                cnt++;
                if (cnt == 10) {
                    cnt = 0;
                    ballImage.addAction(Actions.sequence(Actions.parallel(Actions.rotateBy(-360f, 2f),
                            Actions.moveBy(1600, 0, 2f)),
                            Actions.moveTo(-1038, 44), Actions.parallel(Actions.rotateBy(-360f, 2f),
                                    Actions.moveBy(1600, 0, 2f))));
                }
            }
        });

        // Placed so the 135-pixel button sits 40.5 pixels from the top and right edges, since
        // 175.5 − 135 = 40.5.
        exitButton = new TextImageButtonGroup(new SpriteDrawable(new Sprite(Main.assetManager.get("textures//exit_icon.png", Texture.class))),
                null, null, new MyClickListener(showWindow ? () -> exitConfirmation.show() : exit),
                Main.screenWidth - 175.5f, Main.screenHeight - 175.5f, 135, 135, "", "", 100, Color.BLACK, Align.center, "");
        addActor(exitButton);

        Sprite labelSprite = new Sprite(Main.assetManager.get("textures//label.png", Texture.class));
        SpriteDrawable drawable = new SpriteDrawable(labelSprite);
        imageLabel = new Image(drawable);
        imageLabel.setPosition(116, 787);
        imageLabel.setTouchable(Touchable.disabled);
        addActor(imageLabel);

        button1 = new AImageTextButton(text1, text1Ru, 80, Color.BLACK, listener1);
        button1.setColor(Cage.BUTTONS_COLOR);
        button1.setBounds(70, 333, 500, 115);
        addActor(button1);

        button3 = new AImageTextButton(text3, text3Ru, 80, Color.BLACK, listener3);
        button3.setColor(Cage.BUTTONS_COLOR);
        button3.setBounds(140, 163, 500, 115);
        addActor(button3);

        button2 = new AImageTextButton(text2, text2Ru, 80, Color.BLACK, listener2);
        button2.setColor(Cage.BUTTONS_COLOR);
        // The right-hand buttons mirror the left ones from the right edge, 70 and 140 pixels in.
        button2.setBounds(Main.screenWidth - 70 - 500, 333, 500, 115);
        addActor(button2);

        button4 = new AImageTextButton(text4, text4Ru, 80, Color.BLACK, listener4);
        button4.setBounds(Main.screenWidth - 140 - 500, 163, 500, 115);
        button4.setColor(Cage.BUTTONS_COLOR);
        addActor(button4);

        // Every control starts transparent and is revealed only by showButtons.
        button1.addAction(Actions.alpha(0f));
        button2.addAction(Actions.alpha(0f));
        button3.addAction(Actions.alpha(0f));
        button4.addAction(Actions.alpha(0f));
        exitButton.addAction(Actions.alpha(0f));
        imageLabel.addAction(Actions.alpha(0));

        // The loading animation rolls the ball right 1600 pixels in 0.75 s, jumps it to −1038 and
        // rolls it another 1600. It ends back at 562, where the loop starts again.
        ballImage.addAction(Actions.forever(Actions.sequence(Actions.parallel(Actions.rotateBy(-360f, 0.75f),
                Actions.moveBy(1600, 0, 0.75f)),
                Actions.moveTo(-1038, 44), Actions.parallel(Actions.rotateBy(-360f, 0.75f),
                        Actions.moveBy(1600, 0, 0.75f)))));

        exitButton.button.setColor(Cage.BUTTONS_COLOR);

        loadingLabel = new ALabel("LOADING", "загрузка", 240, Color.BLACK, Align.center, 8f, Color.WHITE);
        loadingLabel.setBounds(0, 0, Main.screenWidth, Main.screenHeight);
        loadingLabel.setTouchable(Touchable.disabled);

        // The ball is added after the buttons so it draws above them. The confirmation window goes
        // straight onto the stage, above this whole group.
        stage.addActor(this);
        addActor(ballImage);
        ballImage.setTouchable(Touchable.enabled);
        stage.addActor(exitConfirmation);
        // An oversized z-index moves the title to the top of this group's children; the loading
        // label added next still covers it.
        imageLabel.setZIndex(65536);
        addActor(loadingLabel);
    }

    public void showExitConfirmation() {
        exitConfirmation.show();
    }

    void showButtons() {
        button1.addAction(Actions.alpha(1, 2));
        button2.addAction(Actions.alpha(1, 2));
        button3.addAction(Actions.alpha(1, 2));
        button4.addAction(Actions.alpha(1, 2));
        exitButton.addAction(Actions.alpha(1, 2));
        imageLabel.addAction(Actions.alpha(1, 2));
        loadingLabel.addAction(Actions.alpha(0, 2));
        // Drops the rolling loop before resetting rotation and position; otherwise the ball would
        // keep moving.
        ballImage.clearActions();
        // After fading out for 1 s and back in at its resting place, the ball blends through
        // BallManager.colors entries 0 to 14 for 5 s each, so the array needs at least fifteen
        // entries.
        ballImage.addAction(Actions.sequence(Actions.alpha(0f, 1), Actions.rotateTo(0f), Actions.moveTo(562, 44), Actions.alpha(1f, 1), Actions.forever(Actions.sequence(
                Actions.color(BallManager.colors[0], 5),
                Actions.color(BallManager.colors[1], 5),
                Actions.color(BallManager.colors[2], 5),
                Actions.color(BallManager.colors[3], 5),
                Actions.color(BallManager.colors[4], 5),
                Actions.color(BallManager.colors[5], 5),
                Actions.color(BallManager.colors[6], 5),
                Actions.color(BallManager.colors[7], 5),
                Actions.color(BallManager.colors[8], 5),
                Actions.color(BallManager.colors[9], 5),
                Actions.color(BallManager.colors[10], 5),
                Actions.color(BallManager.colors[11], 5),
                Actions.color(BallManager.colors[12], 5),
                Actions.color(BallManager.colors[13], 5),
                Actions.color(BallManager.colors[14], 5)))));
    }
}
