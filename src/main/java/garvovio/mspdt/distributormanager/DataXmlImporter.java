/*
 * Opens the file at a given path, then walks every entry in sqlite_master and, for six listed
 * table names, runs select * through importTable, which reads the column count when the table has
 * at least one row. Both cursors are closed in finally blocks, and the input stream is closed
 * last, so a failure during the scan still releases the file.
 */
package garvovio.mspdt.distributormanager;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.xml.sax.InputSource;

public class DataXmlImporter {
	private final SQLiteDatabase db;
    private static final String DATASUBDIRECTORY="backups";


    public DataXmlImporter(SQLiteDatabase db) {
        this.db=db;

    }

    /**
     * Callers pass names taken from sqlite_master; the name is concatenated into the SQL unquoted.
     */
    private void importTable (String tableName) throws IOException {
        String sql = "select * from "+ tableName;
        Cursor cursor = db.rawQuery(sql, new String[] {});
        if (cursor.moveToFirst()){
            int numcolumns = cursor.getColumnCount();
            for (int i = 0; i<numcolumns;i++) {
            }
        }
        cursor.close();
    }

    public void importer (String filePath) throws IOException {
        File file = new File(filePath);
        // A missing file throws FileNotFoundException here, before the database is touched.
        FileInputStream inSt = new FileInputStream(file);
        try {
        InputSource cont = new InputSource(inSt);
        String sql = "select * from sqlite_master";
        Cursor cursor = db.rawQuery(sql, new String[] {});
        try {
        if (cursor.moveToFirst()) {
            do {
                String tablename = cursor.getString(cursor.getColumnIndex("name"));
                // im starts true only for distributorCustomerHandIn; the checks below turn it on
                // for five more names, giving six in all.
                boolean im = tablename.equals("distributorCustomerHandIn");
                if(tablename.equals("distributorTransSalesmanCustomerOrder")){
                    im=true;
                }
                if(tablename.equals("DistributorTransDismissOrder")){
                    im=true;
                }

                if(tablename.equals("distributorTransSalesmanMoveOrder")){
                    im=true;
                }
                if(tablename.equals("newdistributor_shop_list")){
                    im=true;
                }

                if(tablename.equals("distributor_message")){
                    im=true;
                }

                // None of the six accepted names matches android_metadata, sqlite_sequence or a
                // uidx prefix, so im alone decides which tables go through.
                if(!tablename.equals("android_metadata") && !tablename.equals("sqlite_sequence") && !tablename.startsWith("uidx") && im)
                {
                    importTable(tablename);
                }
            }
            while (cursor.moveToNext());
        }
        } finally {
            cursor.close();
        }
        } finally {
            inSt.close();
        }
    }
}
