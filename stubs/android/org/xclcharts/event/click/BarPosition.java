package org.xclcharts.event.click;

import android.graphics.RectF;

/**
 * Stand-in for XCL-Charts' BarPosition (plain chart stand-in): where a bar was drawn, by series and category.
 */
public class BarPosition {
    private final int dataID;
    private final int dataChildID;
    private final RectF rectF;

    public BarPosition(int dataID, int dataChildID, RectF rectF) {
        this.dataID = dataID;
        this.dataChildID = dataChildID;
        this.rectF = rectF;
    }

    public int getDataID() {
        return dataID;
    }

    public int getDataChildID() {
        return dataChildID;
    }

    public RectF getRectF() {
        return rectF;
    }
}
