/*
 * Assigns WebViewActivity's toolbar, WebView and progress bar by id from the given root, throwing
 * if any of them is missing from the layout. unbind clears the three fields and works once; a
 * second call throws. The one-argument constructor searches the window's decor view, so it is
 * valid only after setContentView.
 */
package com.velnora.lewaimai.fastdistribution.function.mine.activity;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.smtt.sdk.WebView;
import com.velnora.lewaimai.fastdistribution.R;
import com.velnora.lewaimai.fastdistribution.widget.CustomToolbar;

public class WebViewActivity_ViewBinding implements Unbinder {
  private WebViewActivity target;

  public WebViewActivity_ViewBinding(WebViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WebViewActivity_ViewBinding(WebViewActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    target.webAgreement = Utils.findRequiredViewAsType(source, R.id.web_agreement, "field 'webAgreement'", WebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    WebViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.webAgreement = null;
    target.progressBar = null;
  }
}
