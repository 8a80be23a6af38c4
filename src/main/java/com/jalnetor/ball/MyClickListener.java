package com.jalnetor.ball;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Click listener that runs its callable on every click. It ignores the disabled state of the
 * actor it is attached to.
 */
public class MyClickListener extends ClickListener {
    private final Callable callable;

    public MyClickListener(Callable callable) {
        this.callable = callable;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        callable.call();
    }
}
