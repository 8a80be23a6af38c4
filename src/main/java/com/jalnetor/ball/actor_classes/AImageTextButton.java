package com.jalnetor.ball.actor_classes;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.jalnetor.ball.Callable;
import com.jalnetor.ball.Main;
import com.jalnetor.ball.MyClickListener;

/**
 * Text button given an English and a Russian text; Main.isRussian picks one when the text is set.
 * Unless backgrounds are passed in, it uses the shared plain background, which callers tint with
 * setColor. Every instance has its own style. New instances start disabled: clicks still reach
 * the listeners but do not toggle the checked state until setDisabled(false).
 */
public class AImageTextButton extends ImageTextButton {
    private static Drawable backgroundUp, backgroundDown, backgroundChecked;

    /**
     * Only stores the drawables, so it may run before any font exists.
     */
    public static void setButtonsBackground(Drawable up, Drawable down, Drawable checked) {
        backgroundUp = up;
        backgroundDown = down;
        backgroundChecked = checked;
    }

    public AImageTextButton(String en, String ru, int fontSize, Color fontColor, ClickListener listener) {
        this(en, ru, Main.getFont(fontSize, fontColor), backgroundUp, backgroundDown, backgroundChecked);
        addListener(listener);
    }

    /**
     * A null callable adds no click action.
     */
    public AImageTextButton(String en, String ru, int fontSize, Color fontColor, Callable onClick) {
        this(en, ru, Main.getFont(fontSize, fontColor), backgroundUp, backgroundDown, backgroundChecked);
        if (onClick != null)
            addListener(new MyClickListener(onClick));
    }

    /**
     * A button without a click action, used as a label on a plate. align places the text.
     */
    public AImageTextButton(String en, String ru, int fontSize, Color fontColor, int align) {
        this(en, ru, Main.getFont(fontSize, fontColor), backgroundUp, backgroundDown, backgroundChecked);
        getLabel().setAlignment(align);
    }

    public AImageTextButton(String en, String ru, int fontSize, Color fontColor, float borderWidth, Color borderColor,
                            Callable onClick, int align) {
        this(en, ru, Main.getFont(fontSize, fontColor, borderWidth, borderColor), backgroundUp, backgroundDown, backgroundChecked);
        addListener(new MyClickListener(onClick));
        getLabel().setAlignment(align);
    }

    /**
     * up, down and checked replace the plain background, so they are the whole look of the
     * button (an icon or a checkbox).
     */
    public AImageTextButton(String en, String ru, int fontSize, Color fontColor, Callable onClick,
                            Drawable up, Drawable down, Drawable checked) {
        this(en, ru, Main.getFont(fontSize, fontColor), up, down, checked);
        addListener(new MyClickListener(onClick));
    }

    public AImageTextButton(String en, String ru, int fontSize, Color fontColor, InputListener listener,
                            Drawable up, Drawable down, Drawable checked) {
        this(en, ru, Main.getFont(fontSize, fontColor), up, down, checked);
        addListener(listener);
    }

    /**
     * The font is generated in its colour already, so the style adds no font colour.
     */
    private AImageTextButton(String en, String ru, BitmapFont font, Drawable up, Drawable down, Drawable checked) {
        super(Main.isRussian ? ru : en, new ImageTextButtonStyle(up, down, checked, font));
        setDisabled(true);
    }

    public void setText(String en, String ru) {
        setText(Main.isRussian ? ru : en);
    }
}
