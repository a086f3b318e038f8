// Stand-in for EasyFloat (com.lzf.easyfloat): where a dragged float settles when released.
package com.lzf.easyfloat.enums;

/**
 * Only two values exist in this stub, while EasyFloat also has edge and result patterns such as
 * LEFT, RESULT_LEFT and RESULT_SIDE.
 */
public enum SidePattern {
    /** Stays where it is dropped. */
    DEFAULT,
    /** Moves to the nearer of the left and right edges when released. */
    RESULT_HORIZONTAL
}
