/*
 * Connects HomeFragment's fields and click handlers to the views in its layout, and undoes that on
 * unbind. The constructor looks up each view by id and casts it into the matching field. For the
 * four buttons it also installs ButterKnife's DebouncingOnClickListener, which drops clicks
 * arriving in quick succession and forwards the rest to the fragment's handler. The button views
 * are kept so unbind can remove those listeners. The base class constructor runs before these
 * bindings, and its unbind runs after they are cleared.
 */
package com.my.motorcycle.fragment.drawer;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.my.motorcycle.R;
import com.my.motorcycle.fragment.base.BaseMainListFragment_ViewBinding;

public class HomeFragment_ViewBinding extends BaseMainListFragment_ViewBinding {

    private HomeFragment target;
    private View fabView;
    private View fabFuelView;
    private View fabEarningsView;
    private View fabExpensesView;

    public HomeFragment_ViewBinding(HomeFragment target, View viewRoot) {
        super(target, viewRoot);

        this.target = target;
        View view;

        // findRequiredView throws if the layout lacks the id; the description names the field and
        // method in that error message.
        view = Utils.findRequiredView(viewRoot, R.id.fab, "field 'fab' and method 'fabClick'");
        target.fab = Utils.castView(view, R.id.fab, "field 'fab'", FloatingActionButton.class);
        fabView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.fabClick();
            }
        });

        view = Utils.findRequiredView(viewRoot, R.id.fab_fuel, "field 'fabFuel' and method 'fabFuelClick'");
        target.fabFuel = Utils.castView(view, R.id.fab_fuel, "field 'fabFuel'", FloatingActionButton.class);
        fabFuelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.fabFuelClick();
            }
        });

        view = Utils.findRequiredView(viewRoot, R.id.fab_earnings, "field 'fabEarnings' and method 'fabEarningsClick'");
        target.fabEarnings = Utils.castView(view, R.id.fab_earnings, "field 'fabEarnings'", FloatingActionButton.class);
        fabEarningsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.fabEarningsClick();
            }
        });

        view = Utils.findRequiredView(viewRoot, R.id.fab_expenses, "field 'fabExpenses' and method 'fabExpensesClick'");
        target.fabExpenses = Utils.castView(view, R.id.fab_expenses, "field 'fabExpenses'", FloatingActionButton.class);
        fabExpensesView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.fabExpensesClick();
            }
        });

        target.recyclerView = Utils.findRequiredViewAsType(viewRoot, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        // A second call finds target null and throws, so unbind may run only once per binding.
        HomeFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        target.fab = null;
        target.fabFuel = null;
        target.fabEarnings = null;
        target.fabExpenses = null;
        target.recyclerView = null;

        // Removing the listeners stops the views from holding references back to the fragment
        // through them.
        fabView.setOnClickListener(null);
        fabView = null;
        fabFuelView.setOnClickListener(null);
        fabFuelView = null;
        fabEarningsView.setOnClickListener(null);
        fabEarningsView = null;
        fabExpensesView.setOnClickListener(null);
        fabExpensesView = null;

        super.unbind();
    }

}
