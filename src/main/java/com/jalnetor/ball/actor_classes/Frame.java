/*
 * Draws a rectangular outline by stretching one texture into four strips 5 units thick, with its
 * bounds taken from a Rectangle.
 */
package com.jalnetor.ball.actor_classes;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class Frame extends Actor {

    private Texture texture;
    private final float lineSize = 5;

    /**
     * Bounds stay at their defaults until setRect or setBounds is called.
     */
    public Frame(Texture t) {
        texture = t;
    }

    public Frame(Rectangle r, Texture texture) {
        setBounds(r.getX(), r.getY(), r.getWidth(), r.getHeight());
        this.texture = texture;
    }

    public void setRect(Rectangle r) {
        setBounds(r.getX(), r.getY(), r.getWidth(), r.getHeight());
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        batch.draw(texture, getX(), getY(), getWidth(), lineSize);
        batch.draw(texture, getX(), getY(), lineSize, getHeight());
        // The bottom and left strips lie inside the bounds, while the right and top strips start
        // at the far edges and so extend lineSize beyond them.
        batch.draw(texture, getX() + getWidth(), getY(), lineSize, getHeight());
        batch.draw(texture, getX(), getY() + getHeight(), getWidth(), lineSize);
    }
}
