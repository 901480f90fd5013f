/*
 * Builds a new fragment for each documents tab position, which the pager asks for when it needs a
 * page it does not hold; page count is the tab count handed to BaseTabAdapter.
 */
package com.my.motorcycle.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.my.motorcycle.fragment.drawer.documents.DocumentsFragment;
import com.my.motorcycle.fragment.drawer.documents.DocumentsTicketsFragment;

/**
 * Pages of the documents tabs: documents, then tickets.
 */
public class DocumentsTabAdapter extends BaseTabAdapter {

    public DocumentsTabAdapter(FragmentManager fragmentManager, int numberOfTabs) {
        super(fragmentManager, numberOfTabs);
    }

    @Override
    public Fragment getItem(int position) {
        // Only position 1 gives tickets; 0 and every other position give documents.
        switch (position) {
            case 1:
                return new DocumentsTicketsFragment();
            default:
                return new DocumentsFragment();
        }
    }
}
