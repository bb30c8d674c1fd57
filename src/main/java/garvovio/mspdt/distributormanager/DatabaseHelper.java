/*
 * Opens and maintains the app's SQLite database file distributormanager.db at schema version 89
 * through SQLiteOpenHelper. A fresh database gets its schema from onCreate, which executes SQL
 * statements kept in string resources; an existing one with a lower stored version gets onUpgrade,
 * which adds columns in steps keyed to the old version. getInstance hands out one shared helper
 * built on the application context, while the public constructor lets callers build their own.
 */
package garvovio.mspdt.distributormanager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * Used only in onCreate to read the SQL resources; through getInstance it is the application
     * context, but the public constructor keeps whatever Context it is given.
     */
    private final Context myContext;
    /**
     * Created on the first getInstance call; later calls return it and ignore their ctx argument.
     */
    private static DatabaseHelper mInstance = null;
    /**
     * Same name as DataExportActivity's SAMPLE_DB_NAME, which locates the file to copy; renaming
     * one without the other makes the export look for a different file.
     */
    private static String DB_NAME = "distributormanager.db";

    /**
     * Constructor Takes and keeps a reference of the passed context in order to
     * access to the application assets and resources.
     *
     * @param context context used to create the database and read its resources
     */
    public DatabaseHelper(Context context) {
        // SQLiteOpenHelper compares 89 with the version stored in the file: none runs onCreate, a
        // lower one runs onUpgrade, and by default a higher one makes opening fail. Raising this
        // number needs a matching block in onUpgrade.
        super(context, DB_NAME, null, 89);// database version
        this.myContext = context;
    }

    /**
     * Code that calls new DatabaseHelper directly gets a separate helper on the same file rather
     * than this shared instance.
     */
    public static DatabaseHelper getInstance(Context ctx) {
        // Use the application context, which will ensure
        // that you don't accidentally leak an Activity's
        // context.
        if (mInstance == null) {
            mInstance = new DatabaseHelper(ctx.getApplicationContext());
        }
        return mInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs once, when the database file is new, inside a transaction opened by
        // SQLiteOpenHelper, so if any statement throws, the whole creation rolls back and no
        // version is recorded. Statements run in the listed order, and execSQL executes a single
        // statement, so each resource must hold exactly one.
        db.execSQL(myContext.getResources().getString(R.string.sql_orlogo));
        db.execSQL(myContext.getResources().getString(R.string.sql_borulalt));
        db.execSQL(myContext.getResources().getString(R.string.sql_achilt));
        db.execSQL(myContext.getResources().getString(R.string.sql_priced));
        db.execSQL(myContext.getResources().getString(R.string.sql_cust));
        db.execSQL(myContext.getResources().getString(R.string.sql_cust_new));
        db.execSQL(myContext.getResources().getString(R.string.sql_product));
        db.execSQL(myContext.getResources().getString(R.string.sql_users));
        db.execSQL(myContext.getResources().getString(R.string.sql_gpstracer));
        db.execSQL(myContext.getResources().getString(R.string.sql_product_img));
        db.execSQL(myContext.getResources().getString(R.string.sql_distributor_message));
        db.execSQL(myContext.getResources().getString(R.string.sql_appconfigs));
        db.execSQL(myContext.getResources().getString(R.string.sql_product_unit));
        db.execSQL(myContext.getResources().getString(R.string.sql_distributor_equivalent_unit));
        db.execSQL(myContext.getResources().getString(R.string.sql_distributor_systeminfo));
        db.execSQL(myContext.getResources().getString(R.string.sql_butsalt));
        db.execSQL(myContext.getResources().getString(R.string.sql_cust_ochih));
        db.execSQL(myContext.getResources().getString(R.string.sql_distributor_config));
        db.execSQL(myContext.getResources().getString(R.string.sql_distributor_productimg));
        db.execSQL(myContext.getResources().getString(R.string.sql_cust_category));
        db.execSQL(myContext.getResources().getString(R.string.sql_cust_type));
        db.execSQL(myContext.getResources().getString(R.string.sql_cust_img));
        db.execSQL(myContext.getResources().getString(R.string.sql_distributor_poll_question));
        db.execSQL(myContext.getResources().getString(R.string.sql_distributor_poll_type));
        db.execSQL(myContext.getResources().getString(R.string.sql_distributor_poll_category));
        db.execSQL(myContext.getResources().getString(R.string.sql_distributor_poll_journal));
        db.execSQL(myContext.getResources().getString(R.string.sql_distributor_nuuts));
        db.execSQL(myContext.getResources().getString(R.string.sql_zagvar));
        db.execSQL(myContext.getResources().getString(R.string.sql_distributor_billimg));
        db.execSQL(myContext.getResources().getString(R.string.sql_custstatus));
        db.execSQL(myContext.getResources().getString(R.string.sql_distributor_salesmanselectproduct));
        db.execSQL(myContext.getResources().getString(R.string.sql_distributor_netuse));
        db.execSQL(myContext.getResources().getString(R.string.sql_distributor_billinfo));
        db.execSQL(myContext.getResources().getString(R.string.sql_horgodol));
        db.execSQL(myContext.getResources().getString(R.string.sql_distribution));
        db.execSQL(myContext.getResources().getString(R.string.sql_distribution_history));
        db.execSQL(myContext.getResources().getString(R.string.sql_borulaltviewbutsaalt));
        db.execSQL(myContext.getResources().getString(R.string.sql_salesman));
        db.execSQL(myContext.getResources().getString(R.string.sql_weburls));
        db.execSQL(myContext.getResources().getString(R.string.sql_distribution_order));
        db.execSQL(myContext.getResources().getString(R.string.sql_getprice));
        db.execSQL(myContext.getResources().getString(R.string.sql_realproduct_img));
        db.execSQL(myContext.getResources().getString(R.string.sql_distributor_product_category));
        db.execSQL(myContext.getResources().getString(R.string.sql_usercardinfo));
        db.execSQL(myContext.getResources().getString(R.string.sql_distributor_poll_link));
        db.execSQL(myContext.getResources().getString(R.string.sql_distributor_orderinfo));
        db.execSQL(myContext.getResources().getString(R.string.sql_distributor_orderinfodist));
        db.execSQL(myContext.getResources().getString(R.string.sql_dismiss_comment));
        db.execSQL(myContext.getResources().getString(R.string.sql_achiltd));
        db.execSQL(myContext.getResources().getString(R.string.sql_distributor_direction_detail));
        db.execSQL(myContext.getResources().getString(R.string.sql_directioninfo));
        db.execSQL(myContext.getResources().getString(R.string.sql_nosale_comment));
        db.execSQL(myContext.getResources().getString(R.string.sql_distributor_salesman_notsale));
        db.execSQL(myContext.getResources().getString(R.string.sql_inv_serial));
        db.execSQL(myContext.getResources().getString(R.string.sql_group_company));
        db.execSQL(myContext.getResources().getString(R.string.sql_toroljilt));
        db.execSQL(myContext.getResources().getString(R.string.sql_distributorTransMerchantDismissOrder));
        db.execSQL(myContext.getResources().getString(R.string.sql_custsanal));
        db.execSQL(myContext.getResources().getString(R.string.sql_payment_type));
        db.execSQL(myContext.getResources().getString(R.string.sql_borulalt_paytype));
        db.execSQL(myContext.getResources().getString(R.string.sql_distributor_cardgiftinfo));
        db.execSQL(myContext.getResources().getString(R.string.sql_distributor_cardgiftinfo_trans));
        db.execSQL(myContext.getResources().getString(R.string.sql_worknote));
        db.execSQL(myContext.getResources().getString(R.string.sql_distributor_product_brend));
        db.execSQL(myContext.getResources().getString(R.string.sql_distributor_aimag));
        db.execSQL(myContext.getResources().getString(R.string.sql_distributor_duureg));
        db.execSQL(myContext.getResources().getString(R.string.sql_distributor_DSysCmb));
        db.execSQL(myContext.getResources().getString(R.string.sql_nearbycust));
        db.execSQL(myContext.getResources().getString(R.string.sql_distributor_polyline));
        // A fresh install never passes through onUpgrade, so every column added there must also be
        // present in the matching statement above, or new installs lack it.
        db.execSQL(myContext.getResources().getString(R.string.sql_distributor_direction));
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Blocks are cumulative and independent: each runs when the stored version is below its
        // threshold. For example, oldVersion 87 skips the first two and runs the 88 and 89 blocks;
        // any version below 86 runs all four.
        if(oldVersion < 86)
        {
            // DEFAULT 1 gives every existing row isShow = 1 instead of NULL. ALTER TABLE fails if
            // the column already exists, and the exception aborts the upgrade transaction.
            String alter = "ALTER TABLE distributor_message  ADD COLUMN isShow INTEGER DEFAULT 1 ";
            db.execSQL(alter); // isShow
        }

        // If one of these statements fails partway, the transaction rollback also undoes the
        // columns added before it, so the database stays at its old version.
        if(oldVersion < 87)
        {
            // SQLite's ALTER TABLE adds one column per statement, so the seventeen inv_product
            // columns each need their own execSQL; having no default, they read NULL in existing
            // rows.
            String product0_8 = "ALTER TABLE inv_product  ADD COLUMN ispos TEXT ";
            db.execSQL(product0_8);
            String product0_9 = "ALTER TABLE inv_product  ADD COLUMN iskoisk TEXT ";
            db.execSQL(product0_9);
            String product1_0 = "ALTER TABLE inv_product  ADD COLUMN isserial TEXT ";
            db.execSQL(product1_0);
            String product1_1 = "ALTER TABLE inv_product  ADD COLUMN color TEXT ";
            db.execSQL(product1_1);
            String product1_2 = "ALTER TABLE inv_product  ADD COLUMN size TEXT ";
            db.execSQL(product1_2);
            String product1_3 = "ALTER TABLE inv_product  ADD COLUMN guarantee TEXT ";
            db.execSQL(product1_3);
            String product1_4 = "ALTER TABLE inv_product  ADD COLUMN keepmaxtime TEXT ";
            db.execSQL(product1_4);
            String product1_5 = "ALTER TABLE inv_product  ADD COLUMN keeptime TEXT ";
            db.execSQL(product1_5);
            String product1_6 = "ALTER TABLE inv_product  ADD COLUMN spec TEXT ";
            db.execSQL(product1_6);
            String product1_7 = "ALTER TABLE inv_product  ADD COLUMN kititem TEXT ";
            db.execSQL(product1_7);
            String product1_8 = "ALTER TABLE inv_product  ADD COLUMN storageconditions TEXT ";
            db.execSQL(product1_8);
            String product1_9 = "ALTER TABLE inv_product  ADD COLUMN is_special TEXT ";
            db.execSQL(product1_9);
            String product2_0 = "ALTER TABLE inv_product  ADD COLUMN sticker TEXT ";
            db.execSQL(product2_0);
            String product2_1 = "ALTER TABLE inv_product  ADD COLUMN cityPayer TEXT ";
            db.execSQL(product2_1);
            String product2_2 = "ALTER TABLE inv_product  ADD COLUMN isactive TEXT ";
            db.execSQL(product2_2);
            String product2_3 = "ALTER TABLE inv_product  ADD COLUMN group_code TEXT ";
            db.execSQL(product2_3);
            String product2_4 = "ALTER TABLE inv_product  ADD COLUMN factoryline TEXT ";
            db.execSQL(product2_4);
        }
        if(oldVersion < 88)
        {
            // Runs for any database older than 88, adding productgroup_code as TEXT that existing
            // rows see as NULL.
            String Product1 = "ALTER TABLE inv_product  ADD COLUMN productgroup_code TEXT ";
            db.execSQL(Product1); // productgroup_code
        }
        if(oldVersion < 89)
        {
            // Newest step; the next schema change goes in a new block after this one, with the
            // constructor version raised to match.
            String Distribution = "ALTER TABLE distributor_distribution_history  ADD COLUMN customerTin TEXT ";
            db.execSQL(Distribution); // customerTin
        }
    }
}
