/*
 * Connects the fab in PlacesMyFragment's layout to onFabClick through a debouncing click listener,
 * on top of the bindings the base class makes. unbind removes that listener, drops the held view
 * and then clears the base bindings; it may run only once, because a second call throws.
 */
package com.my.motorcycle.fragment.drawer.places;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.my.motorcycle.R;
import com.my.motorcycle.fragment.base.BaseMainListFragment_ViewBinding;

public class PlacesMyFragment_ViewBinding extends BaseMainListFragment_ViewBinding {
    private PlacesMyFragment target;

    private View fabView;

    public PlacesMyFragment_ViewBinding(PlacesMyFragment target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // findRequiredView fails if the layout has no view with this id.
        view = Utils.findRequiredView(source, R.id.fab, "method 'onFabClick'");
        fabView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFabClick();
            }
        });
    }

    @Override
    public void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        fabView.setOnClickListener(null);
        fabView = null;

        super.unbind();
    }
}
