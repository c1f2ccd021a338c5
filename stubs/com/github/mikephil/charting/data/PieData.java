// Stand-in for MPAndroidChart (not served): the one slice set of a pie chart.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.highlight.Highlight;

import java.util.Collections;
import java.util.List;

public class PieData extends ChartData<PieDataSet> {

    public PieData(PieDataSet dataSet) {
        super(Collections.singletonList(dataSet));
    }

    /** The 2.x form: x labels (the slice texts) and the slices. */
    public PieData(List<String> xVals, PieDataSet dataSet) {
        super(xVals, Collections.singletonList(dataSet));
    }

    public PieDataSet getDataSet() {
        return mDataSets.get(0);
    }

    /** Sets value drawing for every data set. */
    public void setDrawValues(boolean enabled) {
        for (PieDataSet set : mDataSets) {
            set.setDrawValues(enabled);
        }
    }

    @Override
    public Entry getEntryForHighlight(Highlight highlight) {
        PieDataSet set = getDataSet();
        // An index out of range gives null here; MPAndroidChart throws instead.
        int index = (int) highlight.getX();
        return index < 0 || index >= set.getEntryCount() ? null : set.getEntryForIndex(index);
    }
}
