// Stand-in for Android-PickerView's OptionsPickerView: a bottom dialog with three linked lists
// (choosing in one level refills the next ones) and cancel/confirm; confirm reports the chosen
// indices to the listener. Items show their toString().
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Shows three ListViews in a bottom dialog instead of the library's wheels; tapping a row sets
 * that level's index in chosen, resets deeper levels to 0 and refills them, and confirm dismisses
 * before reporting chosen.
 */
public class OptionsPickerView<T> {
    private final OptionsPickerBuilder b;
    private final Dialog dialog;
    private final ListView[] lists = new ListView[3];
    private final int[] chosen = new int[3];
    private List<T> items1 = Collections.emptyList();
    private List<List<T>> items2;
    private List<List<List<T>>> items3;

    public OptionsPickerView(OptionsPickerBuilder builder) {
        b = builder;
        dialog = new Dialog(b.context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(b.context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xffffffff);
        LinearLayout bar = new LinearLayout(b.context);
        bar.addView(button("取消", b.cancelColor, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        }));
        TextView title = button(b.title, b.textColorCenter, null);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        title.setGravity(Gravity.CENTER);
        bar.addView(button("确定", b.submitColor, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                b.listener.onOptionsSelect(chosen[0], chosen[1], chosen[2], v);
            }
        }));
        root.addView(bar);
        View divider = new View(b.context);
        divider.setBackgroundColor(b.dividerColor);
        root.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2));
        LinearLayout wheels = new LinearLayout(b.context);
        // With the default 5 rows, 16 sp text and 1.6 spacing, each list is 128 sp tall, or 256 px
        // at a scaledDensity of 2.
        int height = (int) (b.visibleCount * b.textSize * b.lineSpacing * b.context.getResources().getDisplayMetrics().scaledDensity);
        for (int i = 0; i < 3; i++) {
            final int level = i;
            lists[i] = new ListView(b.context);
            lists[i].setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            lists[i].setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    chosen[level] = position;
                    for (int j = level + 1; j < 3; j++) {
                        chosen[j] = 0;
                    }
                    refill(level + 1);
                }
            });
            wheels.addView(lists[i], new LinearLayout.LayoutParams(0, height, 1));
        }
        root.addView(wheels);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0xffffffff));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private TextView button(String text, int color, View.OnClickListener click) {
        TextView v = new TextView(b.context);
        v.setText(text);
        v.setTextColor(color);
        v.setTextSize(TypedValue.COMPLEX_UNIT_SP, b.textSize);
        int pad = (int) (12 * b.context.getResources().getDisplayMetrics().density);
        v.setPadding(pad, pad, pad, pad);
        v.setOnClickListener(click);
        return v;
    }

    public void setPicker(List<T> options1, List<List<T>> options2, List<List<List<T>>> options3) {
        items1 = options1;
        items2 = options2;
        items3 = options3;
        refill(0);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        chosen[0] = option1;
        chosen[1] = option2;
        chosen[2] = option3;
        refill(0);
    }

    /** Shows the level's items for the choices above it and keeps its choice inside the list. */
    private void refill(int level) {
        for (int i = level; i < 3; i++) {
            List<?> shown = items(i);
            if (chosen[i] >= shown.size()) {
                chosen[i] = 0;
            }
            lists[i].setAdapter(new ArrayAdapter<Object>(b.context, android.R.layout.simple_list_item_activated_1, new ArrayList<Object>(shown)));
            if (!shown.isEmpty()) {
                lists[i].setItemChecked(chosen[i], true);
                lists[i].setSelection(chosen[i]);
            }
        }
    }

    private List<?> items(int level) {
        if (level == 0) {
            return items1;
        }
        if (level == 1) {
            // A null second or third level shows an empty list here, where the library hides that
            // wheel.
            return items2 == null || chosen[0] >= items2.size() ? Collections.emptyList() : items2.get(chosen[0]);
        }
        if (items3 == null || chosen[0] >= items3.size() || chosen[1] >= items3.get(chosen[0]).size()) {
            return Collections.emptyList();
        }
        return items3.get(chosen[0]).get(chosen[1]);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }
}
