// Stand-in for MPAndroidChart (not served): the chart legend (the app only switches it off).
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
