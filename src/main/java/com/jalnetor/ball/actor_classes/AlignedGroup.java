/*
 * Lays child actors out on a grid of rows inside a scene2d Group. Each GroupRow supplies its
 * height as a fraction of the group's height and its own list of column width fractions, so rows
 * need not share column splits. Every setActor variant walks the rows below the target row to get
 * y, because row 0 sits at the group's bottom in scene2d's y-up coordinates. It then walks the
 * earlier columns of the chosen row to get x, sizes the actor from those fractions and adds it as
 * a child. Sizes are read from the group's width and height at call time, so resizing later does
 * not move actors already placed.
 */
package com.jalnetor.ball.actor_classes;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Align;
import com.jalnetor.ball.GroupRow;

public class AlignedGroup extends Group {

    /**
     * Row layout read by every placement call; the fractions are used as given, and nothing checks
     * that they sum to 1.
     */
    private GroupRow[] rows;

    public AlignedGroup(float x, float y, float w, float h, GroupRow... rows) {
        super();
        setBounds(x, y, w, h);
        this.rows = rows;
    }

    /**
     * Builds an even grid: 4 rows and 5 columns give each row a height fraction of 0.25 and every
     * column 0.2, and the same comRatios array is passed to every row.
     */
    public AlignedGroup(float w, float h, int rowCount, int columnCount){
        super();
        setBounds(0,0, w, h);
        rows = new GroupRow[rowCount];
        float rowHeightRatio = 1.f / rowCount;
        float columnWidthRatio = 1.f / columnCount;
        float[] comRatios = new float[columnCount];
        for (int i = 0; i < columnCount; i++) {
            comRatios[i] = columnWidthRatio;
        }
        for (int i = 0; i < rowCount; i++) {
            rows[i] = new GroupRow(rowHeightRatio, comRatios);
        }
    }

    public AlignedGroup(float w, float h, GroupRow... rows) {
        super();
        setBounds(0, 0, w, h);
        this.rows = rows;
    }

    /**
     * Fills the whole cell. Example: in a 400x300 group with three rows of 1/3 and four columns of
     * 0.25, row 1, column 2 gives y = 100, x = 200 and a 100x100 actor.
     */
    public void setActor(Actor a, int row, int column) {
        float x = 0;
        float y = 0;
        for (int i = 0; i < row; i++) {
            y += getHeight() * rows[i].getHeightProportion();
        }
        for (int i = 0; i < column; i++) {
            x += getWidth() * rows[row].getColumnWidthProportion(i);
        }
        a.setBounds(x, y, getWidth() * rows[row].getColumnWidthProportion(column),
                getHeight() * rows[row].getHeightProportion());
        this.addActor(a);
    }

    public void setActor(Actor a, int row, int column, float wProprt, int gravity) {
        // Derives the height fraction as rowHeight * wProprt / columnWidth; for a cell 100 wide
        // and 50 high with wProprt 0.8 that is 0.4, so the actor comes out 80 by 20.
        setActor(a, row, column, getRowHeight(row) * wProprt / getColumnWidth(row, column), wProprt, gravity);
    }

    /**
     * Sizes the actor as a fraction of its cell, then shifts it within the cell; the cases match
     * only the exact Align values listed, so Align.bottomLeft or any unlisted combination leaves
     * the actor at the cell's bottom-left corner.
     */
    public void setActor(Actor a, int row, int column, float wProprt, float hProprt, int gravity) {
        float maxWidth = getWidth() * rows[row].getColumnWidthProportion(column);
        float maxHeight = getHeight() * rows[row].getHeightProportion();
        float curWidth = maxWidth * wProprt;
        float curHeight = maxHeight * hProprt;
        float x = 0;
        float y = 0;
        for (int i = 0; i < row; i++) {
            y += getHeight() * rows[i].getHeightProportion();
        }
        for (int i = 0; i < column; i++) {
            x += getWidth() * rows[row].getColumnWidthProportion(i);
        }
        // Leftover space on each axis is maxWidth - curWidth and maxHeight - curHeight; centring
        // adds half of it, while top or right adds all of it.
        switch (gravity) {
            case Align.center: {
                x += (maxWidth - curWidth) / 2;
                y += (maxHeight - curHeight) / 2;
                break;
            }
            case Align.top: {
                x += (maxWidth - curWidth) / 2;
                y += maxHeight - curHeight;
                break;
            }
            case Align.bottom: {
                x += (maxWidth - curWidth) / 2;
                break;
            }
            case Align.left: {
                y += (maxHeight - curHeight) / 2;
                break;
            }
            case Align.right: {
                x += maxWidth - curWidth;
                y += (maxHeight - curHeight) / 2;
                break;
            }
            case Align.topLeft: {
                y += maxHeight - curHeight;
                break;
            }
            case Align.topRight: {
                x += maxWidth - curWidth;
                y += (maxHeight - curHeight);
                break;
            }
            case Align.bottomRight: {
                x += maxWidth - curWidth;
                break;
            }

        }
        a.setBounds(x, y, curWidth, curHeight);
        this.addActor(a);
    }

    // bias is an extra inset from the aligned edge, as a fraction of the cell size
    public void setActor(Actor a, int row, int column, float wProprt, float hProprt, int gravity, float bias) {
        float maxWidth = getWidth() * rows[row].getColumnWidthProportion(column);
        float maxHeight = getHeight() * rows[row].getHeightProportion();
        float curWidth = maxWidth * wProprt;
        float curHeight = maxHeight * hProprt;
        float x = 0;
        float y = 0;
        for (int i = 0; i < row; i++) {
            y += getHeight() * rows[i].getHeightProportion();
        }
        for (int i = 0; i < column; i++) {
            x += getWidth() * rows[row].getColumnWidthProportion(i);
        }
        // Bias is scaled by the cell height for vertical insets and by the cell width for
        // horizontal ones, pushing the actor inward from its aligned edges; Align.center ignores
        // it, and an unmatched gravity leaves the actor at the cell corner with no inset. Example:
        // a 100-high cell, a 60-high actor, Align.top and bias 0.1 give y = 40 - 10 = 30.
        switch (gravity) {
            case Align.center: {
                x += (maxWidth - curWidth) / 2;
                y += (maxHeight - curHeight) / 2;
                break;
            }
            case Align.top: {
                x += (maxWidth - curWidth) / 2;
                y += maxHeight - curHeight;
                y -= maxHeight * bias;
                break;
            }
            case Align.bottom: {
                x += (maxWidth - curWidth) / 2;
                y += maxHeight * bias;
                break;
            }
            case Align.left: {
                y += (maxHeight - curHeight) / 2;
                x += maxWidth * bias;
                break;
            }
            case Align.right: {
                x += maxWidth - curWidth;
                y += (maxHeight - curHeight) / 2;
                x -= maxWidth * bias;
                break;
            }
            case Align.topLeft: {
                y += maxHeight - curHeight;
                y -= maxHeight * bias;
                x += maxWidth * bias;
                break;
            }
            case Align.bottomLeft: {
                y += maxHeight * bias;
                x += maxWidth * bias;
                break;
            }
            case Align.topRight: {
                x += maxWidth - curWidth;
                y += maxHeight - curHeight;
                y -= maxHeight * bias;
                x -= maxWidth * bias;
                break;
            }
            case Align.bottomRight: {
                x += maxWidth - curWidth;
                y += maxHeight * bias;
                x -= maxWidth * bias;
                break;
            }

        }
        a.setBounds(x, y, curWidth, curHeight);
        this.addActor(a);
    }

    /**
     * Spans a block of cells with inclusive end indices; x comes from startRow's column fractions,
     * but the spanned width uses endRow's fractions. Example in the even 400x300, 3x4 grid: rows 0
     * to 1 and columns 1 to 2 give x = 100, y = 0 and a 200x200 actor.
     */
    public void setActor(Actor a, int startRow, int startColumn, int endRow, int endColumn) {
        float x = 0;
        float y = 0;
        for (int i = 0; i < startRow; i++) {
            y += getHeight() * rows[i].getHeightProportion();
        }
        for (int i = 0; i < startColumn; i++) {
            x += getWidth() * rows[startRow].getColumnWidthProportion(i);
        }
        float y1 = y;
        for (int i = startRow; i < endRow; i++) {
            y1 += getHeight() * rows[i].getHeightProportion();
        }
        float x1 = x;
        for (int i = startColumn; i < endColumn; i++) {
            x1 += getWidth() * rows[endRow].getColumnWidthProportion(i);
        }

        // x1 - x and y1 - y cover only the cells before the end cell, so the end cell's own width
        // and height are added to make the end inclusive.
        a.setBounds(x, y, x1 - x + getWidth() * rows[endRow].getColumnWidthProportion(endColumn),
                y1 - y + getHeight() * rows[endRow].getHeightProportion());
        this.addActor(a);
    }

    /**
     * Scaling is applied about the actor's centre after placement, so its bounds stay those of the
     * block and only its drawn size changes.
     */
    public void setActor(Actor a, int startRow, int startColumn, int endRow, int endColumn, float scaleX, float scaleY) {
        setActor(a, startRow, startColumn, endRow, endColumn);
        a.setOrigin(Align.center);
        a.setScale(scaleX, scaleY);
    }

    /**
     * Cell sizes in the group's current units; the setActor overload that takes only wProprt uses
     * both.
     */
    public float getRowHeight(int row) {
        return rows[row].getHeightProportion() * getHeight();
    }

    public float getColumnWidth(int row, int col) {
        return rows[row].getColumnWidthProportion(col) * getWidth();
    }
}
