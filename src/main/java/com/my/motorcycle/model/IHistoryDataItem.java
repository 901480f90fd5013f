/*
 * Describes a dated history entry with mileage and value, plus comparators for sorting such
 * entries.
 */
package com.my.motorcycle.model;

import java.util.Comparator;

public interface IHistoryDataItem extends IHolderItem {

    /**
     * Higher mileage sorts first, so this comparator is descending even though its name does not
     * say so.
     */
    Comparator<IHistoryDataItem> MILEAGE_COMPARATOR = (model1, model2) -> Long
            .compare(model2.getMileage(), model1.getMileage());

    Comparator<IHistoryDataItem> DATETIME_COMPARATOR_DESC = (model1, model2) -> Long
            .compare(model2.getDateTime(), model1.getDateTime());

    /**
     * Earlier timestamps sort first here, the reverse of the DESC comparator above.
     */
    Comparator<IHistoryDataItem> DATETIME_COMPARATOR_ASC = (model1, model2) -> Long
            .compare(model1.getDateTime(), model2.getDateTime());

    long getDateTime();

    int getMileage();

    double getValue();

}
