/*
 * Captures microphone audio on its own thread and hands status changes to a caller-supplied
 * callback on a second thread. The constructor starts both threads; start() wakes the record
 * thread through startLock, which opens or reuses an AudioRecord and reads 4410-sample chunks.
 * Chunks are dropped until SignalDecoder.locateSignal finds a signal, then appended to
 * recordedSamples until SignalDecoder.containsEndPulse sees the end or the one-second buffer
 * fills. Each outcome goes into status and the callback thread is woken through callbackLock.
 * stop() ends one capture; stopAndRelease() also releases the recorder and ends both threads.
 */
package com.norlalin.mobilereader;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder.AudioSource;
import android.os.Environment;
import android.os.Process;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class MobileReaderRecorder implements Runnable {


	/**
	 * Each instance has its own buffers. recordedSamples holds one second;
	 * readBuffer holds 100 ms per read, and ten full reads fill recordedSamples.
	 */
	private short[] recordedSamples = new short[44100];
    private short[] readBuffer = new short[4410];

    /**
     * Valid samples in recordedSamples; reset to 0 at each capture start and used by saveSamples
     * as the count to write.
     */
    public int sampleCount;

    private AudioRecord audioRecord = null;
    /**
     * Static, so setDebugOn affects every instance.
     */
    private static String logTag = new String();
    private static boolean debugEnabled = false;

    public static void logDebug(String info) {
        if (!debugEnabled)
            return;
        Log.d(logTag, info + '\n');
    }

    /**
     * When enabling, an empty tag becomes a default name.
     */
    public static void setDebugOn(String string, boolean on){
        if (on) {
            debugEnabled = true;
            if (string.length() < 1)
                string = "demo-reader";
            logTag = string;
        }
        else
            debugEnabled = false;
            logTag = string;
    }

	/**
	 * BEGIN_RECEIVE when a signal start is found, RECEIVE_OK when the end pulse is seen or the
	 * buffer cannot take another chunk, RECODER_START_ERROR when the recorder cannot be created,
	 * started or read.
	 */
	public static enum RecordStatus
	{		
		BEGIN_RECEIVE,  		
		RECEIVE_OK,
        BUF_OVERFLOW,
        RECODER_START_ERROR
	}

	/**
	 * Invoked only on callbackThread, with the status current when that thread wakes.
	 */
	public interface CallInterface {
		public void call(RecordStatus status); 
	} 
	
	private CallInterface callback = null;

	private Thread recordThread = null;
	private Thread callbackThread = null;
    /**
     * Set once by stopAndRelease; both threads test it to leave their loops.
     */
    private volatile boolean threadExit = false;
	
	/**
	 * Starts true; start() clears it and stop() sets it. The read loop checks it after each read,
	 * so a capture ends within about one 100 ms read.
	 */
	private volatile boolean stopped = true;
	
	/**
	 * Guards startPending and the threadExit handoff between start(), stopAndRelease() and the
	 * record thread's wait.
	 */
	private Object startLock = new Object();
	/**
	 * Wait/notify object only; the callback thread takes its value from status.
	 */
	private Object callbackLock = new Object();
	/**
	 * Held by the record thread for a whole capture, so stopAndRelease() cannot release
	 * audioRecord until that capture ends.
	 */
	private Object recordLock = new Object();
	private boolean startPending = false;
	
	/**
	 * Last outcome, written by the record thread and read by the callback thread after each
	 * wake-up.
	 */
	private RecordStatus status = RecordStatus.BEGIN_RECEIVE;


    /**
     * Stops only a recorder that is recording; the instance is kept for the next capture.
     */
    private void stopAudioRecord() {
        if ( audioRecord != null)
            if ( AudioRecord.RECORDSTATE_RECORDING == audioRecord.getRecordingState())
                audioRecord.stop();
    }

    private void releaseAudioRecord() {
        stopAudioRecord();
        if (audioRecord != null) {
            audioRecord.release();
            audioRecord = null;
        }
    }

    /**
     * Only sets the flag. The read loop sees it after its next read.
     */
    public void stop() {
        logDebug("MobileReaderRecorder Stop");
        stopped = true;
    }
	
	/**
	 * The 150 ms sleep gives the read loop, whose reads last about 100 ms, time to see stopped;
	 * taking recordLock then waits until the capture block is left. Setting threadExit under
	 * startLock and notifying wakes an idle record thread so it exits, and its final callbackLock
	 * notify lets the callback thread leave too.
	 */
	public void stopAndRelease() {
        stop();
        try {
            Thread.sleep(150);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        synchronized (recordLock) {
            releaseAudioRecord();
        }
        synchronized (startLock) {
            threadExit = true;
            startLock.notify();
        }
    }

    /**
     * Writes only the first sampleCount samples; file format and folder are set by
     * writeSamplesToFile.
     */
    public void saveSamples(String fileName) {
        logDebug("Write --> " + fileName);
        writeSamplesToFile(recordedSamples, sampleCount, fileName);
    }

    /**
     * Returns the live array, which the record thread overwrites on the next capture; read it
     * together with sampleCount.
     */
    public short[] getRecordedSamples() {
		return recordedSamples;
	}
	
	/**
	 * Both threads start here and idle, one waiting on startLock, the other on callbackLock.
	 */
	public MobileReaderRecorder(CallInterface callback) {
        sampleCount = 0;
        this.callback = callback;
		recordThread = new Thread(this);		
		callbackThread = new Thread(new CallbackThread());
        recordThread.start();
		callbackThread.start();
	}

    /**
     * Runs stopAndRelease, including its 150 ms sleep, when the object is collected.
     */
    @Override
	protected void finalize() {        
		stopAndRelease();
		
	}

    /**
     * Called only while audioRecord is null. The 441000-byte buffer is about 5 s of 16-bit mono. A
     * constructor exception or an uninitialized record reports RECODER_START_ERROR and returns
     * false.
     */
    private boolean createAudioRecord() {
        try {
            audioRecord = new AudioRecord(AudioSource.MIC, 44100, AudioFormat.CHANNEL_CONFIGURATION_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, 10 * 44100);
            logDebug("AudioRecord new +++++++");
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            logDebug("AudioRecord new +++++++ ERROR !");
        }

        if (audioRecord == null) {
            logDebug("<<<<<<<<<<<<<<<<AudioRecord is null>>>>>>>>>>>>>>!");
            status = RecordStatus.RECODER_START_ERROR;
            synchronized (callbackLock) {
                callbackLock.notify();
            }
            return false;
        }
        else if (audioRecord.getState() == AudioRecord.STATE_UNINITIALIZED) {
            audioRecord.release();
            audioRecord = null;
            logDebug("<<<<<<<<<<<<<<<<AudioRecord is UNINITIALIZED>>>>>>>>>>>>>>!");
            status = RecordStatus.RECODER_START_ERROR;
            synchronized (callbackLock) {
                callbackLock.notify();
            }
            return false;
        }
        return true;
    }

    /**
     * Treats length as an end index: copies buf[offset..length) after the recorded samples.
     * Returns false without copying on bad bounds or when the result would pass 44100 samples.
     * Example: with full 4410-sample reads, ten calls reach 44100 and the eleventh returns false.
     */
    private boolean appendSamples(short[] buf, int offset, int length) {
        if (offset < 0 || length > recordedSamples.length || length < offset)
            return false;
        if (sampleCount + length - offset > recordedSamples.length)
            return false;
        System.arraycopy(buf, offset, recordedSamples, sampleCount, length
                - offset);
        sampleCount += length - offset;
        return true;
    }

	/**
	 * Stores samples as 16-bit little-endian in a fixed folder of external storage; the array has
	 * room for one extra sample, so the file ends with two zero bytes. Example: 0x1234 is written
	 * as 0x34, 0x12. A folder that cannot be created ends the call silently, and I/O failures are
	 * only printed.
	 */
	private static void writeSamplesToFile(short[] buffer, int length, String filename) {
		if (buffer == null){
            logDebug("Buffer is NULL!");
            return;
		}
		String pathname = Environment.getExternalStorageDirectory().getAbsolutePath()
		+"/Android/data/demo-reader/debug_out/";
    	try {
    		byte[] buf = new byte[( length + 1)*2];
    		for( int i = 0; i < length; i++ )
    		{
    			buf[2*i+1] = (byte)((buffer[i]>>>8) & 0xFF);
    			buf[2*i] = (byte)(buffer[i] & 0xFF);
    		}
    		
    		String file = new String();
    		file = pathname + filename;
            logDebug(file);


            File f = new File(file);
    		
    		if (!f.getParentFile().exists()) {
    		    // 目录不存在
    		    // 创建目标目录
                if(!f.getParentFile().mkdirs())
            	// 创建目标目录失败，应及时返回
    			return;
    		}

    		if (!f.exists())
    			f.createNewFile();
    		
		    OutputStream out = new FileOutputStream(file);
    		
    		try {
    			out.write(buf);
    		} finally {
    			out.close();
    		}
    	} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	
	/**
	 * The request is kept until the record thread takes it, so a start() made before the record
	 * thread reaches wait, or while a capture runs, begins the next capture.
	 */
	public boolean start() {
        logDebug("MobileReaderRecorder Start");
		// Cleared before the request is posted so the new capture's read loop does not end at
		// once.
		stopped = false;
		synchronized (startLock) {
			startPending = true;
			startLock.notify();
		}		
		logDebug("MobileReaderRecorder Start End");
		return true;
	}
	
	/**
	 * Each wake-up delivers the current status once; notifications sent while this thread is not
	 * waiting are not queued.
	 */
	class CallbackThread extends Thread {
		
		@Override
		public void run() {
			while (!threadExit) {
				logDebug("mCallback Wait ....");
				try {
					synchronized (callbackLock) {
						// If shutdown is already set it skips the wait, makes one more callback
						// and leaves the loop.
						if (!threadExit) callbackLock.wait();
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				
				logDebug("RecoderScaner Wakeup ");
				
				if (callback != null)
					callback.call(status);
			}
		}
	}
	
	@Override
	public void run() {
		Process.setThreadPriority(Process.THREAD_PRIORITY_AUDIO);

        // Counts reads with samples across all captures; used only to log on every ninth.
        int times = 0;
        while (!threadExit) {

            try {
                logDebug("Wait ---> mSingal");
                synchronized (startLock) {
                    // The loop absorbs spurious wake-ups; consuming startPending means several
                    // start() calls before the thread wakes yield one capture.
                    while (!startPending && !threadExit)
                        startLock.wait();
                    startPending = false;
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            synchronized (recordLock) {

            // A recorder kept from an earlier capture is reused; a new one is built only when none
            // exists, and a failed build has already reported its error, so the thread returns to
            // waiting.
            if (threadExit || audioRecord == null && !createAudioRecord()) continue;

            logDebug("Wakeup ....");
            try {
                audioRecord.startRecording();
            } catch (IllegalStateException e) {
                logDebug("startRecording Error xxxxxxxxxxxxxxxxxxxxxxxxxx!");
                e.printStackTrace();
                stopAudioRecord();
                status = RecordStatus.RECODER_START_ERROR;
                synchronized (callbackLock) {
                    callbackLock.notify();
                }
                continue;
            }

            // Polls up to 20 times at 100 ms, about 2 s, for the recording state; if it never
            // arrives the recorder is released so the next start builds a fresh one.
            for (int i = 0; i < 20; i++) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING)
                    break;
            }
            if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
                releaseAudioRecord();
                status = RecordStatus.RECODER_START_ERROR;
                synchronized (callbackLock) {
                    callbackLock.notify();
                }
                continue;
            }

            int dataLength = AudioRecord.ERROR_INVALID_OPERATION;
            boolean begin = false;
            // Each capture writes recordedSamples from the start.
            sampleCount = 0;

            try {

                // reads returning no samples are retried; an error code ends the capture
                do
                {
                    // Blocking read of up to 4410 samples, about 100 ms at 44100 Hz.
                    dataLength = audioRecord.read(readBuffer, 0, readBuffer.length);
                    if (dataLength < 0)
                        throw new IllegalStateException("AudioRecord read error " + dataLength);
                    if (dataLength >= 1)
                    {
                        // stopped is also checked by the loop condition after reads that return
                        // no samples.
                        if (stopped) {
                            stopAudioRecord();
                            break;
                        }

                        if (++times > 8) {
                            times = 0;
                            logDebug("Recording......");
                        }

                        // A buffer that cannot take this chunk is reported as RECEIVE_OK, the same
                        // as a detected end.
                        if (!appendSamples(readBuffer, 0, dataLength)) {
                            logDebug("Receive Buf Flow +++");
                            stopAudioRecord();
                            status = RecordStatus.RECEIVE_OK;
                            synchronized (callbackLock) {
                                callbackLock.notify();
                            }
                            break;
                        }

                        // Until a start is found, not-found reads reset the buffer to hold only
                        // the newest chunk, so each search covers the previous chunk plus the new
                        // one and can find a start that spans two reads. A result of 0 or less
                        // counts as not found.
                        if (!begin) {
                            int i = SignalDecoder.locateSignal(recordedSamples, 0, sampleCount);
                            begin = (i > 0);
                            if (begin) {
                                logDebug("Recorder Begin +++ dataLength:" + dataLength);
                                status = RecordStatus.BEGIN_RECEIVE;
                                synchronized (callbackLock) {
                                    callbackLock.notify();
                                }

                            } else {
                                sampleCount = 0;
                                appendSamples(readBuffer, 0, dataLength);
                                sampleCount = dataLength;
                            }
                        } else {
                            logDebug("Recording +++ dataLength:" + dataLength);
                            // After the start only the newest chunk, already appended, is checked
                            // for the end pulse.
                            if (SignalDecoder.containsEndPulse(readBuffer, 0, dataLength)) {
                                logDebug("Recorder End +++++++++++++++++++++++ ");
                                stopAudioRecord();
                                status = RecordStatus.RECEIVE_OK;
                                synchronized (callbackLock) {
                                    callbackLock.notify();
                                }
                                break;
                            }
                        }
                    }
                } while (!stopped);
            } catch (Exception ex) {
                ex.printStackTrace();
                status = RecordStatus.RECODER_START_ERROR;
                synchronized (callbackLock) {
                    callbackLock.notify();
                }
            }
            // Stopped but kept; the recorder is released only by stopAndRelease or a failed start.
            stopAudioRecord();
            }
        }
        // Final wake-up so the callback thread makes one more call with the last status, sees
        // threadExit and exits.
        synchronized (callbackLock) {
            callbackLock.notify();
        }
	}

}
