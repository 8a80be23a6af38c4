package com.jalnetor.ball.actor_classes;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.jalnetor.ball.Main;

/**
 * Label given an English and a Russian text. Main.isRussian picks one of them when the text is
 * set, in the constructor or in setText(en, ru); the label does not switch language later.
 */
public class ALabel extends Label {

    public ALabel(String en, String ru, int fontSize, Color color, int align) {
        this(en, ru, Main.getFont(fontSize, color), align);
    }

    public ALabel(String en, String ru, int fontSize, Color color, int align, float borderWidth, Color borderColor) {
        this(en, ru, Main.getFont(fontSize, color, borderWidth, borderColor), align);
    }

    /**
     * The font is generated in its colour already, so the style adds no tint.
     */
    private ALabel(String en, String ru, BitmapFont font, int align) {
        super(Main.isRussian ? ru : en, new LabelStyle(font, null));
        setAlignment(align);
    }

    public void setText(String en, String ru) {
        setText(Main.isRussian ? ru : en);
    }

    /**
     * The shown text as a number, ignoring surrounding spaces: "3 " gives 3.
     */
    public int getIntValue() {
        return Integer.parseInt(getText().toString().trim());
    }

    public String getValue() {
        return getText().toString();
    }
}
