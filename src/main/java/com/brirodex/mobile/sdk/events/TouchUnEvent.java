package com.brirodex.mobile.sdk.events;

import com.brirodex.mobile.sdk.model.EventType;

/**
 * One pointer of a touch: values are x, y, size, pressure, orientation and the pointer id. Each
 * pointer has its own bin; the distance is the one on screen.
 */
public class TouchUnEvent extends UnEvent {

    protected final int pointerId;

    public TouchUnEvent(EventType action, float x, float y, float size, float pressure, float orientation, int pointerId) {
        super(action, x, y, size, pressure, orientation, pointerId);
        this.pointerId = pointerId;
    }

    @Override
    public int getHashCode() {
        return type.id * 1000 + pointerId;
    }

    @Override
    public float distanceTo(UnEvent other) {
        float dx = values[0].floatValue() - other.values[0].floatValue();
        float dy = values[1].floatValue() - other.values[1].floatValue();
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    @Override
    public UnEvent duplicate() {
        TouchUnEvent event = new TouchUnEvent(type, values[0].floatValue(), values[1].floatValue(),
                values[2].floatValue(), values[3].floatValue(), values[4].floatValue(), pointerId);
        event.timestamp = timestamp;
        return event;
    }
}
