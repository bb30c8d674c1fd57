/*
 * Turns a byte payload into audio samples and plays it through an AudioTrack, and can also loop a
 * one-second square-wave carrier. The constructor reads the device identity and volumes, then
 * fills one shared 88200-byte buffer with the carrier and keeps a copy in carrier. play() loops
 * that copy, while send() overwrites the buffer with a framed packet that writeByteBits and
 * writeSyncPattern encode bit by bit, then plays it once. The playing flag, audioTrack and the
 * noisy receiver are shared by play(), send() and stop(), and stop() must release one track before
 * another is built, which send() does itself.
 */
package com.norlalin.mobilereader;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Build;
import android.util.Log;

public class MobileReaderPlayer {

    /**
     * Framing bytes that send() writes around the payload; both are also fed into the CRC.
     */
    public final static byte PACKET_START = (byte) 0x02;
    public final static byte PACKET_END = (byte) 0x03;

    // pre >>>> header >>>> data << end << crc
    private final static byte[] highPattern = { (byte) 0xFF, (byte) 0x7F,
            (byte) 0xFF, (byte) 0x7F, (byte) 0xFF, (byte) 0x7F, (byte) 0xFF,
            (byte) 0x7F, (byte) 0xFF, (byte) 0x7F };

    /**
     * Ten-byte sample run that writeSyncPattern writes next to highPattern, so every bit takes 20
     * bytes and every byte 160.
     */
    private final static byte[] lowPattern = { (byte) 0x01, (byte) 0x80,
            (byte) 0x01, (byte) 0x80, (byte) 0x01, (byte) 0x80, (byte) 0x01,
            (byte) 0x80, (byte) 0x01, (byte) 0x80 };

    /**
     * Static, so it is shared by all instances; only setDebugOn changes it.
     */
    private static String logTag = new String();
    private static boolean debugEnabled = false;

    /**
     * One CRC-8 step with polynomial 0x07, most significant bit first: the byte is XORed into the
     * register, then each of eight left shifts XORs in 0x07 when the bit shifted out was set.
     * Masking with 0x80 keeps the test correct although the byte is signed. Example: b = 0x02, crc
     * = 0 gives 0x80 after six shifts, 0x07 after the seventh and 0x0E after the eighth.
     */
    private static byte crcStep(byte b, byte crc)
    {
        byte i = 8;
        int f;
        crc = (byte) (b ^ crc);
        for (; i>0; i--)
        {
            f = crc & 0x80;
            crc <<= 1;
            if (f >0)
            {
                crc ^= 0x07;
            }
        }
        return crc;
    }

    /**
     * Feeds data[offset] through data[offset + length - 1] to crcStep in order, starting from crc,
     * so chained calls equal one call over the joined bytes; length 0 returns crc unchanged.
     */
    private static byte crcBlock(byte []data, int offset, int length, byte crc)
    {
        int i = offset;
        for (; i < offset + length; i++)
        {
            crc = crcStep(data[i], crc);
        }
        return crc;
    }

    /**
     * Non-null while playing is true; stop() relies on that to flush and release it.
     */
    private AudioTrack audioTrack = null;

    private boolean playing = false;
    private int maxVolume = 0;
    private int initialVolume = 0;

    private Context context;

    /**
     * Read by NoisyReceiver when a broadcast arrives; while null, noisy broadcasts are only
     * logged.
     */
    private onNoisyAudioStreamListener noisyListener = null;

    public interface onNoisyAudioStreamListener {
        void onReceiver();
    };

    private AudioManager audioManager;

    private NoisyReceiver noisyReceiver = null;

    /**
     * One second of the carrier, 44100 frames of two 8-bit channels; send() overwrites it with
     * each packet, which is why the constructor keeps the carrier separately.
     */
    private byte[] buffer;

    private byte[] carrier;

    private int streamType = AudioManager.STREAM_MUSIC;

    /**
     * Filled from Build in readDeviceAndVolume and compared by writeSyncPattern, applyVolume and
     * readDeviceAndVolume to pick per-device behavior.
     */
    private String deviceModel = new String();
    private String osVersion = new String();
    private String manufacturer = new String();

    /**
     * Encodes the low 8 bits of byteBits, most significant first, as one writeSyncPattern call per
     * bit, and returns 8 * 20 = 160. Shifting the byte copy left brings each bit to 0x80 in turn.
     * Example: 0x02 gives bits 0,0,0,0,0,0,1,0, so only the seventh pair starts with highPattern.
     */
    private int writeByteBits(byte data[], int offset, int byteBits) {

        byte bb = (byte) byteBits;
        int writeBytes = 0;
        for (int i = 0; i < 8; i++) {
            writeBytes += writeSyncPattern(data, offset + writeBytes,
                    bb & 0x80);
            bb <<= 1;
        }
        return writeBytes;
    }

    /**
     * Writes one bit as a high/low sample pattern pair (high first for a set
     * bit, low first otherwise). On a Samsung Galaxy Nexus the samples around
     * the transitions are replaced by intermediate values.
     *
     * @return number of bytes written
     */
    private int writeSyncPattern(byte data[], int offset, int bit) {

        if (bit > 0) {
            System.arraycopy(highPattern, 0, data, offset, highPattern.length);
            System.arraycopy(lowPattern, 0, data, offset + highPattern.length,
                    lowPattern.length);
            // The device match is tested on every bit; the two bytes on each side of the
            // high-to-low boundary are replaced, and the look-back below reads data[offset - 1]
            // and may write data[offset - 2], so offset must be at least 2.
            if (deviceModel.equalsIgnoreCase("Galaxy Nexus") && manufacturer.equalsIgnoreCase("Samsung")){
                data[offset + highPattern.length - 2] = (byte)0xaa;
                data[offset + highPattern.length - 1] = 0x2a;
                data[offset + highPattern.length] = 0x56;
                data[offset + highPattern.length+1] = (byte)0xd5;

                // When the byte before offset still holds lowPattern's last value, the junction
                // with the previous bit is replaced as well, overwriting that bit's last two
                // bytes.
                if (data[offset-1] == (byte)0x80){
                    data[offset - 2] = 0x56;
                    data[offset - 1] = (byte)0xd5;
                    data[offset] = (byte)0xaa;
                    data[offset + 1] = 0x2a;
                }
            }
        }
        else {
            System.arraycopy(lowPattern, 0, data, offset, lowPattern.length);
            System.arraycopy(highPattern, 0, data, offset + lowPattern.length,
                    highPattern.length);
            if (deviceModel.equalsIgnoreCase("Galaxy Nexus") && manufacturer.equalsIgnoreCase("Samsung")){
                data[offset + lowPattern.length - 2] = 0x56;
                data[offset + lowPattern.length - 1] = (byte)0xd5;
                data[offset + lowPattern.length] = (byte)0xaa;
                data[offset + lowPattern.length+1] = 0x2a;

                // Same junction rewrite for a clear bit, triggered when the previous bit ended
                // with highPattern's last value.
                if (data[offset -1] == 0x7f){
                    data[offset - 2] = (byte)0xaa;
                    data[offset - 1] = 0x2a;
                    data[offset] = 0x56;
                    data[offset + 1] = (byte)0xd5;
                }
            }
        }
        // Always 20 bytes, whichever branch ran.
        return highPattern.length + lowPattern.length;

    }


    /**
     * Used by send() before a packet plays: the stream goes to maxVolume, already cut by one step
     * for one manufacturer in readDeviceAndVolume, and three steps lower on one model. Example: a
     * maximum of 15 becomes 12 on that model.
     */
    private void applyVolume(){
        int newVolume = maxVolume;
      //如果设备为三星GT-I9103，修改音量
        if (manufacturer.equalsIgnoreCase("samsung") && deviceModel.equalsIgnoreCase("GT-I9103")){
            newVolume -= 3;
        }
        log("Send Volume:" + newVolume);
        audioManager.setStreamVolume(streamType, newVolume, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
    }

    /**
     * Used by play(): unmutes the music stream, then only raises the volume to maxVolume and never
     * lowers it; the flag suppresses the system sound and vibration on change.
     */
    private void forceMaxVolume() {
        log("Curent Volume: " + audioManager.getStreamVolume(streamType));
        audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
        int curVolume = audioManager.getStreamVolume(streamType);
        if (curVolume < maxVolume) {
            log("Set Volume To Max===============> " + maxVolume);
            audioManager.setStreamVolume(streamType, maxVolume,
                    AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
        }
        log("Max Volume: " + maxVolume);
        log("Curent Volume: " + audioManager.getStreamVolume(streamType));
    }

    /**
     * Must run before the other volume methods because it sets audioManager, maxVolume and
     * initialVolume; initialVolume is the level restoreVolume later returns to.
     */
    private void readDeviceAndVolume(Context context) {
        audioManager = (AudioManager) context
                .getSystemService(Context.AUDIO_SERVICE);
        maxVolume = audioManager.getStreamMaxVolume(streamType);
        initialVolume = audioManager.getStreamVolume(streamType);
        osVersion = Build.VERSION.RELEASE;
        deviceModel = Build.MODEL;
        manufacturer = Build.MANUFACTURER;
        log("System:" + osVersion);
        log("Mobile Model:" + deviceModel);
        log("Mobile Manufacturer:" + manufacturer);
        log("+++++++++maxVolume:" + maxVolume);
        log("+++++++++preVolume:" + initialVolume);
        if (manufacturer.equalsIgnoreCase("motorola")) {
            log("matches motorola ......");
            maxVolume = maxVolume - 1;
        }
    }

    /**
     * Volume state captured here is what every later stop() restores, whatever the volume was when
     * play() or send() began.
     */
    public MobileReaderPlayer(Context context) {
        readDeviceAndVolume(context);
        this.context = context;

        buffer = new byte[44100 * 2];

        // Both channel bytes of frame i are 0x00 or 0xFF by the parity of round(i / 4.41), so the
        // level flips about every 4.41 frames: a square wave with period 8.82 frames, 5 kHz at
        // 44100 Hz. Example: i = 0..2 give j = 0 (low), i = 3..6 give j = 1 (high), i = 7 gives j
        // = 2.
        for (int i = 0; i < 44100; i++) {
            // round 四舍五入
            int j = (int) Math.round(i / 4.41);
            if (j % 2 == 0) {
                buffer[i * 2] = (byte) 0x00;
                buffer[i * 2 + 1] = (byte) 0x00;
            } else {
                buffer[i * 2] = (byte) 0xFF;
                buffer[i * 2 + 1] = (byte) 0xFF;
            }
        }
        // Copy taken before send() ever writes into buffer, so play() loops the carrier regardless
        // of earlier packets.
        carrier = buffer.clone();
    }

    /**
     * Returns the stream to the level read at construction, not to the level before the last
     * play() or send(); called from stop().
     */
    private void restoreVolume() {
        int curVolume = audioManager.getStreamVolume(streamType);
        if (curVolume != initialVolume)
            audioManager.setStreamVolume(streamType, initialVolume,
                    AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
        log("Max Volume: " + maxVolume);
        log("Curent Volume: " + audioManager.getStreamVolume(streamType));
    }

    /**
     * A second call while registered returns early, so the receiver is registered on context at
     * most once.
     */
    private void registerNoisyReceiver() {
        if (noisyReceiver != null)
            return;
        noisyReceiver = new NoisyReceiver();
        IntentFilter filter = new IntentFilter(
                AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        context.registerReceiver(noisyReceiver, filter);
    }

    /**
     * Clears the field so that a later play() registers a new receiver.
     */
    private void unregisterNoisyReceiver() {
        if (noisyReceiver == null)
            return;
        context.unregisterReceiver(noisyReceiver);
        noisyReceiver = null;
    }

    /**
     * Gated by the static debugEnabled, so one setDebugOn call turns logging on or off for every
     * caller.
     */
    public static void log(String info) {
        if (!debugEnabled)
            return;
        Log.d(logTag, info + '\n');
    }

    /**
     * Registered only by play(); forwards the becoming-noisy broadcast, sent when audio output is
     * about to leave headphones, to the listener on the thread that delivers broadcasts.
     */
    class NoisyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent
                    .getAction())) {
                log("ACTION_AUDIO_BECOMING_NOISY++++++++++++++");
                if (noisyListener != null)
                    noisyListener.onReceiver();
            }
        }
    }

    /**
     * When enabling, an empty tag is replaced by a default name; when disabling, the tag is stored
     * as given. A null string throws when on is true.
     */
    public static void setDebugOn(String string, boolean on) {
        if (on){
            debugEnabled = true;
            if (string.length() < 1)
                string = "demo-reader";
            logTag = string;
        }
        else{
            debugEnabled =false;
            logTag = string;
        }
    }

    /**
     * 静音检测
     */
    public void clearMute() {
        // Logs the audio state first; the checks below then move the device to normal mode and
        // ringer, speakerphone off and wired-headset routing, each only when the current value
        // differs.
        log("AudioRingerMode:" + audioManager.getRingerMode());
        log("AudioMode:" + audioManager.getMode());
        log("AudioMicrophoneMute:" + audioManager.isMicrophoneMute());
        log("AudioRoutingMode:"
                + audioManager.getRouting(audioManager.getMode()));
        log("AudioVibrate:" + audioManager.getVibrateSetting(0));
        log("AudioVibrate:" + audioManager.getVibrateSetting(1));
        log("AudioVibrate:" + audioManager.getVibrateSetting(AudioManager.FX_KEY_CLICK));
        log("AudioVibrate:" + audioManager.getVibrateSetting(AudioManager.RINGER_MODE_VIBRATE));
        log("AudioVibrate:" + audioManager.getVibrateSetting(2));
        log("Curent Volume: " + audioManager.getStreamVolume(streamType));
        log("Max Volume:"+audioManager.getStreamMaxVolume(streamType));
        if (audioManager.isMicrophoneMute()) {
            log("clearMute  ++++++++++++++++++++++");
            audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
        }
        if (AudioManager.MODE_NORMAL != audioManager.getMode()) {
            log("AudioMode  ++++++++++++++++++++++ :"+audioManager.getMode());
            audioManager.setMode(AudioManager.MODE_NORMAL);
        }
        if (AudioManager.RINGER_MODE_NORMAL != audioManager.getRingerMode()) {
            log("Set To  RINGER_MODE_NORMAL++++++++");
            audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        }

        if (audioManager.isSpeakerphoneOn()) {
            log("isSpeakerphoneOn  ++++++++++++++++++++++ true");
            audioManager.setSpeakerphoneOn(false);
        }
        if (!audioManager.isWiredHeadsetOn()) {
            audioManager.setWiredHeadsetOn(true);
        }
    }

    /**
     * Returns at once if playing. Otherwise marks playing, registers the noisy receiver, raises
     * the volume and loops the one-second carrier until stop().
     */
    public void play() {
        if (playing)
            return;

        playing = true;
        audioManager = (AudioManager) context
                .getSystemService(Context.AUDIO_SERVICE);
        registerNoisyReceiver();
        try {
            // 强制最大音量
            forceMaxVolume();
            // Static 8-bit stereo track whose 88200-byte size matches carrier exactly.
            audioTrack = new AudioTrack(streamType, 44100,
                    AudioFormat.CHANNEL_CONFIGURATION_STEREO,
                    AudioFormat.ENCODING_PCM_8BIT, 44100*2, AudioTrack.MODE_STATIC);
            audioTrack.write(carrier, 0, carrier.length);
            // Loops frames 0 to 44100, the whole carrier; a count of -1 repeats until the track
            // stops.
            audioTrack.setLoopPoints(0, 44100, -1);
            audioTrack.play();

        } catch (IllegalStateException e) {
            e.printStackTrace();
            playing = false;
            unregisterNoisyReceiver();
            if (audioTrack != null) {
                audioTrack.release();
                audioTrack = null;
            }
        }
    }

    /**
     * Encodes send[0..send_len) into buffer and plays it once, replacing any carrier or earlier
     * packet. At 20 bytes per bit the layout is 30 unwritten leading bytes, headerSamples zero
     * bytes, a set sync bit, PACKET_START, the length, the data, PACKET_END, the CRC, a clear sync
     * bit and 50 zeros, so offset ends at 760 + 160 * (headerSamples + send_len). Example:
     * headerSamples 1 and 2 data bytes give 1240. The total must fit in 88200 bytes. Returns true
     * on every path.
     */
    public boolean send(byte[] send, int send_len, int headerSamples) {
        //send_len 是实际要发送数据的长度
        int offset = 30;
        // preamble: headerSamples zero bytes followed by a sync bit
        for (int i = 0; i < headerSamples; i++){
            offset+=writeByteBits(buffer, offset, 0x00);
        }
        offset+= writeSyncPattern(buffer, offset, 1);

        // header
        byte crc = 0;
        offset += writeByteBits(buffer, offset, PACKET_START);
        crc = crcStep(PACKET_START, crc);
        // Only the low 8 bits of send_len go into the length byte and the CRC; the data loop still
        // writes all send_len bytes.
        offset += writeByteBits(buffer, offset, send_len);
        crc = crcStep((byte) send_len, crc);

        // data
        for (int i = 0; i < send_len; i++) {
            offset += writeByteBits(buffer, offset, send[i]);
        }
        // The CRC covers start byte, length, data and end byte in the order written, and is sent
        // right after PACKET_END.
        crc = crcBlock(send, 0, send_len, crc);
        // end
        offset += writeByteBits(buffer, offset, PACKET_END);
        crc = crcStep(PACKET_END, crc);
        offset += writeByteBits(buffer, offset, crc);
        offset+= writeSyncPattern(buffer, offset, 0);
        // Trailing silence after the closing sync bit.
        for (int i = 0; i < 50; i++) {
            buffer[offset + i] = 0;
        }
        offset += 50;

        // stop() releases the carrier track and the noisy receiver if play() was active and
        // restores the initial volume; playing is then set again so a later stop() releases this
        // packet's track. No noisy receiver is registered while a packet plays.
        stop();
        playing = true;

        audioManager = (AudioManager) context
                .getSystemService(Context.AUDIO_SERVICE);

        // Minimum buffer for 16-bit mono at 44100 Hz, used only to size the write below.
        int minBufSize = AudioTrack.getMinBufferSize(44100,
                AudioFormat.CHANNEL_CONFIGURATION_MONO,
                AudioFormat.ENCODING_PCM_16BIT);

        log("++++++++mBuffer.length+++++ -> " + buffer.length);
        log("+++++++bufOffset++++++--> " + offset);
        log("++++++minBufSize --> " + minBufSize);
        log("++++++mFrameSize --> " + 44100 * 2);

        // 将发送数据长度(字长)调整为最小缓冲区大小字长的倍数，以使之满足getMinBufferSize的要求
        int audioDataLength;
        // Rounds up to the next multiple of minBufSize once offset exceeds it. Example: minBufSize
        // 3528 and offset 8000 give val 2 and 10584 bytes; offset 1240 stays 1240.
        if (minBufSize < offset){
            int val= offset / minBufSize;
            audioDataLength = (val + 1) * minBufSize;
        }
        else
            audioDataLength = offset;
        
        try {
            applyVolume();
            // Unlike play()'s 8-bit stereo carrier, this track is 16-bit mono, so each two buffer
            // bytes form one sample.
            audioTrack = new AudioTrack(streamType, 44100,
                    AudioFormat.CHANNEL_CONFIGURATION_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, 44100 * 2,
                    AudioTrack.MODE_STATIC);

            log("Write  byte == "
                    + audioTrack.write(buffer, 0, audioDataLength));
            // Loop count 0 plays the data once.
            log("setLoopPoints ret ====> "
                    + audioTrack.setLoopPoints(0, audioDataLength, 0));

            audioTrack.play();
            log("Play volume:" + audioManager.getStreamVolume(streamType));
        } catch (IllegalStateException e) {
            log("audioManager Error!!!");
            e.printStackTrace();
            playing = false;
            if (audioTrack != null) {
                audioTrack.release();
                audioTrack = null;
            }
        }
        return true;
    }

    /**
     * May be replaced or cleared with null at any time; NoisyReceiver reads it when each broadcast
     * arrives.
     */
    public void setAudioStreamListener(onNoisyAudioStreamListener onNoisy) {
        noisyListener = onNoisy;
    }

    /**
     * Refreshes audioManager even when idle, then returns unless playing. While playing,
     * audioTrack must be non-null, which play() and send() keep by clearing playing when track
     * setup throws.
     */
    public void stop()
    {

	    audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);

	    if (!playing)
		    return;
	    unregisterNoisyReceiver();
	    playing = false;
	    audioTrack.flush();
	    audioTrack.stop();
	    audioTrack.release();
	    audioTrack = null;
	    restoreVolume();
    }
}
