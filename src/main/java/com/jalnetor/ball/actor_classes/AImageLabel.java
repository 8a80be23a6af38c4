package com.jalnetor.ball.actor_classes;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Align;

/**
 * An image with a two-language label over the same bounds. Both follow the group's size, and the
 * image turns around its centre.
 */
public class AImageLabel extends Group {
    protected Image image;
    private ALabel label;

    /**
     * With imageOnTop false the label is drawn over the image.
     */
    public AImageLabel(String en, String ru, int fontSize, Color color, int align, Sprite img, boolean imageOnTop) {
        image = new Image(new SpriteDrawable(img));
        label = new ALabel(en, ru, fontSize, color, align);
        if (imageOnTop) {
            addActor(label);
            addActor(image);
        } else {
            addActor(image);
            addActor(label);
        }
    }

    @Override
    protected void sizeChanged() {
        super.sizeChanged();
        image.setBounds(0, 0, getWidth(), getHeight());
        image.setOrigin(Align.center);
        label.setBounds(0, 0, getWidth(), getHeight());
    }

    public void setText(String en, String ru) {
        label.setText(en, ru);
    }
}
