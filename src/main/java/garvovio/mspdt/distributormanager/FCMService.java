/*
 * Logs the body of any incoming message that carries a notification payload under the "DMG" tag;
 * token refreshes are received and not acted on.
 */
package garvovio.mspdt.distributormanager;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class FCMService extends FirebaseMessagingService  {
	@Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        remoteMessage.getData().size();

        if (remoteMessage.getNotification() != null) {
            Log.d("DMG", "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }
    }

    @Override
    public void onNewToken(String s) {

    }
}
