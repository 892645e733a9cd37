/*
 * Builds dialogs placed by window settings rather than by layout; the returned dialog is not yet
 * shown, so the caller must call show().
 */
package com.velnora.lewaimai.fastdistribution.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.velnora.lewaimai.fastdistribution.R;

public class DialogUtils {

    /**
     * A full-width dialog anchored at the bottom, holding content. The caller shows it.
     */
    public static Dialog BottomDialog(Context context, View content) {
        Dialog dialog = new Dialog(context, R.style.CenterDialogTheme2);
        dialog.setContentView(content);
        Window window = dialog.getWindow();
        // getWindow can return null, and then the dialog keeps the placement and size its theme
        // gives it.
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        return dialog;
    }
}
