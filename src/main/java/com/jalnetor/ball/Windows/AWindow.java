package com.jalnetor.ball.Windows;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Align;
import com.jalnetor.ball.Cage;
import com.jalnetor.ball.Main;
import com.jalnetor.ball.MyClickListener;
import com.jalnetor.ball.actor_classes.AImageButton;
import com.jalnetor.ball.actor_classes.ALabel;
import com.jalnetor.ball.actor_classes.WindowTemplate;

/**
 * Full-screen window: an opaque background that also takes every touch, the content in the
 * middle, the title at the top left, the subtitle at the bottom right and the close button at the
 * top right. It starts hidden. Only assets of the first loading batch are used, so a window can
 * be built before the rest has loaded.
 */
public class AWindow extends WindowTemplate {
    /** Margin to the screen edges and side of the close button, as for the menu's exit button. */
    private static final float EDGE = 40.5f, BUTTON_SIDE = 135;

    public ALabel title, subtitle;
    private Image background;
    private Actor content;
    private AImageButton exitBtn;
    private boolean showed;

    /**
     * Title size 100, subtitle size 80, no subtitle.
     */
    public AWindow(String titleEn, String titleRu, Actor content, float widthPart, float heightPart, boolean minusSquare) {
        this(titleEn, titleRu, "", "", content, widthPart, heightPart, minusSquare, 100, 80, 0, 0, 0, 0);
    }

    /**
     * The content is sized to 0.9 of widthPart of the screen width and 0.6 of heightPart of the
     * screen height, centred: 1, 1 gives 1728 by 648 at 1920x1080. With minusSquare false the
     * close button starts hidden. The title is moved right by its pad and the subtitle left by its
     * pad, in the language Main.isRussian picks now.
     */
    public AWindow(String titleEn, String titleRu, String subtitleEn, String subtitleRu, Actor content,
                   float widthPart, float heightPart, boolean minusSquare, int titleSize, int subtitleSize,
                   int titlePadEn, int titlePadRu, int subtitlePadEn, int subtitlePadRu) {
        setBounds(0, 0, Main.screenWidth, Main.screenHeight);
        setVisible(false);

        background = new Image(Main.backgroundDrawable);
        background.setBounds(0, 0, getWidth(), getHeight());
        addActor(background);

        this.content = content;
        content.setSize(Main.screenWidth * 0.9f * widthPart, Main.screenHeight * 0.6f * heightPart);
        content.setPosition((getWidth() - content.getWidth()) / 2, (getHeight() - content.getHeight()) / 2);
        addActor(content);

        float titlePad = Main.isRussian ? titlePadRu : titlePadEn;
        title = new ALabel(titleEn, titleRu, titleSize, Color.WHITE, Align.left);
        title.setBounds(EDGE + titlePad, getHeight() - EDGE - BUTTON_SIDE,
                getWidth() - 2 * EDGE - BUTTON_SIDE - titlePad, BUTTON_SIDE);
        addActor(title);

        float subtitlePad = Main.isRussian ? subtitlePadRu : subtitlePadEn;
        subtitle = new ALabel(subtitleEn, subtitleRu, subtitleSize, Color.WHITE, Align.right);
        subtitle.setBounds(EDGE, EDGE, getWidth() - 2 * EDGE - subtitlePad, BUTTON_SIDE);
        addActor(subtitle);

        exitBtn = new AImageButton(new SpriteDrawable(new Sprite(Main.assetManager.get(Main.EXIT_ICON_PATH, Texture.class))),
                null, null, new MyClickListener(this::hide));
        exitBtn.setColor(Cage.BUTTONS_COLOR);
        exitBtn.setBounds(getWidth() - EDGE - BUTTON_SIDE, getHeight() - EDGE - BUTTON_SIDE, BUTTON_SIDE, BUTTON_SIDE);
        exitBtn.setVisible(minusSquare);
        addActor(exitBtn);
    }

    /**
     * Shows at once. It goes through show(delay, duration), so an override of that runs too.
     */
    public void show() {
        show(0, 0);
    }

    /**
     * Waits delay seconds, then fades the window in over duration seconds. isShowed is true from
     * this call on.
     */
    public void show(float delay, float duration) {
        showed = true;
        clearActions();
        getColor().a = 0;
        addAction(Actions.delay(delay, Actions.parallel(Actions.visible(true), Actions.fadeIn(duration))));
    }

    /**
     * Hides at once and drops a show that is still waiting for its delay.
     */
    public void hide() {
        showed = false;
        clearActions();
        setVisible(false);
    }

    public boolean isShowed() {
        return showed;
    }

    /**
     * The close button hides the window itself; the listener runs in addition.
     */
    public void addBtnAction(EventListener listener) {
        exitBtn.addListener(listener);
    }

    /**
     * The new content takes the old one's place and bounds.
     */
    public void setContext(Actor newContent) {
        newContent.setBounds(content.getX(), content.getY(), content.getWidth(), content.getHeight());
        content.remove();
        content = newContent;
        addActorAfter(background, content);
    }

    public void setTitle(String en, String ru) {
        title.setText(en, ru);
    }

    public void setSubtitle(String en, String ru) {
        subtitle.setText(en, ru);
    }

    public void hideExitBtn() {
        exitBtn.setVisible(false);
    }

    public void showExitBtn() {
        exitBtn.setVisible(true);
    }

    /**
     * Replaces the full-screen background, black by default.
     */
    public void setBackground(Drawable drawable) {
        background.setDrawable(drawable);
    }
}
