/*
 * Captures microphone audio on its own thread with AudioRecord and copies each block read into an
 * output stream wrapped around the given ParcelFileDescriptor. start() launches the thread once,
 * stop() only clears the volatile flag, and the thread shuts down the recorder and closes the
 * stream when its loop ends. The format constants are package-private, so MyAudioPlayerClass
 * builds its AudioTrack from the same values.
 */
package com.free.call.without.internet.wifi.free.walkietalkie.pttwalkietalkie.utils;

import android.annotation.SuppressLint;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.ParcelFileDescriptor;
import android.os.Process;
import android.util.Log;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Records microphone audio as raw PCM (see {@link #SAMPLE_RATE}, mono, 16-bit) on a background
 * thread and writes it into the given descriptor, usually the write end of a pipe, until
 * {@link #stop()}. The descriptor is closed when recording ends, which ends the reader's stream.
 */
public class MyAudioRecorderClass {
    private static final String TAG = "MyAudioRecorderClass";

    /** Shared with {@link MyAudioPlayerClass}: both ends must agree on the format. */
    static final int SAMPLE_RATE = 16000;
    static final int ENCODING = AudioFormat.ENCODING_PCM_16BIT;

    private final OutputStream mOutputStream;
    private volatile boolean mAlive;
    private Thread mThread;

    public MyAudioRecorderClass(ParcelFileDescriptor file) {
        // The auto-close wrapper closes the descriptor along with this stream, so the recorder
        // owns the descriptor from construction on.
        mOutputStream = new ParcelFileDescriptor.AutoCloseOutputStream(file);
    }

    /**
     * False before start(), and false again once the loop has ended for any reason, including a
     * read error or a vanished reader.
     */
    public boolean isRecording() {
        return mAlive;
    }

    /** Starts recording on a background thread; does nothing if already started. */
    public void start() {
        if (mThread != null) {
            Log.w(TAG, "start() called on a recorder that was already started");
            return;
        }
        mAlive = true;
        mThread = new Thread(this::record, "audio-recorder");
        mThread.start();
    }

    /** Ends recording; the thread then closes the output. */
    public void stop() {
        // There is no interrupt: the thread sees the flag after its current read, so it stops
        // within about one buffer of audio.
        mAlive = false;
    }

    /**
     * The lint suppression leaves the RECORD_AUDIO check to the caller, for example
     * PermissionsClass.hasRecordingPermission.
     */
    @SuppressLint("MissingPermission")
    private void record() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);
        AudioRecord record = null;
        try {
            int minSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, ENCODING);
            // 3200 bytes is 1600 samples of 16-bit mono; a larger platform minimum wins.
            int bufferSize = Math.max(minSize, SAMPLE_RATE / 10 * 2); // at least 100 ms
            record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                    AudioFormat.CHANNEL_IN_MONO, ENCODING, bufferSize);
            // The finally block still releases the uninitialized record and closes the output, so
            // the reader sees end of stream.
            if (record.getState() != AudioRecord.STATE_INITIALIZED) {
                Log.w(TAG, "AudioRecord could not be initialized");
                return;
            }
            byte[] buffer = new byte[bufferSize];
            record.startRecording();
            while (mAlive) {
                // A result of 0 writes nothing and the loop reads again; a negative error code
                // ends recording.
                int len = record.read(buffer, 0, buffer.length);
                if (len > 0) {
                    mOutputStream.write(buffer, 0, len);
                } else if (len < 0) {
                    Log.w(TAG, "AudioRecord.read failed: " + len);
                    break;
                }
            }
        } catch (IOException e) {
            // The reading side has gone away.
            Log.w(TAG, "Stopped writing audio", e);
        } catch (RuntimeException e) {
            Log.e(TAG, "Recording failed", e);
        } finally {
            mAlive = false;
            if (record != null) {
                // stop() is called only on a record that really started, since it throws on an
                // uninitialized one.
                if (record.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                    record.stop();
                }
                record.release();
            }
            try {
                // Every exit, including the early return, reaches this close, so the reader's
                // stream always ends.
                mOutputStream.close();
            } catch (IOException e) {
                Log.w(TAG, "Failed to close the output", e);
            }
        }
    }
}
