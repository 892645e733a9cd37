/*
 * Binds PayWebViewActivity's toolbar, WebView and progress bar by id against the given root view;
 * the one-argument constructor uses the window's decor view. No click handlers are wired. unbind
 * nulls the three fields and throws IllegalStateException if it is called a second time.
 */
package com.velnora.lewaimai.fastdistribution.function.send.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnora.lewaimai.fastdistribution.R;
import com.velnora.lewaimai.fastdistribution.widget.CustomToolbar;

public class PayWebViewActivity_ViewBinding implements Unbinder {
  private PayWebViewActivity target;

  public PayWebViewActivity_ViewBinding(PayWebViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PayWebViewActivity_ViewBinding(PayWebViewActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    target.webAgreement = Utils.findRequiredViewAsType(source, R.id.web_agreement, "field 'webAgreement'", WebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    PayWebViewActivity target = this.target;
    // target doubles as the bound flag, so a cleared binding rejects a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.webAgreement = null;
    target.progressBar = null;
  }
}
