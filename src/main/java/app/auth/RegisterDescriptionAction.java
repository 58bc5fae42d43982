/*
 * Callback that receives localized text and builds the register TextView's content: label, two
 * spaces, the text, two spaces and an arrow image. The text, its trailing spaces and the arrow are
 * coloured blue and made clickable through RegisterLinkSpan. The arrow drawable is rendered to a
 * bitmap and flipped horizontally for right-to-left languages. The TextView comes through a weak
 * reference, so nothing is set once it has been collected.
 */
package app.auth;

import android.text.Spanned;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.content.res.AppCompatResources;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.sellerex.id.R;
import com.sellerex.id.SupercellId;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class RegisterDescriptionAction extends Lambda implements Function1 {
    public final RegisterLinkCallback holder;
    public final String label;

    @Override
    public final Object invoke(Object obj) {
        // Null once the TextView is no longer strongly reachable; then the text is simply dropped.
        TextView textView = (TextView) this.holder.viewRef.get();
        if (textView != null) {
            // With label "Hi" and text "Join", the builder holds "Hi  Join  " (10 chars); the
            // spans below start at 10 - 2 - 4 = 4, the J, and run to the end, trailing spaces
            // included.
            SpannableStringBuilder append = new SpannableStringBuilder().append(this.label).append("  ").append((String) obj).append("  ");
            // Exclusive at both ends, so text typed at the edges does not extend
            // the span.
            append.setSpan(new ForegroundColorSpan(ResourcesCompat.getColor(textView.getResources(), R.color.text_blue, null)), (append.length() - 2) - ((String) obj).length(), append.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            Context context = textView.getContext();
            Drawable drawable = AppCompatResources.getDrawable(context, R.drawable.register_arrow);
            if (Build.VERSION.SDK_INT < 21) {
                // Below API 21 the drawable is wrapped and mutated so it no longer shares its
                // drawing state with other users of the resource.
                drawable = DrawableCompat.wrap(drawable).mutate();
            }
            // Drawn at its intrinsic size into a bitmap, because the mirroring below is done with
            // a bitmap matrix.
            Bitmap createBitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(createBitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            // Mirror the arrow for right-to-left languages
            Matrix matrix = new Matrix();
            matrix.postScale(SupercellId.INSTANCE.getSharedServices$supercellId_release().localization.isRTL() ? -1.0f : 1.0f, 1.0f);
            // Copies the bitmap through the scale matrix with filtering; a scale of 1 gives an
            // unchanged copy.
            Bitmap createBitmap2 = Bitmap.createBitmap(createBitmap, 0, 0, createBitmap.getWidth(), createBitmap.getHeight(), matrix, true);
            Context context2 = textView.getContext();
            // The image replaces the last space, so the arrow sits at the very end; 0 is
            // ImageSpan.ALIGN_BOTTOM.
            append.setSpan(new ImageSpan(context2, createBitmap2, 0), append.length() - 1, append.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Covers the same range as the colour span, so tapping the text or the arrow triggers
            // the link.
            append.setSpan(new RegisterLinkSpan(textView, this, (String) obj), (append.length() - 2) - ((String) obj).length(), append.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(append);
        }
        return Unit.INSTANCE;
    }

    public RegisterDescriptionAction(RegisterLinkCallback registerLinkCallback, String str) {
        super(1);
        this.holder = registerLinkCallback;
        this.label = str;
    }
}
