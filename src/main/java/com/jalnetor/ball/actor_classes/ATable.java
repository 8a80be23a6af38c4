package com.jalnetor.ball.actor_classes;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

/**
 * Table with shortcuts for fixed-size cells and for sizes given as parts of the table's size.
 */
public class ATable extends Table {

    public <T extends Actor> Cell<T> add(T actor, float width, float height) {
        return add(actor).size(width, height);
    }

    /**
     * An empty cell of the given size.
     */
    public Cell add(float width, float height) {
        return add().size(width, height);
    }

    /**
     * The given part of the table width: 0.5 of a 1000-wide table is 500.
     */
    public float getWP(float part) {
        return getWidth() * part;
    }

    public float getHP(float part) {
        return getHeight() * part;
    }
}
