package com.brirodex.mobile.sdk.storage;

import com.brirodex.mobile.sdk.model.EventType;

import java.util.Map;
import java.util.TreeMap;

/**
 * Number of events of each type added to a context report, keyed by the type id. Unlike the
 * events list it is not trimmed by the context's capacity.
 */
public class EventTypeCounter {

    public final Map<Integer, Integer> counts = new TreeMap<>();

    public synchronized void add(EventType type) {
        Integer count = counts.get(type.id);
        counts.put(type.id, count == null ? 1 : count + 1);
    }
}
