package com.jalnetor.ball.Windows;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.jalnetor.ball.Main;
import com.jalnetor.ball.actor_classes.ADrawable;
import com.jalnetor.ball.actor_classes.ATable;

/**
 * Vertical scroll pane over an ATable. Actors go straight into the table as cells, in call
 * order. Sizes passed as parts are parts of the pane's own size, which the constructor sets.
 */
public class ActorsScrollPane extends ScrollPane {
    private final ATable table;
    private final int scrollIncrement;

    /**
     * scrollIncrement is how far one mouse wheel step scrolls. The scroll bar is a 10-unit knob in
     * scrollBarColor, drawn over the content while scrolling.
     */
    public ActorsScrollPane(float width, float height, int scrollIncrement, Color scrollBarColor) {
        super(new ATable(), new ScrollPaneStyle(Main.scrollPaneStyle));
        table = (ATable) getActor();
        this.scrollIncrement = scrollIncrement;
        getStyle().vScrollKnob = new ADrawable(new Sprite(Main.assetManager.get(Main.BUTTON_UP_PATH, Texture.class)),
                10, 10, scrollBarColor);
        setScrollbarsOnTop(true);
        setScrollingDisabled(true, false);
        setSize(width, height);
    }

    /**
     * Adds a cell without ending the row.
     */
    public void add(Actor actor, float widthPart, float heightPart, float spacePart) {
        table.add(actor, getWidth() * widthPart, getHeight() * heightPart).space(getHeight() * spacePart);
    }

    /**
     * Adds a cell and ends the row.
     */
    public void addPlusRow(Actor actor, float widthPart, float heightPart, float spacePart, int align) {
        addPlusRow(actor, widthPart, heightPart, spacePart, align, 1);
    }

    public void addPlusRow(Actor actor, float widthPart, float heightPart, float spacePart, int align, int colspan) {
        table.add(actor, getWidth() * widthPart, getHeight() * heightPart).space(getHeight() * spacePart)
                .align(align).colspan(colspan);
        table.row();
    }

    /**
     * Absolute sizes: a cell of width by height with spaceBelow under it, then the row ends.
     */
    public void addPlusRow(float width, float height, Actor actor, float spaceBelow, int align) {
        table.add(actor, width, height).spaceBottom(spaceBelow).align(align);
        table.row();
    }

    @Override
    protected float getMouseWheelY() {
        return scrollIncrement;
    }
}
