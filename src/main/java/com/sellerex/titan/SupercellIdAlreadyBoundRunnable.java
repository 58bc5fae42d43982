package com.sellerex.titan;

/**
 * Tells the account window that the account was already bound.
 */
class SupercellIdAlreadyBoundRunnable implements Runnable {
    final SupercellId outer;

    SupercellIdAlreadyBoundRunnable(SupercellId outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        com.sellerex.id.SupercellId.INSTANCE.accountAlreadyBound();
    }
}
