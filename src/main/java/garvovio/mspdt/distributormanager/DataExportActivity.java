/*
 * Shows a screen whose button opens a password dialog and, when the typed text equals the code
 * returned by CommonUtilities.GetStringData for GetSessionData.getexportdata(), copies the app's
 * SQLite database file to a new timestamped file in a DManager folder on external storage. A wrong
 * password or Cancel closes the activity instead. onCreate wires the button and records this
 * instance in MainActivity.curopenactivity.
 */
package garvovio.mspdt.distributormanager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DataExportActivity extends Activity implements View.OnClickListener {
    private static final int DLG_EXAMPLE1 = 0;
    private static final int TEXT_ID = DLG_EXAMPLE1;
    /**
     * Same file name DatabaseHelper opens, so the export copies that helper's database.
     */
    private final static String SAMPLE_DB_NAME = "distributormanager.db";
    private boolean iscount = false;

    private void createExampleDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Сайн байна уу.");
        builder.setMessage("Нууц үгээ оруулана уу:");
        // Use an EditText view to get user input.
        final EditText input = new EditText(this);
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        input.setId(TEXT_ID);
        builder.setView(input);
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                String txt = input.getText().toString();
                GetSessionData getSessionData = new GetSessionData();
                CommonUtilities u = new CommonUtilities();
                String authCode = u.GetStringData(getSessionData.getexportdata());
                // The code is fetched on each Ok press; if it is null, equals returns false and
                // the activity closes.
                if(txt.equals(authCode))
                {
                    exportDB();
                }
                else
                {
                    // Closing here means a user who mistypes must reopen the screen to try again.
                    finish();
                }
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                finish();
            }
        });
        builder.create();
        builder.show();
    }


    private void exportDB() {
        File sd = Environment.getExternalStorageDirectory();
        Date d = new Date();
        // A timestamp down to the second keeps successive exports apart; two exports within the
        // same second produce the same name and the later one overwrites the earlier.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
        String curDateTime = sdf.format(d);
        String backupDBPath = curDateTime + "_distributormanager.db";
        File myDirectory;
        // Below Android 10 the folder sits at the external storage root; from Q on it goes under
        // the public Documents directory.
        if(Build.VERSION_CODES.Q > Build.VERSION.SDK_INT){
            myDirectory = new File(Environment.getExternalStorageDirectory() + File.separator + "DManager");
        }else{
            myDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS) + File.separator + "DManager");
        }
        // If mkdirs fails, opening the output stream throws and the catch below handles it.
        if (!myDirectory.exists()) {
            myDirectory.mkdirs();
        }
        File currentDB = getDatabasePath(SAMPLE_DB_NAME);
        File backupDB = new File(myDirectory.getPath(), backupDBPath);
        try (FileChannel source = new FileInputStream(currentDB).getChannel();
             FileChannel destination = new FileOutputStream(backupDB).getChannel()) {
            // Copies from position 0 for the source's full size in one call; the toast shows only
            // if no IOException was thrown, and try-with-resources closes both channels either
            // way.
            destination.transferFrom(source, 0, source.size());
            Toast.makeText(this, "DB экспорт хийсэн!", Toast.LENGTH_LONG).show();
        } catch (IOException e) {
            // Failures are only printed to the log; the user sees no message.
            e.printStackTrace();
        }
    }
    @Override
    public void onClick(View v) {
        createExampleDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_export);
        findViewById(R.id.button2).setOnClickListener(this);
        iscount = false;
        MainActivity.curopenactivity = this;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return true;
    }
}
