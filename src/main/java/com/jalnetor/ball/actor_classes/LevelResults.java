/*
 * A results panel that shows the stars earned in a strip at the bottom and three item slots above
 * it. setData fills both rows, taking each slot's image from Main.goodManager.
 */
package com.jalnetor.ball.actor_classes;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.jalnetor.ball.Main;

public class LevelResults extends Group {
    private LevelStars stars;
    private TripleItems items;

    public LevelResults(float x, float y, float width, float height) {
        setBounds(x, y, width, height);
        // goodDistance is the height left above the 270-high star strip, and it is given to the
        // item row.
        float header = 270, side = 170, buttonWidth = 250, goodDistance = height - header;

        stars = new LevelStars(side, 980, header);
        stars.setPosition(0, 0);
        addActor(stars);
        items = new TripleItems(buttonWidth, 980, goodDistance);
        items.setPosition(0, header);
        addActor(items);
    }

    /**
     * Unless Main.infinityItems is set, multi needs at least three fractions; 0.5 prints "50% ",
     * and the int cast truncates 0.999 to 99.
     */
    public void setData(int stars_count, float... multi) {
        for (int i = 0; i < 3; i++) {
            stars.setDrawable(i, (i + 1 <= stars_count) ? Main.GOLD_STAR_DRAWABLE : Main.WHITE_STAR_DRAWABLE);

            if (Main.infinityItems) items.setData(i, Main.goodManager.getItem(i).getDrawable(), "oo  ");
            else items.setData(i, Main.goodManager.getItem(i).getDrawable(), ((int) (multi[i] * 100)) + "% ");
        }
    }
}
