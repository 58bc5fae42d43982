/*
 * Shows a PIN as a row of digit boxes, with one transparent EditText stretched over them that
 * holds the actual input. The constructor reads sizes from attributes and builds the boxes and the
 * input; onMeasure and onLayout then size the boxes from the available width, leaving an extra gap
 * before the second half. Listener classes attached to the EditText handle its touch, focus and
 * text events, and updateDigitViews copies the text and focus state into the boxes. Saved state,
 * clipboard paste and setText all go through the EditText, so its text is the only copy of the
 * PIN.
 */
package com.sellerex.id.view

import android.content.ClipboardManager
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.os.Parcel
import android.os.Parcelable
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewCompat
import android.text.InputFilter
import android.text.InputType
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView

import app.ActivityHelper
import app.animation.Interpolators
import app.layout.sizing.NinePatchShadowFactory
import app.util.ViewUtils
import app.ui.view.PinEntryFocusListener
import app.ui.view.PinEntryStateCreator
import app.ui.view.PinEntryTextWatcher
import app.ui.view.PinEntryTouchListener

import com.sellerex.id.R

import io.github.inflationx.calligraphy3.CalligraphyUtils
import io.github.inflationx.calligraphy3.HasTypeface

import kotlin.math.roundToInt

/**
 * Digit pin entry and display.
 *
 * The component consist of a configurable number of digit views (6 by default) and one edit text view as input.
 * When the user taps on the digit views, it will show virtual keyboard.
 */
class PinEntryView : ViewGroup, HasTypeface {

    companion object {
        @JvmStatic
        fun updateDigitViews(pinEntryView: PinEntryView, text: CharSequence?, hasFocus: Boolean) {
            val digitsFilled = text?.length ?: 0
            pinEntryView.digitViews.forEachIndexed { index, view ->
                view.text = if (digitsFilled <= index) "" else text?.subSequence(index, index + 1)?.toString() ?: ""
                view.isSelected = if (hasFocus) {
                    (digitsFilled == index) || (digitsFilled == pinEntryView.digits && index == pinEntryView.digits - 1)
                } else {
                    false
                }
            }
        }
    }

    val digits: Int
    val digitSpacing: Float
    val digitCenterExtraSpacing: Float
    val digitWidth: Float
    val digitHeight: Float

    val editText: EditText
    val digitViews: List<TextView>

    var focusChangeListener: View.OnFocusChangeListener? = null
    var pinChangedListener: ((PinEntryView, CharSequence) -> Unit)? = null

    @JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        // In the layout editor, ActivityHelper.density is set from the display metrics before the
        // dpToPx defaults below are computed.
        if (isInEditMode) {
            ActivityHelper.density = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.0f, context.resources.displayMetrics)
        }

        clipToPadding = false
        clipChildren = false

        // Attribute values override the defaults: 6 digits, 7dp spacing, 5dp extra centre gap, and
        // 50x48dp boxes.
        val ta = context.theme.obtainStyledAttributes(attrs, R.styleable.PinEntryView, defStyleAttr, 0)
        try {
            digits = ta.getInteger(R.styleable.PinEntryView_digits, 6)
            digitSpacing = ta.getDimension(R.styleable.PinEntryView_digitSpacing, ActivityHelper.dpToPx(7))
            digitCenterExtraSpacing = ta.getDimension(R.styleable.PinEntryView_digitCenterExtraSpacing, ActivityHelper.dpToPx(5))
            digitWidth = ta.getDimension(R.styleable.PinEntryView_digitWidth, ActivityHelper.dpToPx(50))
            digitHeight = ta.getDimension(R.styleable.PinEntryView_digitHeight, ActivityHelper.dpToPx(48))
        } finally {
            ta.recycle()
        }

        // The layout editor gets plain Color constants instead of resource lookups.
        val selectedColor = if (isInEditMode) Color.WHITE else ContextCompat.getColor(context, R.color.white)
        val selectedBgColor = if (isInEditMode) Color.BLUE else ContextCompat.getColor(context, R.color.text_blue)
        val textColor = if (isInEditMode) Color.BLACK else ContextCompat.getColor(context, R.color.black)
        val defaultBgColor = if (isInEditMode) Color.LTGRAY else ContextCompat.getColor(context, R.color.gray95)

        // The selected state is listed first because the first matching state wins. The empty
        // state set matches every view and supplies the default.
        val textColorStateList = ColorStateList(
                arrayOf(
                        intArrayOf(android.R.attr.state_selected),
                        intArrayOf()
                ),
                intArrayOf(
                        selectedColor,
                        textColor
                )
        )

        digitViews = ArrayList<TextView>(digits).apply {
            for (i in 1..digits) {
                val digitView = TextView(context).apply {
                    setTextColor(textColorStateList)
                    setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24f)
                    gravity = Gravity.CENTER
                    setLayerType(ViewUtils.layerTypeFor(this), null)

                    // Selected boxes get a solid rounded fill. All other boxes get a shadowed
                    // nine-patch in the default colour.
                    ViewCompat.setBackground(this, StateListDrawable().apply {
                        addState(intArrayOf(android.R.attr.state_selected), GradientDrawable().apply {
                            cornerRadius = ActivityHelper.dpToPx(8)
                            setColor(selectedBgColor)
                        })
                        addState(intArrayOf(), NinePatchShadowFactory.INSTANCE.createNinePatch(
                                resources,
                                defaultBgColor,
                                0f,
                                ActivityHelper.dpToPx(1),
                                ActivityHelper.dpToPx(1),
                                0.1f,
                                ActivityHelper.dpToPx(8)
                        ))
                    })
                }
                add(digitView)
            }
            forEach {
                addView(it)
            }
        }
        // The input has transparent text and background and no cursor, so only the digit boxes are
        // visible. The LengthFilter limits it to `digits` characters.
        editText = EditText(context).apply {
            setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent))
            setTextColor(ContextCompat.getColor(context, android.R.color.transparent))
            isCursorVisible = false
            filters = arrayOf<InputFilter>(InputFilter.LengthFilter(digits))
            inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
            imeOptions = EditorInfo.IME_FLAG_NO_EXTRACT_UI
            setOnTouchListener(PinEntryTouchListener(this@PinEntryView))
            onFocusChangeListener = PinEntryFocusListener(this@PinEntryView, context)
            addTextChangedListener(PinEntryTextWatcher(this@PinEntryView, context))
            gravity = Gravity.BOTTOM
            addView(this)
        }
    }

    /**
     * Spaces and square brackets are stripped first, so "[123 456]" becomes "123456". The paste is
     * accepted only when the view is not already full, the result has exactly `digits` characters
     * and it parses as an Int. The view then drops focus and pops from 1.4x back to normal size
     * over 700 ms.
     */
    fun pasteFromClipboard() {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
        val clip = clipboard?.primaryClip
        val item = clip?.getItemAt(0)
        val text = item?.coerceToText(context) ?: return
        val tag = "[ \\[\\]]".toRegex().replace(text, "")
        if (tag != null && !isFull() && tag.length == digits) {
            val number = tag.toIntOrNull()
            if (number != null) {
                setPin(tag)
                editText.clearFocus()
                scaleX = 1.4f
                scaleY = 1.4f
                animate()
                        .scaleX(1.0f)
                        .scaleY(1.0f)
                        .setInterpolator(Interpolators.popIn)
                        .setDuration(700)
                        .start()
            }
        }
    }

    /**
     * Carries the typed text across state saves. The Parcel constructor reads the fields in the
     * same order writeToParcel writes them.
     */
    class SavedState : BaseSavedState, Parcelable {
        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeString(text)
        }

        var text: String? = null

        /**
         * Constructor called from [PinEntryView.onSaveInstanceState]
         */
        constructor(superState: Parcelable) : super(superState)

        constructor(input: Parcel) : super(input) {
            text = input.readString()
        }

        companion object {
            @JvmField val CREATOR: Parcelable.Creator<SavedState> = PinEntryStateCreator()
        }
    }

    /**
     * States of any other type go straight to the superclass. A SavedState restores the text and
     * then puts the cursor at its end.
     */
    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state !is SavedState) {
            super.onRestoreInstanceState(state)
            return
        }
        super.onRestoreInstanceState(state.superState)
        state.text?.let {
            setText(it)
        }
        editText.setSelection(state.text?.length ?: 0)
    }

    /**
     * Returns null when the superclass has no state, so the text is saved only alongside a
     * superclass state.
     */
    override fun onSaveInstanceState(): Parcelable? {
        val state = super.onSaveInstanceState()?.let {
            SavedState(it).apply {
                text = editText.text.toString()
            }
        }
        return state
    }

    /**
     * Every box gets the same width, taken from the current width, and fills the full height.
     * Boxes in the second half, from index digits / 2 on, shift right by the extra centre gap. The
     * EditText is placed spacing-px above and below the boxes, which clipChildren = false allows.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val parentWidth = r - l
        val parentHeight = b - t

        val digitWidth = calculateDigitWidth(parentWidth.toFloat()).roundToInt()
        digitViews.forEachIndexed { index, view ->
            val spacing = if (index >= digits / 2) digitCenterExtraSpacing else 0f
            val left = (index * (digitWidth + digitSpacing) + spacing).roundToInt()
            view.layout(left, 0, left + digitWidth, parentHeight)
        }

        editText.layout(0, -digitSpacing.roundToInt(), parentWidth, parentHeight + digitSpacing.roundToInt())
    }

    /**
     * Width: EXACTLY uses the given size. AT_MOST fits box widths into the given size, between 1px
     * and the digitWidth attribute. Example: 400px gives (400 - 5 - 35) / 6 = 60, which is capped
     * to 50, for a total of 340. Otherwise the width comes from digitWidth. Height is given,
     * capped to digitHeight, or digitHeight. The children are then measured with EXACTLY specs.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width: Int
        val height: Int
        when (View.MeasureSpec.getMode(widthMeasureSpec)) {
            View.MeasureSpec.EXACTLY -> {
                width = View.MeasureSpec.getSize(widthMeasureSpec)
            }
            View.MeasureSpec.AT_MOST -> {
                val initialWidth = View.MeasureSpec.getSize(widthMeasureSpec)
                val maxWidth = digitWidth
                val calculatedWidth = calculateDigitWidth(initialWidth.toFloat())
                val actualWidth = when {
                    calculatedWidth < 1f -> 1f
                    calculatedWidth > maxWidth -> maxWidth
                    else -> calculatedWidth
                }
                width = calculateTotalWidth(actualWidth).roundToInt()
            }
            else -> {
                width = calculateTotalWidth(digitWidth).roundToInt()
            }
        }

        when (View.MeasureSpec.getMode(heightMeasureSpec)) {
            View.MeasureSpec.EXACTLY -> {
                height = View.MeasureSpec.getSize(heightMeasureSpec)
            }
            View.MeasureSpec.AT_MOST -> {
                val initialHeight = View.MeasureSpec.getSize(heightMeasureSpec)
                val maxHeight = digitHeight.roundToInt()
                height = if (initialHeight < 1) 1 else if (initialHeight > maxHeight) maxHeight else initialHeight
            }
            else -> {
                height = digitHeight.roundToInt()
            }
        }

        setMeasuredDimension(width, height)

        val digitWidthMeasureSpec = View.MeasureSpec.makeMeasureSpec(calculateDigitWidth(width.toFloat()).roundToInt(), View.MeasureSpec.EXACTLY)
        val digitHeightMeasureSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
        digitViews.forEach { it.measure(digitWidthMeasureSpec, digitHeightMeasureSpec) }

        // The input field extends by the digit spacing above and below the digits
        editText.measure(
                /* widthMeasureSpec = */ View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                /* heightMeasureSpec = */ View.MeasureSpec.makeMeasureSpec(digitSpacing.roundToInt() * 2 + height, View.MeasureSpec.EXACTLY)
        )
    }

    /**
     * Gives the width of one box for a total width, after the gaps between boxes and the centre
     * gap are removed. Example: (340 - 5 - 5 * 7) / 6 = 50.
     */
    private fun calculateDigitWidth(totalWidth: Float): Float {
        return (totalWidth - digitCenterExtraSpacing - ((digits - 1) * digitSpacing)) / digits
    }

    /**
     * Inverse of calculateDigitWidth. Example: 6 * 50 + 5 * 7 + 5 = 340.
     */
    private fun calculateTotalWidth(digitWidth: Float): Float {
        return (digits * digitWidth) + ((digits - 1) * digitSpacing) + digitCenterExtraSpacing
    }

    /**
     * The view does not scroll, so pressed state can be shown at once instead of after a delay.
     */
    override fun shouldDelayChildPressedState(): Boolean {
        return false
    }

    /**
     * A tap on the group focuses the hidden input on the first touch. Once it is focused, a tap
     * asks for the soft keyboard again. Returning true on ACTION_DOWN keeps the rest of the
     * gesture here.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event?.action == MotionEvent.ACTION_DOWN) {
            if (!editText.hasFocus()) {
                editText.requestFocus()
            } else {
                val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(editText, 0)
            }
            return true
        }
        return super.onTouchEvent(event)
    }

    /*
        Public APIs
     */
    fun isFull(): Boolean {
        // True only when the input holds exactly `digits` characters.
        return editText.text.length == digits
    }

    /**
     * The listener is only stored and never passed to View: PinEntryFocusListener calls it when the
     * hidden input gains or loses focus, which is the focus of this view.
     */
    override fun setOnFocusChangeListener(listener: View.OnFocusChangeListener?) {
        this.focusChangeListener = listener
    }

    override fun getOnFocusChangeListener(): View.OnFocusChangeListener? {
        return this.focusChangeListener
    }

    fun setOnPinChangedListener(listener: ((PinEntryView, CharSequence) -> Unit)?) {
        this.pinChangedListener = listener
    }

    /**
     * Returns the EditText's live Editable, not a copy.
     */
    fun getText(): CharSequence {
        return editText.text
    }

    fun setPin(pin: String) {
        setText(pin)
    }

    /**
     * Text longer than `digits` is cut to its first `digits` characters, so "12345678" becomes
     * "123456" with 6 digits.
     */
    fun setText(text: CharSequence) {
        val inputText = if (text.length > digits) text.subSequence(0, digits) else text
        editText.setText(inputText)
    }

    /*
       Calligraphy
    */
    override fun setTypeface(typeface: Typeface?) {
        digitViews.forEach {
            CalligraphyUtils.applyFontToTextView(it, typeface)
        }
    }
}
