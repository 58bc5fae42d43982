package com.sellerex.id.view;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.AttributeSet;

/**
 * Check box of the account window. Callers use the CompoundButton API: isChecked, setChecked,
 * toggle and setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener).
 */
public final class Checkbox extends AppCompatCheckBox {

    public Checkbox(Context context) {
        super(context);
    }

    public Checkbox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
