/*
 * A row of three item slots, each a label-over-image button, spaced the same way as LevelStars.
 * setData(i, …) sets the image and text of slot i, for i from 0 to 2.
 */
package com.jalnetor.ball.actor_classes;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;
import com.jalnetor.ball.Cage;

public class TripleItems extends Group {
    private TextImageButtonGroup stars[];

    public TripleItems(float side, float levels_w, float levels_h) {
        setSize(levels_w, levels_h);
        stars = new TextImageButtonGroup[3];
        // LevelResults passes side 250 and width 980, which gives gaps of (980 - 750) / 4 = 57.5.
        float distance = (levels_w - side * 3) / 4;
        for (int i = 0; i < 3; i++) {
            stars[i] = new TextImageButtonGroup(null, null, null, null, distance
                    * (i + 1) + side * i, 0, side, side, "", "", 40,
                    Color.BLACK, Align.bottomRight, "");
            addActor(stars[i]);
            stars[i].button.setColor(Cage.BUTTONS_COLOR);
        }
    }

    public void setData(int i, Drawable drawable, String s) {
        stars[i].setImage(drawable);
        stars[i].label.setText(s);
    }
}
