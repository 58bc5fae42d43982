/*
 * Report kinds whose ids, 0 to 3, match their declaration order.
 */
package com.brirodex.mobile.sdk.model;

public enum ReportType {
    INIT(0),
    CONTEXT_START(1),
    CONTEXT_DATA(2),
    CONTEXT_END(3);

    public final int id;

    ReportType(int id) {
        this.id = id;
    }
}
