/*
 * Two constants, Single and Multiple, for choosing one or many.
 */
package com.zenveza.smartcontrolor.framework.enums;

public enum Mode
{
    Single,
    Multiple
}
