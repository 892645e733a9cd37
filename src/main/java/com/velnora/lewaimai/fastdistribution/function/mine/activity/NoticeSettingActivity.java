/*
 * Shows and saves the courier app's notification settings: a volume slider, an on/off toggle icon
 * for each notification kind, and a label saying whether any order-event notice is on. initData
 * reads every flag and the volume from SharedPreferencesUtil into fields. initView then shows that
 * state on views that the ButterKnife binding class fills in. onClick flips one flag, swaps its
 * icon, writes the flag back at once and recomputes the label. Two of the clickable icons only
 * open dialogs that explain a setting.
 */
package com.velnora.lewaimai.fastdistribution.function.mine.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velnora.lewaimai.fastdistribution.R;
import com.velnora.lewaimai.fastdistribution.base.BaseActivity;
import com.velnora.lewaimai.fastdistribution.utils.SharedPreferencesUtil;
import com.velnora.lewaimai.fastdistribution.widget.CustomToolbar;

public class NoticeSettingActivity extends BaseActivity implements View.OnClickListener {

    CustomToolbar mToolbar;
    TextView tv_open;
    /**
     * Each icon is filled in by NoticeSettingActivity_ViewBinding when initView calls
     * ButterKnife.bind, so these fields are null before initView runs.
     */
    ImageView iv_voice, iv_new, iv_no_notice, iv_no,iv_cancel_notice,iv_cancel,iv_time_out,iv_courier;
    SeekBar sk;
    /**
     * Volume as the slider position divided by ten; playMusic passes it unchanged as both the left
     * and right level to MediaPlayer.setVolume.
     */
    private float volume = 0.0f;
    /**
     * These defaults (all on, volume 0) stay in effect only if initData has not yet loaded the
     * saved values.
     */
    private boolean isOpenVoice = true;
    private boolean isOpenNew = true;
    private boolean isOpenNo = true;
    private boolean isOpenCancel = true;
    private boolean isOpenTimeOut = true;
    private boolean isOpenCourier = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public void initData() {
        // Loads each saved flag and the volume; initView reads these fields to choose icons and
        // the slider position, so they must be loaded before it runs.
        isOpenVoice=SharedPreferencesUtil.getISOPENVOICE();
        isOpenNew=SharedPreferencesUtil.getISOPENNEW();
        isOpenNo=SharedPreferencesUtil.getISOPENNO();
        isOpenCancel=SharedPreferencesUtil.getISOPENCANCEL();
        isOpenTimeOut=SharedPreferencesUtil.getISOPENTIMEOUT();
        volume=SharedPreferencesUtil.getSETVOICE();
        isOpenCourier=SharedPreferencesUtil.getISOPENCOURIER();
    }

    @Override
    public void initView() {
        // The layout must be set before ButterKnife.bind, because the binding looks up every view
        // in the window and throws if a required one is absent.
        setContentView(R.layout.activity_notice_setting);
        ButterKnife.bind(this);

        mToolbar.setBackImageViewVisibility(View.VISIBLE);
        mToolbar.setTitleText("新消息通知");
        mToolbar.setMenuText("");
        mToolbar.setCustomToolbarListener(new CustomToolbar.CustomToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {


            }
        });
        // The saved value is put on the slider before the listener is attached, so loading it does
        // not trigger a write back to preferences.
        sk.setProgress((int) (volume * 10));
        sk.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // Example: slider at 7 gives volume 0.7f, which is saved at once; every change is
                // persisted, not just the final one when the drag ends.
                volume = progress / 10.0f;
                SharedPreferencesUtil.setSETVOICE(volume);

            }
        });

        // Each icon shows notice_on or notice_off to match the flag that initData loaded.
        if (isOpenVoice) {
            iv_voice.setImageResource(R.mipmap.notice_on);
        } else {
            iv_voice.setImageResource(R.mipmap.notice_off);
        }

        if (isOpenNew) {
            iv_new.setImageResource(R.mipmap.notice_on);
        } else {
            iv_new.setImageResource(R.mipmap.notice_off);
        }

        if (isOpenNo) {
            iv_no.setImageResource(R.mipmap.notice_on);
        } else {
            iv_no.setImageResource(R.mipmap.notice_off);
        }
        if (isOpenCancel) {
            iv_cancel.setImageResource(R.mipmap.notice_on);
        } else {
            iv_cancel.setImageResource(R.mipmap.notice_off);
        }
        if (isOpenTimeOut) {
            iv_time_out.setImageResource(R.mipmap.notice_on);
        } else {
            iv_time_out.setImageResource(R.mipmap.notice_off);
        }
        if (isOpenCourier) {
            iv_courier.setImageResource(R.mipmap.notice_on);
        } else {
            iv_courier.setImageResource(R.mipmap.notice_off);
        }

        // The label reads "closed" only when all four order-event toggles are off; the voice and
        // new-order flags do not count toward it.
        if (!isOpenNo && !isOpenCancel &&!isOpenTimeOut&&!isOpenCourier) {
            tv_open.setText("已关闭");
        } else {
            tv_open.setText("已开启");
        }
    }

    @Override
    public void onClick(View v) {
        // Each toggle case flips its flag, swaps the icon to match, and saves the new value right
        // away, so nothing is lost if the screen closes.
        switch (v.getId()) {
            case R.id.iv_voice:
                if (isOpenVoice) {
                    isOpenVoice = false;
                    iv_voice.setImageResource(R.mipmap.notice_off);
                } else {
                    isOpenVoice = true;
                    iv_voice.setImageResource(R.mipmap.notice_on);
                }
                SharedPreferencesUtil.setISOPENVOICE(isOpenVoice);
                break;
            case R.id.iv_new:
                if (isOpenNew) {
                    isOpenNew = false;
                    iv_new.setImageResource(R.mipmap.notice_off);
                } else {
                    isOpenNew = true;
                    iv_new.setImageResource(R.mipmap.notice_on);
                }
                SharedPreferencesUtil.setISOPENNEW(isOpenNew);
                break;
            // This icon and iv_cancel_notice change no setting; they only open a dialog that
            // explains what the neighbouring toggle does.
            case R.id.iv_no_notice:
                showNoNoticeDialog();
                break;
            case R.id.iv_no:
                if (isOpenNo) {
                    isOpenNo = false;
                    iv_no.setImageResource(R.mipmap.notice_off);
                } else {
                    isOpenNo = true;
                    iv_no.setImageResource(R.mipmap.notice_on);
                }
                SharedPreferencesUtil.setISOPENNO(isOpenNo);
                break;
            case R.id.iv_cancel_notice:
                showCancelNoticeDialog();
                break;
            case R.id.iv_cancel:
                if (isOpenCancel) {
                    isOpenCancel = false;
                    iv_cancel.setImageResource(R.mipmap.notice_off);
                } else {
                    isOpenCancel = true;
                    iv_cancel.setImageResource(R.mipmap.notice_on);
                }
                SharedPreferencesUtil.setISOPENCANCEL(isOpenCancel);
                break;
            case R.id.iv_time_out:
                if (isOpenTimeOut) {
                    isOpenTimeOut = false;
                    iv_time_out.setImageResource(R.mipmap.notice_off);
                } else {
                    isOpenTimeOut = true;
                    iv_time_out.setImageResource(R.mipmap.notice_on);
                }
                SharedPreferencesUtil.setISOPENTIMEOUT(isOpenTimeOut);
                break;
            case R.id.iv_courier:
                if (isOpenCourier) {
                    isOpenCourier = false;
                    iv_courier.setImageResource(R.mipmap.notice_off);
                } else {
                    isOpenCourier = true;
                    iv_courier.setImageResource(R.mipmap.notice_on);
                }
                SharedPreferencesUtil.setISOPENCOURIER(isOpenCourier);
                break;
        }

        // Runs after every click, including dialog-only clicks, so the label always matches the
        // four order-event flags.
        if (!isOpenNo && !isOpenCancel && !isOpenTimeOut && !isOpenCourier) {
            tv_open.setText("已关闭");
        } else {
            tv_open.setText("已开启");
        }
    }

    /**
     * Plays the new-order sound at the current slider volume on the music stream, so the user can
     * hear a level.
     */
    private void playMusic() {
        MediaPlayer mp = MediaPlayer.create(NoticeSettingActivity.this, R.raw.order_new);
        mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mp.setVolume(volume, volume);
        mp.start();
        // The player stops and releases itself when the clip ends, because no field keeps a
        // reference to it.
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.stop();
                mp.release();
            }
        });
    }
    /**
     * 无人接单通知提示语
     */
    private void showNoNoticeDialog() {
        // Opens a centred dialog explaining the no-rider notice: it fires when no rider has taken
        // an order 10 minutes after it was sent.
        View view = View.inflate(this, R.layout.dialog_notice, null);
        final Dialog dialog = new Dialog(this, R.style.CenterDialogTheme2);
        //去掉title上面的线
        int dividerId = dialog.getContext().getResources()
                .getIdentifier("android:id/titleDivider", null, null);
        View divider = dialog.findViewById(dividerId);
        if (divider != null) {
            divider.setBackgroundColor(Color.TRANSPARENT);
        }
        TextView tv_notice = view.findViewById(R.id.tv_notice);
        tv_notice.setText("发单后超过10分钟没有\n骑手接单通知您");
        dialog.setContentView(view);
        // The dialog is not kept in a field, so the user closes it by touching outside it or
        // pressing back.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }
    /**
     * Same dialog steps as showNoNoticeDialog, with text saying the user is told when a rider or
     * the system cancels an order.
     */
    private void showCancelNoticeDialog() {
        View view = View.inflate(this, R.layout.dialog_notice, null);
        final Dialog dialog = new Dialog(this, R.style.CenterDialogTheme2);
        //去掉title上面的线
        int dividerId = dialog.getContext().getResources()
                .getIdentifier("android:id/titleDivider", null, null);
        View divider = dialog.findViewById(dividerId);
        if (divider != null) {
            divider.setBackgroundColor(Color.TRANSPARENT);
        }
        TextView tv_notice = view.findViewById(R.id.tv_notice);
        tv_notice.setText("订单被骑手取消或被系统\n取消时通知您");
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }
}
