/*
 * Runs the detector's build check, logs the outcome and, if a callback was given, reports the
 * boolean result to it.
 */
package com.a.a.emulator;

public class EmulatorCheckRunnable implements Runnable {
    final EmulatorCallback callback;
    final EmulatorDetector outer;

    public EmulatorCheckRunnable(EmulatorDetector detector, EmulatorCallback callback) {
        this.outer = detector;
        this.callback = callback;
    }
    
    @Override
    public void run() {
        boolean result = this.outer.checkBuild();
        this.outer.log("This System is Emulator: " + result);
        // A null callback is allowed; the result is then only logged.
        if (this.callback != null) {
            this.callback.onResult(result);
        }
    }
}
