package app.error;

import com.sellerex.id.view.TouchInterceptingFrameLayout;

import kotlin.c.a.c;
import kotlin.c.b.j;
import kotlin.c.b.k;

public final class TouchInterceptFilter extends k implements c {
    public final RegionListDialogFragment panel;

    @Override
    public final Object invoke(Object firstArgument, Object secondArgument) {
        j.b((TouchInterceptingFrameLayout) firstArgument, "<anonymous parameter 0>");
        RegionListDialogFragment.handleInterceptedTouch(this.panel);
        return false;
    }

    public TouchInterceptFilter(RegionListDialogFragment panel) {
        super(2);
        this.panel = panel;
    }
}
