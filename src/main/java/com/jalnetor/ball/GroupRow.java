package com.jalnetor.ball;

/**
 * One row of an AlignedGroup: its share of the group height and the width share of each of its
 * columns.
 */
public class GroupRow {
    private final float heightProportion;
    private final float[] columnWidthProportions;

    public GroupRow(float heightProportion, float[] columnWidthProportions) {
        this.heightProportion = heightProportion;
        this.columnWidthProportions = columnWidthProportions;
    }

    public float getHeightProportion() {
        return heightProportion;
    }

    public float getColumnWidthProportion(int column) {
        return columnWidthProportions[column];
    }
}
