/*
 * Lists the server URL configurations stored in the local SQLite database and lets the user add
 * one, delete checked ones or mark the checked one as the default. onCreate opens a writable
 * database and loads the rows into three parallel lists (names, ids, codes) that stay aligned by
 * position. It binds names to a single-choice ListView through an ArrayAdapter that uses that same
 * list as its backing data. The add, delete and default handlers change the database and then
 * adjust the lists so each ListView position still matches its id and code. The database stays
 * open while the screen is shown and is closed by the back paths just before finishing.
 */
package garvovio.mspdt.distributormanager;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.os.Build;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class SetConfigActivity extends ListActivity{
	/**
	 * Backed directly by the names list, so changes made through the adapter or to names itself
	 * show up after notifyDataSetChanged.
	 */
	ArrayAdapter adapter;
	/**
	 * names, ids and codes are parallel: index i in each refers to the same database row, so any
	 * insert or removal must touch all three.
	 */
	ArrayList names = new ArrayList();
	ArrayList ids = new ArrayList();
	ArrayList codes = new ArrayList();

	/**
	 * Set by the default button to the code of the checked row; stays empty until that button is
	 * used.
	 */
	String selectedCode = "";

	SQLiteDatabase database;
	SessionManager session;
    String treasurerCode;
    /**
     * Position checked when the screen opens; stays 0 when no row carries the default marker or
     * the query returns nothing.
     */
    int selectedIndex;

	/**
	 * The database opened in onCreate is closed here and by both back buttons before finishing,
	 * and the keep-screen-on flag is cleared.
	 */
	@Override
	public void onBackPressed(){
		database.close();

		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		this.finish();
	}

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Locale.setDefault(new Locale(getResources().getString(R.string.text_en)));
		session = SessionManager.getInstance(this, getResources().getString(R.string.session_PREF_NAME));
		treasurerCode = session.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "");

		setContentView(R.layout.activity_set_config);


	        MainActivity.curopenactivity = this;
		    // Above API level 34 the header is pushed down by a 35dp top margin; the cast assumes
		    // the layout's parent is a LinearLayout.
		    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
			{
				

				RelativeLayout relativeLayout1 = (RelativeLayout)findViewById(R.id.relativeLayout1); /*Finds layout programmatically*/
				LinearLayout.LayoutParams params;
				params = (LinearLayout.LayoutParams) relativeLayout1.getLayoutParams();
				// Converts 35dp to pixels using screen density, e.g. 35 × 2.0 = 70 px on a
				// density-2 screen.
				int topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35, relativeLayout1.getResources().getDisplayMetrics());
				params.topMargin = topMargin;
				relativeLayout1.setLayoutParams(params);
			}
			Button btnAdd = (Button) findViewById(R.id.btnAdd);
			Button btnDef = (Button) findViewById(R.id.btnDef);
			Button backButtonView = (Button) findViewById(R.id.backbuttonseturlconfigview);
		     Button backButton = (Button) findViewById(R.id.backbuttonseturlconfig);

			backButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
			    database.close();
			    finish();
				}
			});
			backButtonView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {

					database.close();
					finish();
				}
			});    

			Button btnDel = (Button) findViewById(R.id.btnDel);



		// Open database connection
		database = (new DatabaseHelper(this)).getWritableDatabase();

    selectedIndex = 0;

		String sql = getResources().getString(R.string.appinfo_setconfig_distributor_weburl);
		Cursor rs = database.rawQuery(sql, null);
		if(rs != null) {
			rs.moveToFirst();
			if(rs.getCount() > 0) {
				int index = 0;
				while(!rs.isAfterLast()){
					// A row whose sixth column equals the text_txt1 resource is the default; a
					// later match overwrites an earlier one, so the last matching row wins.
					if (rs.getString(5).equals(getResources().getString(R.string.text_txt1))) {
						selectedIndex = index;
					}

					// The display name is read by column name, while id and code are read by
					// position 0 and 1, so the query must keep those two columns first.
					names.add(rs.getString(rs.getColumnIndex(getResources().getString(R.string.loginPrefs_name))));
					ids.add(rs.getString(0));
					codes.add(rs.getString(1));
					rs.moveToNext();
					index++;
				}
			}
			rs.close();
		}

		// Создаем адаптер для ListView
		adapter = new ArrayAdapter(
			this, 
			android.R.layout.simple_list_item_single_choice,
			names);


		// Ф-ийн дуудлага хийж байна.
		OnClickListener listenerAdd = new OnClickListener() {
			@Override
			public void onClick(View v) {
				EditText text = (EditText) findViewById(R.id.txtItem);
				String str = text.getText().toString().trim();


				

      // Trimmed input that is empty or equals the text_txt_null resource only shows an error
      // dialog; nothing is saved.
      if (str.isEmpty() ||str.equals("") || str.equals(getResources().getString(R.string.text_txt_null))) {
        final AlertDialog alertDialog = new AlertDialog.Builder(SetConfigActivity.this).create();
                    alertDialog.setTitle(getResources().getString(R.string.text_error));

                    // Setting Dialog Message
                    alertDialog.setMessage(getResources().getString(R.string.text_ip_address_null));

                    // Setting Icon to Dialog
                    alertDialog.setIcon(R.drawable.ic_launcher);

                    // Setting Close Button
                    alertDialog.setButton(getResources().getString(R.string.btnClose), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                }
                                    });

                    // Showing Alert Message
                    alertDialog.show();

      }
      else {

str="https://"+str+"/";

        if (!URLUtil.isValidUrl(str)){
        

final AlertDialog alertDialog = new AlertDialog.Builder(SetConfigActivity.this).create();
                    alertDialog.setTitle(getResources().getString(R.string.text_error));

                    // Setting Dialog Message
                    alertDialog.setMessage(getResources().getString(R.string.text_ip_address_error));

                    // Setting Icon to Dialog
                    alertDialog.setIcon(R.drawable.ic_launcher);

                    // Setting Close Button
                    alertDialog.setButton(getResources().getString(R.string.btnClose), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                }
                                    });

                    // Showing Alert Message
                    alertDialog.show();
        }
        else {

int isadd = 1;
					ListView lv = getListView();

					
					// If any listed name equals the built URL, isadd drops to 0 and no row is
					// inserted.
					for(int i=lv. getCount()-1; i>=0; i--) {
						if (names.get(i).toString().equals(str)) {
							isadd = 0;
						}
					}

Date date = new Date();
// The date is stored as a four-digit year, two-digit month and day joined by hyphens.
SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
String formattedDate = dateFormat.format(date);

					String sql;
					if (isadd == 1) {
						SQLiteStatement sql1Statement = database.compileStatement(getResources().getString(R.string.appinfo_setconfig_ins));

						// If execute throws, setTransactionSuccessful is skipped, so
						// endTransaction rolls the insert back; the statement is closed in the
						// finally block either way.
						database.beginTransaction();
						try {
							sql1Statement.clearBindings();
							sql1Statement.bindString(1, str);
							sql1Statement.bindString(2, "");
							sql1Statement.bindString(3, formattedDate);
							sql1Statement.bindString(4, "Хэрэглэгч тохируулсан");
							// The fifth parameter gets the text_txt0 resource rather than the
							// text_txt1 default marker the load loop looks for.
							sql1Statement.bindString(5, getResources().getString(R.string.text_txt0));
							sql1Statement.execute();
							database.setTransactionSuccessful();
						} finally {
							database.endTransaction();
							sql1Statement.close();
						}

						// Reloads all three lists from the database so the new row appears with
						// its stored id; the lists are cleared only when the cursor has rows, and
						// names is refilled in place so the adapter keeps the same list.
						sql = getResources().getString(R.string.appinfo_setconfig_distributor_weburl);
						Cursor rs = database.rawQuery(sql, null);
						if(rs != null) {
							rs.moveToFirst();
							if(rs.getCount() > 0) {
								names.clear();
								ids.clear();
								codes.clear();
								while(!rs.isAfterLast()){

									names.add(rs.getString(rs.getColumnIndex(getResources().getString(R.string.loginPrefs_name))));
									ids.add(rs.getString(0));
									codes.add(rs.getString(1));
									rs.moveToNext();
								}
							}
							rs.close();
						}
					}
					// The input is cleared and the adapter is notified even when the entry was a
					// duplicate.
					text.setText("");
					adapter.notifyDataSetChanged();
				}
}      }
		};

		// Walks positions from last to first so removing position i does not shift the lower
		// positions still to be checked.
		OnClickListener listenerDel = new OnClickListener() {
			@Override
			public void onClick(View v) {
				ListView lv = getListView();
				SparseBooleanArray chk = lv.getCheckedItemPositions();				
				int len = lv. getCount();
				boolean isdelete = true;
				for(int i=len-1; i>=0; i--) {
					if (chk.get(i)) {
						// Rows named SmartServer1 or SmartServer2 are kept.
						if (names.get(i).toString().equals("SmartServer1")) {
							isdelete = false;
						}
						if (names.get(i).toString().equals("SmartServer2")) {
							isdelete = false;
						}

						// Delete configs
						if (isdelete)
						{
							// The DELETE statement is built by appending the row id to the SQL
							// prefix from resources.
							String sql = getResources().getString(R.string.appinfo_setconfig_delete) + ids.get(i).toString();
							try {
								database.execSQL(sql);
							}catch( SQLException e ) { 
								e.printStackTrace(); 
							}

							// adapter.remove takes the item out of names, its backing list, and
							// codes and ids lose the same index, which keeps all three aligned; a
							// failed SQL call is only printed, and the row still leaves the list.
							adapter.remove(names.get(i));
							codes.remove(i);
							ids.remove(i);
						}

					}
				}
				// Clears the checked positions so that no stale index stays checked after rows are
				// removed.
				chk.clear();
				adapter.notifyDataSetChanged();
			}
		};

		OnClickListener listenerUpdate = new OnClickListener() {
			@Override
			public void onClick(View v) {
				ListView lv = getListView();
				SparseBooleanArray chk = lv.getCheckedItemPositions();				
				int len = lv. getCount();

				// clean all config flag
				try {
					// Runs the reset statement first; the checked row is then updated by id, and a
					// failure in either is printed and does not stop the handler.
					database.execSQL(getResources().getString(R.string.appinfo_setconfig_upd));
				} catch( SQLException e ) { 
					e.printStackTrace(); 
				}

				for(int i=len-1; i>=0; i--) {
					if (chk.get(i)) {
						// set clicked config flag
						String sql = getResources().getString(R.string.appinfo_setconfig_upd1) + ids.get(i).toString();
						try {
							database.execSQL(sql);
						} catch( SQLException e ) { 
							e.printStackTrace(); 
						}

						// Remembers the code of the checked row in memory, alongside the database
						// update.
						selectedCode = codes.get(i).toString();
					}
				}
			}
		};

		btnAdd.setOnClickListener(listenerAdd);
		btnDel.setOnClickListener(listenerDel);
		btnDef.setOnClickListener(listenerUpdate);

		ListView lv = getListView();
		// Single choice means getCheckedItemPositions holds at most one checked entry for the
		// delete and default handlers.
		lv.setChoiceMode(
			ListView.CHOICE_MODE_SINGLE);
		lv.setAdapter(adapter);
		// Scrolls to and checks the default row found while loading.
		lv.setSelection(selectedIndex);

		lv.setItemChecked(selectedIndex, true);
	}
}
