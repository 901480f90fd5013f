/*
 * Gathers stateless helpers used across the app: dp and pixel conversion, screen and device
 * queries, locale-specific strings, date formatting and month counting, and lookups from a unit
 * enum ordinal to its string resources. The active-vehicle and mileage helpers each open the
 * default Realm, run a query in an asynchronous transaction, and pass the result out through an
 * AtomicReference. Both the success and the error path close the Realm before calling back. The
 * only shared state is the two date formatters in static fields.
 */
package com.my.motorcycle.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.my.motorcycle.MyMotoApp;
import com.my.motorcycle.R;
import com.my.motorcycle.adapter.AdapterItems;
import com.my.motorcycle.callback.IActiveVehicle;
import com.my.motorcycle.callback.IGetMileage;
import com.my.motorcycle.model.object.CapacityType;
import com.my.motorcycle.model.object.CurrencyType;
import com.my.motorcycle.model.object.DistanceType;
import com.my.motorcycle.model.object.SettingsDetailItem;
import com.my.motorcycle.model.realm.EarningsItem;
import com.my.motorcycle.model.realm.ExpensesItem;
import com.my.motorcycle.model.realm.FuelingItem;
import com.my.motorcycle.model.realm.Vehicle;

import io.realm.Realm;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Pattern;

public class Utils {

    /**
     * Both formatters are built once with the default locale and reused by every call of
     * getTimestampFormatted; the first adds 24-hour hours and minutes.
     */
    private static SimpleDateFormat sdfWithTime = new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault());
    private static SimpleDateFormat sdfWithoutTime = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());

    /**
     * Scales by densityDpi against the 160 dpi baseline: at 480 dpi the factor is 3, so 6 dp gives
     * 18 px. The result is not rounded.
     */
    public static float convertDpToPixel(float dp, Context context) {
        return dp * (context.getResources().getDisplayMetrics().densityDpi / 160.0f);
    }

    /**
     * Inverse of convertDpToPixel: at 480 dpi, 18 px gives 6 dp.
     */
    public static float convertPixelsToDp(float px, Context context) {
        return px / (context.getResources().getDisplayMetrics().densityDpi / 160.0f);
    }

    /**
     * Diagonal in inches by Pythagoras from each axis's own density: a screen 3 inches wide and 4
     * high gives 5.
     */
    public static double getScreenInches(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);

        double wi = dm.widthPixels / dm.xdpi;
        double hi = dm.heightPixels / dm.ydpi;
        double x = Math.pow(wi, 2);
        double y = Math.pow(hi, 2);
        return Math.sqrt(x + y);
    }

    public static int getScreenHeight(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    /**
     * True whenever any active network is reported; a null ConnectivityManager gives false.
     * Whether that network reaches the internet is not checked.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager != null && connectivityManager.getActiveNetworkInfo() != null;
    }

    /**
     * Resolves resId against a copy of the activity's configuration with only the locale swapped,
     * so the activity's own resources keep their locale.
     */
    public static String getStringByLocal(Activity context, int resId, String locale) {
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(new Locale(locale));
        return context.createConfigurationContext(configuration).getResources().getString(resId);
    }

    /**
     * Vibrate mode counts as muted as well as silent; a null AudioManager gives false.
     */
    public static boolean isPhoneSoundMuted(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return audioManager != null && (audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT
                || audioManager.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE);
    }

    public static String getTimestampFormatted(long timestamp, boolean withTime) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(timestamp);
        if (withTime) {
            return sdfWithTime.format(c.getTime());
        } else {
            return sdfWithoutTime.format(c.getTime());
        }
    }

    /**
     * Replaces every plus sign with %2B; Pattern.quote is needed because replaceAll reads its
     * first argument as a regex, where a bare + is a quantifier.
     */
    public static String escapeEmail(String mail) {
        return mail.replaceAll(Pattern.quote("+"), "%2B");
    }

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * The case-sensitive prefix test avoids repeating the maker: maker abc with model abc X1 gives
     * Abc X1, and with model X1 also gives Abc X1.
     */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    /**
     * Upper-cases only the first character; null or empty input gives an empty string.
     */
    private static String capitalize(String s) {
        if (s == null || s.length() == 0) {
            return "";
        }
        char first = s.charAt(0);
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }

    /**
     * Finds the first vehicle flagged isActive on Realm's background thread and detaches it with
     * copyFromRealm so it stays usable after the Realm closes. With no vehicle and the flag set, a
     * toast is shown and the app logs out without calling back; otherwise the callback gets the
     * vehicle or null. A failed transaction calls back with null.
     */
    public static void runMethodWithActiveVehicle(Context context, boolean withForceLogoutInCaseNoActiveVehicle, IActiveVehicle iActiveVehicle) {
        // Carries the result from the transaction lambda to the success lambda, which can only
        // capture effectively final locals.
        AtomicReference<Vehicle> vehicle = new AtomicReference<>();
        Realm realm = Realm.getDefaultInstance();

        realm.executeTransactionAsync(bgRealm -> {
            Vehicle activeVehicle = bgRealm.where(Vehicle.class)
                    .equalTo("isActive", true)
                    .findFirst();
            vehicle.set(activeVehicle == null ? null : bgRealm.copyFromRealm(activeVehicle));
        }, () -> {
            realm.close();
            if (vehicle.get() != null || !withForceLogoutInCaseNoActiveVehicle) {
                iActiveVehicle.call(vehicle.get());
            } else {
                Toast.makeText(context, context.getString(R.string.you_have_no_active_vehicle), Toast.LENGTH_LONG).show();
                MyMotoApp.getInstance().getApiAuthentication().forceLogout(true);
            }
        }, error -> {
            realm.close();
            iActiveVehicle.call(null);
        });
    }

    /**
     * Passes the largest mileage for the vehicle across fueling, earnings and expenses records, or
     * null when no table has a record for it or the transaction fails. Each max is cast to Long,
     * so the mileage fields must hold long values.
     */
    public static void getMaxMileageForVehicle(String vehicleId, IGetMileage iGetMileage) {
        AtomicReference<Long> mileage = new AtomicReference<>();
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransactionAsync(bgRealm -> {
            Long mileage1 = null, mileage2, mileage3;
            Number max;
            max = bgRealm.where(FuelingItem.class)
                    .equalTo("vehicleId", vehicleId)
                    .max("mileage");
            if (max != null) mileage1 = (Long) max;
            max = bgRealm.where(EarningsItem.class)
                    .equalTo("vehicleId", vehicleId)
                    .max("mileage");
            if (max != null) {
                mileage2 = (Long) max;
                // A null running value is replaced outright, so empty tables are skipped: with
                // fueling 1200 and earnings 1500, mileage1 becomes 1500.
                mileage1 = (mileage1 != null && mileage2 <= mileage1) ? mileage1 : mileage2;
            }
            max = bgRealm.where(ExpensesItem.class)
                    .equalTo("vehicleId", vehicleId)
                    .max("mileage");
            if (max != null) {
                mileage3 = (Long) max;
                mileage1 = (mileage1 != null && mileage3 <= mileage1) ? mileage1 : mileage3;
            }
            mileage.set(mileage1);
        }, () -> {
            realm.close();
            iGetMileage.call(mileage.get());
        }, error -> {
            realm.close();
            iGetMileage.call(null);
        });
    }

    /**
     * Same merge as getMaxMileageForVehicle but keeping the smallest: fueling 300, earnings 250
     * and no expenses give 250.
     */
    public static void getMinMileageForVehicle(String vehicleId, IGetMileage iGetMileage) {
        AtomicReference<Long> mileage = new AtomicReference<>();
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransactionAsync(bgRealm -> {
            Long mileage1 = null, mileage2, mileage3;
            Number min;
            min = bgRealm.where(FuelingItem.class)
                    .equalTo("vehicleId", vehicleId)
                    .min("mileage");
            if (min != null) mileage1 = (Long) min;
            min = bgRealm.where(EarningsItem.class)
                    .equalTo("vehicleId", vehicleId)
                    .min("mileage");
            if (min != null) {
                mileage2 = (Long) min;
                mileage1 = (mileage1 != null && mileage2 >= mileage1) ? mileage1 : mileage2;
            }
            min = bgRealm.where(ExpensesItem.class)
                    .equalTo("vehicleId", vehicleId)
                    .min("mileage");
            if (min != null) {
                mileage3 = (Long) min;
                mileage1 = (mileage1 != null && mileage3 >= mileage1) ? mileage1 : mileage3;
            }
            mileage.set(mileage1);
        }, () -> {
            realm.close();
            iGetMileage.call(mileage.get());
        }, error -> {
            realm.close();
            iGetMileage.call(null);
        });
    }

    /**
     * Returns the shortcut or title resource of the distance entry whose DistanceType has this
     * ordinal, skipping entries of other unit types; unknown ordinals fall back to kilometers.
     */
    public static int getDistanceStringResFromOrdinal(int ordinal, boolean getShortcut) {
        for (SettingsDetailItem item : AdapterItems.distanceTypes) {
            if (item.getUnitType() instanceof DistanceType) {
                if (((DistanceType) item.getUnitType()).ordinal() == ordinal) {
                    return getShortcut ? item.getShortcut() : item.getTitle();
                }
            }
        }
        return getShortcut ? R.string.suffix_kilometers : R.string.settings_distance_kilometers;
    }

    /**
     * Same lookup over capacity entries, falling back to liters.
     */
    public static int getCapacityStringResFromOrdinal(int ordinal, boolean getShortcut) {
        for (SettingsDetailItem item : AdapterItems.capacityTypes) {
            if (item.getUnitType() instanceof CapacityType) {
                if (((CapacityType) item.getUnitType()).ordinal() == ordinal) {
                    return getShortcut ? item.getShortcut() : item.getTitle();
                }
            }
        }
        return getShortcut ? R.string.suffix_liters : R.string.settings_capacity_liters;
    }

    /**
     * Same lookup over currency entries; the fallback returns the same title resource whether or
     * not a shortcut was asked for.
     */
    public static int getCurrencyStringResFromOrdinal(int ordinal, boolean getShortcut) {
        for (SettingsDetailItem item : AdapterItems.currencyTypes) {
            if (item.getUnitType() instanceof CurrencyType) {
                if (((CurrencyType) item.getUnitType()).ordinal() == ordinal) {
                    return getShortcut ? item.getShortcut() : item.getTitle();
                }
            }
        }
        return R.string.settings_currency_pln;
    }

    /**
     * Adds one month more when the end day of month is not before the start day. Start day 15, end
     * day 20 two months on: dateDiff 5, base 1, result 3. Start day 20, end day 15 two months on:
     * borrowing a 31-day end month gives 26, base 0, result 2. Start day 31, end day 1 of a 30-day
     * month gives 0, so base -1.
     */
    public static int getMonthsBetweenDates(Date startDate, Date endDate) {
        Calendar start = Calendar.getInstance();
        start.setTime(startDate);
        Calendar end = Calendar.getInstance();
        end.setTime(endDate);
        int monthsBetween;
        int dateDiff = end.get(Calendar.DAY_OF_MONTH) - start.get(Calendar.DAY_OF_MONTH);
        if (dateDiff < 0) {
            int borrrow = end.getActualMaximum(Calendar.DAY_OF_MONTH);
            dateDiff = end.get(Calendar.DAY_OF_MONTH) + borrrow - start.get(Calendar.DAY_OF_MONTH);
            monthsBetween = dateDiff > 0 ? 0 : -1;
        } else {
            monthsBetween = 1;
        }
        monthsBetween += (end.get(Calendar.MONTH) - start.get(Calendar.MONTH))
                + ((end.get(Calendar.YEAR) - start.get(Calendar.YEAR)) * 12);
        return monthsBetween;
    }
}
