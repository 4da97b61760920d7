/*
 * Counts the bytes read through the wrapped stream. When the stream reports its end with fewer
 * bytes than expectedLength, it throws an IOException. Reading more than expected is not an error.
 */
package app.util;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class LimitedInputStream extends FilterInputStream {
    // The expected length of the InputStream.
    public final long expectedLength;
    public int bytesRead;

    public LimitedInputStream(InputStream in, long len) {
        super(in);
        this.expectedLength = len;
    }

    @Override
    public final synchronized int available() throws IOException {
        // Reports the larger of the bytes still expected and what the wrapped stream offers, e.g.
        // expected 100, read 40, wrapped 10 gives 60.
        return (int) Math.max(expectedLength - bytesRead, in.available());
    }

    // A negative count marks the end of the stream; fewer bytes than expected is an error.
    public final void updateCount(int n) throws IOException {
        if (n >= 0)
            bytesRead += n;
        else {
            long l = bytesRead;
            long e = expectedLength;

            // Only an end of stream with bytes missing fails: expected 100 but ended after 90
            // throws with both numbers.
            if (e - l > 0) {
                throw new IOException("Failed to read all expected data, expected: " + e + ", but read: " + this.bytesRead);
            }
        }
    }

    @Override
    public final synchronized int read() throws IOException {
        int iRead = super.read();
        // A single byte counts as 1, and end of stream is passed on as the negative end marker.
        updateCount(iRead >= 0 ? 1 : -1);

        return iRead;
    }

    @Override
    public final int read(byte[] bArray) throws IOException {
        // Goes through the three-argument read so each byte is counted once.
        return read(bArray, 0, bArray.length);
    }

    @Override
    public final synchronized int read(byte[] bArray, int offset, int len) throws IOException {
        int iRead = super.read(bArray, offset, len);
        updateCount(iRead);

        return iRead;
    }
}
