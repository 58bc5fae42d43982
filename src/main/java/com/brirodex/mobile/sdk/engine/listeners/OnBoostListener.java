/*
 * Told by LogicBoostMode each time boost mode switches on or off.
 */
package com.brirodex.mobile.sdk.engine.listeners;

public interface OnBoostListener {
    void enterBoostMode();

    void exitBoostMode();
}
