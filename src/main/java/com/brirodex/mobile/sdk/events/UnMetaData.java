package com.brirodex.mobile.sdk.events;

/**
 * A key/value pair for the current context report; the row is {key, value}.
 */
public class UnMetaData {

    private final String key;
    private final String value;

    public UnMetaData(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public Object[] getValues() {
        return new Object[]{key, value};
    }

    @Override
    public String toString() {
        return key + "=" + value;
    }
}
