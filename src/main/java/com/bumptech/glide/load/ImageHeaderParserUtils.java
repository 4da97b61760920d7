/*
 * Asks a list of header parsers, in order, for an image's orientation or type, and returns the
 * first definite answer. A stream is marked once and reset after each parser so that every parser
 * starts reading from the same place; a stream without mark support is wrapped first, using the
 * array pool. A buffer is passed to Closeables.rewind after each parser instead. A null input, or
 * no parser giving an answer, yields -1 or UNKNOWN.
 */
package com.bumptech.glide.load;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import app.util.Closeables;
import l1.ArrayPool;
import r1.RewindableInputStream;

public final class ImageHeaderParserUtils {
    public static int getOrientation(ArrayPool byteArrayPool, InputStream is, List parsers) throws IOException {
        if (is == null) {
            return -1;
        }
        // The loop calls reset after every parser, so the stream needs mark/reset support; only
        // the local variable is replaced, and the caller's stream stays unwrapped.
        if (!is.markSupported()) {
            is = new RewindableInputStream(is, byteArrayPool);
        }
        // 5242880 bytes is 5 MiB. Under the InputStream contract, a parser that reads past this
        // limit may leave reset unable to return to the mark.
        is.mark(5242880);
        int size = parsers.size();
        for (int i = 0; i < size; i++) {
            ImageHeaderParser parser = (ImageHeaderParser) parsers.get(i);
            try {
                int orientation = parser.getOrientation(is, byteArrayPool);
                // -1 means no answer. With parsers [A gives -1, B gives 6], A's reads are undone
                // by reset, B reads from the mark, and 6 is returned.
                if (orientation != -1) {
                    return orientation;
                }
            } finally {
                // This sits in finally, so it also runs when a parser throws and when a parser
                // returns an answer; the parser's exception still propagates.
                is.reset();
            }
        }
        return -1;
    }

    public static ImageHeaderParser.ImageType getImageTypeFromBuffer(List<ImageHeaderParser> parsers, ByteBuffer buffer) throws IOException {
        if (buffer == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        int size = parsers.size();
        for (int i = 0; i < size; i++) {
            ImageHeaderParser parser = parsers.get(i);
            try {
                ImageHeaderParser.ImageType type = parser.getType(buffer);
                // The parsers after the first one to report a known type are never asked.
                if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                    return type;
                }
            } finally {
                // This runs after every attempt, including the one that returns, before the buffer
                // goes to the next parser or back to the caller.
                Closeables.rewind(buffer);
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    public static ImageHeaderParser.ImageType getImageTypeFromStream(ArrayPool byteArrayPool, InputStream is, List parsers) throws IOException {
        if (is == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        if (!is.markSupported()) {
            is = new RewindableInputStream(is, byteArrayPool);
        }
        is.mark(5242880);
        int size = parsers.size();
        for (int i = 0; i < size; i++) {
            ImageHeaderParser parser = (ImageHeaderParser) parsers.get(i);
            try {
                ImageHeaderParser.ImageType type = parser.getType(is);
                if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                    return type;
                }
            } finally {
                is.reset();
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }
}
