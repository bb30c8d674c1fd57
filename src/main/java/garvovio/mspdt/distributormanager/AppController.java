package garvovio.mspdt.distributormanager;

import android.app.Application;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The application object. Every screen reaches it through getInstance() to record caught
 * exceptions and opened screens; the push service uses it to show messages and to tell the
 * company server about the device's push registration.
 */
public class AppController extends Application {
    private static final String TAG = "DMG";
    private static AppController mInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }

    public static synchronized AppController getInstance() {
        return mInstance;
    }

    /**
     * Records a caught exception under the code of the place that caught it.
     */
    public void trackException(Exception e, String code) {
        Log.e(TAG, "exception " + code, e);
    }

    public void trackException(Exception e) {
        trackException(e, "");
    }

    /**
     * Records an error that only reached the caller as a stack trace text.
     */
    public void trackExceptionN(String stackTrace, String code) {
        Log.e(TAG, "exception " + code + ": " + stackTrace);
    }

    public void trackScreenView(String screenName) {
        Log.i(TAG, "screen " + screenName);
    }

    /**
     * Shows a push-service message to the user. The push service calls this from its worker
     * thread, so the toast is posted to the main thread.
     */
    public void displayMessage(final Context context, final String message) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Sends the device's push registration id with the salesman's name and username to the
     * company server's register path.
     */
    public void register(Context context, String name, String username, String regId) {
        postRegistration(context, new FormBody.Builder().add("name", name).add("email", username).add("regId", regId).build());
    }

    /**
     * Tells the company server that the registration id no longer reaches this device.
     */
    public void unregister(Context context, String regId, String username) {
        postRegistration(context, new FormBody.Builder().add("email", username).add("regId", regId).add("unregister", "1").build());
    }

    private void postRegistration(Context context, FormBody body) {
        SessionManager session = SessionManager.getInstance(context, context.getResources().getString(R.string.session_PREF_NAME));
        String url = session.getString(context.getResources().getString(R.string.session_KEY_IS_realurl), "")
                + new CommonUtilities().GetStringData(new GetSessionData().getregister(session.getInt(context.getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0)));
        new HttpAsyncTaskRegister(body).execute(url);
    }

    /**
     * Posts a registration form to the URL given, off the main thread as the app's other requests.
     */
    private class HttpAsyncTaskRegister extends AsyncTask<String, Void, Void> {
        final FormBody body;

        HttpAsyncTaskRegister(FormBody body) {
            this.body = body;
        }

        @Override
        protected Void doInBackground(String... urls) {
            try {
                Response response = new OkHttpClient().newCall(new Request.Builder().url(urls[0]).post(body).build()).execute();
                Log.i(TAG, "register " + response.code());
                response.close();
            } catch (IOException | IllegalArgumentException e) {
                trackException(e, "REG");
            }
            return null;
        }
    }
}
