/*
 * Lists one day's work notes for the logged-in treasurer code and lets the user add new ones.
 * onCreate reads the treasurer code and the date to show, using today when the intent has none. It
 * then wires the search box and the back, refresh and new-note buttons, and calls setData. setData
 * reloads the rows from the database, fills both labels and rebuilds the adapter. ShowNoteDialog
 * collects the text and passes it to SaveNote, which inserts a row with a location and a generated
 * document number; the view then switches to today and reloads.
 */
package garvovio.mspdt.distributormanager;

import android.app.Activity;
import android.app.Dialog;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Locale;
import java.util.UUID;

/**
 * The salesman's work notes of a day. New notes are stored in distributor_worknote with isShow
 * '1', which ManageDataActivity sends (getworknote) and then sets to '0'.
 */
public class WorkNoteActivity extends Activity {
    SessionManager session;
    CommonUtilities utilities;
    GPSTracker gpsTracker;
    ListView listView;
    EditText searchField;
    WorkNoteAdapter adapter;
    /**
     * Shared with the adapter. setData clears and refills it and builds a new adapter each time.
     */
    ArrayList<WorkNote> noteList = new ArrayList<WorkNote>();
    String treasurerCode, viewDate;
    /**
     * Elapsed-realtime time of the last accepted new-note tap. With a tap accepted at 5000 ms, a
     * tap at 5600 ms is ignored and one at 6000 ms opens the dialog.
     */
    private long lastClickTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the process-wide default locale, so every later default-locale formatting in the
        // app follows it.
        Locale.setDefault(new Locale(getResources().getString(R.string.text_en)));
        setContentView(R.layout.activity_work_note);
        session = SessionManager.getInstance(this, getResources().getString(R.string.session_PREF_NAME));
        utilities = new CommonUtilities();
        gpsTracker = new GPSTracker(this);
        MainActivity.curopenactivity = this;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            RelativeLayout header = (RelativeLayout) findViewById(R.id.relativeLayout1);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) header.getLayoutParams();
            params.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35, header.getResources().getDisplayMetrics());
            header.setLayoutParams(params);
        }
        treasurerCode = session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "");
        viewDate = getIntent().getStringExtra("viewdate");
        // A missing "viewdate" extra falls back to today's date from CommonUtilities.getDate.
        if (viewDate == null) viewDate = utilities.getDate();
        listView = (ListView) findViewById(R.id.listview);
        searchField = (EditText) findViewById(R.id.search);
        searchField.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence cs, int start, int before, int count) {
                // The adapter is created only in setData, so this guard covers any text change
                // that comes before the first load.
                if (adapter != null) adapter.filter(cs.toString());
            }

            public void beforeTextChanged(CharSequence cs, int start, int count, int after) {
            }

            public void afterTextChanged(Editable editable) {
            }
        });
        findViewById(R.id.textView1).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.updatebutton).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                setData();
            }
        });
        findViewById(R.id.newbuttoncust).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                ShowNoteDialog();
            }
        });
        setData();
    }

    /**
     * Lists the notes of viewDate; unsent ones are highlighted by the adapter.
     */
    public void setData() {
        noteList.clear();
        int unsent = 0;
        SQLiteDatabase db = new DatabaseHelper(this).getReadableDatabase();
        Cursor c = db.rawQuery(getResources().getString(R.string.worknote_sql_sel_bydate_distributor_worknote), new String[]{treasurerCode, viewDate});
        // The query must return at least 14 columns in the order the WorkNote constructor takes
        // them. A "1" in column 13 counts the row as unsent; null or any other value does not.
        for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
            noteList.add(new WorkNote(c.getString(0), c.getString(1), c.getString(2), c.getString(3), c.getString(4), c.getString(5), c.getString(6),
                    c.getString(7), c.getString(8), c.getString(9), c.getString(10), c.getString(11), c.getString(12), c.getString(13)));
            if ("1".equals(c.getString(13))) unsent++;
        }
        c.close();
        db.close();
        ((TextView) findViewById(R.id.orderresultqnty)).setText(getResources().getString(R.string.p_text_temdegleltxt) + ": " + noteList.size());
        ((TextView) findViewById(R.id.orderresultamount)).setText(getResources().getString(R.string.p_app_txt_ognoo) + viewDate + " (" + unsent + ")");
        adapter = new WorkNoteAdapter(this, noteList, 0, viewDate);
        listView.setAdapter(adapter);
        // Re-applies the current search text, so a refresh or a save keeps the list filtered.
        if (searchField.getText().length() > 0) adapter.filter(searchField.getText().toString());
    }

    /**
     * Dialog of the worknote layout: the note text, saved for today.
     */
    public void ShowNoteDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.worknote);
        dialog.setTitle(getResources().getString(R.string.p_text_temdegleltxt));
        final String userName = session.getString(getResources().getString(R.string.loginPrefs_name), "");
        ((TextView) dialog.findViewById(R.id.custname)).setText(userName);
        final EditText noteField = (EditText) dialog.findViewById(R.id.addnote);
        dialog.findViewById(R.id.closebtn).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.savebtn).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Empty or whitespace-only text sets an error on the field and returns, leaving
                // the dialog open.
                if (noteField.getText().toString().trim().equals("")) {
                    noteField.setError(getResources().getString(R.string.text_nosalecommenterror));
                    return;
                }
                SaveNote(userName, noteField.getText().toString().trim());
                dialog.dismiss();
                // The note is saved with today's date, so the view moves to today to show it even
                // when another day was on screen.
                viewDate = utilities.getDate();
                setData();
            }
        });
        dialog.show();
    }

    /**
     * Inserts one note with the columns that the work-note sender reads.
     */
    public void SaveNote(String userName, String note) {
        String latitude, longitude;
        // Without a current fix, the last coordinates stored in the session are used; when none
        // are stored, both become "0.0".
        if (gpsTracker.canGetLocation()) {
            latitude = Double.toString(gpsTracker.getLatitude());
            longitude = Double.toString(gpsTracker.getLongitude());
        } else {
            latitude = Double.toString(session.getFloat("previousLatitude", 0));
            longitude = Double.toString(session.getFloat("previousLongitude", 0));
        }
        // The document number joins three parts: the first 10 hex characters of a random UUID with
        // its dashes removed, the send treasurer code with every "emp" removed, and the date
        // without separators. For example, "a1b2c3d4e5" and "emp042" give "a1b2c3d4e5042" followed
        // by the date digits.
        String docNum = UUID.randomUUID().toString().replaceAll("-", "").substring(0, 10)
                + session.getString(getResources().getString(R.string.loginPrefs_treasurer_code_send), "").replace("emp", "") + utilities.getDateNoLine();
        SQLiteDatabase db = new DatabaseHelper(this).getWritableDatabase();
        try {
            // The argument order must match the placeholders in the SQL string resource.
            // canGetLocation is asked again here, so the flag it writes reflects the state at
            // insert time.
            db.execSQL(getResources().getString(R.string.worknote_sql_ins_distributor_worknote),
                    new Object[]{docNum, utilities.getDate(), "", userName, userName, note,
                            session.getString(getResources().getString(R.string.session_KEY_IS_activeactivity), ""), latitude, longitude, treasurerCode,
                            utilities.getDateTime(), getResources().getString(gpsTracker.canGetLocation() ? R.string.dtpsa_tiim : R.string.dtpsa_uguij),
                            getResources().getString(R.string.dtpsa_uguij)});
            // Raises the isData counter by one only after the insert succeeds, because a failing
            // execSQL throws before this line.
            session.putInt(getResources().getString(R.string.session_KEY_IS_isData), session.getInt(getResources().getString(R.string.session_KEY_IS_isData), 0) + 1);
        } catch (SQLException e) {
            // A failed insert is logged with tag "WN1", the counter is not raised, and the dialog
            // still closes.
            AppController.getInstance().trackException(e, "WN1");
            e.printStackTrace();
        }
        db.close();
    }
}
