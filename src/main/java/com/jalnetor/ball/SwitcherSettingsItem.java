/*
 * Builds one settings row: a wrapping description label followed by two toggle buttons, each
 * running its own callable. The buttons are joined in a libGDX ButtonGroup, so checking one
 * unchecks the other, and isLeftOn picks which starts checked.
 */
package com.jalnetor.ball;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup;
import com.badlogic.gdx.utils.Align;
import com.jalnetor.ball.actor_classes.AImageTextButton;
import com.jalnetor.ball.actor_classes.ALabel;
import com.jalnetor.ball.actor_classes.ATable;

class SwitcherSettingsItem extends ATable {

    SwitcherSettingsItem(float w, float h, String desStr, String desAltStr, int fontSize, Color color,
                         Callable leftSwitcherCallable, Callable rightSwitcherCallable, boolean isLeftOn,
                         String switcher1Str, String switcher1AltStr, String switcher2Str, String switcher2AltStr) {
        setBounds(0f, 0f, w, h);

        // ": " is appended to both description strings.
        ALabel description = new ALabel(desStr + ": ", desAltStr + ": ", fontSize, color, Align.left, 3f,
                                        Color.WHITE);
        AImageTextButton switcher1 = new AImageTextButton(switcher1Str, switcher1AltStr, fontSize, color,
                                                            3f, Color.WHITE, leftSwitcherCallable, Align.center),
                switcher2 = new AImageTextButton(switcher2Str, switcher2AltStr, fontSize, color,
                                                    3f, Color.WHITE, rightSwitcherCallable, Align.center);
        // The check is set before the group is created; ButtonGroup keeps an already checked
        // button checked when adding it.
        if (isLeftOn)
            switcher1.setChecked(true);
        else
            switcher2.setChecked(true);
        switcher1.setDisabled(false);
        switcher2.setDisabled(false);
        // Not stored in a field; each button keeps a reference to its group, so the exclusive
        // checking still works.
        new ButtonGroup<>(switcher1, switcher2);

        description.setWrap(true);
        // Each switcher is 3h wide, and the label gets the rest; with w = 1200 and h = 80 that is
        // 1200 - 480 - 60 = 660.
        add(description, w - h * 6 - 60f, h).space(30f).align(Align.left);
        add(switcher1, h * 3, h);
        add(switcher2, h * 3, h);
    }
}
