package com.sellerex.titan;

/**
 * Tells the account window that the engine bound the account.
 */
class SupercellIdAccountBoundRunnable implements Runnable {
    final SupercellId outer;
    final String token;

    SupercellIdAccountBoundRunnable(SupercellId outer, String token) {
        this.outer = outer;
        this.token = token;
    }

    @Override
    public void run() {
        com.sellerex.id.SupercellId.INSTANCE.accountBound(this.token);
    }
}
