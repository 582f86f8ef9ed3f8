package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

/**
 * Stand-in for Crashlytics' kit: built through its Builder, it only keeps whether it was
 * disabled and reports nothing.
 */
public class Crashlytics extends Kit {

    private final boolean mDisabled;

    private Crashlytics(boolean disabled) {
        mDisabled = disabled;
    }

    public static class Builder {

        private boolean mDisabled;

        public Builder disabled(boolean disabled) {
            mDisabled = disabled;
            return this;
        }

        public Crashlytics build() {
            return new Crashlytics(mDisabled);
        }
    }
}
