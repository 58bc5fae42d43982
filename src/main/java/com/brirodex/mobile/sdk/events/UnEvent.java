package com.brirodex.mobile.sdk.events;

import android.os.SystemClock;

import com.brirodex.mobile.sdk.model.EventType;

/**
 * One captured input: its type, its timestamp and its values. A report row is
 * {type id, timestamp, values...}.
 */
public class UnEvent {

    protected final EventType type;
    protected final Number[] values;
    protected long timestamp;

    public UnEvent(EventType type, Number... values) {
        this.type = type;
        this.values = values;
        this.timestamp = SystemClock.elapsedRealtime();
    }

    public EventType getType() {
        return type;
    }

    /**
     * Key of the sample-rate and epsilon bins: events with the same key are compared with each other.
     */
    public int getHashCode() {
        return type.id;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Euclidean distance between the values of the two events.
     */
    public float distanceTo(UnEvent other) {
        float sum = 0;
        for (int i = 0, size = Math.min(values.length, other.values.length); i < size; i++) {
            float d = values[i].floatValue() - other.values[i].floatValue();
            sum += d * d;
        }
        return (float) Math.sqrt(sum);
    }

    public UnEvent duplicate() {
        UnEvent event = new UnEvent(type, values.clone());
        event.timestamp = timestamp;
        return event;
    }

    public Object[] getValues() {
        Object[] row = new Object[values.length + 2];
        row[0] = type.id;
        row[1] = timestamp;
        System.arraycopy(values, 0, row, 2, values.length);
        return row;
    }
}
