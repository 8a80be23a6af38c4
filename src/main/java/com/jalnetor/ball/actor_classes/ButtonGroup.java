/*
 * Builds a horizontal strip of text buttons that the user can drag sideways with a pan gesture.
 * setBounds fixes the starting position and the width used to size buttons. Each addButton places
 * the next button one step of 32.5% of that width further right, and from the fourth child on it
 * widens the group and lets it slide that much further left.
 */
package com.jalnetor.ball.actor_classes;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.jalnetor.ball.Callable;
import com.jalnetor.ball.MyClickListener;

public class ButtonGroup extends Group {

    private float firstWidth;
    private float maxX;
    private float minX;

    public ButtonGroup() {
        super();
        addListener(new ActorGestureListener() {
            @Override
            public void pan(InputEvent event, float x, float y, float deltaX, float deltaY) {
                // Only horizontal motion is applied, clamped to [minX, maxX]; maxX stays at the x
                // last passed to setBounds, so the strip cannot move right of that.
                moveBy(deltaX, 0);
                if (getX() < minX) {
                    setX(minX);
                } else {
                    if (getX() > maxX) {
                        setX(maxX);
                    }
                }
            }
        });
    }

    @Override
    public void setBounds(float x, float y, float width, float height) {
        // Calling this again resets both scroll limits and the base for button widths, discarding
        // the room added by earlier buttons.
        super.setBounds(x, y, width, height);
        this.minX = x;
        this.maxX = x;
        firstWidth = width;
    }

    public void addButton(String en, String ru, int fontSize, Color fontColor, Callable func) {
        AImageTextButton ib = new AImageTextButton(en, ru, fontSize,
                fontColor, new MyClickListener(func));
        ib.setName(getChildren().size + 1 + "");
        // With firstWidth 1000, the child at index n starts at 25*(n+1) + 300*n, so the fourth
        // button (n = 3) starts at 1000, just past the original width; n counts all children, not
        // only buttons.
        ib.setBounds(firstWidth * 0.025f * (getChildren().size + 1)
                        + getChildren().size * 0.3f * firstWidth,
                getHeight() * 0.1f, firstWidth * 0.3f, getHeight() * 0.8f);
        addActor(ib);
        // beyond three buttons the group grows and may scroll further left
        if (getChildren().size > 3) {
            minX -= firstWidth * 0.325f;
            setWidth(getWidth() + firstWidth * 0.325f);
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
    }
}
