/*
 * A row of three equally spaced square images used as star slots, each swapped by index through
 * setDrawable.
 */
package com.jalnetor.ball.actor_classes;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

public class LevelStars extends Group{
    private Image stars[];

    public LevelStars(float side, float levels_w, float levels_h) {
        setSize(levels_w, levels_h);
        stars = new Image[3];
        // Leftover width is split into four equal gaps; for width 980 and side 170, (980 - 510) /
        // 4 = 117.5, so the stars start at x 117.5, 405 and 692.5.
        float distance = (levels_w - side * 3) / 4;
        for (int i = 0; i < 3; i++) {
            stars[i] = new Image();
            stars[i].setBounds(distance * (i + 1) + side * i, 0, side, side);
            addActor(stars[i]);
        }
    }

    public void setDrawable(int i, Drawable drawable){stars[i].setDrawable(drawable);}
}
