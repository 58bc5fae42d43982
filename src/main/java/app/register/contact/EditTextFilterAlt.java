package app.register.contact;

import android.view.View;
import android.widget.EditText;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * True only for EditText instances. instanceof makes null give false.
 */
public final class EditTextFilterAlt extends Lambda implements Function1 {

    public static final EditTextFilterAlt INSTANCE = new EditTextFilterAlt();

    @Override
    public final Object invoke(Object obj) {
        View it = (View) obj;
        return it instanceof EditText;
    }

    public EditTextFilterAlt() {
        super(1);
    }
}
