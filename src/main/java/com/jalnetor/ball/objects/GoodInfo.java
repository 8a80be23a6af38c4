/*
 * Shop item data that adds a price, a stock count and a per-item limit to the base name,
 * description and drawable. buy raises stock and returns the total price, while use lowers stock
 * only when enough is held. setData overwrites every field at once.
 */
package com.jalnetor.ball.objects;

import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

public class GoodInfo extends ObjectInfo{
    private int maxCount;
    private int cost;
    private int remains;
    GoodInfo(String name, String description, int cost, int remains, int maxCount, Drawable drawable) {
        super(name, description, drawable);
        this.cost = cost;
        this.remains = remains;
        this.maxCount = maxCount;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public int getCost() {
        return cost;
    }

    public int getRemains() {
        return remains;
    }

    /**
     * Returns count times cost, so 3 items at cost 50 give 150; maxCount is not consulted here.
     */
    public int buy(int count) {
        remains += count;
        return count * cost;
    }

//    returns whether count <= remains
    public boolean use(int count) {
        // When stock is too low, remains stays unchanged; with remains 2, use(3) returns false.
        if (remains < count) return false;
        this.remains -= count;
        return true;
    }

    public void setRemains(int remains) {
        this.remains = remains;
    }

    /**
     * Package-private; it also writes the inherited name, description and drawable fields
     * directly.
     */
    void setData(String name, String description, int cost, int remains, int maxCount, Drawable drawable) {
        this.name = name;
        this.description = description;
        this.cost = cost;
        this.remains = remains;
        this.maxCount = maxCount;
        this.drawable = drawable;
    }
}
