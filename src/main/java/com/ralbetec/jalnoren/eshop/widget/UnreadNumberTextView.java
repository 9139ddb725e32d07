package com.ralbetec.jalnoren.eshop.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.superdo.magina.autolayout.widget.AutoTextView;

/**
 * The count of unread messages: hidden at 0, "99+" above 99.
 */
public class UnreadNumberTextView extends AutoTextView {

    public UnreadNumberTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNumber(int number) {
        setVisibility(number > 0 ? VISIBLE : GONE);
        setText(number > 99 ? "99+" : String.valueOf(number));
    }
}
