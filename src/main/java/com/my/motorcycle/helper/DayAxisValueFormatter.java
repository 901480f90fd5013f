/*
 * Labels x-axis positions of a chart with the month and year of the list entry at that index. It
 * thins the labels so that only every factor-th index shows text.
 */
package com.my.motorcycle.helper;

import android.util.Pair;

import com.github.mikephil.charting.formatter.ValueFormatter;
import com.my.motorcycle.utils.DateUtils;

import java.util.Date;
import java.util.List;

public class DayAxisValueFormatter extends ValueFormatter {

    private final List<Pair<Date, Double>> list;
    private final int factor;

    /**
     * Factor is 2 for five to seven entries, and otherwise size / 4 with a minimum of 1. For
     * example, 12 entries give 3, so indices 0, 3, 6 and 9 are labelled, and 3 entries give 1, so
     * every index is labelled.
     */
    public DayAxisValueFormatter(List<Pair<Date, Double>> dates) {
        this.list = dates;
        if (list == null || list.isEmpty()) {
            this.factor = 1;
        } else {
            if (list.size() > 4 && list.size() < 8) {
                factor = 2;
            } else {
                factor = Math.max(1, list.size() / 4);
            }
        }
    }

    @Override
    public String getFormattedValue(float value) {
        // The axis value is truncated to an int and used directly as an index into the list.
        int intValue = (int) value;
        if (intValue % factor == 0) {
            return DateUtils.getShortMonthAndYearDate(list.get(intValue).first);
        }
        return "";
    }

}
