/*
 * Maps recorder status events to reader status callbacks, and when a recording finishes it decodes
 * the captured samples and stores the result on the reader. Events are ignored unless the reader
 * is enabled. A finished recording goes through SignalDecoder.decodeSignal into a 2048-byte
 * scratch buffer, and the decoded length is stored on the reader. The bytes are then copied into
 * the reader's data array, with any 0x02 frame header and trailer stripped, before DECODE_OK is
 * reported.
 */
package com.norlalin.mobilereader;

public class RecordCallback implements MobileReaderRecorder.CallInterface {
    final MobileReader reader;

    public RecordCallback(MobileReader mobileReader) {
        reader = mobileReader;
    }

    @Override
    public void call(MobileReaderRecorder.RecordStatus status) {
        if (MobileReader.isEnabled(this.reader)) {
            if (MobileReaderRecorder.RecordStatus.BEGIN_RECEIVE == status) {
                MobileReader.getCallback(this.reader).call(MobileReader.ReaderStatus.BEGIN_RECEIVE);
            } else if (MobileReaderRecorder.RecordStatus.BUF_OVERFLOW == status) {
                MobileReader.getCallback(this.reader).call(MobileReader.ReaderStatus.BUF_OVERFLOW);
            } else if (MobileReaderRecorder.RecordStatus.RECODER_START_ERROR == status) {
                MobileReader.getCallback(this.reader).call(MobileReader.ReaderStatus.RECORDER_ERROR);
            } else {
                // Any other recorder status is dropped without a callback.
                if (MobileReaderRecorder.RecordStatus.RECEIVE_OK != status) {
                    return;
                }
                // END_RECEIVE is reported before decoding starts, so listeners hear it even when
                // decoding then fails.
                MobileReader.getCallback(this.reader).call(MobileReader.ReaderStatus.END_RECEIVE);
                short[] decodeData = MobileReader.getRecorder(this.reader).getRecordedSamples();
                if (MobileReader.getCallback(this.reader) == null) {
                    return;
                }
                if (decodeData == null) {
                    MobileReader.getCallback(this.reader).call(MobileReader.ReaderStatus.DECODE_ERROR);
                    return;
                }
                byte[] dst = new byte[2048];
                // decodeSignal returns 0 when no decoding type produced a valid packet; that 0 is
                // stored as the length and leads to RECEIVE_ERROR below.
                MobileReader.setDataLength(this.reader,
                        SignalDecoder.decodeSignal(decodeData, MobileReader.getRecorder(this.reader).sampleCount, dst));
                if (MobileReader.getDataLength(this.reader) <= 0) {
                    this.reader.log("Decode Error");
                    MobileReader.getCallback(this.reader).call(MobileReader.ReaderStatus.RECEIVE_ERROR);
                    return;
                }
                this.reader.log("Decode Ok");

                // Framed packet: strip the 0x02/length header and the trailing 0x03/CRC bytes
                if (2 == dst[0] && 3 == dst[MobileReader.getDataLength(this.reader) - 2] &&
                        MobileReader.getDataLength(this.reader) == (dst[1] & 255) + 4) {
                    // Example: a decoded length of 10 with dst[1] = 6 passes the check, so 6
                    // payload bytes starting at dst[2] are copied and the stored length becomes 6.
                    MobileReader.setDataLength(this.reader, MobileReader.getDataLength(this.reader) - 4);
                    System.arraycopy(dst, 2, MobileReader.getData(this.reader), 0, MobileReader.getDataLength(this.reader));
                    this.reader.log("mDeocdeDataLength:" + MobileReader.getDataLength(this.reader));
                } else {
                    // Any other packet, such as one whose first byte is 96, is copied whole with
                    // its length unchanged.
                    System.arraycopy(dst, 0, MobileReader.getData(this.reader), 0, MobileReader.getDataLength(this.reader));
                }
                MobileReader.getCallback(this.reader).call(MobileReader.ReaderStatus.DECODE_OK);
            }
        }
    }
}
