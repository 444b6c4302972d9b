// Stand-in for the PIN keypad library's keypad (the library is not served by any registry here):
// ten digit keys and a delete key, each showing its digit or word.
package com.andrognito.pinlockview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class PinLockView extends LinearLayout {
    static final int PIN_LENGTH = 4;

    private final List<Button> keys = new ArrayList<>();
    private IndicatorDots dots;
    private PinLockListener listener;
    private String pin = "";

    public PinLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** Attaches the dots that show how many digits were entered. */
    public void attachIndicatorDots(IndicatorDots indicatorDots) {
        dots = indicatorDots;
    }

    /** Sets the listener. */
    public void setPinLockListener(PinLockListener pinLockListener) {
        listener = pinLockListener;
    }

    /** Lays out the keys: 1 to 9 in rows of three, then 0 and delete. */
    public void t() {
        removeAllViews();
        keys.clear();
        LinearLayout row = null;
        for (int i = 0; i <= 10; i++) {
            if (i % 3 == 0) {
                row = new LinearLayout(getContext());
                addView(row);
            }
            Button key = new Button(getContext());
            StateListDrawable background = new StateListDrawable();
            background.addState(new int[] {android.R.attr.state_pressed}, new ColorDrawable(0xFF546E7A));
            background.addState(new int[0], new ColorDrawable(0xFF37474F));
            key.setBackground(background);
            if (i < 10) {
                String digit = String.valueOf((i + 1) % 10);
                key.setText(digit);
                key.setOnClickListener(view -> press(digit));
            } else {
                key.setText("Delete");
                key.setOnClickListener(view -> delete());
            }
            row.addView(key);
            keys.add(key);
        }
    }

    /** Sets the keys' text colour. */
    public void setTextColor(int color) {
        for (Button key : keys) {
            key.setTextColor(color);
        }
    }

    /** Clears the entry and the dots. */
    public void resetPinLockView() {
        pin = "";
        showDots();
    }

    private void press(String digit) {
        if (pin.length() < PIN_LENGTH) {
            pin += digit;
            showDots();
            if (pin.length() == PIN_LENGTH) {
                listener.onComplete(pin);
            }
        }
    }

    private void delete() {
        if (!pin.isEmpty()) {
            pin = pin.substring(0, pin.length() - 1);
            showDots();
        }
        if (pin.isEmpty()) {
            listener.onEmpty();
        }
    }

    private void showDots() {
        if (dots != null) {
            dots.fill(pin.length());
        }
    }
}
