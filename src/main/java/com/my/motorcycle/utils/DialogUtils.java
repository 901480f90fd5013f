/*
 * Builds the app's AlertDialogs: an add-place prompt that posts its notes on the EventBus, two
 * context menus placed at a touch point, three confirmation or message dialogs, a settings list,
 * and a bar chart of dated amounts. Every builder stores its result in one static field. This is
 * why dismissDialog and the getCustomDialog variants act only on the dialog built most recently.
 * None of these methods calls show, so callers must show the returned dialog themselves.
 */
package com.my.motorcycle.utils;

import android.app.Activity;
import android.graphics.RectF;
import android.text.Html;
import android.util.Log;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.MPPointF;
import com.google.android.material.textfield.TextInputEditText;
import com.my.motorcycle.R;
import com.my.motorcycle.adapter.ListAdapter;
import com.my.motorcycle.event.AddNewPlaceEvent;
import com.my.motorcycle.helper.CurrencyValueFormatter;
import com.my.motorcycle.helper.DayAxisValueFormatter;
import com.my.motorcycle.helper.XYMarkerView;
import com.my.motorcycle.model.object.PlacesContextMenuItem;
import com.my.motorcycle.model.object.SettingsDetailItem;
import com.my.motorcycle.model.object.VehiclesContextMenuItem;
import com.my.motorcycle.prefs.PrefsHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DialogUtils {

    /**
     * Holds the dialog most recently created by any method here, and each builder overwrites it.
     * Only the getCustomDialog variants dismiss the previous dialog before replacing it.
     */
    private static AlertDialog dialog;

    /**
     * Inflates view_add_place_details. The notes field is read only when the add_place button is
     * tapped, and its text is posted as an AddNewPlaceEvent to the default EventBus. Whichever
     * subscriber receives that event acts on it, not this method.
     */
    public static AlertDialog getAddPlaceDialog(Activity activity, ViewGroup root, String place) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.BaseDialogTheme);
        View dialogView = activity.getLayoutInflater().inflate(R.layout.view_add_place_details, root, false);

        final AppCompatTextView tvTitle = dialogView.findViewById(R.id.tv_title);
        final TextInputEditText notesEdit = dialogView.findViewById(R.id.edit_notes);

        builder.setTitle(activity.getString(R.string.info));
        builder.setView(dialogView);
        builder.setCancelable(true);

        builder.setNegativeButton(activity.getString(R.string.cancel), (dialogInterface, i) -> {
           dialogInterface.dismiss();
        });

        builder.setPositiveButton(activity.getString(R.string.add_place), (dialogInterface, i) -> {
            EventBus.getDefault().post(new AddNewPlaceEvent(notesEdit.getText().toString()));
            dialogInterface.dismiss();
        });

        // The place name is wrapped in b tags and passed as the first format argument of
        // dialog_add_place. Html.fromHtml then turns the markup into bold text in the title.
        String placeBold = "<b>" + place + "</b>";
        tvTitle.setText(Html.fromHtml(String.format(activity.getString(R.string.dialog_add_place), placeBold)));

        dialog = builder.create();

        return dialog;
    }

    /**
     * Shows the menu items in a list dialog anchored at the screen point (x, y) rather than
     * centred.
     */
    public static AlertDialog getPlacesItemContextDialog(Activity activity, ViewGroup root, ListAdapter adapter, ArrayList<PlacesContextMenuItem> menuItems, float x, float y) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View recyclerView = activity.getLayoutInflater().inflate(R.layout.view_recycler, root, false);

        builder.setView(recyclerView);
        builder.setCancelable(true);

        RecyclerView list = recyclerView.findViewById(R.id.recycler_view);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);

        // The items are copied into a new ArrayList before setItems, so adding to or removing from
        // menuItems later does not change the adapter's list.
        adapter.setItems(new ArrayList<>(menuItems));

        dialog = builder.create();

        Window window = dialog.getWindow();

        if (window != null) {
            // Clearing DIM_BEHIND leaves the rest of the screen undimmed, so the dialog looks like
            // a popup menu.
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // With TOP|START gravity, x and y are offsets from the top-left corner. The float
            // coordinates are truncated, and y is moved down by 8dp, converted to pixels by
            // Utils.convertDpToPixel. For example, a y of 300.7 becomes 300 plus that offset, so
            // the menu opens just below the touch.
            layoutParams.gravity = Gravity.TOP | Gravity.START;
            layoutParams.x = (int) x;
            layoutParams.y = (int) y + (int) Utils.convertDpToPixel(8f, activity);
        }

        return dialog;
    }

    /**
     * Works the same way as getPlacesItemContextDialog, including the undimmed window and the 8dp
     * offset below (x, y), but takes vehicle menu items.
     */
    public static AlertDialog getVehiclesItemContextDialog(Activity activity, ViewGroup root, ListAdapter adapter, ArrayList<VehiclesContextMenuItem> menuItems, float x, float y) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View recyclerView = activity.getLayoutInflater().inflate(R.layout.view_recycler, root, false);

        builder.setView(recyclerView);
        builder.setCancelable(true);

        RecyclerView list = recyclerView.findViewById(R.id.recycler_view);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);

        adapter.setItems(new ArrayList<>(menuItems));

        dialog = builder.create();

        Window window = dialog.getWindow();

        if (window != null) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.TOP | Gravity.START;
            layoutParams.x = (int) x;
            layoutParams.y = (int) y + (int) Utils.convertDpToPixel(8f, activity);
        }

        return dialog;
    }

    /**
     * Dismisses any dialog from this class that is still showing, so two confirmations never
     * stack. The positive button runs okAction and relies on AlertDialog closing itself after a
     * button tap. The negative button only closes the dialog.
     */
    public static AlertDialog getCustomDialog(Activity activity, String title, String message, String positiveString, String negativeString, Runnable okAction) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new AlertDialog.Builder(activity, R.style.BaseDialogTheme)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveString, (dialogInterface, i) -> okAction.run())
                .setNegativeButton(negativeString, (dialogInterface, i) -> dialogInterface.dismiss())
                .create();

        return dialog;
    }

    /**
     * Each button dismisses the dialog before it runs its action, so an action that opens another
     * dialog does so after this one is closed. A null action throws only when its button is
     * tapped.
     */
    public static AlertDialog getCustomDialog(Activity activity, String title, String message, String positiveString, Runnable positiveAction, String negativeString, Runnable negativeAction) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new AlertDialog.Builder(activity, R.style.BaseDialogTheme)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveString, (dialogInterface, i) -> {
                    dialogInterface.dismiss();
                    positiveAction.run();
                })
                .setNegativeButton(negativeString, (dialogInterface, i) -> {
                    dialogInterface.dismiss();
                    negativeAction.run();
                })
                .create();

        return dialog;
    }

    /**
     * Message-only variant with a single button that just closes the dialog.
     */
    public static AlertDialog getCustomDialog(Activity activity, String title, String message, String positiveString) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new AlertDialog.Builder(activity, R.style.BaseDialogTheme)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveString, (dialogInterface, i) -> dialogInterface.dismiss())
                .create();

        return dialog;
    }

    /**
     * Shows a copy of items in a list under title. Its only button is labelled cancel but is set
     * as the positive button, and it just closes the dialog.
     */
    public static AlertDialog getSettingsDetailsItems(Activity activity, ViewGroup root, ListAdapter adapter, String title, ArrayList<SettingsDetailItem> items) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(title);
        builder.setPositiveButton(activity.getString(R.string.cancel), ((dialogInterface, i) -> {
            dialogInterface.dismiss();
        }));
        View view = activity.getLayoutInflater().inflate(R.layout.view_recycler_setting_items, root, false);

        builder.setView(view);
        builder.setCancelable(true);

        RecyclerView list = view.findViewById(R.id.recycler_view);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);

        adapter.setItems(new ArrayList<>(items));

        dialog = builder.create();
        return dialog;
    }

    /**
     * Draws one bar for each entry in data. The list position is the x value and the amount is the
     * height. The left axis is currency-formatted and starts at zero, and the x-axis shows date
     * labels.
     */
    public static AlertDialog getBarChartDialog(Activity activity, ViewGroup root, String title, String label, List<Pair<Date, Double>> data) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(title);
        builder.setPositiveButton(activity.getString(R.string.ok), ((dialogInterface, i) -> {
            dialogInterface.dismiss();
        }));

        View view = activity.getLayoutInflater().inflate(R.layout.view_bar_chart, root, false);
        builder.setView(view);
        builder.setCancelable(true);

        final BarChart chart = view.findViewById(R.id.chart);
        chart.getDescription().setEnabled(false);
        // Value labels above the bars are drawn only while no more than 60 entries are visible.
        // With more, only the bars are drawn.
        chart.setMaxVisibleValueCount(60);
        chart.setPinchZoom(false);
        chart.setDrawGridBackground(false);
        // Only the left axis is shown, so the currency formatter is applied to that axis alone.
        chart.getAxisRight().setEnabled(false);

        ArrayList<BarEntry> values = new ArrayList<>();

        for (int i = 0; i < data.size(); i++) {
            // The x value is the list index, not the date; DayAxisValueFormatter maps the index
            // back through data. The amount keeps its fraction: 12.7 stays 12.7. A null amount
            // throws.
            values.add(new BarEntry(i, data.get(i).second.floatValue()));
        }

        BarDataSet set;

        set = new BarDataSet(values, label);

        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(set);

        BarData barData = new BarData(dataSets);
        barData.setValueTextSize(10f);
        // Entries sit one x unit apart, so a width of 0.9 leaves a gap of 0.1 between neighbouring
        // bars.
        barData.setBarWidth(0.9f);

        chart.setData(barData);

        DayAxisValueFormatter xAxisFormatter = new DayAxisValueFormatter(data);

        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        // Granularity 1 stops the axis from labelling fractional positions such as 2.5, which
        // match no entry in data.
        xAxis.setGranularity(1f);
        xAxis.setLabelCount(7);
        xAxis.setValueFormatter(xAxisFormatter);

        // The currency label comes from the saved currency setting, which is turned into a string
        // resource id from its ordinal. It is read once, when the dialog is built.
        CurrencyValueFormatter custom = new CurrencyValueFormatter(activity.getString(Utils.getCurrencyStringResFromOrdinal(PrefsHelper.getInstance().getSettingsCurrency(),false)));

        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setLabelCount(8, false);
        leftAxis.setValueFormatter(custom);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        // Leaves 15% of the axis range above the tallest bar for its value label. A minimum of 0
        // keeps every positive bar starting from zero, even when all amounts are large.
        leftAxis.setSpaceTop(15f);
        leftAxis.setAxisMinimum(0f);

        Legend l = chart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        l.setForm(Legend.LegendForm.SQUARE);
        l.setFormSize(9f);
        l.setTextSize(11f);
        l.setXEntrySpace(4f);


        // The marker gets the same x-axis formatter, so it can label a tapped bar the way the axis
        // does.
        XYMarkerView mv = new XYMarkerView(activity, xAxisFormatter);
        mv.setChartView(chart); // For bounds control
        chart.setMarker(mv); // Set the marker to the chart

        // The selection handler only logs the tapped bar's bounds, its pixel position and the
        // visible x range. It changes nothing on screen.
        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {

            @Override
            public void onValueSelected(Entry e, Highlight h) {

                if (e == null)
                    return;

                RectF bounds = new RectF();
                chart.getBarBounds((BarEntry) e, bounds);

                // position of the selected bar
                MPPointF position = chart.getPosition(e, YAxis.AxisDependency.LEFT);

                Log.i("bounds", bounds.toString());
                Log.i("position", position.toString());

                Log.i("x-index", "low: " + chart.getLowestVisibleX() + ", high: " + chart.getHighestVisibleX());

                // getPosition returns a pooled MPPointF. It is handed back to the pool after
                // logging and must not be used after this line.
                MPPointF.recycleInstance(position);
            }

            @Override
            public void onNothingSelected() {}
        });

        dialog = builder.create();

        return dialog;
    }

    /**
     * Acts only on the last dialog stored by this class. A dialog that was replaced without being
     * dismissed is left as it is.
     */
    public static void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
