/*
 * Wraps one wrapping, centered bilingual ALabel in a scroll pane styled by Main.scrollPaneStyle,
 * so long text can scroll. The label is the pane's only actor and is recovered by casting
 * getActor. The other methods pass text, wrapping and size through to it.
 */
package com.jalnetor.ball.Windows;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.utils.Align;
import com.jalnetor.ball.Main;
import com.jalnetor.ball.actor_classes.ALabel;

public class TextScrollPane extends ScrollPane {
    private ALabel label;
    public TextScrollPane() {
        super(new ALabel("", "", 60, Color.WHITE, Align.center), Main.scrollPaneStyle);
        label = (ALabel)getActor();
        label.setWrap(true);
    }

    public TextScrollPane(String textEn, String textRu) {
        super(new ALabel(textEn, textRu, 60, Color.WHITE, Align.center), Main.scrollPaneStyle);
        label = (ALabel)getActor();
        label.setWrap(true);
    }

    public TextScrollPane(String textEn, String textRu, int align) {
        super(new ALabel(textEn, textRu, 60, Color.WHITE, Align.center), Main.scrollPaneStyle);
        label = (ALabel)getActor();
        label.setWrap(true);
        // The label is always built centered, and the given alignment replaces that afterwards.
        label.setAlignment(align);
    }

    public void setText(String textEn, String textRu) {
        label.setText(textEn, textRu);
    }

    public void setText(String textEn, String textRu, boolean wrap) {
        label.setText(textEn, textRu);
        label.setWrap(wrap);
    }

    public com.badlogic.gdx.utils.StringBuilder getText() { return label.getText(); }

    public void addText(String text) {
        // The appended text goes through the single-string setText rather than the English and
        // Russian pair.
        label.setText(label.getText().toString()+text);
    }

    public void setLabelSize(float width, float height) {
        // This sizes the label itself, separately from the pane's own size.
        label.setSize(width, height);
    }

    @Override
    public void setSize (float width, float height) {
        super.setSize(width, height);
    }
}
