/*
 * Static tables of selectable options, each entry pairing Android string or drawable resource ids
 * with an enum value. The tables cover distance, capacity and currency units, the top-level
 * settings rows, two context menus, and the fuel, document, earnings and expense categories. Each
 * table is a public static final array built once when the class loads. The class has no methods,
 * so each entry's label, suffix or icon and its value are fixed by the order of the constructor
 * arguments written here.
 */
package com.my.motorcycle.adapter;

import com.my.motorcycle.R;
import com.my.motorcycle.model.object.CapacityType;
import com.my.motorcycle.model.object.CurrencyType;
import com.my.motorcycle.model.object.DistanceType;
import com.my.motorcycle.model.object.DocumentType;
import com.my.motorcycle.model.object.EarningsType;
import com.my.motorcycle.model.object.ExpensesType;
import com.my.motorcycle.model.object.FuelType;
import com.my.motorcycle.model.object.PlacesContextMenuItem;
import com.my.motorcycle.model.object.SettingsDetailItem;
import com.my.motorcycle.model.object.SettingsItem;
import com.my.motorcycle.model.object.VehiclesContextMenuItem;

/**
 * Holds only static tables, so it is read through the class and never needs an instance.
 */
public class AdapterItems {

    /**
     * Each entry gives a label string, a unit suffix string and the unit value that selecting it
     * stands for.
     */
    public static final SettingsDetailItem[] distanceTypes = {
            new SettingsDetailItem(R.string.settings_distance_kilometers, R.string.suffix_kilometers, DistanceType.KILOMETERS),
            new SettingsDetailItem(R.string.settings_distance_miles, R.string.suffix_miles, DistanceType.MILES)};

    /**
     * Both gallon entries use R.string.suffix_gallon, so the suffix text alone can't tell US from
     * imperial gallons; only the CapacityType value tells them apart.
     */
    public static final SettingsDetailItem[] capacityTypes = {
            new SettingsDetailItem(R.string.settings_capacity_liters, R.string.suffix_liters, CapacityType.LITERS),
            new SettingsDetailItem(R.string.settings_capacity_gallon_us, R.string.suffix_gallon, CapacityType.GALLON_US),
            new SettingsDetailItem(R.string.settings_capacity_gallon_en, R.string.suffix_gallon, CapacityType.GALLON_EN)};

    /**
     * Every currency passes -1 in the suffix position, where the distance and capacity tables pass
     * a string resource id.
     */
    public static final SettingsDetailItem[] currencyTypes = {
            new SettingsDetailItem(R.string.settings_currency_pln, -1, CurrencyType.PLN),
            new SettingsDetailItem(R.string.settings_currency_usd, -1, CurrencyType.USD),
            new SettingsDetailItem(R.string.settings_currency_eur, -1, CurrencyType.EUR),
            new SettingsDetailItem(R.string.settings_currency_jpy, -1, CurrencyType.JPY),
            new SettingsDetailItem(R.string.settings_currency_gbp, -1, CurrencyType.GBP),
            new SettingsDetailItem(R.string.settings_currency_aud, -1, CurrencyType.AUD),
            new SettingsDetailItem(R.string.settings_currency_cad, -1, CurrencyType.CAD),
            new SettingsDetailItem(R.string.settings_currency_chf, -1, CurrencyType.CHF),
            new SettingsDetailItem(R.string.settings_currency_cnh, -1, CurrencyType.CNH),
            new SettingsDetailItem(R.string.settings_currency_sek, -1, CurrencyType.SEK),
            new SettingsDetailItem(R.string.settings_currency_nzd, -1, CurrencyType.NZD)};

    /**
     * Each row pairs a title string with an action value rather than with a detail table, so which
     * table a row opens is decided where the action is read.
     */
    public static final SettingsItem[] settingsItems = {
            new SettingsItem(R.string.settings_distance, SettingsItem.SettingsItemAction.DISTANCE),
            new SettingsItem(R.string.settings_capacity, SettingsItem.SettingsItemAction.CAPACITY),
            new SettingsItem(R.string.settings_currency, SettingsItem.SettingsItemAction.CURRENCY)};

    /**
     * Entries pair an icon drawable and a label string with the menu action value.
     */
    public static final PlacesContextMenuItem[] placesContextMenuItems = {
            new PlacesContextMenuItem(R.drawable.ic_share_black_48dp, R.string.share, PlacesContextMenuItem.PlacesContextMenuItemEnum.SHARE),
            new PlacesContextMenuItem(R.drawable.ic_delete_black_48dp, R.string.delete, PlacesContextMenuItem.PlacesContextMenuItemEnum.DELETE)};

    /**
     * The delete entry uses the same drawable and string as the places menu, so changing either
     * resource changes both menus.
     */
    public static final VehiclesContextMenuItem[] vehiclesContextMenuItems = {
            new VehiclesContextMenuItem(R.drawable.ic_check_black_48dp, R.string.activate, VehiclesContextMenuItem.VehiclesContextMenuItemEnum.ACTIVATE),
            new VehiclesContextMenuItem(R.drawable.ic_delete_black_48dp, R.string.delete, VehiclesContextMenuItem.VehiclesContextMenuItemEnum.DELETE)};

    /**
     * Entries are FuelType objects themselves, each built from a label string and its FuelTypeEnum
     * value.
     */
    public static final FuelType[] fuelTypeItems = {
            new FuelType(R.string.fuel_type_petrol, FuelType.FuelTypeEnum.PETROL),
            new FuelType(R.string.fuel_type_diesel, FuelType.FuelTypeEnum.DIESEL),
            new FuelType(R.string.fuel_type_electric, FuelType.FuelTypeEnum.ELECTRIC)};

    /**
     * Entries take the label string before the drawable, the reverse of the context menu items;
     * the insurance label reuses R.string.expenses_type_insurance, so it reads the same as the
     * insurance expense below.
     */
    public static final DocumentType[] documentTypes = {
            new DocumentType(R.string.expenses_type_insurance, R.drawable.ic_insurance, DocumentType.DocumentTypeEnum.INSURANCE),
            new DocumentType(R.string.vehicle_inspection, R.drawable.ic_inspection, DocumentType.DocumentTypeEnum.VEHICLE_INSPECTION)};

    /**
     * Each earnings category is a label string paired with its EarningsTypeEnum value.
     */
    public static final EarningsType[] earningsTypeItems = {
            new EarningsType(R.string.earnings_type_drive, EarningsType.EarningsTypeEnum.DRIVE),
            new EarningsType(R.string.earnings_type_vehicle_item_sell, EarningsType.EarningsTypeEnum.VEHICLE_ITEM_SELL),
            new EarningsType(R.string.earnings_type_vehicle_sell, EarningsType.EarningsTypeEnum.VEHICLE_SELL),
            new EarningsType(R.string.earnings_type_refund, EarningsType.EarningsTypeEnum.REFUND)};

    /**
     * COST_REFUND sits among the expense categories, apart from REFUND in the earnings table, with
     * its own string resource.
     */
    public static final ExpensesType[] expensesTypeItems = {
            new ExpensesType(R.string.expenses_type_car_wash, ExpensesType.ExpensesTypeEnum.CAR_WASH),
            new ExpensesType(R.string.expenses_type_cost_refund, ExpensesType.ExpensesTypeEnum.COST_REFUND),
            new ExpensesType(R.string.expenses_type_gloves, ExpensesType.ExpensesTypeEnum.GLOVES),
            new ExpensesType(R.string.expenses_type_helmet, ExpensesType.ExpensesTypeEnum.HELMET),
            new ExpensesType(R.string.expenses_type_jacket, ExpensesType.ExpensesTypeEnum.JACKET),
            new ExpensesType(R.string.expenses_type_shoes, ExpensesType.ExpensesTypeEnum.SHOES),
            new ExpensesType(R.string.expenses_type_insurance, ExpensesType.ExpensesTypeEnum.INSURANCE),
            new ExpensesType(R.string.expenses_type_tax, ExpensesType.ExpensesTypeEnum.TAX),
            new ExpensesType(R.string.expenses_type_tires, ExpensesType.ExpensesTypeEnum.TIRES),
            new ExpensesType(R.string.expenses_type_travel_fees, ExpensesType.ExpensesTypeEnum.TRAVEL_FEES),
            new ExpensesType(R.string.expenses_type_payment, ExpensesType.ExpensesTypeEnum.PAYMENT),
            new ExpensesType(R.string.expenses_type_vehicle_registration, ExpensesType.ExpensesTypeEnum.VEHICLE_REGISTRATION)};

}
