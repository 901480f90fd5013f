/*
 * Binds BaseActivity's progress view from the decor view or from a given root; unbind clears the
 * binding once and throws if called again.
 */
package com.my.motorcycle.activity;

import android.view.View;

import butterknife.Unbinder;

import com.my.motorcycle.R;

public class BaseActivity_ViewBinding implements Unbinder {
  private BaseActivity target;

  public BaseActivity_ViewBinding(BaseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BaseActivity_ViewBinding(BaseActivity target, View source) {
    this.target = target;

    target.progress = source.findViewById(R.id.progress_bar);
  }

  @Override
  public void unbind() {
    BaseActivity target = this.target;
    // A second unbind is an error, because the target reference is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progress = null;
  }
}
