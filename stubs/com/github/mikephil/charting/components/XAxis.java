// Stand-in for MPAndroidChart (not served): the horizontal axis; with x labels (the 2.x form) it shows one label per x index.
package com.github.mikephil.charting.components;

import java.util.List;

public class XAxis extends AxisBase {

    public enum XAxisPosition {
        TOP, BOTTOM
    }

    private XAxisPosition mPosition = XAxisPosition.TOP;
    private List<String> mValues;
    /** Every mAxisLabelModulus-th x index gets a label. */
    public int mAxisLabelModulus = 1;

    public void setPosition(XAxisPosition pos) {
        mPosition = pos;
    }

    public XAxisPosition getPosition() {
        return mPosition;
    }

    /** The x labels, one per x index; null for none. */
    public void setValues(List<String> values) {
        mValues = values;
    }

    public List<String> getValues() {
        return mValues;
    }

    /** Skips count labels after each one drawn. */
    public void setLabelsToSkip(int count) {
        mAxisLabelModulus = Math.max(0, count) + 1;
    }

    /** With x labels the axis runs from the first x index to the last, a label every modulus indices. */
    @Override
    public void calculate(float dataMin, float dataMax) {
        if (mValues == null) {
            super.calculate(dataMin, dataMax);
            return;
        }
        mAxisMinimum = 0f;
        mAxisMaximum = mValues.size() - 1;
        mAxisRange = mAxisMaximum - mAxisMinimum;
        mEntryCount = mValues.size() == 0 ? 0 : (mValues.size() - 1) / mAxisLabelModulus + 1;
        mEntries = new float[mEntryCount];
        for (int i = 0; i < mEntryCount; i++) {
            mEntries[i] = i * mAxisLabelModulus;
        }
    }

    @Override
    public String getFormattedLabel(int index) {
        if (mValues == null) {
            return super.getFormattedLabel(index);
        }
        return mValues.get((int) mEntries[index]);
    }
}
