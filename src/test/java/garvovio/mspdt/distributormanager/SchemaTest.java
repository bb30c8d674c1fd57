/*
 * Checks the database that DatabaseHelper builds on a fresh install against the app's SQL string
 * resources, under Robolectric. The first test gathers the created tables and the DML strings from
 * R.string. It then rebuilds each statement from its line in sql_completions.tsv, prepares it,
 * counts its placeholders and, for queries, checks the result columns, collecting every mismatch
 * into one final assertion. The second test inserts rows through three insert strings with isShow
 * set to 0 and then 1, and expects each matching send query to return one row.
 */
package garvovio.mspdt.distributormanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The local database of a fresh install: DatabaseHelper creates every table, and every SQL string
 * resource, completed the way its callers complete it (sql_completions.tsv), prepares against that
 * schema with the placeholders and result columns its callers use.
 */
@RunWith(RobolectricTestRunner.class)
public class SchemaTest {

    @Test
    public void everySqlStringPreparesAgainstTheFreshSchema() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Opening a writable database runs DatabaseHelper's creation against the test's fresh app
        // data, so the schema checked is that of a new install.
        SQLiteDatabase db = new DatabaseHelper(app).getWritableDatabase();
        List<String> failures = new ArrayList<>();

        // Names are lowercased on both sides so the lookup ignores the case used in the CREATE
        // strings.
        Set<String> tables = new HashSet<>();
        Cursor t = db.rawQuery("SELECT lower(name) FROM sqlite_master WHERE type='table'", null);
        while (t.moveToNext()) tables.add(t.getString(0));
        t.close();
        Set<String> statements = new HashSet<>();
        // Every string resource is read through reflection on R.string. A sql_ string that creates
        // a table must name one that exists, and any string starting with uppercase SELECT,
        // INSERT, UPDATE or DELETE plus whitespace must later find a completion line.
        for (Field f : R.string.class.getFields()) {
            String value = app.getString(f.getInt(null)).trim();
            Matcher create = Pattern.compile("(?i)^CREATE TABLE IF NOT EXISTS (\\w+)").matcher(value);
            if (f.getName().startsWith("sql_") && create.find()) {
                if (!tables.contains(create.group(1).toLowerCase(Locale.ROOT))) failures.add(f.getName() + ": table not created");
            } else if (value.matches("(?s)^(SELECT|INSERT|UPDATE|DELETE)\\s.*")) {
                statements.add(f.getName());
            }
        }

        // Each tab-separated line holds a name, a field not read here, a template, the number of
        // bound parameters, a minimum result column count and comma-separated expected columns;
        // comment lines and empty lines are skipped.
        BufferedReader in = new BufferedReader(new InputStreamReader(
                SchemaTest.class.getResourceAsStream("/sql_completions.tsv"), StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            if (line.startsWith("#") || line.isEmpty()) continue;
            // The -1 limit keeps trailing empty fields, so f[4] and f[5] exist even when both are
            // blank.
            String[] f = line.split("\t", -1);
            String name = f[0];
            statements.remove(name);
            StringBuffer sql = new StringBuffer();
            // Each {name} in the template becomes that string resource and {self} the statement's
            // own string; for example '{self} LIMIT 1' yields the resource text followed by '
            // LIMIT 1'.
            Matcher ref = Pattern.compile("\\{(\\w+)\\}").matcher(f[2]);
            while (ref.find()) {
                String other = ref.group(1).equals("self") ? name : ref.group(1);
                // quoteReplacement stops $ and backslashes in the SQL from being read as group
                // references.
                ref.appendReplacement(sql, Matcher.quoteReplacement(
                        app.getString(app.getResources().getIdentifier(other, "string", app.getPackageName()))));
            }
            ref.appendTail(sql);
            int binds = Integer.parseInt(f[3]);
            try {
                SQLiteStatement statement = db.compileStatement(sql.toString());
                // Binding the last expected index throws IllegalArgumentException when the
                // statement has fewer placeholders, and the outer catch records that; index 0 is
                // not a valid parameter index, hence the guard.
                if (binds > 0) statement.bindNull(binds);
                boolean extra = true;
                try {
                    // Binding one past the expected count must fail; if it succeeds, the SQL has
                    // more placeholders than callers fill. With 3 binds index 4 is tried, with 0
                    // binds index 1.
                    statement.bindNull(binds + 1);
                } catch (IllegalArgumentException fits) {
                    extra = false;
                }
                statement.close();
                if (extra) failures.add(name + ": more placeholders than the " + binds + " its callers bind");
                if (f[4].isEmpty() && f[5].isEmpty()) continue;
                // Every parameter is bound to "1"; the column checks need only the cursor's shape,
                // not any rows.
                String[] args = new String[binds];
                Arrays.fill(args, "1");
                Cursor c = db.rawQuery(sql.toString(), args);
                if (!f[4].isEmpty() && c.getColumnCount() < Integer.parseInt(f[4])) {
                    failures.add(name + ": " + c.getColumnCount() + " columns, readers use " + f[4]);
                }
                // An entry "2:code" requires column 2 to be named code, ignoring case, while a
                // bare "code" only requires that column somewhere. A blank field splits into one
                // empty entry, which is skipped.
                for (String column : f[5].split(",")) {
                    if (column.isEmpty()) continue;
                    String[] at = column.split(":");
                    if (at.length == 2 ? !(Integer.parseInt(at[0]) < c.getColumnCount()
                            && c.getColumnName(Integer.parseInt(at[0])).equalsIgnoreCase(at[1]))
                            : c.getColumnIndex(column) < 0) {
                        failures.add(name + ": no result column " + column);
                    }
                }
                c.close();
            } catch (RuntimeException e) {
                failures.add(name + ": " + e.getMessage());
            }
        }
        // DML strings that no tsv line named are reported as lacking a completion.
        for (String missing : statements) failures.add(missing + ": no completion listed");
        db.close();
        assertTrue(failures.size() + " failures:\n" + String.join("\n", failures), failures.isEmpty());
    }

    /** Downloaded rows (isShow "0") are not queued for sending; rows saved unsent (isShow "1") are. */
    @Test
    public void sendersPickOnlyRowsSavedUnsent() {
        Context app = RuntimeEnvironment.getApplication();
        SQLiteDatabase db = new DatabaseHelper(app).getWritableDatabase();
        // Each row gives an insert string, its placeholder count, the placeholder index of isShow
        // and the send query that should pick the unsent row.
        Object[][] tables = {
                {R.string.dtpsa_ins_distributorTransSalesmanCustomerOrder, 38, 14, R.string.appinfo_send_sql_borluulalt1},
                {R.string.dtpsa_ins_DistributorTransDismissOrder, 25, 14, R.string.appinfo_send_sql_butsaalt1},
                {R.string.dtpsa_ins_distributorTransSalesmanMoveOrder, 39, 13, R.string.appinfo_send_sql_achilt1}};
        for (Object[] table : tables) {
            SQLiteStatement insert = db.compileStatement(app.getString((Integer) table[0]));
            for (String isShow : new String[]{"0", "1"}) {
                // Every placeholder gets "T1" before isShow is overridden, so the two rows differ
                // only in isShow; for the first table placeholders 1 to 38 hold T1 and then
                // placeholder 14 holds the flag.
                for (int i = 1; i <= (Integer) table[1]; i++) insert.bindString(i, "T1");
                insert.bindString((Integer) table[2], isShow);
                insert.executeInsert();
            }
            // T1 is the query's one argument, a value every bound column of both rows holds, so a
            // count of 1 shows the rows are told apart by isShow alone; the resource name labels a
            // failing count.
            Cursor pending = db.rawQuery(app.getString((Integer) table[3]), new String[]{"T1"});
            assertEquals(app.getResources().getResourceEntryName((Integer) table[3]), 1, pending.getCount());
            pending.close();
        }
        db.close();
    }
}
