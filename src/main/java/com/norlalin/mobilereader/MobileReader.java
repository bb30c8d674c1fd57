package com.norlalin.mobilereader;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;
import java.util.Timer;

/**
 * The audio-jack card reader. open() powers the reader with the player's carrier tone and starts
 * the recorder; startReceive() arms one capture, which RecordCallback decodes with SignalDecoder
 * into this reader's data buffer and reports through the callback (BEGIN_RECEIVE, END_RECEIVE,
 * then DECODE_OK with the data, or an error). A capture not finished within the timeout is
 * reported as TIMER_OUT by TimeoutTask.
 */
public class MobileReader {

    public enum ReaderStatus {
        BEGIN_RECEIVE,
        BUF_OVERFLOW,
        RECORDER_ERROR,
        END_RECEIVE,
        DECODE_ERROR,
        RECEIVE_ERROR,
        DECODE_OK,
        TIMER_OUT
    }

    public interface ReaderCallback {
        void call(ReaderStatus status);
    }

    /** Preamble bytes written before each packet sent to the reader. */
    private static final int SEND_HEADER_BYTES = 5;

    private final Context context;
    private final ReaderCallback callback;
    private final byte[] data = new byte[2048];
    private int dataLength = 0;
    private MobileReaderPlayer player;
    private MobileReaderRecorder recorder;
    private Timer timer;
    private boolean deviceOpened = false;
    private boolean enabled = false;

    public MobileReader(Context context, ReaderCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void open() {
        if (deviceOpened) {
            return;
        }
        player = new MobileReaderPlayer(context);
        recorder = new MobileReaderRecorder(new RecordCallback(this));
        player.play();
        deviceOpened = true;
        log("Device opened");
    }

    public void close() {
        stopReceive();
        if (!deviceOpened) {
            return;
        }
        deviceOpened = false;
        player.stop();
        recorder.stopAndRelease();
        log("Device closed");
    }

    /**
     * Arms one capture. Returns false when the device is not open.
     */
    public boolean startReceive(long timeoutMillis) {
        if (!deviceOpened) {
            return false;
        }
        stopReceive();
        dataLength = 0;
        enabled = true;
        timer = new Timer();
        timer.schedule(new TimeoutTask(this), timeoutMillis);
        return recorder.start();
    }

    public void stopReceive() {
        enabled = false;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (recorder != null) {
            recorder.stop();
        }
    }

    /**
     * Sends a command packet to the reader. Returns false when the device is not open.
     */
    public boolean send(byte[] packet, int length) {
        return deviceOpened && player.send(packet, length, SEND_HEADER_BYTES);
    }

    /**
     * The bytes decoded by the last capture.
     */
    public byte[] getReceivedData() {
        return Arrays.copyOf(data, dataLength);
    }

    public void log(String info) {
        Log.d("MobileReader", info);
    }

    public static ReaderCallback getCallback(MobileReader reader) {
        return reader.callback;
    }

    public static boolean isEnabled(MobileReader reader) {
        return reader.enabled;
    }

    public static boolean isDeviceOpened(MobileReader reader) {
        return reader.deviceOpened;
    }

    public static MobileReaderRecorder getRecorder(MobileReader reader) {
        return reader.recorder;
    }

    public static byte[] getData(MobileReader reader) {
        return reader.data;
    }

    public static int getDataLength(MobileReader reader) {
        return reader.dataLength;
    }

    public static void setDataLength(MobileReader reader, int length) {
        reader.dataLength = length;
    }
}
