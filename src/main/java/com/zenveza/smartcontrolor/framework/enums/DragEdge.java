/*
 * Enumerates the four edges: left, right, top and bottom.
 */
package com.zenveza.smartcontrolor.framework.enums;

public enum DragEdge
{
    Left,
    Right,
    Top,
    Bottom
}
