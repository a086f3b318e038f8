// Stand-in for EasyFloat (com.lzf.easyfloat): where a float shows.
package com.lzf.easyfloat.enums;

/**
 * Only CURRENT_ACTIVITY exists in this stub, while EasyFloat also has FOREGROUND, BACKGROUND and
 * ALL_TIME.
 */
public enum ShowPattern {
    /** Only over the activity it was shown in (added to that activity's decor view). */
    CURRENT_ACTIVITY
}
