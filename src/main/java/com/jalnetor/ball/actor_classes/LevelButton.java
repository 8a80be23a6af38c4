/*
 * A level-select tile stacks an image button on top, a text label in the middle and three stars at
 * the bottom, using the heights it is given. The constructor builds and positions these pieces
 * once. setData then refills them for whichever level the tile shows, so one tile can be reused
 * from page to page.
 */
package com.jalnetor.ball.actor_classes;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;
import com.jalnetor.ball.Cage;
import com.jalnetor.ball.Callable;
import com.jalnetor.ball.Main;
import com.jalnetor.ball.MyClickListener;

public class LevelButton extends Group{
    private AImageButton button;
    private ALabel label;
    private LevelStars stars;
    private int level;

    public LevelButton(float side, float label_h, float star_h, Callable callable){
        button = new AImageButton(null, null, null, null, false);
        // The button sits above the label and stars, at y = label_h + star_h; with StageSlider's
        // sizes that is 75 + 40 = 115.
        button.setBounds(0f, label_h + star_h, side, side);
        button.setDisabled(false);
        button.addListener(new MyClickListener(callable));
        label = new ALabel("", "", 80, Color.WHITE, Align.center);
        label.setBounds(0, star_h, side, label_h);
        stars = new LevelStars(star_h, side, star_h);

        addActor(stars);
        addActor(label);
        addActor(button);
    }

    public void setData(Drawable drawable, int lvl, int stars_count){
        button.setImage(drawable);
        label.setText("lvl " + lvl);
        // Star i is gold when i + 1 <= stars_count, so 2 gives gold, gold, white, and 0 or -1 give
        // all white.
        for (int i = 0; i < 3; i++)
            stars.setDrawable(i, (i + 1 <= stars_count) ? Main.GOLD_STAR_DRAWABLE : Main.WHITE_STAR_DRAWABLE);
        level = lvl;

        // A count of -1 marks a locked level, which keeps a plain white tint instead of the button
        // colour.
        if (stars_count != -1)//if not locked
            button.setColor(Cage.BUTTONS_COLOR);
            else button.setColor(Color.WHITE);
    }
}
