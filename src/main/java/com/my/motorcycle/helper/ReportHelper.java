package com.my.motorcycle.helper;

import java.util.Date;

/**
 * One shared instance holds the current report's parameters, and values stay until overwritten.
 */
public class ReportHelper {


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
     * The mileage bounds are boxed and stay null until set.
     */
    private Long maxMileage;
    private Long minMileage;
    private double costs;
    private double income;
    private String vehicleId;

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
        // Zero is stored as 1, so once set this count is never 0, though before any set it is 0.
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
}
