/*
 * Keeps the engine's text field state in static fields, so the engine can set text, input filters
 * and IME options before any view exists. Each setter posts apply() to the UI thread for the view
 * registered as VirtualKeyboardHandler.keyboardHandler, and show() applies the same values when
 * the field opens. What the user does flows back into VirtualKeyboardHandler: typing through
 * afterTextChanged, the Done or Enter action through onEditorAction, selection moves and back
 * presses through InputField, and keyboard size changes through onGlobalLayout.
 */
package com.sellerex.titan;

import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The text field the engine opens with the soft keyboard. Text, filters and IME options set by the
 * engine are kept here and applied to the shown view on the UI thread; what the user types, moves,
 * confirms or dismisses goes to the engine.
 */
public class KeyboardInputView extends FrameLayout implements TextWatcher, TextView.OnEditorActionListener, ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Shared by every instance and written from both sides: engine setters and show() write it,
     * and afterTextChanged copies typed text into it. Null becomes the empty string on the way in,
     * so apply() can call equals on it.
     */
    private static String text = "";
    private static InputFilter[] filters = new InputFilter[0];
    /**
     * Default: no extract UI and no full-screen editor in landscape, and the action key shows
     * Done, which onEditorAction treats as confirm.
     */
    private static int imeOptions = EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_FLAG_NO_FULLSCREEN | EditorInfo.IME_ACTION_DONE;
    private static float keyboardWidth;
    private static float keyboardHeight;

    final EditText editText;

    public KeyboardInputView(Context context) {
        super(context);
        this.editText = new InputField(context);
        addView(this.editText, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.editText.addTextChangedListener(this);
        this.editText.setOnEditorActionListener(this);
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public static void setText(String value) {
        text = (value == null) ? "" : value;
        update();
    }

    public static void setFilters(InputFilter[] value) {
        filters = value;
        update();
    }

    public static void setImeOptions(int value) {
        imeOptions = value;
        update();
    }

    /**
     * 0 gives the keyboard's width, any other type its height, in pixels.
     */
    public static float getKeyboardSize(int type) {
        return (type == 0) ? keyboardWidth : keyboardHeight;
    }

    /**
     * When no view is registered yet, or no app instance is available, nothing is posted; the
     * values wait in the static fields until show() calls apply().
     */
    private static void update() {
        final KeyboardInputView view = VirtualKeyboardHandler.keyboardHandler;
        GameApp app = GameApp.getInstance();
        if (view != null && app != null) {
            app.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    view.apply();
                }
            });
        }
    }

    void apply() {
        this.editText.setFilters(filters);
        this.editText.setImeOptions(imeOptions);
        // Setting the text only when it differs keeps the cursor where the user left it and avoids
        // a round trip: setText fires afterTextChanged, which would report the same text back to
        // the engine.
        if (!text.equals(this.editText.getText().toString())) {
            this.editText.setText(text);
            this.editText.setSelection(this.editText.length());
        }
    }

    void show(boolean singleLine, String initialText) {
        // Before the text: it sets the field's text again, which the text watcher reports.
        this.editText.setSingleLine(singleLine);
        text = (initialText == null) ? "" : initialText;
        apply();
        setVisibility(View.VISIBLE);
        this.editText.requestFocus();
        inputMethodManager().showSoftInput(this.editText, 0);
    }

    void hideSoftInput() {
        inputMethodManager().hideSoftInputFromWindow(this.editText.getWindowToken(), 0);
    }

    private InputMethodManager inputMethodManager() {
        return (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public void updateUIFlags() {
        post(new Runnable() {
            @Override
            public void run() {
                GameApp.getInstance().updateSystemUi();
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Runs both for the user's typing and for setText in apply(), so the static text matches the
     * field and a later apply() with the same value does nothing.
     */
    @Override
    public void afterTextChanged(Editable s) {
        text = s.toString();
        VirtualKeyboardHandler.inputTextChanged(text);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The Done action may come without a key event, while an Enter key comes as a down and an
        // up. Reporting only when there is no event or on the down confirms once per press, and
        // returning true consumes both events.
        if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                VirtualKeyboardHandler.inputOkPressed();
            }
            return true;
        }
        return false;
    }

    /**
     * The keyboard covers the part of the window below the visible frame.
     */
    @Override
    public void onGlobalLayout() {
        View root = getRootView();
        Rect visible = new Rect();
        root.getWindowVisibleDisplayFrame(visible);
        // The keyboard's height is the gap between the root's height and the visible frame's
        // bottom, floored at 0. Example: a 1920 px root with its visible bottom at 1100 gives a
        // height of 820 and a width of visible.width(), say 1080. With the keyboard closed the
        // bottom is 1920, so both sizes become 0.
        float height = Math.max(0, root.getHeight() - visible.bottom);
        float width = (height > 0) ? visible.width() : 0;
        if (width != keyboardWidth || height != keyboardHeight) {
            keyboardWidth = width;
            keyboardHeight = height;
            VirtualKeyboardHandler.keyboardSizeChanged(width, height);
        }
    }

    /**
     * Passes selection moves to the engine, and closes the keyboard on back.
     */
    static class InputField extends EditText {
        InputField(Context context) {
            super(context);
        }

        @Override
        protected void onSelectionChanged(int selStart, int selEnd) {
            super.onSelectionChanged(selStart, selEnd);
            VirtualKeyboardHandler.inputSelectionChanged(selEnd, selStart);
        }

        @Override
        public boolean onKeyPreIme(int keyCode, KeyEvent event) {
            // Back is caught on key up before the IME acts on it. Returning true keeps the IME
            // from closing itself and leaves the dismissal to VirtualKeyboardHandler.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                VirtualKeyboardHandler.dismissKeyboard(true, true);
                return true;
            }
            return super.onKeyPreIme(keyCode, event);
        }
    }
}
