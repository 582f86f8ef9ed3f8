/*
 * Lets an implementing type report an integer span through getSpan.
 */
package com.talnevel.direcrtlymsg.base.adapter.util;

public interface IGridSpanSize {

    int getSpan();

}
