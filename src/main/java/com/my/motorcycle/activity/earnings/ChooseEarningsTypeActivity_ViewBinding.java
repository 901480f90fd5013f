/*
 * Connects ChooseEarningsTypeActivity's recycler field and floating-button click to the inflated
 * views, and releases them in unbind. The click goes through a debouncing listener to onFabClick;
 * unbind clears the field, detaches that listener and throws if called a second time.
 */
package com.my.motorcycle.activity.earnings;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.my.motorcycle.R;
import com.my.motorcycle.activity.BaseActivity_ViewBinding;

public class ChooseEarningsTypeActivity_ViewBinding extends BaseActivity_ViewBinding {

    /**
     * Null after unbind, which is how a repeat unbind is detected.
     */
    private ChooseEarningsTypeActivity target;

    /**
     * Held so unbind can detach the listener from the same button.
     */
    private View view7f0800b9;

    public ChooseEarningsTypeActivity_ViewBinding(ChooseEarningsTypeActivity target) {
        // Looks views up under the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public ChooseEarningsTypeActivity_ViewBinding(ChooseEarningsTypeActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.fab, "method 'onFabClick'");
        view7f0800b9 = view;
        // Repeat taps in quick succession are dropped, so one tap opens one add screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onFabClick();
            }
        });
    }

    @Override
    public void unbind() {
        ChooseEarningsTypeActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Drops the activity's reference to the recycler view.
        target.recyclerView = null;

        view7f0800b9.setOnClickListener(null);
        view7f0800b9 = null;

        super.unbind();
    }
}
