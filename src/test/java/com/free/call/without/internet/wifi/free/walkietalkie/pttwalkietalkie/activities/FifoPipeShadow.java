/*
 * This shadow takes the place of ParcelFileDescriptor.createPipe in any test that lists it in
 * @Config. Each call makes a named FIFO with a unique name in the temp directory, opens both ends
 * and returns them in the order createPipe uses: read end first, then write end.
 */
package com.free.call.without.internet.wifi.free.walkietalkie.pttwalkietalkie.activities;

import android.os.ParcelFileDescriptor;
import java.io.File;
import java.io.IOException;
import java.util.UUID;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowParcelFileDescriptor;

/**
 * Robolectric backs createPipe with a plain file, whose reader sees the end as soon as it catches
 * up with the writer. A named FIFO blocks like a pipe and ends only when the write end closes.
 */
@Implements(ParcelFileDescriptor.class)
public class FifoPipeShadow extends ShadowParcelFileDescriptor {
    @Implementation
    protected static ParcelFileDescriptor[] createPipe() throws IOException {
        File fifo = new File(System.getProperty("java.io.tmpdir"), "pipe-" + UUID.randomUUID());
        try {
            // The FIFO is made by the external mkfifo command, which must be on the PATH. A
            // nonzero exit status fails the call.
            if (new ProcessBuilder("mkfifo", fifo.getPath()).start().waitFor() != 0) {
                throw new IOException("mkfifo failed");
            }
        } catch (InterruptedException e) {
            // An interrupt while waiting is rethrown as an IOException, the only checked exception
            // this method declares.
            throw new IOException(e);
        }
        // Read-write never blocks on a FIFO, so the read-only open then finds a writer.
        ParcelFileDescriptor write = ParcelFileDescriptor.open(fifo, ParcelFileDescriptor.MODE_READ_WRITE);
        ParcelFileDescriptor read = ParcelFileDescriptor.open(fifo, ParcelFileDescriptor.MODE_READ_ONLY);
        // Deleting removes only the name. The two open descriptors keep the FIFO working until
        // both are closed.
        fifo.delete();
        return new ParcelFileDescriptor[]{read, write};
    }
}
