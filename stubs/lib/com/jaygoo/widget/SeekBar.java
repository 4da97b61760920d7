// Stand-in for the RangeSeekBar library's thumb (com.jaygoo.widget), which no registry serves.
package com.jaygoo.widget;

/**
 * One thumb of a RangeSeekBar: its value, between the bar's min and max.
 */
public class SeekBar {

    float progress;

    public float getProgress() {
        return progress;
    }
}
