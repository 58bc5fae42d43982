package com.brirodex.mobile.sdk.engine.features;

/**
 * Probe in the stage 5 chain before the sample-rate filter; it does what BeforeEpsilon does:
 * with debug on it logs each event that reaches it; every event is passed on.
 */
public class BeforeSampleRate extends BeforeEpsilon {

    BeforeSampleRate(String name) {
        super(name);
    }
}
