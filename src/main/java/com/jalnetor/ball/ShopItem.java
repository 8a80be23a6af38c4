/*
 * Builds one shop row as a table with three cells: a coin button showing the cost, an image button
 * that can show a count at its bottom right, and a wrapping description label. The three
 * constructors build the same layout and differ only in how it is filled: from a GoodInfo, from an
 * upgrade level looked up through Main.goodManager, or from fixed strings, cost and drawable. The
 * same click listener is attached to both buttons, so a tap on either reaches one handler.
 */
package com.jalnetor.ball;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Align;
import com.jalnetor.ball.actor_classes.ALabel;
import com.jalnetor.ball.actor_classes.ATable;
import com.jalnetor.ball.actor_classes.TextImageButtonGroup;
import com.jalnetor.ball.objects.GoodInfo;

class ShopItem extends ATable {
    /**
     * Read when each constructor runs, so a later assignment does not change rows already built.
     */
    static SpriteDrawable COIN_DRAWABLE;

    TextImageButtonGroup costImageLabel,
                         imageButton;
    private ALabel descriptionLabel;

    ShopItem(float w, float h, GoodInfo item, int fontSize, Color color, InputListener clickListener) {
        setBounds(0f, 0f, w, h);

        costImageLabel = new TextImageButtonGroup(COIN_DRAWABLE,
                                                    null, null, clickListener, 0f, 0f, h, h,
                "", "", fontSize, Color.BLACK, Align.center, "");
        // Clearing the up drawable leaves the coin image and cost text without a button
        // background.
        costImageLabel.button.setUpDrawable(null);

        descriptionLabel = new ALabel("", "", fontSize, color, Align.left);
        imageButton = new TextImageButtonGroup(null, null, null, clickListener, 0f, 0f, h, h, "", "", 50, Color.BLACK, Align.bottomRight, null);
        add(costImageLabel, h, h).space(30f).align(Align.left);
        add(imageButton, h, h).space(30f).align(Align.left);
        // The description takes the width left after the two square buttons; with w = 1000 and h =
        // 100 that is 1000 - 200 - 120 = 680.
        add(descriptionLabel, w - h * 2f - 120f, h).space(30f).align(Align.left);

        descriptionLabel.setWrap(true);

        // Fills cost, description and image from the given good right after the layout exists.
        setItem(item);
    }

    ShopItem(float w, float h, int power, int fontSize, Color color, InputListener clickListener) {
        setBounds(0f, 0f, w, h);

        costImageLabel = new TextImageButtonGroup(COIN_DRAWABLE,
                null, null, clickListener, 0f, 0f, h, h,
                "", "", fontSize, Color.BLACK, Align.center, "");
        costImageLabel.button.setUpDrawable(null);

        descriptionLabel = new ALabel("", "", fontSize, color, Align.left);
        imageButton = new TextImageButtonGroup(null, null, null, clickListener, 0f, 0f, h, h, "", "", 50, Color.BLACK, Align.bottomRight, null);
        add(costImageLabel, h, h).space(30f).align(Align.left);
        add(imageButton, h, h).space(30f).align(Align.left);
        add(descriptionLabel, w - h * 2f - 120f, h).space(30f).align(Align.left);

        descriptionLabel.setWrap(true);

        // Needs Main.goodManager to be set before this constructor runs.
        setNextUpdateItem(power);
    }

    /**
     * Fixed-content row: the cost and both description strings are set here and never looked up
     * from a manager.
     */
    ShopItem(float w, float h, String desStr, String desAltStr, int fontSize, Color color, int cost, Drawable drawable, InputListener clickListener) {
        setBounds(0f, 0f, w, h);

        costImageLabel = new TextImageButtonGroup(COIN_DRAWABLE,
                null, null, clickListener, 0f, 0f, h, h, "" + cost, "" + cost, fontSize, Color.BLACK, Align.center, "");
        costImageLabel.button.setUpDrawable(null);

        descriptionLabel = new ALabel(desStr, desAltStr, fontSize, color, Align.left);
        imageButton = new TextImageButtonGroup(drawable, null, null, clickListener, 0f, 0f, h, h, "", "", 50, Color.BLACK, Align.bottomRight, null);
        add(costImageLabel, h, h).space(30f).align(Align.left);
        add(imageButton, h, h).space(30f).align(Align.left);
        add(descriptionLabel, w - h * 2f - 120f, h).space(30f).align(Align.left);

        descriptionLabel.setWrap(true);
    }

    /**
     * Replaces cost, description and image but leaves the count label set by setText unchanged.
     */
    void setItem(GoodInfo item) {
        costImageLabel.label.setText(item.getCost());
        descriptionLabel.setText(item.getDescription());

        imageButton.setImage(item.getDrawable());
    }

    /**
     * The trailing space keeps the number off the right edge of the bottom-right aligned label.
     */
    public void setText(int i) {
        imageButton.label.setText(i + " ");
    }

    /**
     * Cost comes from the item at this power, while the description and drawable come from the
     * manager's upgrade lookups for the same power.
     */
    void setNextUpdateItem(int power) {
        GoodInfo item = Main.goodManager.getItem(power);
        costImageLabel.label.setText(item.getCost());
        descriptionLabel.setText(Main.goodManager.getUpdateDescription(power));
        imageButton.setImage(Main.goodManager.getUpdateDrawable(power));
    }
}
