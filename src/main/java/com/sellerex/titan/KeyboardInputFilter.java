package com.sellerex.titan;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Lets only ASCII characters into the text input.
 */
class KeyboardInputFilter implements InputFilter {
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder ascii = null;
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if (c < 128) {
                if (ascii != null) {
                    ascii.append(c);
                }
            } else if (ascii == null) {
                ascii = new StringBuilder(source.subSequence(start, i));
            }
        }
        // null keeps the source as it is.
        return ascii;
    }
}
