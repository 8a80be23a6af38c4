/*
 * Builds one settings row: a square checkbox button set to the given state and wired to the given
 * listener, followed by a wrapping title label.
 */
package com.jalnetor.ball;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Align;
import com.jalnetor.ball.actor_classes.AImageTextButton;
import com.jalnetor.ball.actor_classes.ALabel;
import com.jalnetor.ball.actor_classes.ATable;

class CheckboxSettingsItem extends ATable {
    CheckboxSettingsItem(float _w, float _h, String _title, String _locTitle, int _style, Color _color, InputListener listener, boolean state) {
        setBounds(0, 0, _w, _h);

        ALabel settingsItemLabel = new ALabel(_title, _locTitle, _style, _color, Align.left);
        // The unchecked, pressed and checked textures come from the shared asset manager and must
        // already be loaded.
        AImageTextButton checkbox = new AImageTextButton("", "", _style, _color,
                listener,
                new SpriteDrawable(new Sprite(Main.assetManager.get("textures//checkbox_unchecked.png", Texture.class))),
                new SpriteDrawable(new Sprite(Main.assetManager.get("textures//checkbox_pressed.png", Texture.class))),
                new SpriteDrawable(new Sprite(Main.assetManager.get("textures//checkbox_checked.png", Texture.class)))
        );
        checkbox.setDisabled(false);
        checkbox.setChecked(state);
        float padding = 30;
        // The checkbox cell is a square of the row height; the label gets the rest minus two
        // paddings, e.g. 600 wide and 80 high leaves 460.
        add(checkbox, _h, _h).space(padding).align(Align.left);
        add(settingsItemLabel, _w - _h - 2f * padding, _h).space(padding).align(Align.left);
        settingsItemLabel.setWrap(true);
    }
}
