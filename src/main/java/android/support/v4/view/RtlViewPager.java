package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The project's pager for tab pages (not a support-library class), a plain ViewPager that tab bars
 * and indicators attach to.
 */
public class RtlViewPager extends ViewPager {
    public RtlViewPager(Context context) {
        super(context);
    }

    public RtlViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
