/*
 * Carries one ReportHeaderItem.ReportHeaderType value chosen at construction and returned
 * unchanged by getReportHeaderType, with no setter to alter it.
 */
package com.my.motorcycle.event;

import com.my.motorcycle.model.object.ReportHeaderItem;

public class ReportItemClickEvent {
    private ReportHeaderItem.ReportHeaderType reportHeaderType;

    public ReportItemClickEvent(ReportHeaderItem.ReportHeaderType reportHeaderType) {
        this.reportHeaderType = reportHeaderType;
    }

    public ReportHeaderItem.ReportHeaderType getReportHeaderType() {
        return reportHeaderType;
    }
}
