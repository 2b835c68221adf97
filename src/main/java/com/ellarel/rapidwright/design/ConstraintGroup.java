/*
 * Enumerates five constraint groups; their ordinals follow the declared order.
 */
package com.ellarel.rapidwright.design;

public enum ConstraintGroup {
    EARLY,
    IN_CONTEXT,
    NORMAL,
    LATE,
    BOARD,
}
