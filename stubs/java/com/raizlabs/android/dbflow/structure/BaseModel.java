package com.raizlabs.android.dbflow.structure;

/**
 * Stand-in for DBFlow 4's BaseModel: the base of table models, and the kinds of change that
 * FlowContentObserver reports.
 */
public class BaseModel {

    public enum Action {
        SAVE, INSERT, UPDATE, DELETE, CHANGE
    }
}
