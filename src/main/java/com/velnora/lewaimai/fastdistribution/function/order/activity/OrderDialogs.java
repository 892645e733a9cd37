/*
 * Builds the two dialogs that the order screens open from a row's buttons. confirm puts
 * dialog_normal in a centered Dialog and runs the caller's Runnable only from the confirm button.
 * callPhone shows a bottom sheet made by DialogUtils.BottomDialog. A tap on the number in that
 * sheet either starts an ACTION_CALL intent or asks for CALL_PHONE with CALL_PHONE_REQUEST_CODE.
 * Both methods are static and keep no state, so each call inflates a new view and builds a new
 * dialog on the given Activity.
 */
package com.velnora.lewaimai.fastdistribution.function.order.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.velnora.lewaimai.fastdistribution.R;
import com.velnora.lewaimai.fastdistribution.utils.DialogUtils;

/**
 * The order actions' dialogs for the detail and search screens, as the list fragments show them.
 */
class OrderDialogs {
    /**
     * The permission result comes back to the Activity passed to callPhone, tagged with this code,
     * through its onRequestPermissionsResult.
     */
    static final int CALL_PHONE_REQUEST_CODE = 9;

    /**
     * A dialog_normal confirmation; onConfirm runs after "确定".
     */
    static void confirm(Activity activity, String tips1, String tips2, final Runnable onConfirm) {
        View view = View.inflate(activity, R.layout.dialog_normal, null);
        final Dialog dialog = new Dialog(activity, R.style.CenterDialogTheme2);
        ((TextView) view.findViewById(R.id.tv_tips1)).setText(tips1);
        ((TextView) view.findViewById(R.id.tv_tips2)).setText(tips2);
        ((TextView) view.findViewById(R.id.tv_quit)).setText("取消");
        ((TextView) view.findViewById(R.id.tv_confirm)).setText("确定");
        dialog.setContentView(view);
        // A tap outside the dialog does not close it, so the user has to pick one of the two
        // buttons (or press back).
        dialog.setCanceledOnTouchOutside(false);
        view.findViewById(R.id.tv_quit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before onConfirm runs, so a callback that shows a
                // loading dialog does not show it under the confirmation.
                dialog.dismiss();
                onConfirm.run();
            }
        });
        dialog.show();
    }

    /**
     * The bottom sheet "呼叫 phone"; tapping the number dials it once CALL_PHONE is granted,
     * otherwise asks for the permission.
     */
    static void callPhone(final Activity activity, final String phone) {
        View view = View.inflate(activity, R.layout.dialog_call_phone, null);
        final Dialog dialog = DialogUtils.BottomDialog(activity, view);
        ((TextView) view.findViewById(R.id.tv_phone)).setText("呼叫 " + phone);
        view.findViewById(R.id.tv_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet closes in both branches. The permission is checked at the moment of
                // the tap, and when it is missing this tap only requests it and does not dial.
                // Dialing needs a further tap once the permission is granted.
                dialog.dismiss();
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CALL_PHONE}, CALL_PHONE_REQUEST_CODE);
                } else {
                    // ACTION_CALL places the call at once, with no dialer screen in between, which
                    // is why CALL_PHONE must already be granted here.
                    activity.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone)));
                }
            }
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
