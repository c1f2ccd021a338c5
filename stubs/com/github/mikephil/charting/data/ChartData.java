// Stand-in for MPAndroidChart (not served): the data sets a chart shows.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.highlight.Highlight;

import java.util.ArrayList;
import java.util.List;

public abstract class ChartData<T> {

    protected List<T> mDataSets;
    /** The x labels of the 2.x form, one per x index; null when the data has none. */
    protected List<String> mXVals;

    public ChartData(List<T> dataSets) {
        mDataSets = dataSets == null ? new ArrayList<T>() : dataSets;
    }

    public ChartData(List<String> xVals, List<T> dataSets) {
        this(dataSets);
        mXVals = xVals;
    }

    public List<String> getXVals() {
        return mXVals;
    }

    public int getDataSetCount() {
        return mDataSets.size();
    }

    public T getDataSetByIndex(int index) {
        return index < 0 || index >= mDataSets.size() ? null : mDataSets.get(index);
    }

    public List<T> getDataSets() {
        return mDataSets;
    }

    /** The entry a highlight points at, or null when there is none. */
    public abstract Entry getEntryForHighlight(Highlight highlight);
}
