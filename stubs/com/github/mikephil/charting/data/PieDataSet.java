// Stand-in for MPAndroidChart (not served): the slices of a pie and the space between them.
package com.github.mikephil.charting.data;

import java.util.List;

public class PieDataSet extends DataSet<PieEntry> {

    private float mSliceSpace = 0f;

    public PieDataSet(List<PieEntry> values, String label) {
        super(values, label);
    }

    /** Space between slices in dp, between 0 and 20. */
    public void setSliceSpace(float spaceDp) {
        mSliceSpace = Math.max(0f, Math.min(20f, spaceDp));
    }

    public float getSliceSpace() {
        return mSliceSpace;
    }

    public float getYValueSum() {
        float sum = 0f;
        for (PieEntry entry : mValues) {
            sum += Math.abs(entry.getValue());
        }
        return sum;
    }
}
