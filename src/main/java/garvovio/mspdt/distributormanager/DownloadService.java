/*
 * Downloads a file from the URL in the intent's "url" extra to dmanager.apk in the folder from
 * CreatePicfolder("p"). It reports progress through the ResultReceiver in the "receiver" extra.
 * IntentService runs onHandleIntent on a worker thread and handles queued intents one at a time.
 */
package garvovio.mspdt.distributormanager;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class DownloadService extends IntentService {

	/**
	 * Result code sent with every progress bundle; receivers match on it to read the "progress"
	 * int.
	 */
	public static final int UPDATE_PROGRESS = 8344;

	public DownloadService() {
		super("DownloadService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		String urlToDownload = intent.getStringExtra("url");
		ResultReceiver receiver = (ResultReceiver) intent.getParcelableExtra("receiver");

	    int count;
	    InputStream input = null;
	    OutputStream output = null;
		try {
			URL url = new URL(urlToDownload);
			URLConnection conection = url.openConnection();
            conection.connect();

            // Returns -1 when the server gives no length, which turns off the intermediate
            // progress reports below.
            int fileLength = conection.getContentLength();

            input = new BufferedInputStream(conection.getInputStream());
        	CommonUtilities utilities = new CommonUtilities();
            output = new FileOutputStream(utilities.CreatePicfolder("p")+"/dmanager.apk");

            byte data[] = new byte[1024];
            long total = 0;

            // Copies in 1024-byte chunks. The progress math uses a long total, so total*100 does
            // not overflow an int for large files. With fileLength 4096, the first chunk reports
            // 25. The last chunk reaches total == fileLength and reports nothing, leaving 100 to
            // the send after the loop.
            while ((count = input.read(data)) != -1) {
                total += count;
                if (fileLength > 0 && total < fileLength) {
                    Bundle resultData = new Bundle();
                    int progress = (int) (total * 100 / fileLength);
                    resultData.putInt("progress", progress);
        	        receiver.send(UPDATE_PROGRESS, resultData);
                }
        	    
                output.write(data, 0, count);
            }
            output.flush();
            output.close();
            input.close();
		} catch (IOException e) {
			e.printStackTrace();
			// On an I/O failure the method returns before the final 100 is sent, so the receiver
			// gets no completion report.
			return;
		} finally {
			try {
				if (output != null) output.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				if (input != null) input.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
        Bundle resultData = new Bundle();
        resultData.putInt("progress" ,100);
	    receiver.send(UPDATE_PROGRESS, resultData);
	}
}
