/*
 * Base fragment for screens hosted by MainActivity: onCreate rejects any other host with an
 * IllegalArgumentException and stores the cast activity in mainActivity, which is null before
 * onCreate.
 */
package com.my.motorcycle.fragment.base;

import android.os.Bundle;

import com.my.motorcycle.activity.main.MainActivity;

public abstract class BaseMainFragment extends BaseFragment {
    public MainActivity mainActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!(getActivity() instanceof MainActivity)) {
            throw new IllegalArgumentException("This fragment has to be child of MainActivity");
        }
        mainActivity = (MainActivity) getActivity();
    }
}
