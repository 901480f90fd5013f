package com.my.motorcycle.fragment.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

/**
 * Base for every fragment: inflates getLayout(), binds its views and hands them to initViews. Like
 * the app's screens, it never unbinds, so an answer that arrives after the view is gone still
 * finds its views.
 */
public abstract class BaseFragment extends Fragment implements IBaseFragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayout(), container, false);
        ButterKnife.bind(this, view);
        initViews(view, savedInstanceState);
        return view;
    }
}
