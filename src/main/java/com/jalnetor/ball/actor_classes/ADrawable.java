package com.jalnetor.ball.actor_classes;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;

/**
 * Sprite drawable tinted with a colour. The tint is stored as the sprite's colour, which
 * SpriteDrawable multiplies with the batch colour when drawing.
 */
public class ADrawable extends SpriteDrawable {

    public ADrawable(Sprite sprite, Color tint) {
        super(sprite);
        sprite.setColor(tint);
    }

    /**
     * w and h become the drawable's minimum size.
     */
    public ADrawable(Sprite sprite, float w, float h, Color tint) {
        this(sprite, tint);
        setMinWidth(w);
        setMinHeight(h);
    }

    /**
     * flipX mirrors the sprite horizontally and flipY vertically, as Sprite.flip does.
     */
    public ADrawable(Sprite sprite, float w, float h, Color tint, boolean flipX, boolean flipY) {
        this(sprite, w, h, tint);
        sprite.flip(flipX, flipY);
    }
}
