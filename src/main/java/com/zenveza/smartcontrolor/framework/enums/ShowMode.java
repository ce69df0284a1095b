/*
 * Two constants, LayDown and PullOut, for choosing a display style.
 */
package com.zenveza.smartcontrolor.framework.enums;

public enum ShowMode
{
    LayDown,
    PullOut
}
