/*
 * Turns Android MotionEvents into TouchUnEvents and posts them to an EventManager, keeping the
 * last event per pointer id in map. Down and up actions post the event for the pointer that
 * changed. Move and outside actions post one event per pointer, and only when that pointer's
 * values differ from its last posted event. The map is emptied on the first pointer down and on
 * the last pointer up, so each gesture starts without stale pointers.
 */
package com.brirodex.mobile.sdk.managers;

import android.view.MotionEvent;

import com.brirodex.mobile.sdk.events.TouchUnEvent;
import com.brirodex.mobile.sdk.model.EventType;

import java.util.HashMap;
import java.util.Map;

public class MultiTouchManager {

    protected final EventManager eventManager;
    public final Map<Integer, TouchUnEvent> map;

    public MultiTouchManager(final EventManager eventManager) {
        super();
        this.eventManager = eventManager;
        map = new HashMap<>();
    }

    public void release() {
        map.clear();
    }

    /**
     * Actions not matched below, such as ACTION_CANCEL, leave action null and return without
     * posting or clearing the map.
     */
    public void dispatchTouchEvent(final MotionEvent motionEvent) {
        EventType action = null;

        switch (motionEvent.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                action = EventType.ON_PRESS_DOWN;
                map.clear();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                action = EventType.ON_PRESS_DOWN;
                break;
            case MotionEvent.ACTION_UP:
                action = EventType.ON_PRESS_UP;
                map.clear();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                action = EventType.ON_PRESS_UP;
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_OUTSIDE:
                action = EventType.ON_MOVE;
                break;
        }

        if (action == null) {
            return;
        }

        if (action.equals(EventType.ON_MOVE)) {
            // Each pointer in the MotionEvent is handled on its own, so one move can post anywhere
            // from zero to getPointerCount() events.
            for (int i = 0; i < motionEvent.getPointerCount(); i++) {
                final int pointerId = motionEvent.getPointerId(i);
                final TouchUnEvent lastEvent = map.get(pointerId);
                final TouchUnEvent event = new TouchUnEvent(
                        action,
                        motionEvent.getX(i),
                        motionEvent.getY(i),
                        motionEvent.getSize(i),
                        Math.min(motionEvent.getPressure(i),1),
                        motionEvent.getOrientation(i),
                        pointerId);
                // A pointer with no previous entry always posts; otherwise an unchanged pointer is
                // dropped, which filters repeated move samples.
                if (lastEvent == null || !isValuesEqual(lastEvent, event)) {
                    map.put(pointerId, event);
                    eventManager.postEvent(event);
                }
            }
        } else {
            // Only the pointer that went down or up is reported; its entry in map becomes the
            // baseline for later moves.
            final int index = motionEvent.getActionIndex();
            final int pointerId = motionEvent.getPointerId(index);
            final TouchUnEvent event = new TouchUnEvent(
                    action,
                    motionEvent.getX(index),
                    motionEvent.getY(index),
                    motionEvent.getSize(index),
                    Math.min(motionEvent.getPressure(index),1),
                    motionEvent.getOrientation(index),
                    pointerId);
            map.put(pointerId, event);
            eventManager.postEvent(event);
        }
    }

    /**
     * Events whose value arrays differ in length count as different, and two nulls at the same
     * index count as equal; for example, arrays of length 7 that differ only at index 0 or 1 are
     * treated as equal.
     */
    public boolean isValuesEqual(final TouchUnEvent te1, final TouchUnEvent te2) {
        if (te1.getValues().length != te2.getValues().length) {
            return false;
        }
        // Skip the first two values
        for (int i = 2; i < te1.getValues().length; i++) {
            final Object v1 = te1.getValues()[i];
            final Object v2 = te2.getValues()[i];
            if (v1 == null && v2 == null) {
                continue;
            }
            if (v1 == null || v2 == null) {
                return false;
            }
            if (!v1.equals(v2)) {
                return false;
            }
        }
        return true;
    }
}
