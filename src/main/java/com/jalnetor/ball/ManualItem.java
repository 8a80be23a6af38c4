/*
 * Builds one help row: a square, disabled image button as tall as the row, captioned with
 * objectText, followed by a wrapping label of customText. The row is named imageName plus
 * "_manual", which is the key Manual searches for so that it does not add a duplicate.
 */
package com.jalnetor.ball;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;
import com.jalnetor.ball.actor_classes.ALabel;
import com.jalnetor.ball.actor_classes.ATable;
import com.jalnetor.ball.actor_classes.TextImageButtonGroup;

class ManualItem extends ATable {
    ManualItem(float width, float height, int size, Color textColor, InputListener listener, Drawable drawable, String objectText, String customText, String imageName) {
        setName(imageName + "_manual");
        setBounds(0, 0, width, height);
        ALabel customInfo = new ALabel(customText, customText, size, textColor, Align.left);
        TextImageButtonGroup image = new TextImageButtonGroup(drawable, drawable, null,
                listener, 0, 0, height, height, objectText, objectText, 120, Color.BLACK, Align.center, null);
        image.button.setDisabled(true);
        add(image, height, height).space(30).align(Align.left);
        // The label gets the width left over after the square image and the two 30-pixel spaces.
        add(customInfo, width - height - 60, height).space(30).align(Align.left);
        customInfo.setWrap(true);
    }
}
