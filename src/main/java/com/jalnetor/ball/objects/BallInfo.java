/*
 * Holds one ball type's data on top of the shop item fields: movement speed, escape reward, a
 * color index and the color. Each of these four fields is set once in the constructor and only
 * read afterward.
 */
package com.jalnetor.ball.objects;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

public class BallInfo extends GoodInfo {
    private int basicSpeed;
    private int escapeReward;
    private int colorIndex;
    private Color color;

    /**
     * The constructor is package-private, so instances are made inside this package; BallManager
     * passes its loop index as colorIndex and a fixed maxCount of 99.
     */
    BallInfo(String name, String description, int cost, int remains, int basicSpeed, int escapeReward, int colorIndex, Color color, int maxCount, Drawable drawable) {
        super(name, description, cost, remains, maxCount, drawable);
        this.basicSpeed = basicSpeed;
        this.escapeReward = escapeReward;
        this.colorIndex = colorIndex;
        this.color = color;
    }

    public int getBasicSpeed() {
        return basicSpeed;
    }

    public int getEscapeReward() {
        return escapeReward;
    }

    public int getColorIndex() {
        return colorIndex;
    }

    public Color getColor() {
        return color;
    }
}
