package com.sellerex.titan;

/**
 * Hands a gzipped report batch to the engine; posted to the game thread.
 */
class SendReportsRunnable implements Runnable {
    final BrirodexManager outer;
    final byte[] reports;

    SendReportsRunnable(BrirodexManager manager, byte[] reports) {
        this.outer = manager;
        this.reports = reports;
    }

    @Override
    public void run() {
        BrirodexManager.sendReports(this.reports);
    }
}
