package garvovio.mspdt.distributormanager;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.norlalin.mobilereader.MobileReader;

import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * Reads a bonus card with the audio-jack reader, or takes a typed card number, and opens
 * BonusCardCustomersActivity for that card.
 */
public class MobileCardReaderActivity extends Activity {

	/** A swipe not decoded within this many milliseconds is reported as TIMER_OUT. */
	static final long READ_TIMEOUT = 20000;

	SessionManager session;
	MobileReader reader;
	TextView messageText;
	EditText cardNumberInput;
	private long lastClickTime = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Locale.setDefault(new Locale(getResources().getString(R.string.text_en)));
		setContentView(R.layout.activity_mobile_card_reader);
		session = SessionManager.getInstance(this, getResources().getString(R.string.session_PREF_NAME));
		MainActivity.curopenactivity = this;
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
			RelativeLayout topLayout = (RelativeLayout) findViewById(R.id.relativeLayout1);
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) topLayout.getLayoutParams();
			params.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35, topLayout.getResources().getDisplayMetrics());
			topLayout.setLayoutParams(params);
		}
		AppController.getInstance().trackScreenView("MobileCardReader");

		messageText = (TextView) findViewById(R.id.displayMsg);
		cardNumberInput = (EditText) findViewById(R.id.cardnumberinput);
		((TextView) findViewById(R.id.cellphone_version)).setText(Build.MANUFACTURER + " " + Build.MODEL);
		((TextView) findViewById(R.id.system_version)).setText("Android " + Build.VERSION.RELEASE);

		// The reader reports from its own threads, so every status is handled on the UI thread.
		reader = new MobileReader(this, new MobileReader.ReaderCallback() {
			@Override
			public void call(final MobileReader.ReaderStatus status) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						ReaderStatusChanged(status);
					}
				});
			}
		});

		View.OnClickListener closeListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
					return;
				}
				lastClickTime = SystemClock.elapsedRealtime();
				finish();
			}
		};
		findViewById(R.id.backcard).setOnClickListener(closeListener);
		findViewById(R.id.cardclosebutton).setOnClickListener(closeListener);

		((Button) findViewById(R.id.wakeUp)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (HasAudioPermission()) {
					reader.open();
				}
			}
		});
		((Button) findViewById(R.id.sleep)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				reader.close();
			}
		});
		((Button) findViewById(R.id.decodeButton)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
					return;
				}
				lastClickTime = SystemClock.elapsedRealtime();
				if (HasAudioPermission()) {
					reader.open();
					if (reader.startReceive(READ_TIMEOUT)) {
						messageText.setText(getResources().getString(R.string.p_text_custcardread));
					}
				}
			}
		});
		// A typed number goes on with the "isnoread" marker instead of a read card number.
		((Button) findViewById(R.id.SendCardNumber)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
					return;
				}
				lastClickTime = SystemClock.elapsedRealtime();
				String typed = cardNumberInput.getText().toString().trim();
				if (typed.equals("")) {
					Toast.makeText(getApplicationContext(), getResources().getString(R.string.dtpsa_card_waring), Toast.LENGTH_SHORT).show();
				} else {
					OpenCard("isnoread", typed, typed);
				}
			}
		});
	}

	/**
	 * Recording needs the microphone permission; without it the request is shown and false
	 * returned, so the user taps again once it is granted.
	 */
	boolean HasAudioPermission() {
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
			return true;
		}
		ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 121);
		return false;
	}

	public void ReaderStatusChanged(MobileReader.ReaderStatus status) {
		switch (status) {
			case BEGIN_RECEIVE:
			case END_RECEIVE:
				messageText.setText(getResources().getString(R.string.p_text_custcardread) + "...");
				break;
			case DECODE_OK:
				reader.stopReceive();
				String cardData = new String(reader.getReceivedData(), StandardCharsets.US_ASCII).trim();
				String cardNumber = CardNumberOf(cardData);
				if (cardNumber.equals("")) {
					messageText.setText(getResources().getString(R.string.dtpsa_card_waring));
				} else {
					messageText.setText(getResources().getString(R.string.appinfo_card_card_readtxt) + cardNumber);
					OpenCard(cardNumber, cardData, cardNumber);
				}
				break;
			default:
				// Any error or a timeout ends this capture; the read button arms the next one.
				reader.stopReceive();
				messageText.setText(getResources().getString(R.string.dtpsa_card_waring));
				break;
		}
	}

	/**
	 * The card number in the stripe data: start and end sentinels dropped and the first field kept,
	 * so ";6280001234=2512?" gives "6280001234".
	 */
	static String CardNumberOf(String cardData) {
		return cardData.replaceAll("^[%;]B?|\\?.*$", "").split("[=^]")[0].trim();
	}

	/**
	 * Opens the bonus card screen with the number shown (or "isnoread" for a typed one), the card
	 * data as read and the card number that is looked up.
	 */
	void OpenCard(String cardNumber, String cardData, String inputCard) {
		Intent in = new Intent(this, BonusCardCustomersActivity.class);
		in.putExtra(getResources().getString(R.string.custcardinfo_cardnumber), cardNumber);
		in.putExtra(getResources().getString(R.string.appinfo_cards), cardData);
		in.putExtra("inputcard", inputCard);
		in.addCategory(Intent.CATEGORY_HOME);
		startActivity(in);
		finish();
	}

	@Override
	protected void onDestroy() {
		reader.close();
		super.onDestroy();
	}
}
