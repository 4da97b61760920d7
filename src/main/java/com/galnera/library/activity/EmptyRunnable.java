/*
 * No-op Runnable, passed where a callback is required but nothing should happen.
 */
package com.galnera.library.activity;

public final class EmptyRunnable implements Runnable {
    @Override
    public final void run() {
    }
}
