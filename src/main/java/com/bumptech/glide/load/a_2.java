/*
 * Asks a list of ImageHeaderParser instances, in order, for an image's orientation or type, and
 * stops at the first parser that gives a definite answer. The stream versions wrap a stream that
 * does not support mark in a MarkableInputStream backed by the pool, then mark it and reset it
 * after each parser, so every parser reads from the same start. The buffer version rewinds the
 * buffer after each parser, including when the parser throws. A null input returns -1 or UNKNOWN
 * without calling any parser.
 */
package com.bumptech.glide.load;

import app.pool.BufferPool;

import app.stream.MarkableInputStream;

import app.buffer.ByteBuffers;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

public final class a_2 {
    public static int a(ArrayList arrayList, InputStream inputStream, BufferPool pool) throws IOException {
        if (inputStream == null) {
            return -1;
        }
        if (!inputStream.markSupported()) {
            inputStream = new MarkableInputStream(inputStream, pool);
        }
        // The readlimit is 5242880 bytes (5 MiB); under the InputStream contract, reset is only
        // guaranteed if a parser reads no further than that.
        inputStream.mark(5242880);
        int size = arrayList.size();
        int orientation = -1;
        for (int i = 0; i < size; i++) {
            ImageHeaderParser imageHeaderParser = (ImageHeaderParser) arrayList.get(i);
            try {
                orientation = imageHeaderParser.getOrientation(inputStream, pool);
            } finally {
                // Resetting in finally leaves the stream back at the mark even when a parser
                // throws; the exception still propagates.
                inputStream.reset();
            }
            // For example, if the first parser returns -1 and the second returns 6, the result is
            // 6; an empty list returns -1.
            if (orientation != -1) {
                break;
            }
        }
        return orientation;
    }

    public static ImageHeaderParser.ImageType b(ArrayList arrayList, InputStream inputStream, BufferPool pool) throws IOException {
        ImageHeaderParser.ImageType imageType = ImageHeaderParser.ImageType.UNKNOWN;
        if (inputStream == null) {
            return imageType;
        }
        if (!inputStream.markSupported()) {
            inputStream = new MarkableInputStream(inputStream, pool);
        }
        inputStream.mark(5242880);
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            ImageHeaderParser imageHeaderParser = (ImageHeaderParser) arrayList.get(i);
            try {
                imageType = imageHeaderParser.getType(inputStream);
            } finally {
                inputStream.reset();
            }
            // UNKNOWN means this parser could not tell the type, so the next parser is tried; if
            // every parser returns UNKNOWN, so does the method.
            if (imageType != ImageHeaderParser.ImageType.UNKNOWN) {
                break;
            }
        }
        return imageType;
    }

    public static ImageHeaderParser.ImageType c(ArrayList arrayList, ByteBuffer byteBuffer) throws IOException {
        ImageHeaderParser.ImageType imageType = ImageHeaderParser.ImageType.UNKNOWN;
        if (byteBuffer == null) {
            return imageType;
        }
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            ImageHeaderParser imageHeaderParser = (ImageHeaderParser) arrayList.get(i);
            try {
                imageType = imageHeaderParser.getType(byteBuffer);
                AtomicReference bufferRef = ByteBuffers.BUFFER_REF;
                // Rewinds to position 0, not to whatever position the buffer had on entry.
                byteBuffer.position(0);
                if (imageType != ImageHeaderParser.ImageType.UNKNOWN) {
                    break;
                }
            } catch (Throwable throwable) {
                AtomicReference bufferRef = ByteBuffers.BUFFER_REF;
                byteBuffer.position(0);
                throw throwable;
            }
        }
        return imageType;
    }
}
