package com.velnora.lewaimai.fastdistribution.utils;

import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.Toast;

import com.velnora.lewaimai.fastdistribution.R;
import com.velnora.lewaimai.fastdistribution.base.BaseApplication;

public class UIUtils {

    public static void showToast(String msg) {
        Toast.makeText(BaseApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Inflates a layout without a parent, on the app context with the app's theme.
     */
    public static View inflate(int layoutRes) {
        return View.inflate(new ContextThemeWrapper(BaseApplication.getContext(), R.style.AppTheme), layoutRes, null);
    }
}
