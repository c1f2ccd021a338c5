// Stand-in for MPAndroidChart (not served): the slices of a pie and the space between them.
package com.github.mikephil.charting.data;

import java.util.List;

public class PieDataSet extends DataSet<Entry> {

    private float mSliceSpace = 0f;

    /** Takes PieEntry values, or Entry values of the 2.x form. */
    @SuppressWarnings("unchecked")
    public PieDataSet(List<? extends Entry> values, String label) {
        super((List<Entry>) values, label);
    }

    /** Space between slices in dp, between 0 and 20. */
    public void setSliceSpace(float spaceDp) {
        // Kept in dp here; MPAndroidChart stores pixels.
        mSliceSpace = Math.max(0f, Math.min(20f, spaceDp));
    }

    public float getSliceSpace() {
        return mSliceSpace;
    }

    public float getYValueSum() {
        float sum = 0f;
        for (Entry entry : mValues) {
            sum += Math.abs(entry.getY());
        }
        return sum;
    }
}
