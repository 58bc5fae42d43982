package com.sellerex.titan;

/**
 * Sets up the account window with this bridge as its delegate.
 */
class SupercellIdInitRunnable implements Runnable {
    final SupercellId outer;
    final GameApp app;
    final SupercellId delegate;

    SupercellIdInitRunnable(SupercellId outer, GameApp app, SupercellId delegate) {
        this.outer = outer;
        this.app = app;
        this.delegate = delegate;
    }

    @Override
    public void run() {
        com.sellerex.id.SupercellId.INSTANCE.setupWithDelegate(this.app, this.delegate);
    }
}
