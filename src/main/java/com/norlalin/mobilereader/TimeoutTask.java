/*
 * When fired, this timer task logs the timeout and reports TIMER_OUT through the reader's
 * callback, but only while the reader reports its device as opened.
 */
package com.norlalin.mobilereader;

import java.util.TimerTask;

public class TimeoutTask extends TimerTask {
    final MobileReader reader;

    public TimeoutTask(MobileReader mobileReader) {
        reader = mobileReader;
    }

    @Override
    public void run() {
        this.reader.log("++++++++++TIMER_OUT++++++++");
        if (MobileReader.isDeviceOpened(this.reader)) {
            this.reader.log("Device is Opened:" + MobileReader.isDeviceOpened(this.reader));
            MobileReader.getCallback(this.reader).call(MobileReader.ReaderStatus.TIMER_OUT);
        }
    }
}
