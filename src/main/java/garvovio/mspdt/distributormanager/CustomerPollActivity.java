/*
 * Runs a customer poll screen. onCreate loads branch links and poll rows for the logged-in
 * treasurer from the local SQLite database. It splits the rows into questions (codeList and
 * askList), answer options (questionList) and one answer holder per row (pollValues), then shows
 * the first question. ViewPoll binds a question to 40 radio slots, 40 checkbox slots, a number
 * field, a text field or a yes/no pair, chosen by its mask. The navigation buttons call NextPrevQ
 * or PrevQ, which copy the widgets back into pollValues under currentMask and then pick the next
 * index, following yes/no branch links. From the last question NextPrevQ calls SavePollTo, which
 * writes the non-empty answers and log rows and closes the screen.
 */
package garvovio.mspdt.distributormanager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * All answers stay in memory in pollValues until SavePollTo runs. Leaving through backButton
 * writes only a cancel log line, so answers given so far are not stored.
 */
public class CustomerPollActivity extends Activity {
	InputMethodManager inputManager;

	Button nextButton, prevButton, saveButton, yesButton, noButton;

	RadioGroup answerGroup;

	/**
	 * The numbered radio and checkbox fields are only copied into pollRadios and pollChecks in
	 * onCreate. Every later method reaches the widgets through those arrays.
	 */
	RadioButton optionRadio0, optionRadio1, optionRadio2, optionRadio3,
			optionRadio4, optionRadio5, optionRadio6, optionRadio7,
			optionRadio8, optionRadio9, optionRadio10, optionRadio11,
			optionRadio12, optionRadio13, optionRadio14, optionRadio15,
			optionRadio16, optionRadio17, optionRadio18, optionRadio19,
			optionRadio20, optionRadio21, optionRadio22, optionRadio23,
			optionRadio24, optionRadio25, optionRadio26, optionRadio27,
			optionRadio28, optionRadio29, optionRadio30, optionRadio31,
			optionRadio32, optionRadio33, optionRadio34, optionRadio35,
			optionRadio36, optionRadio37, optionRadio38, optionRadio39;

	CheckBox optionCheck1, optionCheck2, optionCheck3, optionCheck4,
			optionCheck5, optionCheck6, optionCheck7, optionCheck8,
			optionCheck9, optionCheck10, optionCheck11, optionCheck12,
			optionCheck13, optionCheck14, optionCheck15, optionCheck16,
			optionCheck17, optionCheck18, optionCheck19, optionCheck20,
			optionCheck21, optionCheck22, optionCheck23, optionCheck24,
			optionCheck25, optionCheck26, optionCheck27, optionCheck28,
			optionCheck29, optionCheck30, optionCheck31, optionCheck32,
			optionCheck33, optionCheck34, optionCheck35, optionCheck36,
			optionCheck37, optionCheck38, optionCheck39, optionCheck40;

	/**
	 * pollRadios pairs slot by slot with slotCodesAlt, and pollChecks with slotCodes. Every loop
	 * over them runs from 0 to 39, and onCreate fills only those indices.
	 */
	RadioButton[] pollRadios;

	CheckBox[] pollChecks;

	EditText otherEdit, digitEdit, textEdit;

	TextView totalText, answeredText, askTitle, askText, otherTitle;

	private final List<EditText> editTextList = new ArrayList<EditText>();
	private ProgressDialog progressDialog;

	SessionManager session;

	/**
	 * latitude and longitude are filled in onCreate from the session. currentMask is set by
	 * ViewPoll to the mask of the question on screen, and it decides which widgets NextPrevQ and
	 * PrevQ read back.
	 */
	String placeholder = "", blank = "",
			customerCode, customerName, payType, priceCode,
			ttdCode, latitude, longitude, lastChoice, currentMask;
	/**
	 * pollValues holds one CustomerPoll per loaded row and carries the answers. askList and
	 * codeList hold the question rows and their codes in navigation order, with indexList kept the
	 * same length. questionList holds option rows and linkList the branch rules. slotCodes and
	 * slotCodesAlt map the 40 widget slots to codes.
	 */
	ArrayList pollValues = new ArrayList(), askList = new ArrayList(),
			questionList = new ArrayList(), linkList = new ArrayList(),
			indexList = new ArrayList(), codeList = new ArrayList(),
			slotCodes = new ArrayList(), slotCodesAlt = new ArrayList();

	GPSTracker gpsTracker;

	ProgressBar progressBar;

	String dmgCode = "DMG";

	/**
	 * currentIndex is the codeList index of the question on screen. jumpLimit only ever moves
	 * down, to a branch link's numeric endqcode when that is smaller.
	 */
	int currentIndex = 0, counter = 0, jumpLimit = -1, flagCount = 0, offset = 0, loadedCount = 0;

	int pollStep = 0;

	/**
	 * answered, noPressed and yesPressed are set by the yes/no click handlers and cleared after
	 * each move. atLast is true when the current index is the last one in codeList.
	 */
	boolean answered = false, noPressed = false, yesPressed = false,
			atLast = false;

	/**
	 * Each mask has its own entry: 0 for checkboxes, 1 for radios, 3 for the number field, 4 for
	 * the text field and 5 for yes/no. A non-empty entry means the shown question is required, and
	 * the entry is the message to display.
	 */
	String[] errorMessages;

	final CharSequence[] choiceLabels = { "Борлуулалт хийх ",
			"Ачилтын захиалга өгөх", "Борлуулалтын буцаалт хийх ",
			"Түгээлт хийх", "Авлага харах", "Өрөлтийн зураг авах" };

	/**
	 * Closes the soft keyboard through the window token of the activity's focused view. The click
	 * handlers in onCreate do the same inline, after checking getCurrentFocus for null.
	 */
	public static void hideSoftKeyboard(Activity activity) {
		InputMethodManager inputMethodManager = (InputMethodManager) activity
				.getSystemService(Activity.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus()
				.getWindowToken(), 0);
	}

	/**
	 * Builds fresh DisplayMetrics from the default display on each call and returns the height in
	 * pixels.
	 */
	public int DisplayH() {
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.heightPixels;
	}

	/**
	 * Same as DisplayH, but returns the width in pixels.
	 */
	public int DisplayW() {
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels;
	}

	/**
	 * Moves forward to codeList index linker. It first saves the current question's widgets into
	 * pollValues according to currentMask. A required question left unanswered shows its message
	 * and returns before anything moves. A yes/no answer can redirect linker through linkList and
	 * clear the answers of the branch not taken. It then updates currentIndex, progress and
	 * buttons, and either saves (nextto) or renders the target question.
	 */
	public void NextPrevQ(int linker, String direction, boolean nextto) {

		// Radio mask: each of the 40 slots writes "1" into the pollValues entry whose lowercased
		// code equals slotCodesAlt at that slot, or "" when unchecked, so an earlier pick is
		// cleared. Codes match only if the stored option codes are already lower case. checksError
		// becomes false only when a checked slot found its entry.
		if (currentMask.equals("00006")) {
			boolean checksError = true;
			for (int k = 0; k < 40; k++) {

				if (pollRadios[k].isChecked()) {

					Iterator it = pollValues.iterator();
					while (it.hasNext()) {
						CustomerPoll cusPoll = (CustomerPoll) it.next();
						if (cusPoll.getCode().toLowerCase(Locale.getDefault())
								.equals(slotCodesAlt.get(k))) {
							cusPoll.setPoll_value("1");
							checksError = false;
						}
					}

				} else {
					Iterator it = pollValues.iterator();
					while (it.hasNext()) {
						CustomerPoll cusPoll = (CustomerPoll) it.next();
						if (cusPoll.getCode().toLowerCase(Locale.getDefault())
								.equals(slotCodesAlt.get(k))) {
							cusPoll.setPoll_value("");
						}
					}
				}
			}
			// ViewPoll fills errorMessages[1] only for a required radio question, so an optional
			// one may be left blank. A required one with nothing checked shows a top toast and
			// returns while currentIndex is unchanged.
			if (!errorMessages[1].equals("")) {
				if (checksError) {
					Toast toast = Toast.makeText(getApplicationContext(),
							errorMessages[1], Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
					toast.show();
					return;
				}

			}
		}

		// Checkbox mask: same write-back as the radio case, but using pollChecks and slotCodes.
		// Any number of boxes may hold "1" at once. errorMessages[0] blocks the move only when no
		// box is checked.
		if (currentMask.equals("00005")) {
			boolean checksError = true;
			for (int k = 0; k < 40; k++) {

				if (pollChecks[k].isChecked()) {

					Iterator it = pollValues.iterator();
					while (it.hasNext()) {
						CustomerPoll cusPoll = (CustomerPoll) it.next();
						if (cusPoll.getCode().toLowerCase(Locale.getDefault())
								.equals(slotCodes.get(k))) {
							cusPoll.setPoll_value("1");
							checksError = false;
						}
					}

				} else {
					Iterator it = pollValues.iterator();
					while (it.hasNext()) {
						CustomerPoll cusPoll = (CustomerPoll) it.next();
						if (cusPoll.getCode().toLowerCase(Locale.getDefault())
								.equals(slotCodes.get(k))) {
							cusPoll.setPoll_value("");
						}
					}
				}
			}
			if (!errorMessages[0].equals("")) {
				if (checksError) {
					Toast toast = Toast.makeText(getApplicationContext(),
							errorMessages[0], Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
					toast.show();
					return;
				}

			}

		}
		// Number field: the typed text is stored as-is on the question's own row, whose code
		// ViewPoll put in slotCodes slot 0. An empty field stores "" and, when errorMessages[3] is
		// set, blocks the move.
		if (currentMask.equals("00004")) {

			boolean checksError = true;

			String saved = digitEdit.getText().toString();

			if ((!saved.isEmpty()) && !saved.equals("")) {
				Iterator it = pollValues.iterator();
				while (it.hasNext()) {
					CustomerPoll cusPoll = (CustomerPoll) it.next();
					if (cusPoll.getCode().toLowerCase(Locale.getDefault())
							.equals(slotCodes.get(0))) {
						cusPoll.setPoll_value(saved);
						checksError = false;
					}
				}

			} else {
				Iterator it = pollValues.iterator();
				while (it.hasNext()) {
					CustomerPoll cusPoll = (CustomerPoll) it.next();
					if (cusPoll.getCode().toLowerCase(Locale.getDefault())
							.equals(slotCodes.get(0))) {
						cusPoll.setPoll_value("");
					}
				}
			}

			if (!errorMessages[3].equals("")) {
				if (checksError) {
					Toast toast = Toast.makeText(getApplicationContext(),
							errorMessages[3], Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
					toast.show();
					return;
				}

			}

		}

		// Text field: same rule as the number field, using textEdit and errorMessages[4].
		if (currentMask.equals("00003")) {

			boolean checksError = true;

			String saved = textEdit.getText().toString();

			if ((!saved.isEmpty()) && !saved.equals("")) {
				Iterator it = pollValues.iterator();
				while (it.hasNext()) {
					CustomerPoll cusPoll = (CustomerPoll) it.next();
					if (cusPoll.getCode().toLowerCase(Locale.getDefault())
							.equals(slotCodes.get(0))) {
						cusPoll.setPoll_value(saved);
						checksError = false;
					}
				}
			} else {
				Iterator it = pollValues.iterator();
				while (it.hasNext()) {
					CustomerPoll cusPoll = (CustomerPoll) it.next();
					if (cusPoll.getCode().toLowerCase(Locale.getDefault())
							.equals(slotCodes.get(0))) {
						cusPoll.setPoll_value("");
					}
				}
			}

			if (!errorMessages[4].equals("")) {
				if (checksError) {
					Toast toast = Toast.makeText(getApplicationContext(),
							errorMessages[4], Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
					toast.show();
					return;
				}
			}
		}

		// checksError starts false here, so an optional yes/no question never blocks. Only a
		// non-empty errorMessages[5] turns the check on.
		if (currentMask.equals("00002")) {

			boolean checksError = false;
			String choiceValue = "";
			if (!errorMessages[5].equals("")) {
				checksError = true;
				// answered is true when the call came from yesButton or noButton. A plain next
				// press leaves it false, so the stored value is looked up instead, and if several
				// entries match, the last one wins.
				if (!answered) {
					// A required yes/no question counts as answered if a value was stored earlier
					Iterator it = pollValues.iterator();
					while (it.hasNext()) {

						CustomerPoll cusPoll = (CustomerPoll) it.next();
						if (cusPoll.getCode().toLowerCase(Locale.getDefault())
								.equals(slotCodes.get(0))) {
							if ((cusPoll.getPoll_value().equals(""))) {
								answered = false;
								choiceValue = "";
							} else {
								answered = true;
								choiceValue = cusPoll.getPoll_value();
							}

						}
					}
				} else {
					checksError = false;
				}

				if (!answered && checksError) {
					Toast toast = Toast.makeText(getApplicationContext(),
							errorMessages[5], Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
					toast.show();
					return;
				}

			}

			// A tapped button overrides any stored value: noButton stores the R.string.dtpsa_uguij
			// text and yesButton the R.string.dtpsa_tiim text. choiceValue follows, so the
			// branching below uses the fresh answer.
			if (noPressed) {
				Iterator it = pollValues.iterator();
				while (it.hasNext()) {
					CustomerPoll cusPoll = (CustomerPoll) it.next();
					if (cusPoll.getCode().toLowerCase(Locale.getDefault())
							.equals(slotCodes.get(0))) {
						cusPoll.setPoll_value(getResources().getString(
								R.string.dtpsa_uguij));
						choiceValue = getResources().getString(
								R.string.dtpsa_uguij);
					}
				}
			}

			if (yesPressed) {
				Iterator it = pollValues.iterator();
				while (it.hasNext()) {
					CustomerPoll cusPoll = (CustomerPoll) it.next();
					if (cusPoll.getCode().toLowerCase(Locale.getDefault())
							.equals(slotCodes.get(0))) {
						cusPoll.setPoll_value(getResources().getString(
								R.string.dtpsa_tiim));
						choiceValue = getResources().getString(
								R.string.dtpsa_tiim);
					}
				}
			}

			// Follow the link for the chosen answer and clear the answers of the branch not taken
			if (choiceValue.equals(getResources().getString(
					R.string.dtpsa_tiim))) {
				Iterator it = linkList.iterator();

				while (it.hasNext()) {
					CustomerPollLink link = (CustomerPollLink) it.next();

					// A link of this question whose value is the dtpsa_tiim text chooses the
					// target. linker becomes the index of its lqcode, and indexList records
					// currentIndex at that target. Example: codeList is "101","102","103","104",
					// currentIndex is 1 and lqcode is "104". Then linker = 3 and indexList[3] = 1.
					// If lqcode is not in codeList, linker keeps the plain next index.
					if (link.getQcode().toLowerCase(Locale.getDefault())
							.equals(slotCodes.get(0))
							&& link.getValue().equals(
									getResources().getString(
											R.string.dtpsa_tiim))) {
						int dualQuest = codeList.indexOf(link.getLqcode());
						if (dualQuest > -1) {
							indexList.set(dualQuest, currentIndex);
							linker = dualQuest;
							lastChoice = getResources().getString(
									R.string.dtpsa_tiim);
							// Integer.valueOf throws NumberFormatException when endqcode is not a
							// number, so link end codes must be numeric strings.
							if (jumpLimit > Integer.valueOf(link.getEndqcode())) {
								jumpLimit = Integer.valueOf(link.getEndqcode());
							}
						}

					}
					// A link for the other answer marks the branch not taken. Every codeList entry
					// from the index of its lqcode to the index of its endqcode, inclusive, has
					// its answer cleared. Example: lqcode "103" and endqcode "103" clear question
					// "103" and all of its options. Both codes must be in codeList, and when
					// lqcode sits after endqcode the loop runs zero times.
					if (link.getQcode().toLowerCase(Locale.getDefault())
							.equals(slotCodes.get(0))
							&& link.getValue().equals(
									getResources().getString(
											R.string.dtpsa_uguij))) {
						int dualQuestL = codeList.indexOf(link.getLqcode());
						int dualQuestH = codeList.indexOf(link.getEndqcode());
						if (dualQuestL > -1 && dualQuestH > -1) {

							for (int k = dualQuestL; k <= dualQuestH; k++) {

								Iterator itq = pollValues.iterator();
								while (itq.hasNext()) {
									CustomerPoll cusQues = (CustomerPoll) itq
											.next();
									if (cusQues.getCode().toLowerCase(
											Locale.getDefault()).equals(
											codeList.get(k))) {
										cusQues.setPoll_value("");
									}
								}

								// Option answers live on the option rows, so the options of
								// codeList entry k are found through questionList by question_code
								// and cleared by their own code in pollValues.
								Iterator itqm = questionList.iterator();
								while (itqm.hasNext()) {
									CustomerPollQues cusQuesQ = (CustomerPollQues) itqm
											.next();
									if (cusQuesQ.getQuestion_code()
											.toLowerCase(Locale.getDefault())
											.equals(codeList.get(k))) {
										Iterator itqmm = pollValues.iterator();
										while (itqmm.hasNext()) {
											CustomerPoll cusQuesR = (CustomerPoll) itqmm
													.next();
											if (cusQuesR
													.getCode()
													.toLowerCase(
															Locale.getDefault())
													.equals(cusQuesQ.getCode())) {
												cusQuesR.setPoll_value("");
											}
										}
									}
								}
							}
						}
					}
				}
			}
			if (choiceValue.equals(getResources().getString(
					R.string.dtpsa_uguij))) {
				// Mirror of the block above with the roles swapped. A dtpsa_uguij link chooses the
				// target and records indexList and lastChoice, and the range of a dtpsa_tiim link
				// is cleared.
				Iterator it = linkList.iterator();

				while (it.hasNext()) {
					CustomerPollLink link = (CustomerPollLink) it.next();
					if (link.getQcode().toLowerCase(Locale.getDefault())
							.equals(slotCodes.get(0))
							&& link.getValue().equals(
									getResources().getString(
											R.string.dtpsa_uguij))) {
						int dualQuest = codeList.indexOf(link.getLqcode());
						if (dualQuest > -1) {
							indexList.set(dualQuest, currentIndex);
							linker = dualQuest;
							lastChoice = getResources().getString(
									R.string.dtpsa_uguij);
							if (jumpLimit > Integer.valueOf(link.getEndqcode())) {
								jumpLimit = Integer.valueOf(link.getEndqcode());
							}
						}

					}
					if (link.getQcode().toLowerCase(Locale.getDefault())
							.equals(slotCodes.get(0))
							&& link.getValue().equals(
									getResources().getString(
											R.string.dtpsa_tiim))) {

						int dualQuestL = codeList.indexOf(link.getLqcode());
						int dualQuestH = codeList.indexOf(link.getEndqcode());
						if (dualQuestL > -1 && dualQuestH > -1) {
							for (int k = dualQuestL; k <= dualQuestH; k++) {

								Iterator itq = pollValues.iterator();
								while (itq.hasNext()) {
									CustomerPoll cusQues = (CustomerPoll) itq
											.next();
									if (cusQues.getCode().toLowerCase(
											Locale.getDefault()).equals(
											codeList.get(k))) {
										cusQues.setPoll_value("");
									}
								}

								Iterator itqm = questionList.iterator();
								while (itqm.hasNext()) {
									CustomerPollQues cusQuesQ = (CustomerPollQues) itqm
											.next();
									if (cusQuesQ.getQuestion_code()
											.toLowerCase(Locale.getDefault())
											.equals(codeList.get(k))) {
										Iterator itqmm = pollValues.iterator();
										while (itqmm.hasNext()) {
											CustomerPoll cusQuesR = (CustomerPoll) itqmm
													.next();
											if (cusQuesR
													.getCode()
													.toLowerCase(
															Locale.getDefault())
													.equals(cusQuesQ.getCode())) {
												cusQuesR.setPoll_value("");
											}
										}
									}
								}
							}
						}
					}
				}

			}
			// The flags are cleared after use so the next yes/no question starts unanswered.
			// ViewPoll clears them again when it renders.
			noPressed = false;
			answered = false;
			yesPressed = false;
		}

		// From here the move is committed: currentIndex takes linker, which the branch links may
		// have changed.
		currentIndex = linker;

		// The question rendered is the one at linker. The group step below changes only
		// currentIndex and the controls derived from it.
		String tempCode = (String) codeList.get(linker);
		int retVal = -1;
		Iterator it = linkList.iterator();

		// retVal becomes the numeric qcode of the last link whose endqcode equals the target code,
		// or stays -1 when no link ends there. Integer.valueOf needs that qcode to be numeric.
		while (it.hasNext()) {
			CustomerPollLink link = (CustomerPollLink) it.next();

			if (link.getEndqcode().equals(codeList.get(linker))) {
				retVal = Integer.valueOf(link.getQcode());
			}
		}
		// When the target closes a linked group, move to the furthest end of that group
		if (retVal > -1) {
			// Among all links with that qcode, the largest codeList index of an endqcode wins.
			// Example: target "105" ends a link with qcode "102", and the links of "102" end at
			// "104" (index 3) and "105" (index 4), so currentIndex becomes 4. End codes not in
			// codeList give -1 and are ignored.
			it = linkList.iterator();
			int nextIndex = -1;
			while (it.hasNext()) {
				CustomerPollLink link = (CustomerPollLink) it.next();
				if (link.getQcode().equals(Integer.toString(retVal))) {
					if (codeList.indexOf(link.getEndqcode()) > nextIndex) {
						nextIndex = codeList.indexOf(link.getEndqcode());
					}
				}
			}
			if (nextIndex > -1) {
				currentIndex = nextIndex;
			}
		}

		// The bar's maximum is askList.size(), and progress and the counter text both show the
		// zero-based index. For example, they read 0 on the first of five questions.
		progressBar.setProgress(currentIndex);

		answeredText.setText("Хариулсан: " + Integer.toString(currentIndex));

		// Prev shows after the first question. Next hides and save shows only at the last index,
		// and atLast mirrors this for the click handlers.
		if (currentIndex > 0) {
			prevButton.setVisibility(View.VISIBLE);
		} else {
			prevButton.setVisibility(View.GONE);
		}
		if (currentIndex == (codeList.size() - 1)) {
			nextButton.setVisibility(View.GONE);
			atLast = true;
		} else {
			nextButton.setVisibility(View.VISIBLE);
			atLast = false;
		}

		if (currentIndex == (codeList.size() - 1)) {
			saveButton.setVisibility(View.VISIBLE);
		} else {
			saveButton.setVisibility(View.GONE);
		}

		// nextto is true when the move started on the last question or came from saveButton. Then
		// SavePollTo stores the answers and finishes the activity, instead of rendering a
		// question.
		if (nextto) {
			
			SavePollTo();
			
		}else {
			ViewPoll(tempCode);
		}
	}

	/**
	 * Moves back to index linker. The widgets are copied into pollValues as in NextPrevQ, but with
	 * no required checks and no branch clearing, so going back never blocks and never erases
	 * answers. Then the back-jump rule below may change linker, and the question at the final
	 * linker is rendered.
	 */
	public void PrevQ(int linker, String direction, boolean nextto, int lastone) {

		// Radio write-back without validation: checked slots store "1" and the rest store "" under
		// slotCodesAlt.
		if (currentMask.equals("00006")) {
			for (int k = 0; k < 40; k++) {

				if (pollRadios[k].isChecked()) {
					Iterator it = pollValues.iterator();
					while (it.hasNext()) {
						CustomerPoll cusPoll = (CustomerPoll) it.next();
						if (cusPoll.getCode().toLowerCase(Locale.getDefault())
								.equals(slotCodesAlt.get(k))) {
							cusPoll.setPoll_value("1");
						}
					}

				} else {
					Iterator it = pollValues.iterator();
					while (it.hasNext()) {
						CustomerPoll cusPoll = (CustomerPoll) it.next();
						if (cusPoll.getCode().toLowerCase(Locale.getDefault())
								.equals(slotCodesAlt.get(k))) {
							cusPoll.setPoll_value("");
						}
					}
				}
			}

		}

		// Checkbox write-back without validation, using slotCodes.
		if (currentMask.equals("00005")) {
			for (int k = 0; k < 40; k++) {

				if (pollChecks[k].isChecked()) {
					Iterator it = pollValues.iterator();
					while (it.hasNext()) {
						CustomerPoll cusPoll = (CustomerPoll) it.next();
						if (cusPoll.getCode().toLowerCase(Locale.getDefault())
								.equals(slotCodes.get(k))) {
							cusPoll.setPoll_value("1");
						}
					}

				} else {
					Iterator it = pollValues.iterator();
					while (it.hasNext()) {
						CustomerPoll cusPoll = (CustomerPoll) it.next();
						if (cusPoll.getCode().toLowerCase(Locale.getDefault())
								.equals(slotCodes.get(k))) {
							cusPoll.setPoll_value("");
						}
					}
				}
			}

		}

		// Number-field write-back: empty text stores "", which keeps a required question
		// unanswered for its next visit.
		if (currentMask.equals("00004")) {
			String saved = digitEdit.getText().toString();
			if ((!saved.isEmpty()) && !saved.equals("")) {
				Iterator it = pollValues.iterator();
				while (it.hasNext()) {
					CustomerPoll cusPoll = (CustomerPoll) it.next();
					if (cusPoll.getCode().toLowerCase(Locale.getDefault())
							.equals(slotCodes.get(0))) {
						cusPoll.setPoll_value(saved);
					}
				}

			} else {
				Iterator it = pollValues.iterator();
				while (it.hasNext()) {
					CustomerPoll cusPoll = (CustomerPoll) it.next();
					if (cusPoll.getCode().toLowerCase(Locale.getDefault())
							.equals(slotCodes.get(0))) {
						cusPoll.setPoll_value("");
					}
				}
			}
		}

		// Text-field write-back, same rule as the number field.
		if (currentMask.equals("00003")) {
			String saved = textEdit.getText().toString();
			if ((!saved.isEmpty()) && !saved.equals("")) {
				Iterator it = pollValues.iterator();
				while (it.hasNext()) {
					CustomerPoll cusPoll = (CustomerPoll) it.next();
					if (cusPoll.getCode().toLowerCase(Locale.getDefault())
							.equals(slotCodes.get(0))) {
						cusPoll.setPoll_value(saved);
					}
				}

			} else {
				Iterator it = pollValues.iterator();
				while (it.hasNext()) {
					CustomerPoll cusPoll = (CustomerPoll) it.next();
					if (cusPoll.getCode().toLowerCase(Locale.getDefault())
							.equals(slotCodes.get(0))) {
						cusPoll.setPoll_value("");
					}
				}
			}

		}

		// A yes/no value is stored only if a button was pressed during this visit. Otherwise the
		// stored value stays as it was.
		if (currentMask.equals("00002")) {
			if (noPressed) {
				Iterator it = pollValues.iterator();
				while (it.hasNext()) {
					CustomerPoll cusPoll = (CustomerPoll) it.next();
					if (cusPoll.getCode().toLowerCase(Locale.getDefault())
							.equals(slotCodes.get(0))) {
						cusPoll.setPoll_value(getResources().getString(
								R.string.dtpsa_uguij));
					}
				}
			}

			if (yesPressed) {
				Iterator it = pollValues.iterator();
				while (it.hasNext()) {
					CustomerPoll cusPoll = (CustomerPoll) it.next();
					if (cusPoll.getCode().toLowerCase(Locale.getDefault())
							.equals(slotCodes.get(0))) {
						cusPoll.setPoll_value(getResources().getString(
								R.string.dtpsa_tiim));
					}
				}
			}
			noPressed = false;
			answered = false;
			yesPressed = false;
		}

		// prevCode becomes the qcode of the last link whose endqcode is the target code. With no
		// such link it stays "", and linker is used unchanged.
		String prevCode = "";
		String prevAnswer = "";
		Iterator ir = linkList.iterator();
		while (ir.hasNext()) {
			CustomerPollLink link = (CustomerPollLink) ir.next();
			if (link.getEndqcode().equals(codeList.get(linker))) {
				prevCode = link.getQcode();
			}

		}

		// Stepping back into a linked group jumps back over it using the stored answer
		if (!prevCode.equals("")) {
			// prevAnswer is the stored answer of that branching question, "" when it was never
			// answered.
			Iterator itp = pollValues.iterator();
			while (itp.hasNext()) {
				CustomerPoll cusPoll = (CustomerPoll) itp.next();
				if (cusPoll.getCode().toLowerCase(Locale.getDefault())
						.equals(prevCode)) {
					prevAnswer = cusPoll.getPoll_value();
				}
			}
			// With a stored answer, each link of prevCode with that value moves linker to the
			// index of its endqcode. If that endqcode is the question currently shown, linker
			// moves to the branching question itself, so stepping back from the end of a taken
			// branch returns to the question that chose it. An end code not in codeList gives -1
			// and is skipped.
			if (!prevAnswer.equals("")) {
				Iterator itpp = linkList.iterator();
				while (itpp.hasNext()) {
					CustomerPollLink link = (CustomerPollLink) itpp.next();
					if (link.getQcode().equals(prevCode)
							&& link.getValue().equals(prevAnswer)) {
						int dualQuest = codeList.indexOf(link.getEndqcode());
						if (link.getEndqcode().equals(
								codeList.get(currentIndex)))
							dualQuest = codeList.indexOf(link.getQcode());
						if (dualQuest > -1)
							linker = dualQuest;
					}

				}
			}
		}

		// Unlike NextPrevQ, no group step is applied here, so currentIndex and the rendered
		// question are always the same index.
		currentIndex = linker;
		String tempCode = (String) codeList.get(linker);

		progressBar.setProgress(currentIndex);

		answeredText.setText("Хариулсан: " + Integer.toString(currentIndex));

		if (currentIndex > 0) {
			prevButton.setVisibility(View.VISIBLE);
		} else {
			prevButton.setVisibility(View.GONE);
		}

		if (currentIndex == (codeList.size() - 1)) {
			nextButton.setVisibility(View.GONE);
		} else {
			nextButton.setVisibility(View.VISIBLE);
		}

		if (currentIndex == (codeList.size() - 1)) {
			saveButton.setVisibility(View.VISIBLE);
		} else {
			saveButton.setVisibility(View.GONE);
		}

		ViewPoll(tempCode);

	}

	/**
	 * Writes the poll and closes the screen. The steps run in this order: answer rows, session
	 * counters, the poll status row, the system info row, the customer position, a GPSTracker
	 * action, a toast, session flags and finish(). Only answers already copied into pollValues are
	 * saved, which is why NextPrevQ writes the widgets back before calling it.
	 */
	public void SavePollTo() {
		DatabaseHelper mDatabaseHelper;
		SQLiteDatabase mSqLiteDatabase;
		mDatabaseHelper = new DatabaseHelper(this);
		mSqLiteDatabase = mDatabaseHelper.getWritableDatabase();

		final String ins_customer_pollvalue = getResources().getString(
				R.string.customer_sql_ins_pollvalue);

		final String treascode = session.getString(getResources().getString(
				R.string.loginPrefs_treasurer_code), "");

		// dateNow is shared by the yyyy-MM-dd docdate that keys the answer and status rows and by
		// the timestamp in the status text, so all of them carry the same instant.
		final Date dateNow = new Date();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		final String docdate = formatter.format(dateNow);

		final SQLiteStatement ins_customer_stmt;
		ins_customer_stmt = mSqLiteDatabase
				.compileStatement(ins_customer_pollvalue);
		// All answer inserts share one transaction. Entries with an empty poll_value, such as
		// unchecked options or cleared branches, are not written. Placeholders 1 to 7 receive the
		// code, treasurer code, docdate, customer code, value, the R.string.text_txt1 text and the
		// name.
		mSqLiteDatabase.beginTransaction();

		Iterator itvalues = pollValues.iterator();
		while (itvalues.hasNext()) {
			CustomerPoll cusPoll = (CustomerPoll) itvalues.next();
			if (!cusPoll.getPoll_value().equals("")) {
				ins_customer_stmt.clearBindings();
				ins_customer_stmt.bindString(1, cusPoll.getCode());
				ins_customer_stmt.bindString(2, treascode);
				ins_customer_stmt.bindString(3, docdate);
				ins_customer_stmt.bindString(4, customerCode);
				ins_customer_stmt.bindString(5, cusPoll.getPoll_value());
				ins_customer_stmt.bindString(6, getResources().getString(
						R.string.text_txt1));
				ins_customer_stmt.bindString(7, cusPoll.getName());
				ins_customer_stmt.execute();

			}

		}

		mSqLiteDatabase.setTransactionSuccessful();
		mSqLiteDatabase.endTransaction();

		// The isData counter grows by one per saved poll, starting from 0 when absent. isDataTime
		// is written back with its current value, or 0 when absent.
		session.putInt(getResources().getString(R.string.session_KEY_IS_isData),
				session.getInt(getResources().getString(
						R.string.session_KEY_IS_isData), 0) + 1);
		session.putLong(
				getResources().getString(R.string.session_KEY_IS_isDataTime),
				session.getLong(getResources().getString(
						R.string.session_KEY_IS_isDataTime), 0L));
		SimpleDateFormat dateformit = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		String dt = dateformit.format(dateNow);

		// The resource text is joined directly to "?", so it must end where the customer-code
		// value belongs. The delete removes an earlier poll status for the same customer,
		// treasurer and day before the insert below. SQL errors are printed and skipped.
		final String del_stock = getResources().getString(
				R.string.dtpsa_del_distributor_custstatus)
				+ "?  and treasurer_code=? and type='poll' and docdate=?";
		try {
			mSqLiteDatabase.execSQL(del_stock, new Object[] { customerCode,
					treascode, docdate });
		} catch (SQLException ex) {
			ex.printStackTrace();
		}

		final String custstatus = getResources().getString(
				R.string.dtpsa_ins_distributor_custstatus);
		// The status row binds customer code, docdate and treasurer code. It also binds the
		// R.string.text_status_poll text with the full timestamp appended, and that text alone.
		final SQLiteStatement ins_custstatus;
		ins_custstatus = mSqLiteDatabase.compileStatement(custstatus);
		mSqLiteDatabase.beginTransaction();
		ins_custstatus.clearBindings();
		ins_custstatus.bindString(1, customerCode);
		ins_custstatus.bindString(2, docdate);
		ins_custstatus.bindString(3, treascode);
		ins_custstatus.bindString(4, getResources().getString(
				R.string.text_status_poll)
				+ " " + dt);
		ins_custstatus.bindString(5, getResources().getString(
				R.string.text_status_poll));
		ins_custstatus.execute();
		mSqLiteDatabase.setTransactionSuccessful();
		mSqLiteDatabase.endTransaction();

		SimpleDateFormat formatters = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		Calendar calendar = Calendar.getInstance();

		// Six placeholders follow the resource text, with '7,1' and 1 inlined between the third
		// and fourth. infoArgs fills them in order: the time, a message with customer code and
		// name, and the group code (the treasurer code when absent). Then come the current millis,
		// the session_KEY_IS_imeicode value ("0" when absent) and the treasurer code.
		final String info = getResources().getString(
				R.string.dtpsa_ins_distributor_systeminfo)
				+ "?,?,?,'7,1',1,?,?,?);";
		final Object[] infoArgs = new Object[] {
				formatters.format(calendar.getTime()),
				getResources().getString(R.string.customer_poll_text_stat)
						+ " " + customerCode + " " + customerName,
				session.getString(
						getResources().getString(R.string.loginPrefs_groupcode),
						treascode),
				String.valueOf(System.currentTimeMillis()),
				session.getString(getResources().getString(R.string.session_KEY_IS_imeicode), "0"),
				session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "") };

		try {
			mSqLiteDatabase.execSQL(info, infoArgs);
		} catch (SQLException ex) {
			ex.printStackTrace();
		}

		final String sql_ins_latlan = getResources().getString(
				R.string.customer_sql_ins_latlan);

		// The query takes the customer code as its one parameter. Column 0 of the first row is the
		// stored value tested below.
		String sql_sel_latlan = getResources().getString(
				R.string.customer_sql_sel_latlan)
				+ "?";
		Cursor clatlan = mSqLiteDatabase.rawQuery(sql_sel_latlan,
				new String[] { customerCode });
		String latlantrue = "";
		if (clatlan != null) {
			clatlan.moveToFirst();
			if (clatlan.getString(0) != null && clatlan.getString(1) != null) {
				latlantrue = clatlan.getString(0);
				String lanlantrue = clatlan.getString(1);
			}
			clatlan.close();
		}
		// Store the last known position only when the customer has none yet
		if ((latlantrue.equals("") || latlantrue.equals(getResources()
				.getString(R.string.text_txt0))
				|| latlantrue.equals(getResources().getString(
						R.string.text_txt000)) || latlantrue
					.equals(getResources().getString(R.string.text_txt_null)))
				&& !latitude.equals(getResources().getString(
						R.string.text_txt000))) {
			// Seven placeholders with '' and 1 inlined: customer code, name, latitude, longitude,
			// docdate, current millis and the imei setting. Any SQLException is dropped without
			// output.
			final String sql_ins_latlantrue = sql_ins_latlan
					+ "?, ?, ?, ?, ?, '', 1,?,?);";

			try {
				mSqLiteDatabase.execSQL(sql_ins_latlantrue, new Object[] {
						customerCode, customerName, latitude, longitude,
						docdate, String.valueOf(System.currentTimeMillis()),
						session.getString(getResources().getString(R.string.session_KEY_IS_imeicode), "0") });
			} catch (SQLException ex) {
			}
		}

		// The database is closed here, and the rest of the method works only with GPSTracker, the
		// toast and the session.
		mSqLiteDatabase.close();

		gpsTracker = new GPSTracker(this);

		// The action text is "11," followed by the customer code twice. The cancel path in
		// onCreate logs "11," with the code once.
		gpsTracker.SaveAndSendAction("11," + customerCode + "," + customerCode);

		Toast toast = Toast.makeText(getApplicationContext(),
				getResources().getString(R.string.text_poll_set),
				Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
		toast.show();

		
		// isupdatecustlist and the pollcustcode session key are set after all database work and
		// just before finish().
		session.putBoolean("isupdatecustlist", true);
		session.putString(getResources().getString(R.string.session_KEY_IS_pollcustcode), customerCode);

		finish();
	}

	/**
	 * Opens ReportsalesmanPaymentActivity for this customer, with empty date1 and date2 and the
	 * R.string.defstrno text as onclicks, then finishes this activity. Unlike most of the SendTo
	 * methods, it stores no activeactivity tag.
	 */
	public void SendToAblaga() {

		session.getString(getResources().getString(
				R.string.session_KEY_IS_activeactivity), "reportsalesman");

		Intent in = new Intent(this, ReportsalesmanPaymentActivity.class);
		in.putExtra("costumercode", customerCode);
		in.putExtra("cut_name", customerName);
		in.putExtra("date1", "");
		in.putExtra("date2", "");
		in.putExtra("onclicks", getResources().getString(R.string.defstrno));

		in.addCategory(Intent.CATEGORY_HOME);
		startActivity(in);
		finish();
	}

	/**
	 * Stores the dtpsa_butsaalt text under session_KEY_IS_activeactivity and then opens the stock
	 * screen with the customer, pay type, ttd and price code extras. The extra keys are spelled as
	 * the receiving screen reads them, so they must not be renamed on one side only.
	 */
	public void SendToDismiss() {

		session.putString(
				getResources().getString(
						R.string.session_KEY_IS_activeactivity),
				getResources().getString(R.string.dtpsa_butsaalt));

		Intent in = new Intent(this, DistributorTransProductStockActivity.class);
		in.putExtra("costumercode", customerCode);
		in.putExtra("cut_name", customerName);
		in.putExtra("paytype", payType);
		in.putExtra("paytype", payType);
		in.putExtra("ttd", ttdCode);
		in.putExtra("costumerpricecode", priceCode);
		in.putExtra("sanal", getResources().getString(R.string.defstrno));
		in.putExtra("sanalarraylist", "");
		in.putExtra("sanalarraylist2", "");

		in.addCategory(Intent.CATEGORY_HOME);
		startActivity(in);
		finish();
	}

	/**
	 * Stores the dtpsa_tuugelt tag and opens the distribution order screen. It passes no customer
	 * data, only viewtype (the R.string.text_txt0 text) and today's yyyy-MM-dd date as viewdate.
	 */
	public void SendToDist() {

		session.putString(
				getResources().getString(
						R.string.session_KEY_IS_activeactivity),
				getResources().getString(R.string.dtpsa_tuugelt));

		final Date dateNow = new Date();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		final String docdate = formatter.format(dateNow);
		Intent in = new Intent(this,
				DistributorTransSalesmanDistributionOrderActivity.class);
		in.putExtra("viewtype",
				getResources().getString(R.string.text_txt0));
		in.putExtra("viewdate", docdate);

		in.addCategory(Intent.CATEGORY_HOME);
		startActivity(in);
		finish();
	}

	/**
	 * Same extras and target as SendToSales. Only the session tag differs, here the
	 * R.string.text_zahilaga text.
	 */
	public void SendToMove() {

		session.putString(
				getResources().getString(
						R.string.session_KEY_IS_activeactivity),
				getResources().getString(R.string.text_zahilaga));

		Intent in = new Intent(this, DistributorTransProductStockActivity.class);
		in.putExtra("costumercode", customerCode);
		in.putExtra("cut_name", customerName);
		in.putExtra("paytype", payType);
		in.putExtra("ttd", ttdCode);
		in.putExtra("costumerpricecode", priceCode);
		in.putExtra("sanal", getResources().getString(R.string.defstrno));
		in.putExtra("sanalarraylist", "");
		in.putExtra("sanalarraylist2", "");
		in.addCategory(Intent.CATEGORY_HOME);
		startActivity(in);
		finish();
	}

	/**
	 * Stores the dtpsa_boruulalt tag and opens the stock screen with the customer extras, with
	 * sanal set to the R.string.defstrno text and empty list extras.
	 */
	public void SendToSales() {

		session.putString(
				getResources().getString(
						R.string.session_KEY_IS_activeactivity),
				getResources().getString(R.string.dtpsa_boruulalt));

		Intent in = new Intent(this, DistributorTransProductStockActivity.class);
		in.putExtra("costumercode", customerCode);
		in.putExtra("cut_name", customerName);
		in.putExtra("paytype", payType);
		in.putExtra("ttd", ttdCode);
		in.putExtra("costumerpricecode", priceCode);
		in.putExtra("sanal", getResources().getString(R.string.defstrno));
		in.putExtra("sanalarraylist", "");
		in.putExtra("sanalarraylist2", "");
		in.addCategory(Intent.CATEGORY_HOME);
		startActivity(in);
		finish();
	}

	/**
	 * Opens TakePictureProductActivity with the customer extras, pictype "product" and from
	 * "notakephoto". It stores no session tag.
	 */
	public void SendToTakeImg() {

		Intent in = new Intent(this, TakePictureProductActivity.class);
		in.putExtra("costumercode", customerCode);
		in.putExtra("cut_name", customerName);
		in.putExtra("paytype", payType);
		in.putExtra("ttd", ttdCode);
		in.putExtra("costumerpricecode", priceCode);
		in.putExtra("pictype", "product");
		in.putExtra("from", "notakephoto");
		in.putExtra("sanal", getResources().getString(R.string.defstrno));
		in.putExtra("sanalarraylist", "");
		in.putExtra("sanalarraylist2", "");

		in.addCategory(Intent.CATEGORY_HOME);
		startActivity(in);
		finish();
	}

	/**
	 * Resets all 40 option slots and every input, then fills the widgets for the question whose
	 * code equals questionCode. Saved answers are restored from pollValues, so moving back and
	 * forth keeps them.
	 */
	@SuppressLint("ResourceAsColor")
	public void ViewPoll(String questionCode) {

		// Every slot is cleared first, so options, checks and required flags of the previous
		// question never carry over. errorMessages 0 to 39 cover the entries each mask uses.
		for (int slot = 0; slot < 40; slot++) {
			slotCodes.set(slot, "");
			slotCodesAlt.set(slot, "");
			pollRadios[slot].setVisibility(View.GONE);
			pollChecks[slot].setVisibility(View.GONE);
			pollRadios[slot].setChecked(false);
			pollChecks[slot].setChecked(false);

			errorMessages[slot] = "";

		}

		answerGroup.setVisibility(View.GONE);
		answerGroup.clearCheck();
		noPressed = false;
		answered = false;
		yesPressed = false;
		otherTitle.setVisibility(View.GONE);
		otherTitle.setText("");
		otherEdit.setText("");
		digitEdit.setText("");
		textEdit.setText("");
		otherEdit.setVisibility(View.GONE);
		digitEdit.setVisibility(View.GONE);
		textEdit.setVisibility(View.GONE);

		yesButton.setVisibility(View.GONE);
		noButton.setVisibility(View.GONE);

		askTitle.setText("");
		askText.setText("");

		// questionCode is compared with the lowercased ask code, so callers must pass it in lower
		// case to find a match.
		Iterator it = askList.iterator();
		while (it.hasNext()) {
			CustomerPollAsk quesEl = (CustomerPollAsk) it.next();
			if (quesEl.getCode().toLowerCase(Locale.getDefault())
					.equals(questionCode)) {
				askTitle.setText(quesEl.getDisplay_category());
				askText.setText(quesEl.getName());
				// Options fill slots 0, 1, 2 and so on in questionList order, and each slot's
				// option code goes to slotCodes for the write-back. A stored "1" checks the box
				// again. Example: options A, B and C with values "", "1" and "" show three boxes
				// with only B checked. The 40 slots cap how many options a question can show.
				if (quesEl.getCol_mask().equals("00005")) {

					Iterator itq = questionList.iterator();
					int ind = 0;
					while (itq.hasNext()) {

						CustomerPollQues cusQues = (CustomerPollQues) itq
								.next();
						if (cusQues.getQuestion_code()
								.toLowerCase(Locale.getDefault())
								.equals(questionCode)) {

							pollChecks[ind].setVisibility(View.VISIBLE);
							if (currentIndex > 0) {
								prevButton.setVisibility(View.VISIBLE);
							} else {
								prevButton.setVisibility(View.GONE);
							}
							if (currentIndex == (codeList.size() - 1)) {
								nextButton.setVisibility(View.GONE);
							} else {
								nextButton.setVisibility(View.VISIBLE);
							}

							// With a single question, save is shown during rendering, because
							// onCreate hides it and no navigation call runs before the first
							// render.
							if ((codeList.size()) == 1) {
								saveButton.setVisibility(View.VISIBLE);
							}
							slotCodes.set(ind, cusQues.getCode());
							pollChecks[ind].setText(cusQues.getName());

							Iterator itq2 = pollValues.iterator();
							while (itq2.hasNext()) {
								CustomerPoll cusPoll = (CustomerPoll) itq2
										.next();
								if (cusPoll
										.getCode()
										.toLowerCase(Locale.getDefault())
										.equals(slotCodes.get(ind))) {
									if (cusPoll.getPoll_value().equals("1")) {

										pollChecks[ind].setChecked(true);
									}
								}
							}
							// The required test depends only on the question, yet it runs once per
							// option. Each pass writes the same errorMessages[0] value.
							if (quesEl.getRequired().equals(
									getResources().getString(
											R.string.dtpsa_tiim))) {
								errorMessages[0] = getResources().getString(
										R.string.customer_poll_negsongoh);

							} else {
								errorMessages[0] = "";

							}

							ind = ind + 1;
						}
					}

				}
				
				// Radio options follow the checkbox rules, but use pollRadios and slotCodesAlt.
				// answerGroup becomes visible only when at least one option was found, so a radio
				// question without options shows no choices.
				if (quesEl.getCol_mask().equals("00006")) {

					Iterator itq = questionList.iterator();
					int ind = 0;
					while (itq.hasNext()) {

						CustomerPollQues cusQues = (CustomerPollQues) itq
								.next();
						if (cusQues.getQuestion_code()
								.toLowerCase(Locale.getDefault())
								.equals(questionCode)) {

							pollRadios[ind].setVisibility(View.VISIBLE);
							if (currentIndex > 0) {
								prevButton.setVisibility(View.VISIBLE);
							} else {
								prevButton.setVisibility(View.GONE);
							}
							if (currentIndex == (codeList.size() - 1)) {
								nextButton.setVisibility(View.GONE);
							} else {
								nextButton.setVisibility(View.VISIBLE);
							}

							if ((codeList.size()) == 1) {
								saveButton.setVisibility(View.VISIBLE);
							}

							pollRadios[ind].setText(cusQues.getName());

							slotCodesAlt.set(ind, cusQues.getCode());
							Iterator itq2 = pollValues.iterator();
							while (itq2.hasNext()) {
								CustomerPoll cusPoll = (CustomerPoll) itq2
										.next();
								if (cusPoll
										.getCode()
										.toLowerCase(Locale.getDefault())
										.equals(slotCodesAlt.get(ind))) {
									if (cusPoll.getPoll_value().equals("1")) {

										pollRadios[ind].setChecked(true);
									}
								}
							}
							if (quesEl.getRequired().equals(
									getResources().getString(
											R.string.dtpsa_tiim))) {
								errorMessages[1] = getResources().getString(
										R.string.customer_poll_negsongoh);

							} else {
								errorMessages[1] = "";

							}
							ind = ind + 1;
						}
					}
					if (ind > 0) {
						answerGroup.setVisibility(View.VISIBLE);
					}

				}
				
				// Field questions store their answer on the question row itself, so slotCodes slot
				// 0 gets the question's own code and the stored value is put back into the field.
				if (quesEl.getCol_mask().equals("00004")) {

					digitEdit.setVisibility(View.VISIBLE);
					if (currentIndex > 0) {
						prevButton.setVisibility(View.VISIBLE);
					} else {
						prevButton.setVisibility(View.GONE);
					}
					if (currentIndex == (codeList.size() - 1)) {
						nextButton.setVisibility(View.GONE);
					} else {
						nextButton.setVisibility(View.VISIBLE);
					}

					if ((codeList.size()) == 1) {
						saveButton.setVisibility(View.VISIBLE);
					}

					slotCodes.set(0, quesEl.getCode());

					Iterator itq2 = pollValues.iterator();
					while (itq2.hasNext()) {
						CustomerPoll cusPoll = (CustomerPoll) itq2.next();
						if (cusPoll.getCode()
								.toLowerCase(Locale.getDefault())
								.equals(slotCodes.get(0)))
							digitEdit.setText(cusPoll.getPoll_value());
					}

					// For a required field, the message is a leading quote, the question name and
					// the customer_poll_empty text. setError shows it on the field straight away.
					if (quesEl.getRequired().equals(
							getResources().getString(R.string.dtpsa_tiim))) {
						String label = quesEl.getName();

						errorMessages[3] = "'"
								+ label
								+ getResources().getString(
										R.string.customer_poll_empty);

						digitEdit.setError(errorMessages[3]);
					} else {
						errorMessages[3] = "";

					}
				}

				
				if (quesEl.getCol_mask().equals("00003")) {

					textEdit.setVisibility(View.VISIBLE);
					if (currentIndex > 0) {
						prevButton.setVisibility(View.VISIBLE);
					} else {
						prevButton.setVisibility(View.GONE);
					}
					if (currentIndex == (codeList.size() - 1)) {
						nextButton.setVisibility(View.GONE);
					} else {
						nextButton.setVisibility(View.VISIBLE);
					}

					if ((codeList.size()) == 1) {
						saveButton.setVisibility(View.VISIBLE);
					}

					slotCodes.set(0, quesEl.getCode());

					Iterator itq2 = pollValues.iterator();
					while (itq2.hasNext()) {
						CustomerPoll cusPoll = (CustomerPoll) itq2.next();
						if (cusPoll.getCode()
								.toLowerCase(Locale.getDefault())
								.equals(slotCodes.get(0)))
							textEdit.setText(cusPoll.getPoll_value());
					}

					if (quesEl.getRequired().equals(
							getResources().getString(R.string.dtpsa_tiim))) {
						String label = quesEl.getName();
						errorMessages[4] = "'"
								+ label
								+ getResources().getString(
										R.string.customer_poll_empty);

						textEdit.setError(errorMessages[4]);
					} else {
						errorMessages[4] = "";
					}
				}
				
				// Yes/no: both buttons are shown, and slot 0 holds the question code used by the
				// write-back and branching in NextPrevQ.
				if (quesEl.getCol_mask().equals("00002")) {

					yesButton.setVisibility(View.VISIBLE);
					noButton.setVisibility(View.VISIBLE);
					if (currentIndex > 0) {
						prevButton.setVisibility(View.VISIBLE);
					} else {
						prevButton.setVisibility(View.GONE);
					}
					if (currentIndex == (codeList.size() - 1)) {
						nextButton.setVisibility(View.GONE);
					} else {
						nextButton.setVisibility(View.VISIBLE);
					}

					if ((codeList.size()) == 1) {
						saveButton.setVisibility(View.VISIBLE);
					}

					slotCodes.set(0, quesEl.getCode());

					if (quesEl.getRequired().equals(
							getResources().getString(R.string.dtpsa_tiim))) {
						String label = quesEl.getName();
						errorMessages[5] = "'"
								+ label
								+ getResources().getString(
										R.string.customer_poll_empty);
					} else {
						errorMessages[5] = "";
					}

					// Both buttons return to their drawable first, and then a stored answer
					// matching the dtpsa_uguij or dtpsa_tiim text paints that button red.
					noButton.setBackgroundResource(R.drawable.button_multi_color_bg);
					yesButton.setBackgroundResource(R.drawable.button_multi_color_bg);

					Iterator itq2 = pollValues.iterator();
					while (itq2.hasNext()) {
						CustomerPoll cusPoll = (CustomerPoll) itq2.next();
						if (cusPoll.getCode()
								.toLowerCase(Locale.getDefault())
								.equals(slotCodes.get(0))) {
							if (cusPoll.getPoll_value().equals(
									getResources().getString(
											R.string.dtpsa_uguij))) {
								noButton.setBackgroundColor(getResources().getColor(R.color.red));
							} else {
								noButton.setBackgroundResource(R.drawable.button_multi_color_bg);
							}
							if (cusPoll.getPoll_value().equals(
									getResources().getString(
											R.string.dtpsa_tiim))) {
								yesButton.setBackgroundColor(getResources().getColor(R.color.red));
							} else {
								yesButton.setBackgroundResource(R.drawable.button_multi_color_bg);
							}
						}
					}
				}

				// NextPrevQ and PrevQ read currentMask to know which widgets hold the answer. If
				// questionCode matches no question, the previous mask stays.
				currentMask = quesEl.getCol_mask();
			}
		}
	}

	/**
	 * The system back key does nothing on this screen. Leaving goes through backButton's dialog or
	 * through a save.
	 */
	@Override
	public void onBackPressed() {

	}

	/**
	 * Sets up the screen and loads the poll. The slot lists and errorMessages are filled before
	 * any ViewPoll call. The widget arrays are filled before the listeners can fire. The data is
	 * loaded last, so ViewPoll(firstQ) finds every list ready.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The default locale, which every toLowerCase in this class uses, is replaced by one built
		// from the R.string.text_en value.
		final Locale myLocale = new Locale(getResources().getString(
				R.string.text_en));
		Locale.setDefault(myLocale);
		setContentView(R.layout.activity_customer_poll);
		inputManager = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		Intent intent = getIntent();

		// Only above UPSIDE_DOWN_CAKE does the top layout get a 35dp top margin and the footer a
		// 50dp bottom margin. applyDimension turns dp into pixels, so 35dp at density 2.0 becomes
		// 70 pixels after the int cast.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
			RelativeLayout tableLayout = (RelativeLayout) findViewById(R.id.newcustrelativeLayout1);
			RelativeLayout tableLayout1 = (RelativeLayout) findViewById(R.id.footer);
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tableLayout
					.getLayoutParams();
			float dip = 35f;
			int pixel = (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, dip, tableLayout
							.getResources().getDisplayMetrics());
			layoutParams.topMargin = pixel;
			tableLayout.setLayoutParams(layoutParams);

			RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) tableLayout1
					.getLayoutParams();
			float dip1 = 50f;
			int pixel1 = (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, dip1, tableLayout1
							.getResources().getDisplayMetrics());
			layoutParams1.bottomMargin = pixel1;
			tableLayout1.setLayoutParams(layoutParams1);
		}

		// errorMessages has 45 entries. Indices 0 to 39 are set to "" below, and the masks use 0,
		// 1, 3, 4 and 5.
		errorMessages = new String[45];

		customerCode = intent.getStringExtra("costumercode");
		priceCode = intent.getStringExtra("costumerpricecode");

		customerName = intent.getStringExtra("cut_name");
		payType = intent.getStringExtra("paytype");
		ttdCode = intent.getStringExtra("ttd");

		prevButton = (Button) findViewById(R.id.prevbutton);
		nextButton = (Button) findViewById(R.id.nextbutton);
		yesButton = (Button) findViewById(R.id.yesbutton);
		noButton = (Button) findViewById(R.id.nobutton);

		session = SessionManager.getInstance(this, getResources().getString(
				R.string.session_PREF_NAME));

		saveButton = (Button) findViewById(R.id.savebutton);
		saveButton.setVisibility(View.GONE);
		Button backButton = (Button) findViewById(R.id.pollbackbutton);

		TextView custname = (TextView) findViewById(R.id.custname);
		totalText = (TextView) findViewById(R.id.allq);
		answeredText = (TextView) findViewById(R.id.allaskq);
		askTitle = (TextView) findViewById(R.id.askqtitle);
		askText = (TextView) findViewById(R.id.askq);

		this.progressBar = (ProgressBar) findViewById(R.id.progressBar1);

		// slotCodes and slotCodesAlt need 40 entries here, because ViewPoll and the navigation
		// methods only set and get them by index and never add.
		for (int slot = 0; slot < 40; slot++) {
			slotCodes.add("");
			slotCodesAlt.add("");
			errorMessages[slot] = "";
		}

		answerGroup = (RadioGroup) findViewById(R.id.radioGroup1);

		optionRadio0 = (RadioButton) findViewById(R.id.radio0);
		optionRadio1 = (RadioButton) findViewById(R.id.radio1);
		optionRadio2 = (RadioButton) findViewById(R.id.radio2);
		optionRadio3 = (RadioButton) findViewById(R.id.radio3);
		optionRadio4 = (RadioButton) findViewById(R.id.radio4);
		optionRadio5 = (RadioButton) findViewById(R.id.radio5);
		optionRadio6 = (RadioButton) findViewById(R.id.radio6);
		optionRadio7 = (RadioButton) findViewById(R.id.radio7);
		optionRadio8 = (RadioButton) findViewById(R.id.radio8);
		optionRadio9 = (RadioButton) findViewById(R.id.radio9);
		optionRadio10 = (RadioButton) findViewById(R.id.radio10);
		optionRadio11 = (RadioButton) findViewById(R.id.radio11);
		optionRadio12 = (RadioButton) findViewById(R.id.radio12);
		optionRadio13 = (RadioButton) findViewById(R.id.radio13);
		optionRadio14 = (RadioButton) findViewById(R.id.radio14);
		optionRadio15 = (RadioButton) findViewById(R.id.radio15);
		optionRadio16 = (RadioButton) findViewById(R.id.radio16);
		optionRadio17 = (RadioButton) findViewById(R.id.radio17);
		optionRadio18 = (RadioButton) findViewById(R.id.radio18);
		optionRadio19 = (RadioButton) findViewById(R.id.radio19);
		optionRadio20 = (RadioButton) findViewById(R.id.radio20);
		optionRadio21 = (RadioButton) findViewById(R.id.radio21);
		optionRadio22 = (RadioButton) findViewById(R.id.radio22);
		optionRadio23 = (RadioButton) findViewById(R.id.radio23);
		optionRadio24 = (RadioButton) findViewById(R.id.radio24);
		optionRadio25 = (RadioButton) findViewById(R.id.radio25);
		optionRadio26 = (RadioButton) findViewById(R.id.radio26);
		optionRadio27 = (RadioButton) findViewById(R.id.radio27);
		optionRadio28 = (RadioButton) findViewById(R.id.radio28);
		optionRadio29 = (RadioButton) findViewById(R.id.radio29);
		optionRadio30 = (RadioButton) findViewById(R.id.radio30);
		optionRadio31 = (RadioButton) findViewById(R.id.radio31);
		optionRadio32 = (RadioButton) findViewById(R.id.radio32);
		optionRadio33 = (RadioButton) findViewById(R.id.radio33);
		optionRadio34 = (RadioButton) findViewById(R.id.radio34);
		optionRadio35 = (RadioButton) findViewById(R.id.radio35);
		optionRadio36 = (RadioButton) findViewById(R.id.radio36);
		optionRadio37 = (RadioButton) findViewById(R.id.radio37);
		optionRadio38 = (RadioButton) findViewById(R.id.radio38);
		optionRadio39 = (RadioButton) findViewById(R.id.radio39);

		optionCheck1 = (CheckBox) findViewById(R.id.checkBox1);
		optionCheck2 = (CheckBox) findViewById(R.id.checkBox2);
		optionCheck3 = (CheckBox) findViewById(R.id.checkBox3);
		optionCheck4 = (CheckBox) findViewById(R.id.checkBox4);
		optionCheck5 = (CheckBox) findViewById(R.id.checkBox5);
		optionCheck6 = (CheckBox) findViewById(R.id.checkBox6);
		optionCheck7 = (CheckBox) findViewById(R.id.checkBox7);
		optionCheck8 = (CheckBox) findViewById(R.id.checkBox8);
		optionCheck9 = (CheckBox) findViewById(R.id.checkBox9);
		optionCheck10 = (CheckBox) findViewById(R.id.checkBox10);
		optionCheck11 = (CheckBox) findViewById(R.id.checkBox11);
		optionCheck12 = (CheckBox) findViewById(R.id.checkBox12);
		optionCheck13 = (CheckBox) findViewById(R.id.checkBox13);
		optionCheck14 = (CheckBox) findViewById(R.id.checkBox14);
		optionCheck15 = (CheckBox) findViewById(R.id.checkBox15);
		optionCheck16 = (CheckBox) findViewById(R.id.checkBox16);
		optionCheck17 = (CheckBox) findViewById(R.id.checkBox17);
		optionCheck18 = (CheckBox) findViewById(R.id.checkBox18);
		optionCheck19 = (CheckBox) findViewById(R.id.checkBox19);
		optionCheck20 = (CheckBox) findViewById(R.id.checkBox20);
		optionCheck21 = (CheckBox) findViewById(R.id.checkBox21);
		optionCheck22 = (CheckBox) findViewById(R.id.checkBox22);
		optionCheck23 = (CheckBox) findViewById(R.id.checkBox23);
		optionCheck24 = (CheckBox) findViewById(R.id.checkBox24);
		optionCheck25 = (CheckBox) findViewById(R.id.checkBox25);
		optionCheck26 = (CheckBox) findViewById(R.id.checkBox26);
		optionCheck27 = (CheckBox) findViewById(R.id.checkBox27);
		optionCheck28 = (CheckBox) findViewById(R.id.checkBox28);
		optionCheck29 = (CheckBox) findViewById(R.id.checkBox29);
		optionCheck30 = (CheckBox) findViewById(R.id.checkBox30);
		optionCheck31 = (CheckBox) findViewById(R.id.checkBox31);
		optionCheck32 = (CheckBox) findViewById(R.id.checkBox32);
		optionCheck33 = (CheckBox) findViewById(R.id.checkBox33);
		optionCheck34 = (CheckBox) findViewById(R.id.checkBox34);
		optionCheck35 = (CheckBox) findViewById(R.id.checkBox35);
		optionCheck36 = (CheckBox) findViewById(R.id.checkBox36);
		optionCheck37 = (CheckBox) findViewById(R.id.checkBox37);
		optionCheck38 = (CheckBox) findViewById(R.id.checkBox38);
		optionCheck39 = (CheckBox) findViewById(R.id.checkBox39);
		optionCheck40 = (CheckBox) findViewById(R.id.checkBox40);

		// Both arrays have 41 elements, but only 0 to 39 are assigned, matching the 40-slot loops.
		pollRadios = new RadioButton[41];
		pollChecks = new CheckBox[41];

		pollChecks[0] = optionCheck1;
		pollChecks[1] = optionCheck2;
		pollChecks[2] = optionCheck3;
		pollChecks[3] = optionCheck4;
		pollChecks[4] = optionCheck5;
		pollChecks[5] = optionCheck6;
		pollChecks[6] = optionCheck7;
		pollChecks[7] = optionCheck8;
		pollChecks[8] = optionCheck9;
		pollChecks[9] = optionCheck10;
		pollChecks[10] = optionCheck11;
		pollChecks[11] = optionCheck12;
		pollChecks[12] = optionCheck13;
		pollChecks[13] = optionCheck14;
		pollChecks[14] = optionCheck15;
		pollChecks[15] = optionCheck16;
		pollChecks[16] = optionCheck17;
		pollChecks[17] = optionCheck18;
		pollChecks[18] = optionCheck19;
		pollChecks[19] = optionCheck20;
		pollChecks[20] = optionCheck21;
		pollChecks[21] = optionCheck22;
		pollChecks[22] = optionCheck23;
		pollChecks[23] = optionCheck24;
		pollChecks[24] = optionCheck25;
		pollChecks[25] = optionCheck26;
		pollChecks[26] = optionCheck27;
		pollChecks[27] = optionCheck28;
		pollChecks[28] = optionCheck29;
		pollChecks[29] = optionCheck30;
		pollChecks[30] = optionCheck31;
		pollChecks[31] = optionCheck32;
		pollChecks[32] = optionCheck33;
		pollChecks[33] = optionCheck34;
		pollChecks[34] = optionCheck35;
		pollChecks[35] = optionCheck36;
		pollChecks[36] = optionCheck37;
		pollChecks[37] = optionCheck38;
		pollChecks[38] = optionCheck39;
		pollChecks[39] = optionCheck40;

		pollRadios[0] = optionRadio0;
		pollRadios[1] = optionRadio1;
		pollRadios[2] = optionRadio2;
		pollRadios[3] = optionRadio3;
		pollRadios[4] = optionRadio4;
		pollRadios[5] = optionRadio5;
		pollRadios[6] = optionRadio6;
		pollRadios[7] = optionRadio7;
		pollRadios[8] = optionRadio8;
		pollRadios[9] = optionRadio9;
		pollRadios[10] = optionRadio10;
		pollRadios[11] = optionRadio11;
		pollRadios[12] = optionRadio12;
		pollRadios[13] = optionRadio13;
		pollRadios[14] = optionRadio14;
		pollRadios[15] = optionRadio15;
		pollRadios[16] = optionRadio16;
		pollRadios[17] = optionRadio17;
		pollRadios[18] = optionRadio18;
		pollRadios[19] = optionRadio19;
		pollRadios[20] = optionRadio20;
		pollRadios[21] = optionRadio21;
		pollRadios[22] = optionRadio22;
		pollRadios[23] = optionRadio23;
		pollRadios[24] = optionRadio24;
		pollRadios[25] = optionRadio25;
		pollRadios[26] = optionRadio26;
		pollRadios[27] = optionRadio27;
		pollRadios[28] = optionRadio28;
		pollRadios[29] = optionRadio29;
		pollRadios[30] = optionRadio30;
		pollRadios[31] = optionRadio31;
		pollRadios[32] = optionRadio32;
		pollRadios[33] = optionRadio33;
		pollRadios[34] = optionRadio34;
		pollRadios[35] = optionRadio35;
		pollRadios[36] = optionRadio36;
		pollRadios[37] = optionRadio37;
		pollRadios[38] = optionRadio38;
		pollRadios[39] = optionRadio39;

		otherTitle = (TextView) findViewById(R.id.other_title);
		otherEdit = (EditText) findViewById(R.id.othertext);
		digitEdit = (EditText) findViewById(R.id.digitset);
		textEdit = (EditText) findViewById(R.id.textset);

		prevButton.setVisibility(View.GONE);

		custname.setText(customerName);

		// On the first question, il stays 0 and PrevQ renders that question again.
		prevButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				View view1 = getCurrentFocus();
				if (view1 != null) {
					InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					inputManager.hideSoftInputFromWindow(view1.getWindowToken(),
							0);
				}

				int il = 0;

				if (currentIndex > 0) {
					il = currentIndex - 1;
					atLast = false;
				} else {
					il = 0;
					currentIndex = 0;
					atLast = false;
				}
				PrevQ(il, "prev", atLast, currentIndex);

			}
		});
		// On the last question, il stays at the last index and atLast becomes true, which makes
		// NextPrevQ save instead of render.
		nextButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				View view1 = getCurrentFocus();
				if (view1 != null) {
					InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					inputManager.hideSoftInputFromWindow(view1.getWindowToken(),
							0);
				}
				int il = 0;
				if (currentIndex < codeList.size() - 1) {
					il = currentIndex + 1;
					atLast = false;
				} else {
					il = codeList.size() - 1;
					currentIndex = codeList.size() - 1;
					atLast = true;
				}

				NextPrevQ(il, "next", atLast);
			}
		});

		// answered and yesPressed tell NextPrevQ that this button chose the answer. Otherwise the
		// move is like next, so on the last question a yes also saves.
		yesButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				View view1 = getCurrentFocus();
				if (view1 != null) {
					InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					inputManager.hideSoftInputFromWindow(view1.getWindowToken(),
							0);
				}
				int il = 0;
				answered = true;
				yesPressed = true;
				if (currentIndex < codeList.size() - 1) {
					il = currentIndex + 1;
					atLast = false;
				} else {
					il = codeList.size() - 1;
					currentIndex = codeList.size() - 1;
					atLast = true;
				}

				NextPrevQ(il, "next", atLast);
			}
		});

		// Same as yesButton, but noPressed selects the R.string.dtpsa_uguij value in NextPrevQ.
		noButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				View view1 = getCurrentFocus();
				if (view1 != null) {
					InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					inputManager.hideSoftInputFromWindow(view1.getWindowToken(),
							0);
				}
				int il = 0;
				noPressed = true;
				answered = true;
				if (currentIndex < codeList.size() - 1) {
					il = currentIndex + 1;
					atLast = false;
				} else {
					il = codeList.size() - 1;
					currentIndex = codeList.size() - 1;
					atLast = true;
				}

				NextPrevQ(il, "next", atLast);
			}
		});

		// The position comes from the session's previousLatitude and previousLongitude. A missing
		// value gives 0, which becomes "0.0" here and is compared in SavePollTo.
		latitude = Float.toString(session.getFloat("previousLatitude", 0));
		longitude = Float.toString(session.getFloat("previousLongitude", 0));

		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// The dialog cannot be dismissed by tapping outside it, so the user must pick
				// close or cancel.
				AlertDialog.Builder builder = new AlertDialog.Builder(
						CustomerPollActivity.this);
				builder.setTitle(getResources().getString(
						R.string.text_ankhaar));
				builder.setCancelable(false);
				builder.setMessage(getResources().getString(
						R.string.text_poll_cancel_alert_txt));
				builder.setPositiveButton(
						getResources().getString(R.string.btnClose),
						new AlertDialog.OnClickListener() {
							// The positive button logs the cancellation and leaves the poll.
							@Override
							public void onClick(DialogInterface dialog, int which) {

								DatabaseHelper mDatabaseHelper;
								SQLiteDatabase mSqLiteDatabase;
								mDatabaseHelper = new DatabaseHelper(CustomerPollActivity.this);
								mSqLiteDatabase = mDatabaseHelper.getWritableDatabase();

								final String treascode = session
										.getString(
												getResources()
														.getString(
																R.string.loginPrefs_treasurer_code),
												"");
								final Date dateNow = new Date();
								SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
								final String docdate = formatter.format(Calendar.getInstance().getTime());

								// This log row has seven placeholders, with the fourth holding
								// "11," plus the customer code. SavePollTo inlines '7,1' in that
								// position instead. The time uses yyyy-MM-dd HH:mm:ss.
								final String statnow = getResources().getString(R.string.dtpsa_ins_distributor_systeminfo)
										+ "?,?,?,?,1,?,?,?);";
								final Object[] statArgs = new Object[] {
										docdate,
										getResources().getString(R.string.customer_poll_text_stat_cancel)
												+ " " + customerCode + " " + customerName,
										session.getString(
												getResources().getString(
														R.string.loginPrefs_groupcode),
												treascode),
										"11," + customerCode,
										String.valueOf(System.currentTimeMillis()),
										session.getString(getResources().getString(R.string.session_KEY_IS_imeicode), "0"),
										session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "") };

								try {
									mSqLiteDatabase.execSQL(statnow, statArgs);
								} catch (SQLException ex) {
									ex.printStackTrace();
								}

								mSqLiteDatabase.close();
								finish();
							}
						});
				builder.setNegativeButton(
						getResources().getString(R.string.btnCancel),
						new AlertDialog.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {

								dialog.cancel();

							}
						});
				builder.show();
			}
		});

		// Sets currentIndex to the last index and calls NextPrevQ with nextto true. The required
		// check for the question on screen still runs before SavePollTo.
		saveButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				currentIndex = codeList.size() - 1;
				NextPrevQ(codeList.size() - 1, "next", true);

			}
		});

		final DatabaseHelper mDatabaseHelper2;
		final SQLiteDatabase mSqLiteDatabase2;

		final String treascodeBase = session.getString(getResources()
				.getString(R.string.loginPrefs_treasurer_code), "");

		final Calendar cal = Calendar.getInstance();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		cal.add(Calendar.DATE, -21);
		String s = formatter.format(cal.getTime());

		mDatabaseHelper2 = new DatabaseHelper(this);
		mSqLiteDatabase2 = mDatabaseHelper2.getWritableDatabase();

		// Both queries take the session's treasurer code as their one argument.
		String[] args = new String[] { treascodeBase };

		final String sql_app_data_sel_poll_link = getResources().getString(
				R.string.appinfo_poll_link_sel);
		Cursor cPollLinks = mSqLiteDatabase2.rawQuery(
				sql_app_data_sel_poll_link, args);
		if (cPollLinks != null) {
			cPollLinks.moveToFirst();
			if (cPollLinks.getCount() > 0) {
				linkList.clear();
				while (!cPollLinks.isAfterLast()) {
					// Column 7 falls back to "0" when it is null, empty or the text "null".
					// Columns 1 to 6 are passed to the constructor in order.
					String hash = "0";
					if (cPollLinks.getString(7) != null
							&& !cPollLinks.getString(7).equals("")
							&& !cPollLinks.getString(7).equals("null")) {
						hash = cPollLinks.getString(7);
					}
					CustomerPollLink polLink = new CustomerPollLink(
							cPollLinks.getString(1), cPollLinks.getString(2),
							cPollLinks.getString(3), cPollLinks.getString(4),
							cPollLinks.getString(5), cPollLinks.getString(6),
							hash);

					linkList.add(polLink);
					cPollLinks.moveToNext();

				}
			}
			cPollLinks.close();
		}

		loadedCount = 0;

		final String sql_customer_poll = getResources().getString(
				R.string.customer_sql_poll);
		Cursor cPoll = mSqLiteDatabase2.rawQuery(sql_customer_poll, args);

		String firstQ = "";
		answeredText.setText("Хариулсан: " + Integer.toString(0));
		totalText.setText("Нийт асуулт: " + Integer.toString(0));
		if (cPoll != null) {
			cPoll.moveToFirst();

			if (cPoll.getCount() > 0) {

				int rowCount = cPoll.getCount();

				// Each row adds one CustomerPoll to pollValues, so every question and option has
				// an answer holder. Column 4 is the mask, and the name column is found through the
				// R.string.loginPrefs_name value.
				while (!cPoll.isAfterLast()) {

					CustomerPoll poll = new CustomerPoll(cPoll.getString(0), Integer.toString(cPoll.getInt(1)), cPoll.getString(cPoll.getColumnIndex(getResources().getString(R.string.loginPrefs_name))), cPoll.getString(3), cPoll.getString(4), cPoll.getString(5), cPoll.getString(6), cPoll.getString(7), cPoll.getString(8), cPoll.getString(9), cPoll.getString(10), cPoll.getString(11), cPoll.getString(12));
					pollValues.add(poll);

					// Rows with masks 00002 to 00006 are questions. Their code goes to codeList,
					// so navigation follows the query's row order. A -1 goes to indexList, the row
					// goes to askList, and firstQ keeps the first such code.
					if (cPoll.getString(4).equals("00002") || cPoll.getString(4).equals("00003") || cPoll.getString(4).equals("00004") || cPoll.getString(4).equals("00005") || cPoll.getString(4).equals("00006")) {
						CustomerPollAsk poll2 = new CustomerPollAsk(cPoll.getString(0), Integer.toString(cPoll.getInt(1)), cPoll.getString(cPoll.getColumnIndex(getResources().getString(R.string.loginPrefs_name))), cPoll.getString(3), cPoll.getString(4), cPoll.getString(5), cPoll.getString(6), cPoll.getString(7), cPoll.getString(8), cPoll.getString(9), cPoll.getString(10), cPoll.getString(11), cPoll.getString(12));

						if (firstQ.equals("")) {
							firstQ = cPoll.getString(cPoll.getColumnIndex("code"));
						}

						codeList.add(cPoll.getString(cPoll.getColumnIndex("code")));
						indexList.add(-1);
						askList.add(poll2);

					}

					// Rows whose mask is the R.string.text_txt_00001 text or one of the question
					// masks are not options. Every other row becomes an option in questionList,
					// tied to its question through question_code.
					if (cPoll.getString(4).equals(getResources().getString(R.string.text_txt_00001)) || cPoll.getString(4).equals("00002") || cPoll.getString(4).equals("00003") || cPoll.getString(4).equals("00004") || cPoll.getString(4).equals("00005") || cPoll.getString(4).equals("00006")) {

					} else {
						CustomerPollQues poll2 = new CustomerPollQues(cPoll.getString(0), Integer.toString(cPoll.getInt(1)), cPoll.getString(cPoll.getColumnIndex(getResources().getString(R.string.loginPrefs_name))), cPoll.getString(3), cPoll.getString(4), cPoll.getString(5), cPoll.getString(6), cPoll.getString(7), cPoll.getString(8), cPoll.getString(9), cPoll.getString(10), cPoll.getString(11), cPoll.getString(12));

						questionList.add(poll2);
					}

					cPoll.moveToNext();
				}

				String firstString = "Хариулсан: " + Integer.toString(0);
				answeredText.setText(firstString);

				firstString = "Нийт асуулт: " + Integer.toString(askList.size());
				totalText.setText(firstString);

				// The bar's maximum is the number of questions, and later progress values are
				// zero-based question indexes.
				progressBar.setMax(askList.size());

			}
			cPoll.close();
		}

		mSqLiteDatabase2.close();

		// With no question rows, nothing is rendered and currentMask keeps its initial value.
		if (!firstQ.equals("")) {
			ViewPoll(firstQ);
		}

	}
}
