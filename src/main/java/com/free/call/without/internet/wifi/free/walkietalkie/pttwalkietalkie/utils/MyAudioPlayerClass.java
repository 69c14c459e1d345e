/*
 * Reads 16-bit mono PCM from an InputStream on its own thread and feeds it to a streaming
 * AudioTrack at the recorder's sample rate. start() creates the thread once; stop() clears mAlive
 * and interrupts it, and in every case the thread itself releases the track and closes the stream.
 * mStopped tells the thread whether the end was asked for, which decides whether onFinish runs and
 * whether a stream error is logged.
 */
package com.free.call.without.internet.wifi.free.walkietalkie.pttwalkietalkie.utils;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Process;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

/**
 * Plays a raw PCM stream in {@link MyAudioRecorderClass}'s format on a background thread until
 * the stream ends or {@link #stop()} is called. {@link #onFinish()} runs on that thread when
 * playback has ended by itself (end of stream or failure); after {@link #stop()} it is not
 * called, since the caller already knows.
 */
public class MyAudioPlayerClass {
    private static final String TAG = "MyAudioPlayerClass";

    private final InputStream mInputStream;
    private volatile boolean mAlive;
    /**
     * Set only by stop() and never cleared, and start() refuses a second thread, so a player is
     * single-use.
     */
    private volatile boolean mStopped;
    private Thread mThread;

    public MyAudioPlayerClass(InputStream inputStream) {
        mInputStream = inputStream;
    }

    /** Starts playback on a background thread; does nothing if already started. */
    public void start() {
        if (mThread != null) {
            Log.w(TAG, "start() called on a player that was already started");
            return;
        }
        // Set before the thread starts, so the loop's first check already sees true.
        mAlive = true;
        mThread = new Thread(this::play, "audio-player");
        mThread.start();
    }

    /** Stops playback after the block being written; the stream is closed then. */
    public void stop() {
        mStopped = true;
        mAlive = false;
        if (mThread != null) {
            // The flag is checked only between reads, so the thread ends once its current read
            // returns.
            mThread.interrupt();
        }
    }

    /** Called on the playback thread when playback has ended without {@link #stop()}. */
    protected void onFinish() {
    }

    private void play() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);
        AudioTrack track = null;
        try {
            int bufferSize = AudioTrack.getMinBufferSize(MyAudioRecorderClass.SAMPLE_RATE,
                    AudioFormat.CHANNEL_OUT_MONO, MyAudioRecorderClass.ENCODING);
            // At least 16000 / 10 * 2 = 3200 bytes, which is 1600 samples or 100 ms of audio, even
            // if the platform minimum is smaller.
            bufferSize = Math.max(bufferSize, MyAudioRecorderClass.SAMPLE_RATE / 10 * 2);
            track = new AudioTrack(AudioManager.STREAM_MUSIC, MyAudioRecorderClass.SAMPLE_RATE,
                    AudioFormat.CHANNEL_OUT_MONO, MyAudioRecorderClass.ENCODING, bufferSize,
                    AudioTrack.MODE_STREAM);
            // play() would throw on an uninitialized track; the finally block still releases it
            // and closes the stream.
            if (track.getState() != AudioTrack.STATE_INITIALIZED) {
                Log.w(TAG, "AudioTrack could not be initialized");
                return;
            }
            track.play();
            byte[] buffer = new byte[bufferSize];
            // A 16-bit sample may be split across two reads; the odd byte is carried over.
            int carried = 0;
            while (mAlive) {
                // New bytes are read in after any carried byte, so index 0 always starts a sample.
                int len = mInputStream.read(buffer, carried, buffer.length - carried);
                if (len == -1) {
                    break;
                }
                int total = carried + len;
                // Example: carried 0 and len 3101 give total 3101, so whole is 3100 and one byte
                // is left; carried 1 and len 3101 give whole 3102 and none left.
                int whole = total - (total % 2);
                if (whole > 0) {
                    track.write(buffer, 0, whole);
                }
                carried = total - whole;
                if (carried > 0) {
                    // The odd byte moves to index 0, where the next read appends its partner.
                    buffer[0] = buffer[whole];
                }
            }
        } catch (IOException e) {
            // After stop(), an IOException from the stream counts as part of stopping and is not
            // logged.
            if (!mStopped) {
                Log.w(TAG, "Audio stream failed", e);
            }
        } catch (RuntimeException e) {
            Log.e(TAG, "Playback failed", e);
        } finally {
            mAlive = false;
            if (track != null) {
                // Checked because stop() throws on a track that never started playing, such as the
                // uninitialized one above.
                if (track.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
                    track.stop();
                }
                track.release();
            }
            try {
                mInputStream.close();
            } catch (IOException e) {
                Log.w(TAG, "Failed to close the stream", e);
            }
        }
        // Reached after end of stream or a caught exception, once cleanup is done; the early
        // return for an uninitialized track skips it.
        if (!mStopped) {
            onFinish();
        }
    }
}
