/*
 * Inflates the toolbar layout into itself, keeps its four child views, and sends taps on them to
 * one CustomToolbarListener: the back text goes to onBackClick, while the menu text and the menu
 * icon both go to onMenuClick.
 */
package com.velnora.lewaimai.fastdistribution.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnora.lewaimai.fastdistribution.R;

/**
 * The title bar every screen draws: a back control (shown by default), a centred title, and on
 * the right a menu text and a menu icon (both hidden until set).
 */
public class CustomToolbar extends RelativeLayout implements View.OnClickListener {

    private TextView tvBack;
    private TextView tvTitle;
    private TextView tvMenu;
    private ImageView ivMenu;
    /**
     * Null until setCustomToolbarListener is called; while it is null, taps on the toolbar do
     * nothing.
     */
    private CustomToolbarListener listener;

    public CustomToolbar(Context context) {
        this(context, null);
    }

    public CustomToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attaches the layout's views as children of this RelativeLayout, so the findViewById
        // calls below can find them.
        inflate(context, R.layout.layout_custom_toolbar, this);
        // Fills in white only when no background came from the XML attributes, so a layout's own
        // background wins.
        if (getBackground() == null) {
            setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        }
        tvBack = (TextView) findViewById(R.id.tv_toolbar_back);
        tvTitle = (TextView) findViewById(R.id.tv_toolbar_title);
        tvMenu = (TextView) findViewById(R.id.tv_toolbar_menu);
        ivMenu = (ImageView) findViewById(R.id.iv_toolbar_menu);
        tvBack.setOnClickListener(this);
        tvMenu.setOnClickListener(this);
        ivMenu.setOnClickListener(this);
    }

    public void setTitleText(String title) {
        tvTitle.setText(title);
    }

    /**
     * An empty text hides the menu text.
     */
    public void setMenuText(String text) {
        tvMenu.setText(text);
        // A null text hides it too, since TextUtils.isEmpty treats null as empty.
        tvMenu.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    /**
     * colorRes is a colour resource id (R.color.*).
     */
    public void setMenuTextColor(int colorRes) {
        tvMenu.setTextColor(ContextCompat.getColor(getContext(), colorRes));
    }

    public void setBackImageViewVisibility(int visibility) {
        // Takes View.VISIBLE, View.INVISIBLE or View.GONE.
        tvBack.setVisibility(visibility);
    }

    public void setImageViewMenuIcon(int drawableRes) {
        ivMenu.setImageResource(drawableRes);
        // Setting an icon always makes it visible, and nothing in this class hides it again.
        ivMenu.setVisibility(View.VISIBLE);
    }

    public void setCustomToolbarListener(CustomToolbarListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
            return;
        }
        // Any view other than the back text, that is the menu text or the menu icon, counts as a
        // menu tap.
        if (v == tvBack) {
            listener.onBackClick();
        } else {
            listener.onMenuClick();
        }
    }

    public interface CustomToolbarListener {
        void onBackClick();

        void onMenuClick();
    }
}
