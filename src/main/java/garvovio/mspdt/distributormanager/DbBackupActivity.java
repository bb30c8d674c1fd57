/*
 * Restores the app database from the newest export found by file name in a folder that depends on
 * the Android version. After the user confirms, the backup overwrites the database file byte for
 * byte; the shared helper is closed first and leftover journal files are deleted afterwards.
 * Export is handed over entirely to another screen. The import and export buttons share one 1 s
 * click guard.
 */
package garvovio.mspdt.distributormanager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

/**
 * Settings → DB: export hands over to DataExportActivity, which asks for the password and copies
 * the database to Documents/DManager; import copies the newest of those copies back over the
 * database after a confirmation.
 */
public class DbBackupActivity extends Activity {
    /**
     * Used both to locate the live database file and to recognise backups, whose names end in
     * "_distributormanager.db".
     */
    private final static String SAMPLE_DB_NAME = "distributormanager.db";
    private long lastClickTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_db_backup);

        MainActivity.curopenactivity = this;

        // On API levels above 34 the header row is moved down by 35 dp, converted to pixels for
        // this screen's density.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            RelativeLayout rl = (RelativeLayout) findViewById(R.id.relativeLayout1);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rl.getLayoutParams();
            layoutParams.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35,
                    rl.getResources().getDisplayMetrics());
            rl.setLayoutParams(layoutParams);
        }

        View.OnClickListener close = new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        };
        ((Button) findViewById(R.id.backbuttondbbackup)).setOnClickListener(close);
        ((Button) findViewById(R.id.backbuttondbbackupclose)).setOnClickListener(close);

        ((Button) findViewById(R.id.exportdbto)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // A tap within 1 s of the previous guarded tap on either button is ignored.
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                Intent intent = new Intent(DbBackupActivity.this, DataExportActivity.class);
                intent.addCategory(Intent.CATEGORY_HOME);
                startActivity(intent);
            }
        });

        ((Button) findViewById(R.id.inportdbto)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                // Null when the folder is missing or unreadable or holds no matching file; the
                // toast then names the folder that was searched.
                final File backup = latestBackup();
                if (backup == null) {
                    Toast.makeText(DbBackupActivity.this, getResources().getString(R.string.text_dbbackup_nofile) + backupFolder().getPath(), Toast.LENGTH_LONG).show();
                    return;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(DbBackupActivity.this);
                builder.setTitle(getResources().getString(R.string.text_ankhaar));
                // The question starts with the chosen file's name so the user can see which export
                // will be restored.
                builder.setMessage(backup.getName() + getResources().getString(R.string.text_dbbackup_importquestion));
                builder.setPositiveButton(getResources().getString(R.string.layout_yes), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        importDB(backup);
                    }
                });
                // The no button only closes the dialog.
                builder.setNegativeButton(getResources().getString(R.string.layout_no), null);
                builder.show();
            }
        });
    }

    /**
     * The folder DataExportActivity writes to.
     */
    File backupFolder() {
        // Below Android 10 (API 29) the folder sits in the external storage root; from API 29 on
        // it sits in the public Documents folder.
        if (Build.VERSION_CODES.Q > Build.VERSION.SDK_INT) {
            return new File(Environment.getExternalStorageDirectory() + File.separator + "DManager");
        }
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS) + File.separator + "DManager");
    }

    /**
     * The exports are named by their date and time, so the greatest name is the newest.
     */
    File latestBackup() {
        // listFiles returns null when the folder does not exist or is not a directory.
        File[] files = backupFolder().listFiles();
        File latest = null;
        if (files != null) {
            for (File file : files) {
                // Files without the backup suffix are skipped; String.compareTo compares names
                // character by character, so the winner is the newest only while export names keep
                // fixed-width, most-significant-first time fields.
                if (file.getName().endsWith("_" + SAMPLE_DB_NAME)
                        && (latest == null || file.getName().compareTo(latest.getName()) > 0)) {
                    latest = file;
                }
            }
        }
        return latest;
    }

    /**
     * Runs on the main thread; on an IOException the message is tracked and shown in a toast.
     */
    void importDB(File backup) {
        // The shared helper's connection is closed so that the next use opens the copied file.
        DatabaseHelper.getInstance(this).close();
        File currentDB = getDatabasePath(SAMPLE_DB_NAME);
        // Opening the output stream truncates the live file before copying, and try-with-resources
        // closes both channels whether or not the copy succeeds.
        try (FileChannel source = new FileInputStream(backup).getChannel();
             FileChannel destination = new FileOutputStream(currentDB).getChannel()) {
            // Copies the whole backup, from position 0 up to its size, into the live file.
            destination.transferFrom(source, 0, source.size());
            // A journal left from the replaced database must not be applied to the copy.
            new File(currentDB.getPath() + "-wal").delete();
            new File(currentDB.getPath() + "-shm").delete();
            new File(currentDB.getPath() + "-journal").delete();
            Toast.makeText(this, getResources().getString(R.string.text_dbbackup_imported), Toast.LENGTH_LONG).show();
        } catch (IOException e) {
            AppController.getInstance().trackException(e, "DB1");
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
