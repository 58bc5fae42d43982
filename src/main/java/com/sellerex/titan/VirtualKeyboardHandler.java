/*
 * Static bridge between native code and the on-screen keyboard view. Keyboard settings
 * (single-line mode, initial text, length and character filters, IME options) are stored here or
 * pushed to KeyboardInputView. Showing and dismissing are posted to GameApp's UI thread. Results
 * go back to native code through the native input callbacks. keyboardVisible and keyboardHandler
 * are static state shared across these calls.
 */
package com.sellerex.titan;

import android.text.InputFilter;
import android.view.inputmethod.EditorInfo;

import java.io.UnsupportedEncodingException;

public class VirtualKeyboardHandler
{
    static KeyboardInputView keyboardHandler;

    public static boolean keyboardVisible;

    public static void showKeyboard()
    {
        // Reopens with the last mode and text; before any showKeyboard(boolean, String) call these
        // are false and null.
        showKeyboard(singleLine, currentText);
    }

    private static int maxLength = -1;
    private static boolean singleLine;
    private static int filterMode = 1;
    private static String currentText;

    private final static InputFilter inputFilter = new KeyboardInputFilter();

    static public void showKeyboard(final boolean paSingleLine, final String szInitialText)
    {
        final GameApp curActivty = GameApp.getInstance();

        // Stored before posting so that the no-argument overload can repeat this request later.
        singleLine = paSingleLine;
        currentText = szInitialText;

        curActivty.runOnUiThread(new ShowKeyboardRunnable(curActivty, paSingleLine, szInitialText));
    }

    protected static void dismissKeyboard(boolean hideView, boolean notifyLua)
    {
        // With no keyboard view there is nothing to post, so only the flag below changes.
        if (keyboardHandler != null)
        {
            final boolean hideViewF = hideView;
            final boolean notifyLuaF = notifyLua;
            final GameApp targetActivity = GameApp.getInstance();
            targetActivity.runOnUiThread(new DismissKeyboardRunnable(hideViewF, notifyLuaF));
        }

        // Reset outside the UI thread callback, so it also happens without a keyboardHandler.
        keyboardVisible = false;
    }

    static public void hideKeyboard()
    {
        // Passes hideView false and notifyLua true.
        VirtualKeyboardHandler.dismissKeyboard(false, true);
    }

    static public void setText(byte[] paString)
    {
        try
        {
            // The bytes are decoded as UTF-8, which every Java platform supports, so the catch is
            // not expected to run.
            KeyboardInputView.setText(new String(paString, "UTF-8"));
        }
        catch(UnsupportedEncodingException ex)
        {
            GameApp.debuggerException(ex);
        }
    }

    /**
     * Builds an array with one slot per active filter. For example, (20, 0) gives a
     * LengthFilter(20), then the shared KeyboardInputFilter, and forces ASCII. (-1, 1) passes an
     * empty array.
     */
    static public void setMaxTextLength(int paMaxLength, int paFilterMode)
    {
        boolean needsLengthFilter = (paMaxLength >= 0);
        int filterCount = (needsLengthFilter ? 1 : 0) + (paFilterMode == 0 ? 1 : 0);
        maxLength = paMaxLength;
        filterMode = paFilterMode;
        InputFilter[] filters = new InputFilter[filterCount];

        int index = 0;
        if (needsLengthFilter) {
            filters[index++] = new InputFilter.LengthFilter((int) paMaxLength);
        }
        // Every mode keeps the IME out of extract and fullscreen UI and shows a Done action.
        int imeOptions = EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_FLAG_NO_FULLSCREEN | EditorInfo.IME_ACTION_DONE;
        if (paFilterMode == 0) {
            filters[index] = inputFilter;
            imeOptions |= EditorInfo.IME_FLAG_FORCE_ASCII;
        }
        KeyboardInputView.setFilters(filters);
        KeyboardInputView.setImeOptions(imeOptions);
    }

    public native static String getFontPath(String arFontName);
    public native static void inputKeyboardDismissed();
    public native static void inputSelectionChanged(int arAfterIndex, int arBeforeIndex);
    public native static void inputTextChanged(String arString);
    public native static void inputOkPressed();
    public native static void keyboardSizeChanged(float arWidth, float arHeight);

    public static void updateUIFlags() {
        // Does nothing until a keyboard view has been set.
        if (VirtualKeyboardHandler.keyboardHandler != null) {
            VirtualKeyboardHandler.keyboardHandler.updateUIFlags();
        }
    }

    public static float getKeyboardSize(final int paType)
    {
        return KeyboardInputView.getKeyboardSize(paType);
    }
}
