/*
 * Forwards every call to the wrapped stream. Failures from read and skip are recorded in exception
 * before they are rethrown. release clears both fields and offers the object to the shared static
 * pool. Every forwarding method uses wrapped, so it must be set before use and not used after
 * release.
 */
package app.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;

public final class PooledInputStream extends InputStream {
    public static final ArrayDeque<PooledInputStream> pool;

    public InputStream wrapped;
    /**
     * Holds the last IOException from read or skip; available, close, mark and reset do not record
     * theirs.
     */
    public IOException exception;

    static {
        // Makes sure l_2 is initialized before the pool.
        char[] chars = l_2.a;
        pool = new ArrayDeque<>(0);
    }

    @Override
    public final int available() throws IOException {
        return wrapped.available();
    }

    @Override
    public final void close() throws IOException {
        wrapped.close();
    }

    @Override
    public final void mark(int readlimit) {
        wrapped.mark(readlimit);
    }

    @Override
    public final boolean markSupported() {
        return wrapped.markSupported();
    }

    @Override
    public final int read() throws IOException {
        try {
            return wrapped.read();
        } catch (IOException e) {
            // Kept for later inspection and still rethrown, so the caller sees the failure too.
            this.exception = e;
            throw e;
        }
    }

    public final void release() {
        exception = null;
        wrapped = null;
        // The pool is static and shared across threads, so access is locked on the pool object
        // itself.
        synchronized (pool) {
            pool.offer(this);
        }
    }

    @Override
    public final synchronized void reset() throws IOException {
        wrapped.reset();
    }

    @Override
    public final long skip(long n) throws IOException {
        try {
            return wrapped.skip(n);
        } catch (IOException e) {
            this.exception = e;
            throw e;
        }
    }

    @Override
    public final int read(byte[] b) throws IOException {
        try {
            return wrapped.read(b);
        } catch (IOException e) {
            this.exception = e;
            throw e;
        }
    }

    @Override
    public final int read(byte[] b, int off, int len) throws IOException {
        try {
            return wrapped.read(b, off, len);
        } catch (IOException e) {
            this.exception = e;
            throw e;
        }
    }
}
