/*
 * A table built from stacked rows. addRow appends a nested ATable as a new row, sized by getWP and
 * getHP of the given values, with space below it. The addTo overloads put an actor or an empty
 * cell into row i. Rows are numbered in creation order, so addRow has to run before addTo uses
 * that index.
 */
package com.jalnetor.ball.actor_classes;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.utils.Array;

public class TableManager extends ATable{
    private Array<ATable> rowArray;

    public TableManager(float width, float height){
        setSize(width, height);

        rowArray = new Array<>();
    }

    public void addRow(float width, float height, float space){
        ATable table = new ATable();

        rowArray.add(table);
        // row() ends the line, so the next addRow starts a new row under this one.
        add(table, getWP(width), getHP(height)).space(0, 0, getHP(space), 0).row();
    }

    public <T extends Actor> Cell<Actor> addTo(int i, Actor t, float width, float height){
        return rowArray.get(i).add(t, width, height);
    }

    public <T extends Actor> Cell<Actor> addTo(int i, Actor t){
        ATable table = rowArray.get(i);
        // With no size given, the cell takes the row table's own width and height.
        return table.add(t, table.getWidth(), table.getHeight());
    }

    public Cell addTo(int i, float width, float height){
        return rowArray.get(i).add(width, height);
    }

    public Cell addTo(int i){
        ATable table = rowArray.get(i);
        return table.add(table.getWidth(), table.getHeight());
    }
}
