/*
 * Limits reads to the count passed to the last mark until reset clears the limit. markLimit holds
 * the bytes still allowed, and Integer.MIN_VALUE means no limit. Each read or skip first trims its
 * request with clampToRemaining. It then subtracts the bytes actually moved with consume.
 */
package app.util;

import java.io.FilterInputStream;
import java.io.IOException;

public final class MarkLimitInputStream extends FilterInputStream {
    public int markLimit = Integer.MIN_VALUE;

    public MarkLimitInputStream(PooledInputStream inputStream) { super(inputStream); }

    @Override
    public final int available() throws IOException {
        int i = markLimit;
        return i == Integer.MIN_VALUE ? super.available() : Math.min(i, super.available());
    }

    public final long clampToRemaining(long j) {
        int i = markLimit;
        // A used-up limit is reported as -1, which read turns into end of stream and skip into 0.
        if (i == 0)
            return -1L;

        // Trims to the remaining limit, e.g. limit 5 and request 8 gives 5.
        return i == Integer.MIN_VALUE || j <= i ? j : i;
    }

    public final void consume(long j) {
        int i = markLimit;
        // End-of-stream results of -1 leave the limit unchanged.
        if (i == Integer.MIN_VALUE || j == -1L)
            return;

        markLimit = (int) (i - j);
    }

    @Override
    public final synchronized void mark(int i) {
        super.mark(i);

        // Set after the wrapped stream records the mark.
        markLimit = i;
    }

    @Override
    public final int read() throws IOException {
        if (clampToRemaining(1L) == -1L)
            return -1;

        int iRead = super.read();
        consume(1L);

        return iRead;
    }

    @Override
    public final synchronized void reset() throws IOException {
        super.reset();
        // After a reset, reads are unlimited until the next mark.
        markLimit = Integer.MIN_VALUE;
    }

    @Override
    public final long skip(long n) throws IOException {
        n = clampToRemaining(n);
        if (n == -1L)
            return 0L;

        n = super.skip(n);
        consume(n);

        return n;
    }

    @Override
    public final int read(byte[] bArray, int offset, int len) throws IOException {
        len = (int) clampToRemaining(len);
        if (len == -1)
            return -1;

        // Reads at most the trimmed length, so the limit can never go below zero through this
        // method.
        int iRead = super.read(bArray, offset, len);
        consume(iRead);

        return iRead;
    }
}
