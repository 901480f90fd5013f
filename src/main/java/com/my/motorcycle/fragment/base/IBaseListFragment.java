/*
 * Contract for list fragments toggling empty state and supplying its prompt text.
 */
package com.my.motorcycle.fragment.base;

public interface IBaseListFragment {

    void setEmptyListInfoVisibility(boolean isVisible);
    String getEmptyListInfo();

}
