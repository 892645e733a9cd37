// Stand-in for Android-PickerView's OptionsPickerBuilder: collects the look and the listener, then
// builds an OptionsPickerView.
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

/**
 * Holds the picker's colours, text size, spacing, row count and title, all public, for
 * OptionsPickerView to read when build() makes the dialog.
 */
public class OptionsPickerBuilder {
    public final Context context;
    public final OnOptionsSelectListener listener;
    public int cancelColor = 0xff999999;
    public int submitColor = 0xff333333;
    public int dividerColor = 0xffe7e7e7;
    public int textColorCenter = 0xff333333;
    public int textSize = 16;
    public float lineSpacing = 1.6f;
    public int visibleCount = 5;
    public String title = "";

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public OptionsPickerBuilder setCancelColor(int color) { cancelColor = color; return this; }
    public OptionsPickerBuilder setSubmitColor(int color) { submitColor = color; return this; }
    public OptionsPickerBuilder setDividerColor(int color) { dividerColor = color; return this; }
    public OptionsPickerBuilder setTextColorCenter(int color) { textColorCenter = color; return this; }
    public OptionsPickerBuilder setContentTextSize(int size) { textSize = size; return this; }
    public OptionsPickerBuilder setLineSpacingMultiplier(float m) { lineSpacing = m; return this; }
    public OptionsPickerBuilder setItemVisibleCount(int count) { visibleCount = count; return this; }
    public OptionsPickerBuilder setTitleText(String text) { title = text; return this; }

    public OptionsPickerView build() {
        return new OptionsPickerView(this);
    }
}
