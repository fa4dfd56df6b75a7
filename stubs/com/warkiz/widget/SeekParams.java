// Stand-in for the IndicatorSeekBar library's SeekParams (not served): the progress being reported.
package com.warkiz.widget;

public class SeekParams {
    public int progress;
}
