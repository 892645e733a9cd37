package com.velnora.lewaimai.fastdistribution.widget;

import android.app.Dialog;
import android.content.Context;

import com.velnora.lewaimai.fastdistribution.R;

/**
 * The small "loading" box shown while a request runs. Touching outside does not close it.
 */
public class LoadingDialog2 extends Dialog {

    public LoadingDialog2(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.dialog_loading);
        setCanceledOnTouchOutside(false);
    }
}
