/*
 * Connects NoticeSettingActivity to its layout through ButterKnife. The constructor finds each
 * view by id, assigns it to the activity's field, and sends clicks on the eight icons to the
 * activity's onClick. It also keeps the clickable views in its own fields. unbind uses those
 * copies to remove the listeners after it has cleared the activity's fields.
 */
package com.velnora.lewaimai.fastdistribution.function.mine.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnora.lewaimai.fastdistribution.R;
import com.velnora.lewaimai.fastdistribution.widget.CustomToolbar;

public class NoticeSettingActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; unbind sets it to null and uses that to refuse a second call.
   */
  private NoticeSettingActivity target;

  /**
   * Each of these fields keeps one clickable icon, so unbind can still detach its listener after
   * it has cleared the activity's field for that icon.
   */
  private View view2131296425;

  private View view2131296413;

  private View view2131296415;

  private View view2131296414;

  private View view2131296396;

  private View view2131296395;

  private View view2131296421;

  private View view2131296399;

  /**
   * Binds against the activity's decor view, so every id in the content layout can be found.
   */
  public NoticeSettingActivity_ViewBinding(NoticeSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NoticeSettingActivity_ViewBinding(final NoticeSettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // field name goes into the error message.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    target.tv_open = Utils.findRequiredViewAsType(source, R.id.tv_open, "field 'tv_open'", TextView.class);
    // Clickable icons follow one pattern: find the view, cast it into the activity field, keep a
    // copy here, and attach the click forwarder.
    view = Utils.findRequiredView(source, R.id.iv_voice, "field 'iv_voice' and method 'onClick'");
    target.iv_voice = Utils.castView(view, R.id.iv_voice, "field 'iv_voice'", ImageView.class);
    view2131296425 = view;
    // ButterKnife's DebouncingOnClickListener drops repeat clicks that come in quick succession,
    // so a double tap does not flip a toggle twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_new, "field 'iv_new' and method 'onClick'");
    target.iv_new = Utils.castView(view, R.id.iv_new, "field 'iv_new'", ImageView.class);
    view2131296413 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_no_notice, "field 'iv_no_notice' and method 'onClick'");
    target.iv_no_notice = Utils.castView(view, R.id.iv_no_notice, "field 'iv_no_notice'", ImageView.class);
    view2131296415 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_no, "field 'iv_no' and method 'onClick'");
    target.iv_no = Utils.castView(view, R.id.iv_no, "field 'iv_no'", ImageView.class);
    view2131296414 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_cancel_notice, "field 'iv_cancel_notice' and method 'onClick'");
    target.iv_cancel_notice = Utils.castView(view, R.id.iv_cancel_notice, "field 'iv_cancel_notice'", ImageView.class);
    view2131296396 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_cancel, "field 'iv_cancel' and method 'onClick'");
    target.iv_cancel = Utils.castView(view, R.id.iv_cancel, "field 'iv_cancel'", ImageView.class);
    view2131296395 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_time_out, "field 'iv_time_out' and method 'onClick'");
    target.iv_time_out = Utils.castView(view, R.id.iv_time_out, "field 'iv_time_out'", ImageView.class);
    view2131296421 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_courier, "field 'iv_courier' and method 'onClick'");
    target.iv_courier = Utils.castView(view, R.id.iv_courier, "field 'iv_courier'", ImageView.class);
    view2131296399 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The slider gets no listener here; initView sets its progress and its change listener.
    target.sk = Utils.findRequiredViewAsType(source, R.id.sk, "field 'sk'", SeekBar.class);
  }

  @Override
  public void unbind() {
    NoticeSettingActivity target = this.target;
    // Calling unbind a second time throws instead of failing later on the cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the activity's view fields so they no longer point at views from this layout.
    target.mToolbar = null;
    target.tv_open = null;
    target.iv_voice = null;
    target.iv_new = null;
    target.iv_no_notice = null;
    target.iv_no = null;
    target.iv_cancel_notice = null;
    target.iv_cancel = null;
    target.iv_time_out = null;
    target.iv_courier = null;
    target.sk = null;

    // The listeners are removed through the copies kept here, because the activity's fields were
    // already set to null above.
    view2131296425.setOnClickListener(null);
    view2131296425 = null;
    view2131296413.setOnClickListener(null);
    view2131296413 = null;
    view2131296415.setOnClickListener(null);
    view2131296415 = null;
    view2131296414.setOnClickListener(null);
    view2131296414 = null;
    view2131296396.setOnClickListener(null);
    view2131296396 = null;
    view2131296395.setOnClickListener(null);
    view2131296395 = null;
    view2131296421.setOnClickListener(null);
    view2131296421 = null;
    view2131296399.setOnClickListener(null);
    view2131296399 = null;
  }
}
