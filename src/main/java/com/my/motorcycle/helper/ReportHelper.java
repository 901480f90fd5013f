/*
 * Holds report state in one shared instance: a date range, mileage bounds and count, cost and
 * income totals, a vehicle id and the cost and income item lists, each read and written through
 * plain getters and setters. Any caller that fetches the instance sees values left by earlier
 * callers until they are overwritten. A separate static method groups history items into signed
 * per-month totals for charting, sorted by month.
 */
package com.my.motorcycle.helper;

import android.util.Pair;

import com.my.motorcycle.model.IHistoryDataItem;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ReportHelper {


    /**
     * Created eagerly when the class loads, so getInstance never returns null, and all callers
     * share one set of fields.
     */
    private static ReportHelper instance = new ReportHelper();

    private ReportHelper() {
    }

    public static ReportHelper getInstance() {
        return instance;
    }

    private Date minDate;
    private Date maxDate;
    private int numMileage;
    /**
     * The boxed mileage bounds stay null until set, unlike the primitive fields, which start at
     * zero.
     */
    private Long maxMileage;
    private Long minMileage;
    private double costs;
    private double income;
    private String vehicleId;
    /**
     * Both lists start empty, but the setters store the given reference as is, so a caller's later
     * changes to that list show up here.
     */
    private List<IHistoryDataItem> costItems = new ArrayList<>();
    private List<IHistoryDataItem> incomeItems = new ArrayList<>();

    public Date getMinDate() {
        return minDate;
    }

    public void setMinDate(Date minDate) {
        this.minDate = minDate;
    }

    public Date getMaxDate() {
        return maxDate;
    }

    public void setMaxDate(Date maxDate) {
        this.maxDate = maxDate;
    }

    public int getNumMileage() {
        return numMileage;
    }

    public void setNumMileage(int numMileage) {
        // A zero is stored as 1, and every other value passes through unchanged; for example, 0
        // gives 1 and 7 gives 7. Before the first call the field still holds 0.
        this.numMileage = numMileage == 0 ? 1 : numMileage;
    }

    public Long getMaxMileage() {
        return maxMileage;
    }

    public void setMaxMileage(Long maxMileage) {
        this.maxMileage = maxMileage;
    }

    public Long getMinMileage() {
        return minMileage;
    }

    public void setMinMileage(Long minMileage) {
        this.minMileage = minMileage;
    }

    public String getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }

    public double getCosts() {
        return costs;
    }

    public double getIncome() {
        return income;
    }

    public void setCosts(double costs) {
        this.costs = costs;
    }

    public void setIncome(double income) {
        this.income = income;
    }

    public List<IHistoryDataItem> getCostItems() {
        return costItems;
    }

    public void setCostItems(List<IHistoryDataItem> costItems) {
        this.costItems = costItems;
    }

    public List<IHistoryDataItem> getIncomeItems() {
        return incomeItems;
    }

    public void setIncomeItems(List<IHistoryDataItem> incomeItems) {
        this.incomeItems = incomeItems;
    }

    /**
     * Totals per month, oldest first, keyed by the month's first day: the added items' values minus
     * the subtracted ones'. For example, income 300 in March and costs 40 and 60 in January give
     * (Jan, -100), (Mar, 300).
     */
    public static List<Pair<Date, Double>> getMonthTotals(List<? extends IHistoryDataItem> added, List<? extends IHistoryDataItem> subtracted) {
        // The TreeMap orders its keys by Date, which puts the result oldest first, and merge adds
        // items that fall in the same month into one entry.
        Map<Date, Double> totals = new TreeMap<>();
        for (IHistoryDataItem item : added)
            totals.merge(getMonth(item.getDateTime()), item.getValue(), Double::sum);
        // Subtracted items are merged with their value negated, so a month holding only costs ends
        // up negative.
        for (IHistoryDataItem item : subtracted)
            totals.merge(getMonth(item.getDateTime()), -item.getValue(), Double::sum);
        List<Pair<Date, Double>> list = new ArrayList<>();
        for (Map.Entry<Date, Double> total : totals.entrySet())
            list.add(new Pair<>(total.getKey(), total.getValue()));
        return list;
    }

    /**
     * Truncates a millisecond timestamp to midnight on the first day of its month in the default
     * time zone; for example, 15 March at 14:30 becomes 1 March at 00:00. Both calendars use that
     * same zone, so month boundaries follow the device's zone.
     */
    private static Date getMonth(long dateTime) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(dateTime);
        return new GregorianCalendar(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), 1).getTime();
    }
}
