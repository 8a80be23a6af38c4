package com.jalnetor.ball.actor_classes;

import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.jalnetor.ball.Callable;
import com.jalnetor.ball.MyClickListener;

/**
 * Image button on the shared plain background, which callers tint with setColor. Every instance
 * has its own style, so changing one button's drawables leaves the others alone. New instances
 * start disabled: clicks still reach the listeners but do not toggle the checked state, which
 * callers set themselves or enable with setDisabled(false).
 */
public class AImageButton extends ImageButton {
    private static Drawable backgroundUp, backgroundDown, backgroundChecked;

    /**
     * Must be called before the first button is built.
     */
    public static void setButtonsBackground(Drawable up, Drawable down, Drawable checked) {
        backgroundUp = up;
        backgroundDown = down;
        backgroundChecked = checked;
    }

    /**
     * The listener is added only when it is not null.
     */
    public AImageButton(Drawable imageUp, Drawable imageDown, Drawable imageChecked, EventListener listener) {
        this(imageUp, imageDown, imageChecked, listener, true);
    }

    public AImageButton(Drawable imageUp, Drawable imageDown, Drawable imageChecked, Callable onClick) {
        this(imageUp, imageDown, imageChecked, new MyClickListener(onClick));
    }

    /**
     * With checkable false the checked state keeps the up background, so it never shows.
     */
    public AImageButton(Drawable imageUp, Drawable imageDown, Drawable imageChecked, EventListener listener, boolean checkable) {
        super(new ImageButtonStyle(backgroundUp, backgroundDown, checkable ? backgroundChecked : null,
                imageUp, imageDown, imageChecked));
        setDisabled(true);
        if (listener != null)
            addListener(listener);
    }

    /**
     * up and down are the whole look of the button, with no plate and no image.
     */
    public AImageButton(Drawable up, Drawable down, Callable onClick) {
        super(new ImageButtonStyle(up, down, null, null, null, null));
        setDisabled(true);
        addListener(new MyClickListener(onClick));
    }

    /**
     * Shows the image in every state.
     */
    public void setImage(Drawable image) {
        ImageButtonStyle style = getStyle();
        style.imageUp = image;
        style.imageDown = image;
        style.imageChecked = image;
    }

    public Drawable getUpDrawable() {
        return getStyle().up;
    }

    public void setUpDrawable(Drawable up) {
        getStyle().up = up;
    }

    public Drawable getCheckedDrawable() {
        return getStyle().checked;
    }

    public void setCheckedDrawable(Drawable checked) {
        getStyle().checked = checked;
    }
}
