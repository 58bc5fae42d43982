package com.sellerex.id.view;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;

/**
 * On/off switch of the account window. Callers use the CompoundButton API: isChecked, setChecked
 * and setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener).
 */
public final class Switch extends SwitchCompat {

    public Switch(Context context) {
        super(context);
    }

    public Switch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
