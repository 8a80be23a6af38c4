package com.jalnetor.ball.objects;

import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

/**
 * Name, description and picture of anything the manual can describe. The fields stay
 * package-visible because GoodInfo.setData rewrites them.
 */
public class ObjectInfo {
    String name;
    String description;
    Drawable drawable;

    ObjectInfo(String name, String description, Drawable drawable) {
        this.name = name;
        this.description = description;
        this.drawable = drawable;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public Drawable getDrawable() {
        return drawable;
    }
}
