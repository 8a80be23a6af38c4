/*
 * A labelled image that the user drags sideways to pick an integer between a minimum and a
 * maximum. Each pan rotates the image and shifts a float value. Each frame clamps that value and
 * shows it between its neighbours.
 */
package com.jalnetor.ball.actor_classes;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;

public class Rotater extends AImageLabel {
    private float value;
    public boolean isLocked;
    private float minValue;
    private float maxValue;

    public Rotater(Sprite img, String en, String ru, int fontSize, Color color, int align, float value_min, float value_max) {
        super(en, ru, fontSize, color, align, img, false);
        value = value_min;
        isLocked = false;
        maxValue = value_max;
        minValue = value_min;
        addListener(new ActorGestureListener() {
            @Override
            public void pan(InputEvent event, float x, float y, float deltaX, float deltaY) {
                super.pan(event, x, y, deltaX, deltaY);
                if (!isLocked) {
                    // Rotation uses the constructor's bounds, so once the value sits on either end
                    // the image stops turning while the value can still change.
                    if (getValue() != value_max && getValue() != value_min) image.rotateBy(-deltaX);
                    // Every 50 pixels of horizontal drag move the value by 1, and dragging right
                    // lowers it.
                    value -= (deltaX) / 50;
                }
            }
        });
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        // The comparisons use the floor, so a value may rest anywhere below max + 1; with max 10,
        // a value of 10.9 stays and still shows as 10.
        if (Math.floor(value) > maxValue) value = maxValue;
        else if (Math.floor(value) < minValue) value = minValue;
        value = Math.max(value, minValue);
        int i = getValue();
        // With value 5 this shows "4 5 6"; at either limit the missing neighbour becomes spaces,
        // and 9 or 10 get an extra leading space.
        String s = ((i == minValue) ? "  " : "" + (i - 1)) + " " +
                ((i == 9 || i == 10) ? " " + i : i) +
                ((i == maxValue) ? "    " : " " + (i + 1));
        setText(s,s);
    }

    public int getValue(){return (int) Math.floor(value);}

    public void setMaxValue(int l){maxValue = l;}
}
