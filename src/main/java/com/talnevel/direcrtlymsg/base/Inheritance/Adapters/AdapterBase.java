package com.talnevel.direcrtlymsg.base.Inheritance.Adapters;

import android.widget.BaseAdapter;

/**
 * An abstract adapter class used as base for all similar classes.
 */

public abstract class AdapterBase extends BaseAdapter {
}
