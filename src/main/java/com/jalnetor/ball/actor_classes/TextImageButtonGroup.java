/*
 * An image button with a text label laid over it. The class is its own button, and it records its
 * current image in imageUp. The label ignores touches, so taps go through to the button. The
 * setImage overloads put one drawable into the up, down and checked slots, so every state looks
 * the same. setArrow loads an arrow texture chosen by direction.
 */
package com.jalnetor.ball.actor_classes;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.jalnetor.ball.Main;

public class TextImageButtonGroup extends AImageButton {
    public AImageButton button;
    public ALabel label;
    public Drawable imageUp;

    public TextImageButtonGroup(Drawable imageUp, Drawable imageDown, Drawable imageChecked, EventListener eventListener,
                                float x, float y, float width, float height,
                                String en, String ru, int fontSize, Color color, int align, String name){

        super(imageUp, imageDown, imageChecked, eventListener);
        this.imageUp = imageUp;
        setName(name);
        // button points at this object, so callers using .button reach the same actor.
        button = this;
        setBounds(x, y, width, height);

        // The button is created disabled, and nothing here enables it again.
        button.setDisabled(true);

        label = new ALabel(en, ru, fontSize, color, align, 2f, Color.WHITE);
        label.setBounds(0, 0, width, height);
        label.setTouchable(Touchable.disabled);

        addActor(label);
    }

    public void setArrow(String nameDirection){
        // The file name is built from the direction, so "left" gives textures//arrow_left.png, and
        // that texture must already be loaded in the asset manager.
        Texture texture = Main.assetManager.get("textures//arrow_" + nameDirection + ".png", Texture.class);
        setImage(new Sprite(texture), Color.WHITE);
    }

    @Override
    public void setImage(Drawable image){
        // The existing style object is changed in place and then set again, so the button picks up
        // the new images.
        ImageButton.ImageButtonStyle style = button.getStyle();
        style.imageUp = image;
        style.imageDown = image;
        style.imageChecked = image;
        imageUp = style.imageUp;
        button.setStyle(style);
    }

    public void setImage(Sprite img, Color color){
        // The sprite is wrapped together with the given colour before it is put into all three
        // slots.
        ADrawable image = new ADrawable(img, color);
        ImageButton.ImageButtonStyle style = button.getStyle();
        style.imageUp = image;
        style.imageDown = image;
        style.imageChecked = image;
        imageUp = style.imageUp;
        button.setStyle(style);
    }
}
