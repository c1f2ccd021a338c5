// Stand-in for MPAndroidChart (not served): the line data provider under its 2.x package name.
package com.github.mikephil.charting.interfaces;

public interface LineDataProvider extends com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider {
}
