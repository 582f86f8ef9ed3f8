/*
 * Marker interface with no members; a type opts in only by implementing it.
 */
package com.talnevel.direcrtlymsg.base.adapter.util;

public interface IFullSpanSize {}
