package com.sellerex.titan;

/**
 * Opens the account window over the game; the environment names the view to open with
 * ("login", "maintenance"), or null.
 */
class SupercellIdOpenWindowRunnable implements Runnable {
    final SupercellId outer;
    final String environment;
    final GameApp app;

    SupercellIdOpenWindowRunnable(SupercellId outer, String environment, GameApp app) {
        this.outer = outer;
        this.environment = environment;
        this.app = app;
    }

    @Override
    public void run() {
        com.sellerex.id.SupercellId.INSTANCE.present(this.app, this.environment);
    }
}
