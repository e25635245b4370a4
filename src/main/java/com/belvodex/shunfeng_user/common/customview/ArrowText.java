/*
 * Horizontal settings row built in code: the constructor pads it, sets a white background, and
 * adds a title from the arrowTitle attribute, a green value view and a trailing ">" label. Only
 * the value view is kept in a field, and getGreenTitle and setGreenTitle read and change it.
 */
package com.belvodex.shunfeng_user.common.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvodex.shunfeng_user.R;

/**
 * Settings row: app:arrowTitle on the left, then a green value and a ">" on the right.
 */
public class ArrowText extends LinearLayout {
    private TextView tvGreen;

    public ArrowText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        // 12 dp in pixels, truncated: at density 3.0 this gives 36 px, used for the row padding
        // and for the gap before the arrow.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        setBackgroundColor(getResources().getColor(R.color.white));
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ArrowText);
        TextView tvTitle = new TextView(context);
        tvTitle.setText(ta.getString(R.styleable.ArrowText_arrowTitle));
        tvTitle.setTextSize(15);
        tvTitle.setTextColor(getResources().getColor(R.color.color_text));
        // Recycled as soon as the title is read; the array must not be used after this.
        ta.recycle();
        // The title takes the free width, which pushes the value and arrow to the right.
        addView(tvTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        tvGreen = new TextView(context);
        tvGreen.setTextSize(15);
        tvGreen.setTextColor(getResources().getColor(R.color.color_green));
        addView(tvGreen);
        TextView tvArrow = new TextView(context);
        tvArrow.setText(">");
        tvArrow.setTextColor(getResources().getColor(R.color.color_gray));
        tvArrow.setPadding(padding, 0, 0, 0);
        addView(tvArrow);
    }

    public String getGreenTitle() {
        return tvGreen.getText().toString();
    }

    public void setGreenTitle(String title) {
        tvGreen.setText(title);
    }
}
