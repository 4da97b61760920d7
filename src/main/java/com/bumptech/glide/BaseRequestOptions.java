/*
 * Base class for request option objects that copy themselves through Object.clone and compare and
 * hash only by the options reference they hold.
 */
package com.bumptech.glide;

import b2.Defaults;
import app.util.Objects;

public abstract class BaseRequestOptions<CHILD extends BaseRequestOptions<CHILD, TranscodeType>, TranscodeType> implements Cloneable {
    public final Defaults.Options options = Defaults.DEFAULT_OPTIONS;

    @Override
    public final CHILD clone() {
        try {
            // Object.clone makes a shallow copy, so the clone shares this instance's options
            // object; the cast to CHILD is unchecked.
            return (CHILD) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof BaseRequestOptions) {
            BaseRequestOptions<?, ?> other = (BaseRequestOptions<?, ?>) o;
            return Objects.bothNullOrEqual(options, other.options);
        }
        return false;
    }

    @Override
    public int hashCode() {
        Defaults.Options options = this.options;
        return options == null ? 0 : options.hashCode();
    }
}
