/*
 * Names the two list layouts, grid and linear.
 */
package com.manager.file.uinew;

public enum LayoutManagerType {
    GRID_LAYOUT_MANAGER,
    LINEAR_LAYOUT_MANAGER
}
