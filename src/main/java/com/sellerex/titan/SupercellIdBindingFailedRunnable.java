package com.sellerex.titan;

/**
 * Tells the account window that binding the account failed.
 */
class SupercellIdBindingFailedRunnable implements Runnable {
    final SupercellId outer;

    SupercellIdBindingFailedRunnable(SupercellId outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        com.sellerex.id.SupercellId.INSTANCE.accountBindingFailed();
    }
}
