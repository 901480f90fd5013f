/*
 * Progress-indicator contract that BaseActivity implements.
 */
package com.my.motorcycle.activity;

public interface IBaseActivity {

  boolean isShowingProgress();

  void showProgress(boolean show);
}
