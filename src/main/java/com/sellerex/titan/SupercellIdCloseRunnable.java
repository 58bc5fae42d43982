package com.sellerex.titan;

/**
 * The game is done with the account window: frees the assets that preload put in memory.
 */
class SupercellIdCloseRunnable implements Runnable {
    final SupercellId outer;

    SupercellIdCloseRunnable(SupercellId outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        com.sellerex.id.SupercellId.INSTANCE.clearAssetsFromMemoryCache();
    }
}
