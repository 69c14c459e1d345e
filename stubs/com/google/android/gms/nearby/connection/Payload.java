/*
 * Stand-in for Google Play services Nearby Connections (not served by any registry). It does the
 * real work inside one process: every ConnectionsClient is one simulated device, and devices in
 * the same process find, connect to and stream to each other.
 */
package com.google.android.gms.nearby.connection;

import android.os.ParcelFileDescriptor;

import java.io.InputStream;
import java.util.Random;

/** Data sent to connected endpoints. This stand-in carries streams only. */
public class Payload {
    /**
     * Only STREAM is declared, with the library's value, while the library's Type also lists BYTES
     * and FILE, and its Payload also offers fromBytes, fromFile and fromStream taking an
     * InputStream, none of which exist here.
     */
    public @interface Type {
        int STREAM = 3;
    }

    private static final Random IDS = new Random();

    private final long id;
    private final int type;
    private final Stream stream;

    private Payload(long id, int type, Stream stream) {
        this.id = id;
        this.type = type;
        this.stream = stream;
    }

    /** A stream payload reading the given descriptor, usually the read end of a pipe. */
    public static Payload fromStream(ParcelFileDescriptor parcelFileDescriptor) {
        return new Payload(IDS.nextLong(), Type.STREAM, new Stream(parcelFileDescriptor, null));
    }

    /** The receiving side's copy of a sent stream keeps the sender's payload id. */
    static Payload receivedStream(long id, InputStream inputStream) {
        return new Payload(id, Type.STREAM, new Stream(null, inputStream));
    }

    public long getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public Stream asStream() {
        return type == Type.STREAM ? stream : null;
    }

    public static class Stream {
        private final ParcelFileDescriptor parcelFileDescriptor;
        private InputStream inputStream;

        private Stream(ParcelFileDescriptor parcelFileDescriptor, InputStream inputStream) {
            this.parcelFileDescriptor = parcelFileDescriptor;
            this.inputStream = inputStream;
        }

        /** The same stream on every call; closing it closes the underlying descriptor. */
        public synchronized InputStream asInputStream() {
            if (inputStream == null) {
                inputStream = new ParcelFileDescriptor.AutoCloseInputStream(parcelFileDescriptor);
            }
            return inputStream;
        }
    }
}
