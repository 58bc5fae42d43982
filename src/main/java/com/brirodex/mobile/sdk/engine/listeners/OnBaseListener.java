package com.brirodex.mobile.sdk.engine.listeners;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the features registered per stage, in the order they were added. The map stays null until
 * the first addFeature.
 */
public abstract class OnBaseListener {

    protected Map<Integer, List<OnFeatureListener>> featuresMap;

    public OnBaseListener addFeature(int stage, OnFeatureListener... features) {
        if (featuresMap == null)
            featuresMap = new HashMap<>();
        List<OnFeatureListener> list = featuresMap.get(stage);
        if (list == null) {
            list = new ArrayList<>();
            featuresMap.put(stage, list);
        }
        Collections.addAll(list, features);
        return this;
    }

    /**
     * Drops the registered features; the features themselves are left as they are.
     */
    public void dispose() {
        featuresMap = null;
    }
}
