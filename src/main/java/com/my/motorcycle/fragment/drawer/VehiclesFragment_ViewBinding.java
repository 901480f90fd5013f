/*
 * Connects the fab in the vehicles layout to onFabClick and removes that link on unbind. The
 * inherited views are bound and released by the BaseMainListFragment_ViewBinding constructor and
 * unbind.
 */
package com.my.motorcycle.fragment.drawer;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.my.motorcycle.R;
import com.my.motorcycle.fragment.base.BaseMainListFragment_ViewBinding;

public class VehiclesFragment_ViewBinding extends BaseMainListFragment_ViewBinding {

    private VehiclesFragment target;

    private View fabView;

    public VehiclesFragment_ViewBinding(VehiclesFragment target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // Throws if the layout has no R.id.fab; the string names the bound method in that error.
        view = Utils.findRequiredView(source, R.id.fab, "method 'onFabClick'");

        this.fabView = view;
        // ButterKnife's debouncing listener ignores a second click that comes right after the
        // first.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onFabClick();
            }

        });
    }

    @Override
    public void unbind() {
        // A second unbind throws, because target is null after the first.
        if(this.target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        this.fabView.setOnClickListener(null);
        this.fabView = null;

        super.unbind();
    }
}
