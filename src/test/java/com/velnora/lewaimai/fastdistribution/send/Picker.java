/*
 * Drives the pickup-time dialog the way a user does: open taps the send screen's time row and
 * wraps the latest dialog Robolectric recorded, and the dialog's ListViews, collected in layout
 * order, serve as levels 0, 1 and 2 for day, hour and minute. Each query taps the earlier levels
 * first, because a later list is read only after those choices. choose then clicks every TextView
 * reading 确定 and waits until the dialog has closed.
 */
package com.velnora.lewaimai.fastdistribution.send;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.velnora.lewaimai.fastdistribution.R;
import com.velnora.lewaimai.fastdistribution.TestSupport;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The pickup-time picker as a user sees it: three linked lists and a confirm button. */
final class Picker {
    final Dialog dialog;
    final List<ListView> lists;

    private Picker(Dialog dialog) {
        this.dialog = dialog;
        // Collected once, at construction, so the list indexes stay fixed for the picker's life.
        this.lists = SendScreens.find(dialog.getWindow().getDecorView(), ListView.class);
    }

    static Picker open(Activity a) {
        SendScreens.click(a, R.id.ll_choose_time);
        return new Picker(ShadowDialog.getLatestDialog());
    }

    private List<String> items(int level) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < lists.get(level).getAdapter().getCount(); i++) {
            out.add(lists.get(level).getAdapter().getItem(i).toString());
        }
        return out;
    }

    List<String> days() {
        return items(0);
    }

    List<String> hours(int day) {
        tap(0, day);
        return items(1);
    }

    List<String> minutes(int day, int hour) {
        tap(0, day);
        tap(1, hour);
        return items(2);
    }

    private void tap(int level, int position) {
        // No row view is passed, and the row id is given the same value as the position.
        lists.get(level).performItemClick(null, position, position);
    }

    void choose(int day, int hour, int minute) {
        tap(0, day);
        tap(1, hour);
        if (minute >= 0) {
            tap(2, minute);
        }
        for (TextView t : SendScreens.find(dialog.getWindow().getDecorView(), TextView.class)) {
            if (t.getText().toString().equals("确定")) {
                t.performClick();
            }
        }
        TestSupport.waitUntil(() -> !dialog.isShowing());
    }
}
