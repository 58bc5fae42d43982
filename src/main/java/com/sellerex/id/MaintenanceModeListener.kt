/*
 * Implementers receive whether maintenance mode is now on or off.
 */
package com.sellerex.id

interface MaintenanceModeListener {
    fun onMaintenanceModeChanged(enabled: Boolean)
}
