package com.jalnetor.ball.actor_classes;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

/**
 * A row with an exit and a help button. Only the shared button drawables are set so far.
 */
public class HelpAndExitRow extends Group {
    private static Drawable exitUp, exitDown, helpUp, helpDown;

    public static void setBackground(Drawable exitUp, Drawable exitDown, Drawable helpUp, Drawable helpDown) {
        HelpAndExitRow.exitUp = exitUp;
        HelpAndExitRow.exitDown = exitDown;
        HelpAndExitRow.helpUp = helpUp;
        HelpAndExitRow.helpDown = helpDown;
    }
}
