package app.util;

import android.text.SpannableStringBuilder;
import android.text.style.ClickableSpan;
import android.view.View;

import kotlin.jvm.functions.Function0;

/**
 * Puts a span (a link, a colour) on the marked part of a localized text. A text marks that part as
 * "<a>words</a>"; the marks are dropped from the result.
 */
public final class LinkSpanner {
    public static final String LINK_START = "<a>";
    public static final String LINK_END = "</a>";

    private LinkSpanner() {
    }

    /**
     * Returns the text with span on its marked part, or null when there is nothing to span. A
     * target replaces the marked words ("Sent to <a>you</a>" with "a@b.c" gives "Sent to a@b.c",
     * the address spanned). A text without marks is spanned where it holds the target, or as a
     * whole when the target is null. For example, "Watch the <a>video</a>" with no target gives
     * "Watch the video" with the span on "video".
     */
    public static SpannableStringBuilder applySpan(CharSequence text, String target, Object span, int flags) {
        if (text == null) {
            return null;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        String plain = text.toString();
        int start = plain.indexOf(LINK_START);
        int close = start < 0 ? -1 : plain.indexOf(LINK_END, start + LINK_START.length());
        int end;
        if (close >= 0) {
            // The end mark goes first so that the start mark's offsets stay valid.
            builder.delete(close, close + LINK_END.length());
            builder.delete(start, start + LINK_START.length());
            end = close - LINK_START.length();
            if (target != null) {
                builder.replace(start, end, target);
                end = start + target.length();
            }
        } else if (target == null) {
            start = 0;
            end = builder.length();
        } else {
            start = plain.indexOf(target);
            if (start < 0) {
                return null;
            }
            end = start + target.length();
        }
        // An empty range cannot carry an exclusive span, so it is left without one.
        if (end > start) {
            builder.setSpan(span, start, end, flags);
        }
        return builder;
    }

    /**
     * A link in a text that runs an action when tapped; the TextView needs a LinkMovementMethod.
     */
    public static final class LinkClickListener extends ClickableSpan {
        public final Function0<?> action;

        public LinkClickListener(Function0<?> action) {
            this.action = action;
        }

        @Override
        public void onClick(View widget) {
            this.action.invoke();
        }
    }
}
