/*
 * Gathers the integer request codes, the string keys for Intent extras shared between activities,
 * and the pair of location permissions. The codes run from 101 to 115 with no repeats, so each
 * code identifies exactly one kind of request.
 */
package com.my.motorcycle.utils;

import android.Manifest;

public class RequestCodeUtils {
    public static final int MY_LOCATION_REQUEST_CODE = 101;
    /**
     * Fine and coarse location are listed together so that both can be requested in a single
     * permission request under MY_LOCATION_REQUEST_CODE.
     */
    public static final String[] LOCATION_PERMISSIONS = new String[] {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    public static final int ADD_PLACE_REQUEST_CODE = 102;
    public static final int FUELING_ITEM_CLICK_REQUEST_CODE = 103;

    public static final int ADD_VEHICLE_REQUEST_CODE = 104;
    public static final int CHANGE_VEHICLE_REQUEST_CODE = 105;

    public static final int CHOOSE_EXPENSES_TYPE_REQUEST_CODE = 106;
    public static final int CHOOSE_EARNINGS_TYPE_REQUEST_CODE = 107;

    public static final int ADD_EXPENSES_TYPE_REQUEST_CODE = 108;
    public static final int ADD_EARNINGS_TYPE_REQUEST_CODE = 109;

    public static final int EXPENSES_ITEM_CLICK_REQUEST_CODE = 110;
    public static final int EARNINGS_ITEM_CLICK_REQUEST_CODE = 111;

    public static final int ADD_DOCUMENT_REQUEST_CODE = 112;
    public static final int ADD_TICKET_REQUEST_CODE = 113;

    public static final int CHANGE_DOCUMENT_REQUEST_CODE = 114;
    public static final int CHANGE_TICKET_REQUEST_CODE = 115;

    /**
     * Sender and receiver must use the same constant. Reading an extra under a different key finds
     * nothing and returns null or the given default, without an error.
     */
    public static final String EXTRA_PLACE_ITEM = "extra_place_item";

    public static final String EXTRA_HAS_TO_SHOW_CONTEXT_MENU = "extra_has_to_show_context_menu";
    public static final String EXTRA_STARTED_ADD_VEHICLE_FROM_VEHICLE_LIST = "extra_started_add_vehicle_from_vehicle_list";
    public static final String EXTRA_VEHICLE = "extra_vehicle";

    public static final String EXTRA_EXPENSES_TYPE = "extra_expenses_type";
    public static final String EXTRA_EARNINGS_TYPE = "extra_earnings_type";

    public static final String EXTRA_USER_EXPENSES_TYPE = "extra_user_expenses_type";
    public static final String EXTRA_USER_EARNINGS_TYPE = "extra_user_earnings_type";
}
