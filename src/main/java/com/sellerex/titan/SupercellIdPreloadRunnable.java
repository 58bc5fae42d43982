package com.sellerex.titan;

/**
 * Loads the account window's configuration and assets ahead of opening it.
 */
class SupercellIdPreloadRunnable implements Runnable {
    final SupercellId outer;

    SupercellIdPreloadRunnable(SupercellId outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        com.sellerex.id.SupercellId.INSTANCE.preload();
    }
}
