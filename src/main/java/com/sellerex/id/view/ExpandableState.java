package com.sellerex.id.view;

/**
 * State reported by ExpandableFrameLayout with each change of its expansion.
 */
public enum ExpandableState {
    COLLAPSED,
    COLLAPSING,
    EXPANDING,
    EXPANDED
}
