package com.sellerex.titan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.sellerex.titan.engine.TitanEngine;

import org.junit.Test;

import java.nio.charset.StandardCharsets;

public class KeyboardTest extends GameTest {
    @Test
    public void engineKeyboardShowTypeOkDismiss() {
        launch();
        VirtualKeyboardHandler.showKeyboard(true, "Chief");
        idle();
        EditText field = VirtualKeyboardHandler.keyboardHandler.editText;
        assertTrue(VirtualKeyboardHandler.keyboardVisible);
        assertEquals(View.VISIBLE, VirtualKeyboardHandler.keyboardHandler.getVisibility());
        assertEquals("Chief", field.getText().toString());

        field.append(" Ålf");
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        VirtualKeyboardHandler.setText("Bjørn".getBytes(StandardCharsets.UTF_8));
        idle();
        assertEquals("Bjørn", field.getText().toString());
        VirtualKeyboardHandler.hideKeyboard();
        idle();
        assertFalse(VirtualKeyboardHandler.keyboardVisible);
        assertTrue(TitanEngine.keyboardEvents.contains("ok"));
        assertTrue(TitanEngine.keyboardEvents.contains("dismissed"));
        assertEquals("Bjørn", TitanEngine.keyboardText);
    }

    @Test
    public void lengthAndAsciiFilters() {
        launch();
        VirtualKeyboardHandler.showKeyboard(true, "");
        VirtualKeyboardHandler.setMaxTextLength(5, 0);
        idle();
        EditText field = VirtualKeyboardHandler.keyboardHandler.editText;
        assertTrue((field.getImeOptions() & EditorInfo.IME_FLAG_FORCE_ASCII) != 0);
        // The length filter comes first: five characters in, then the ASCII ones of them.
        field.append("Åsa-Ölund");
        assertEquals("sa-", field.getText().toString());
        assertEquals("sa-", TitanEngine.keyboardText);

        VirtualKeyboardHandler.setMaxTextLength(-1, 1);
        idle();
        field.append(" Ø");
        assertEquals("sa- Ø", field.getText().toString());
    }
}
