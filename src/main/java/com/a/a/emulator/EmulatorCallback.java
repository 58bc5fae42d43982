/*
 * Passed to EmulatorDetector.detect, whose check runs on a new thread.
 */
package com.a.a.emulator;

public interface EmulatorCallback {
    void onResult(boolean isEmulator);
}
