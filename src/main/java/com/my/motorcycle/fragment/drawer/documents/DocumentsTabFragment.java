/*
 * Hosts the documents list and the tickets and fines list in a swipeable pager with a tab strip
 * above it. Two tabs are added, and the adapter is built from the child fragment manager with the
 * tab count, which is 2 at that point. Swiping updates the selected tab through the page change
 * listener, and tapping a tab moves the pager through the tab selected listener, so the strip and
 * the pager stay in step both ways.
 */
package com.my.motorcycle.fragment.drawer.documents;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.my.motorcycle.R;
import com.my.motorcycle.adapter.DocumentsTabAdapter;
import com.my.motorcycle.fragment.base.BaseMainFragment;

import java.util.Objects;

public class DocumentsTabFragment extends BaseMainFragment {

    @BindView(R.id.tab_layout) TabLayout tabLayout;
    @BindView(R.id.view_pager) ViewPager viewPager;

    @Override
    public void initViews(View rootView, Bundle savedInstanceState) {
        Objects.requireNonNull(mainActivity.getSupportActionBar()).setTitle(getTitle());

        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.menu_title_documents)));
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.tickets_fines)));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        // The count is read after both addTab calls; reading it earlier would pass a smaller
        // number to the adapter than the number of tabs shown.
        final DocumentsTabAdapter adapter = new DocumentsTabAdapter(getChildFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Only selection is handled; unselect and reselect need no pager change, so their
                // bodies are empty.
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_documents_tab;
    }

    @Override
    public CharSequence getTitle() {
        return getString(R.string.menu_title_documents);
    }
}
