/*
 * Keeps a scrollable help list of ManualItem rows, one per actor name, and wires actors to it.
 * addItem and addCustomItem build a row the first time a name is seen, looking it up by the name
 * plus "_manual". They then attach a gesture listener to the actor, so that a long press or a
 * triple tap shows helpWindow and calls focusOn with that row's index. focusOn turns the index
 * into a scroll offset by summing row heights, so items must list rows in the order the pane lays
 * them out. setWindow must be called before any of those gestures fire.
 */
package com.jalnetor.ball;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;
import com.jalnetor.ball.Windows.AWindow;
import com.jalnetor.ball.Windows.ActorsScrollPane;
import com.jalnetor.ball.objects.ObjectInfo;

import java.util.ArrayList;

public class Manual extends ActorsScrollPane {
    private AWindow helpWindow;
    /**
     * Rows in the order they were added to the pane; focusOn depends on this order to compute
     * offsets.
     */
    private ArrayList<ManualItem> items;
    private float itemWidth, itemHeight, itemSpaceBottom;
    private ArrayList<String> knownItemNames;

    Manual(float width, float height, int scrollIncrement, Color scrollBarColor) {
        super(width, height, scrollIncrement, scrollBarColor);
        items = new ArrayList<>();
        itemWidth = width;
        // Each row is 40% of the pane's height with a gap of 10% below it, so a row plus its gap
        // fills half the visible height.
        itemHeight = height * 0.4f;
        itemSpaceBottom = height * 0.1f;
        knownItemNames = new ArrayList<>();
    }

    void setWindow(AWindow window) {
        helpWindow = window;
    }

    /**
     * Records the row in items before the pane lays it out, which keeps items in layout order.
     */
    private void addPlusRow(float width, float height, ManualItem item, float preBorderSpace, int vAlign) {
        items.add(item);
        super.addPlusRow(width, height, item, preBorderSpace, vAlign);
    }

    public void add(ManualItem item, float width, float height, float preBorderSpace) {
        items.add(item);
        super.add(item, width, height, preBorderSpace);
    }

    private void focusOn(int index) {
        if (index >= items.size() || index < 0)
            throw new ArrayIndexOutOfBoundsException("Индекса " + index + " не существует в справочнике");
        // Sums each earlier row's height plus one tenth of the pane's height, the same gap as
        // itemSpaceBottom; with a pane 1000 tall each row adds 400 + 100, so index 2 gives 1000.
        float height = 0;
        for (int i = 0; i < index; i++) {
            height += items.get(i).getHeight() + getHeight() * 0.1;
        }
        // The offset is taken down from getMaxY, so the requested area starts at that row.
        scrollTo(0, getMaxY() - height, getWidth(), getHeight());
    }

    void addItem(Actor actor, Drawable image, String text) {
        if (actor.getName() == null || actor.getName().equals(""))
            throw new RuntimeException("Попытка добавить объект " + actor.getClass() + " в справочник без имени!");
        // A name already present reuses that row's index, so actors sharing a name all open the
        // same entry.
        int index = -1;
        boolean addOccured = false;
        String currentName = actor.getName() + "_manual";
        for (int i = 0, itemsSize = items.size(); i < itemsSize; i++) {
            ManualItem item = items.get(i);
            if (item.getName().equals(currentName)) {
                index = i;
                addOccured = true;
            }
        }
        if (!addOccured) {
            addKnown(currentName);
            // The given text becomes the image caption, and the wrapped description comes from the
            // object manager's info for the actor's name.
            ManualItem manualItem = new ManualItem(itemWidth, itemHeight, 80, Color.WHITE, null, image, text, Main.objectManager.getObjectInfo(actor.getName()), actor.getName());
            addPlusRow(itemWidth, itemHeight, manualItem, itemSpaceBottom, Align.left);
            index = items.indexOf(manualItem);
        }
        final int finalIndex = index;
        // The arguments are a tap square half-size of 50, 0.4 s allowed between taps, a 1.1 s long
        // press and a 0.15 s fling delay; focusOn scrolls to the index captured above.
        actor.addListener(new ActorGestureListener(50, 0.4f, 1.1f, 0.15f) {
            @Override
            public boolean longPress(Actor actor, float x, float y) {
                helpWindow.show();
                focusOn(finalIndex);
                return super.longPress(actor, x, y);
            }

            @Override
            public void tap(InputEvent event, float x, float y, int count, int button) {
                // count is the number of taps in quick succession, so only a third consecutive tap
                // opens the manual.
                if (count == 3) {
                    helpWindow.show();
                    focusOn(finalIndex);
                }
            }
        });
    }

    void addCustomItem(ObjectInfo objectInfo, Actor actor) {
        if (actor.getName() == null || actor.getName().equals(""))
            throw new RuntimeException("Попытка добавить объект " + actor.getClass() + " в справочник без имени!");
        int index = -1;
        boolean addOccured = false;
        String currentName = actor.getName() + "_manual";
        for (int i = 0, itemsSize = items.size(); i < itemsSize; i++) {
            ManualItem item = items.get(i);
            if (item.getName().equals(currentName)) {
                index = i;
                addOccured = true;
            }
        }
        if (!addOccured) {
            addKnown(currentName);
            // Unlike addItem, the caption is empty, and both the image and the description come
            // from the given ObjectInfo.
            ManualItem manualItem = new ManualItem(itemWidth, itemHeight, 80, Color.WHITE, null, objectInfo.getDrawable(), "", objectInfo.getDescription(), actor.getName());
            addPlusRow(itemWidth, itemHeight, manualItem, itemSpaceBottom, Align.left);
            index = items.indexOf(manualItem);
        }
        final int finalIndex = index;
        actor.addListener(new ActorGestureListener(50, 0.4f, 1.1f, 0.15f) {
            @Override
            public boolean longPress(Actor actor, float x, float y) {
                helpWindow.show();
                focusOn(finalIndex);
                return super.longPress(actor, x, y);
            }

            @Override
            public void tap(InputEvent event, float x, float y, int count, int button) {
                if (count == 3) {
                    helpWindow.show();
                    focusOn(finalIndex);
                }
            }
        });
    }

    private void addKnown(String currentName) {
        if (!knownItemNames.contains(currentName))
            knownItemNames.add(currentName);
    }
}
