/*
 * Contract for fragments supplying layout resource, view setup with saved state, and title.
 */
package com.my.motorcycle.fragment.base;

import android.os.Bundle;
import android.view.View;

public interface IBaseFragment {

    int getLayout();
    void initViews(View view, Bundle savedInstanceState);
    CharSequence getTitle();
}
