/*
 * Reads '\n'-terminated lines from a file stream and decodes each with the given charset, dropping
 * a '\r' that directly precedes the '\n'. An 8192-byte buffer holds the unread bytes between pos
 * and end. readLine first looks for a newline in what is already buffered; if there is none, it
 * copies the rest into a growable byte stream and refills the buffer until a newline appears.
 * readLine and close both lock on the stream, and close marks the reader closed by nulling the
 * buffer. End of stream throws EOFException instead of returning null, so a final line with no
 * '\n' ends in that exception.
 */
package app.io;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

public final class LineReader implements Closeable {
    public final Charset charset;
    public byte[] buffer;
    public final InputStream stream;
    public int end;
    public int pos;

    public LineReader(FileInputStream in, Charset charset) {
        if (charset == null)
            throw new NullPointerException();
        // Only a charset equal to Charsets.DEFAULT_CHARSET is accepted; any other charset throws
        // here, before any field is set.
        if (!charset.equals(Charsets.DEFAULT_CHARSET))
            throw new IllegalArgumentException("Unsupported encoding");
        this.stream = in;
        this.charset = charset;
        this.buffer = new byte[8192];
    }

    public final String readLine() throws IOException {
        synchronized (this.stream) {
            if (this.buffer == null)
                throw new IOException("LineReader is closed");
            int pos;
            // The buffer is drained (or was invalidated by setting end to -1), so it is refilled
            // from the start before any search.
            if (this.pos >= this.end) {
                int read = this.stream.read(this.buffer, 0, this.buffer.length);
                if (read == -1)
                    throw new EOFException();
                this.pos = 0;
                this.end = read;
            }

            int index;
            for(index = this.pos; index != this.end; ++index) {
                if (this.buffer[index] == 10) {
                    pos = this.pos;
                    int to;
                    // A '\r' is dropped only when it sits inside the current buffer, e.g. with pos
                    // 0 and bytes "ab\r\n", index is 3, to becomes 2, and the result is "ab"; a
                    // bare "\n" at pos gives an empty string.
                    if (index != this.pos) {
                        to = index - 1;
                        if (this.buffer[to] != 13) {
                            to = index;
                        }
                    } else {
                        to = index;
                    }

                    String res = new String(this.buffer, pos, to - pos, this.charset.name());
                    // Skips the '\n' so the next call starts on the following line.
                    this.pos = index + 1;
                    return res;
                }
            }

            // The line spans several buffer fills; a trailing '\r' is stripped in toString()
            ByteArrayOutputStream out = new ByteArrayOutputStream(this.end - this.pos + 80) {
                @Override
                public String toString() {
                    int length;
                    // Strips a '\r' that ended the accumulated bytes, which covers a "\r\n" pair
                    // split across two buffer fills.
                    if (this.count > 0 && this.buf[this.count - 1] == 13) {
                        length = this.count - 1;
                    } else {
                        length = this.count;
                    }
                    try {
                        return new String(this.buf, 0, length, LineReader.this.charset.name());
                    } catch (UnsupportedEncodingException e) {
                        throw new AssertionError(e);
                    }
                }
            };

            while(true) {
                out.write(this.buffer, this.pos, this.end - this.pos);
                // Marks the buffer empty before the blocking read, so if read throws, the next
                // call refills instead of reusing bytes already copied to out.
                this.end = -1;
                index = this.stream.read(this.buffer, 0, this.buffer.length);
                if (index == -1)
                    throw new EOFException();
                this.pos = 0;
                this.end = index;
                pos = 0;
                boolean continueOuterLoop = false;
                do {
                    if (pos == this.end) {
                        continueOuterLoop = false;
                        break;
                    }

                    if (this.buffer[pos] == 10) {
                        // A '\n' at the start of the new fill means every byte of the line is
                        // already in out.
                        if (pos == this.pos) {
                            continueOuterLoop = true;
                            break;
                        }

                        out.write(this.buffer, this.pos, pos - this.pos);
                        continueOuterLoop = true;
                        break;
                    }

                    ++pos;
                } while(!continueOuterLoop);

                if (continueOuterLoop) {
                    // Resumes the next call just after the '\n'; any bytes after it stay in the
                    // buffer.
                    this.pos = pos + 1;
                    return out.toString();
                }
            }
        }
    }

    @Override
    public final void close() throws IOException {
        synchronized(this.stream) {
            if (this.buffer != null) {
                this.buffer = null;
                this.stream.close();
            }

        }
    }
}
