package garvovio.mspdt.distributormanager;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Lockout screen that LoginActivity opens after the third failed login. LoginActivity stores the
 * block length in lblocktime (30 s, 5 min or 30 min by level) and sets isblockln. The screen
 * counts that time down, keeping the rest in lblocktime so that a reopened screen goes on from
 * there, then clears the block and returns to the login screen underneath.
 */
public class BlockLoginActivity extends Activity {
    SessionManager session;
    CountDownTimer countDownTimer;
    TextView showTimeView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Locale.setDefault(new Locale(getResources().getString(R.string.text_en)));
        setContentView(R.layout.activity_block_login);

        session = SessionManager.getInstance(this, getResources().getString(R.string.session_PREF_NAME));
        showTimeView = (TextView) findViewById(R.id.showtimeView);
        TextView untilView = (TextView) findViewById(R.id.textView3);

        long blockTime = 0;
        try {
            blockTime = session.getLong(getResources().getString(R.string.session_KEY_IS_lblocktime), 0L);
        } catch (NumberFormatException e) {
            AppController.getInstance().trackException(e, "BL1");
        }
        if (!session.getBoolean(getResources().getString(R.string.session_KEY_IS_isblockln), false) || blockTime <= 0) {
            unblock();
            return;
        }

        untilView.setText(getResources().getString(R.string.layout_block_until) + " "
                + new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(new Date(System.currentTimeMillis() + blockTime)));
        showTime(blockTime);

        countDownTimer = new CountDownTimer(blockTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                session.putLong(getResources().getString(R.string.session_KEY_IS_lblocktime), millisUntilFinished);
                showTime(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                unblock();
            }
        }.start();
    }

    /**
     * Shows the time left as minutes and seconds, e.g. 299000 ms as "04:59".
     */
    void showTime(long millis) {
        long seconds = (millis + 999) / 1000;
        showTimeView.setText(String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60));
    }

    /**
     * Ends the block; the failure count and the block level stay as LoginActivity left them.
     */
    void unblock() {
        session.putLong(getResources().getString(R.string.session_KEY_IS_lblocktime), 0L);
        session.putBoolean(getResources().getString(R.string.session_KEY_IS_isblockln), false);
        finish();
    }

    @Override
    protected void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back cannot leave the block, as on the login screen.
    }
}
