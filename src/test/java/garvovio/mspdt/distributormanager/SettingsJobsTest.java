/*
 * The settings screens of a logged-in salesman are driven through their widgets. Each test checks
 * where a change lands: the session preferences, rows in the app's SQLite tables, files, or the
 * company server's data. Some tests edit the server's config data before logIn so that the
 * download shapes what the screens allow. The appconfig helper reads the salesman's stored
 * transaction options.
 */
package garvovio.mspdt.distributormanager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static garvovio.mspdt.distributormanager.Phone.column;
import static garvovio.mspdt.distributormanager.Phone.s;

import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Environment;
import android.preference.ListPreference;
import android.preference.Preference;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The settings jobs of a logged-in salesman, from the launcher's settings icon (and its menu for
 * the products he takes out): module switches, transaction options, shrinkage values, network
 * check, printer, DB export, server addresses and password.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest extends PhoneTest {
    /**
     * Every stored value for the option is joined with commas, so a duplicated row shows as "a,a"
     * and fails the equality checks instead of passing. With no row the result is the empty
     * string.
     */
    String appconfig(String name) {
        List<String> values = column("SELECT value FROM appconfigs WHERE category='Trans' AND catname=? AND treasurer_code='S001'", name);
        return String.join(",", values);
    }

    @Test
    public void moduleSwitchesHideTheirCustomerActionsAndMenuSections() throws Exception {
        ModuleSettingsActivity screen = logIn().click(R.id.mainsettings).click(R.id.mainsettings_appsettings).top(ModuleSettingsActivity.class);
        // The sales module starts enabled; both switches are then turned off and logged.
        assertTrue(((CheckBox) screen.findViewById(R.id.bcheckBox)).isChecked());
        phone.click(R.id.bcheckBox);
        phone.tap(R.id.reportinvmenucheckBox);
        // The default of 1 makes a missing key fail the assertion, so the switch must have written
        // 0.
        assertEquals(0, session.getInt(s(R.string.setting_KEY_bcheckBox), 1));
        // Exactly two system-info rows with this error code must exist, in switch order. Each
        // status is cut at its first comma to compare only the message part.
        assertEquals(List.of(s(R.string.text_choose_borluulalt) + " модулийг идэвхгүй болгосон", s(R.string.p_text_reportbaraa) + " модулийг идэвхгүй болгосон"),
                column("SELECT substr(status, 1, instr(status, ',') - 1) FROM distributor_systeminfo WHERE error_code='5101,5001' ORDER BY rownum"));
        phone.click(R.id.selectaction_closebutton);

        // With sales off, the customer dialog hides only the sale action and the move action
        // stays.
        Dialog actions = phone.routeActions();
        assertEquals(View.GONE, actions.findViewById(R.id.selectaction_sale).getVisibility());
        assertEquals(View.VISIBLE, actions.findViewById(R.id.selectaction_move).getVisibility());
        actions.findViewById(R.id.selectaction_closebutton).performClick();

        MainMenuActivity menu = phone.click(R.id.mainmenu).top(MainMenuActivity.class);
        // The menu hides both disabled sections and keeps the day report.
        assertEquals(View.GONE, menu.findViewById(R.id.salesmansales).getVisibility());
        assertEquals(View.GONE, menu.findViewById(R.id.reportinvmenu).getVisibility());
        assertEquals(View.VISIBLE, menu.findViewById(R.id.reportdaymenu).getVisibility());
    }

    @Test
    public void transactionOptionsAreKeptInTheSessionAndTheSalesmansConfig() throws Exception {
        // The print value in the downloaded config is switched to yes before login, so the
        // distributor forces barcode printing.
        Phone.replace(data.resolve("downloads/getconfig.json"), "хэвлэх\", \"config_value\": \"үгүй", "хэвлэх\", \"config_value\": \"тийм");
        SettingsMenuActivity screen = logIn().click(R.id.mainsettings).top(SettingsMenuActivity.class);
        // the distributor's choices are forced and kept; the salesman can't change them
        CheckBox barcode = screen.findViewById(R.id.settings_barcode);
        assertTrue(barcode.isChecked());
        // A forced option shows checked but disabled, and it is still written to both the session
        // and appconfigs.
        assertFalse(barcode.isEnabled());
        assertEquals(s(R.string.defstryes), session.getString(s(R.string.appconfig_print_barcode), ""));
        assertEquals(s(R.string.defstryes), appconfig("print_barcode"));
        assertFalse(((Switch) screen.findViewById(R.id.switchbtbycat)).isEnabled());
        assertTrue(session.getBoolean(s(R.string.session_KEY_IS_isfiltercat), false));

        phone.click(R.id.settings_delimgproduct);
        assertEquals(s(R.string.defstryes), session.getString(s(R.string.appconfig_delimgproduct), ""));
        assertEquals(s(R.string.defstryes), appconfig("delimgproduct"));
        // Two taps return the option to where it began. Because both stores end at no, the test
        // shows that every toggle is written, not just the first.
        phone.tap(R.id.settings_serial);
        phone.tap(R.id.settings_serial);
        assertEquals(s(R.string.defstrno), session.getString(s(R.string.appconfig_print_serial), ""));
        assertEquals(s(R.string.defstrno), appconfig("print_serial"));

        ((Spinner) screen.findViewById(R.id.productsortsettings)).setSelection(1);
        // The spinner's selection listener runs only after the looper is settled.
        phone.settle();
        assertEquals(s(R.string.dtpsa_nereer), session.getString(s(R.string.appconfig_productsort), ""));
        assertEquals(s(R.string.dtpsa_nereer), appconfig("productsort"));
        ((Spinner) screen.findViewById(R.id.productsortsettings)).setSelection(0);
        phone.settle();
        // Going back to index 0 leaves a single value for productsort, so the row is updated
        // rather than a second one appended.
        assertEquals(s(R.string.dtpsa_erembeer), appconfig("productsort"));
    }

    @Test
    public void shrinkageValuesAreAddedOnceAndDeleted() throws Exception {
        // Two config entries are put at the start of the dconfig array: one enables the shrinkage
        // screen and one lets the salesman switch the filter to brands.
        Phone.prepend(data.resolve("downloads/getconfig.json"), "\"dconfig\": [", "{\"code\": \"distributorisHorgodol\", \"config_name\": \"\", \"config_value\": \"тийм\"},"
                + "{\"code\": \"distributorFilterCatOrBrend\", \"config_name\": \"\", \"config_value\": \"тийм\"},");
        // the distributor also lets the salesman filter products by brand
        logIn().click(R.id.mainsettings).click(R.id.switchbtbycat);
        // The default of true means the click must have stored false.
        assertFalse(session.getBoolean(s(R.string.session_KEY_IS_isfiltercat), true));
        HorgodolActivity screen = phone.click(R.id.mainsettings_horogdolsetting).top(HorgodolActivity.class);
        phone.type(R.id.txtItem, "5").click(R.id.btnAdd);
        // The spaces around 10 are dropped, since the table below holds the bare "10".
        phone.type(R.id.txtItem, " 10 ").click(R.id.btnAdd);
        // A repeated 5 adds no row, and a blank entry adds none either.
        phone.type(R.id.txtItem, "5").click(R.id.btnAdd);
        phone.type(R.id.txtItem, " ").click(R.id.btnAdd);
        // The last dialog shown carries the shrinkage message.
        assertEquals(s(R.string.p_app_txt_horogdoluramshuulaltxt), shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage());
        assertEquals(List.of("5", "10"), column("SELECT value FROM distributor_horgodol WHERE treasurer_code='S001' ORDER BY rowid"));

        // Row 0 is the first value added, 5, so deleting it leaves only 10 in both the list and
        // the table.
        screen.getListView().setItemChecked(0, true);
        phone.click(R.id.btnDel);
        assertEquals(1, screen.getListView().getCount());
        assertEquals(List.of("10"), column("SELECT value FROM distributor_horgodol WHERE treasurer_code='S001'"));
    }

    @Test
    public void networkCheckProbesTheCompanyServer() throws Exception {
        logIn().click(R.id.mainsettings).click(R.id.mainsettings_netcheck);
        Dialog check = ShadowDialog.getLatestDialog();
        // The probe sets the status text and the connection flag in the session together.
        check.findViewById(R.id.savebtn).performClick();
        String status = ((TextView) check.findViewById(R.id.inernet_status)).getText().toString();
        assertTrue(status, status.startsWith(s(R.string.p_text_netconsuccess)));
        assertTrue(session.getBoolean(s(R.string.session_KEY_IS_internetconnected), false));

        // The server is stopped at once, so the second probe fails. The flag then turns false,
        // which shows it is rewritten on every probe.
        server.stop(0);
        check.findViewById(R.id.savebtn).performClick();
        assertEquals(s(R.string.p_text_netnotconsuccess), ((TextView) check.findViewById(R.id.inernet_status)).getText().toString());
        assertFalse(session.getBoolean(s(R.string.session_KEY_IS_internetconnected), true));
    }

    @Test
    public void printerSetupKeepsThePickedPrinterAndPaperSize() throws Exception {
        BluetoothDevice printer = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(printer).setName("Printer A");
        BluetoothDevice other = ShadowBluetoothDevice.newInstance("00:11:22:33:44:66");
        shadowOf(other).setName("Printer B");
        // The adapter is enabled and two printers are bonded, so the device list has paired
        // devices to show.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(new HashSet<>(Arrays.asList(printer, other)));
        PrinterSettingsActivity screen = logIn().click(R.id.mainsettings).click(R.id.mainsettings_printer).top(PrinterSettingsActivity.class);

        ListPreference size = (ListPreference) screen.findPreference(s(R.string.appconfig_listprefprintersize));
        // The size preference starts at 57 mm. Setting 80 writes it to the session and updates the
        // summary.
        assertEquals("57 мм", size.getSummary().toString());
        size.setValue("80");
        assertEquals("80", session.getString(s(R.string.appconfig_listprefprintersize), ""));
        assertEquals("80 мм", size.getSummary().toString());

        Preference pick = screen.findPreference(s(R.string.appconfig_listprefprinter));
        // The click listener is called directly, which opens the device list.
        pick.getOnPreferenceClickListener().onPreferenceClick(pick);
        ListView paired = phone.settle().top(DeviceListActivity.class).findViewById(R.id.paired_devices);
        // The MAC is taken from the row's last 17 characters, because the bonded set gives no
        // fixed order. Example: "00:11:22:33:44:55" is 17 characters.
        String item = paired.getItemAtPosition(1).toString(), picked = item.substring(item.length() - 17);
        paired.performItemClick(null, 1, 1);
        phone.settle().top(PrinterSettingsActivity.class);
        assertEquals(picked, session.getString(s(R.string.session_KEY_IS_printermacadd), ""));
        // the next visit keeps it
        phone.back().tap(R.id.mainsettings).click(R.id.mainsettings_printer).top(PrinterSettingsActivity.class);
        assertEquals(picked, session.getString(s(R.string.session_KEY_IS_printermacadd), ""));
    }

    @Test
    public void dbExportCopiesTheDatabaseToDocuments() throws Exception {
        logIn().click(R.id.mainsettings).click(R.id.mainsettings_dbsetting).tap(R.id.exportdbto).click(R.id.button2);
        AlertDialog password = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) password.findViewById(0)).setText("getexportdata");
        password.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        phone.settle();
        File[] exported = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "DManager").listFiles();
        // Documents/DManager must hold exactly one file, byte for byte the same as the app
        // database.
        assertEquals(1, exported.length);
        assertArrayEquals(Files.readAllBytes(context.getDatabasePath("distributormanager.db").toPath()), Files.readAllBytes(exported[0].toPath()));
    }

    @Test
    public void productsPickedForADateAreSaved() throws Exception {
        // the company's products, downloaded first
        logIn().productsDownload(0, R.string.text_get_info_suc);
        phone.backToRoute().menu(R.id.mainmenuselectproduct);
        SelectProductSalesManActivity screen = phone.top(SelectProductSalesManActivity.class);
        ListView list = screen.findViewById(R.id.listviewselectproduct);
        // The three downloaded products are listed.
        assertEquals(3, list.getAdapter().getCount());
        phone.click(R.id.savebutton);
        // Saving with nothing checked raises an alert instead of saving, and the alert is
        // dismissed.
        assertEquals(s(R.string.text_select_products), shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        for (int i : new int[]{0, 2}) {
            // The checkbox on rows 0 and 2 is clicked through views taken from the adapter.
            list.getAdapter().getView(i, null, list).findViewById(R.id.chk).performClick();
        }
        phone.click(R.id.savebutton);
        String today = new CommonUtilities().getDate();
        // Only the two picked products are stored, each dated today.
        assertEquals(List.of("P001 " + today, "P003 " + today),
                column("SELECT product_code || ' ' || docdate FROM distributor_salesmanselectproduct WHERE treasurer_code='S001' ORDER BY product_code"));
        phone.top(MainActivity.class);
    }

    @Test
    public void serverAddressesNeedTheAdminPassword() throws Exception {
        // A long press on the settings icon opens the admin password screen.
        logIn().top().findViewById(R.id.mainsettings).performLongClick();
        phone.settle().top(SetConfigLoginActivity.class);
        phone.type(R.id.avlagadate1, "1234").click(R.id.avlagasearchbtn);
        assertEquals(s(R.string.text_pwd_worng), shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage());
        // A wrong password shows an error and clears the field.
        assertEquals("", ((TextView) phone.top().findViewById(R.id.avlagadate1)).getText().toString());
        // the native library's admin password (the stand-in's is its getter's name)
        phone.type(R.id.avlagadate1, " " + new GetSessionData().getadminpswd() + " ").tap(R.id.avlagasearchbtn);
        // The correct password passes even with spaces around it.
        SetConfigActivity screen = phone.top(SetConfigActivity.class);

        phone.type(R.id.txtItem, "dm.example.mn").click(R.id.btnAdd);
        // A bare host is stored as an https URL with a trailing slash and is not the default. Ids
        // 1 and 2 are the rows already present.
        assertEquals(List.of("https://dm.example.mn/ 0"), column("SELECT value || ' ' || isdefault FROM distributor_weburl WHERE id > 2"));
        screen.getListView().setItemChecked(2, true);
        phone.click(R.id.btnDef);
        // Marking the new row as default leaves exactly one default, the row with the highest id.
        assertEquals(List.of("0", "0", "1"), column("SELECT isdefault FROM distributor_weburl ORDER BY id"));
        // the company's own servers stay
        screen.getListView().setItemChecked(0, true);
        phone.click(R.id.btnDel);
        // Deleting a company server removes nothing.
        assertEquals(3, column("SELECT id FROM distributor_weburl").size());
        screen.getListView().setItemChecked(2, true);
        phone.click(R.id.btnDel);
        // The added address can be deleted.
        assertEquals(2, column("SELECT id FROM distributor_weburl").size());
    }

    @Test
    public void passwordChangeIsCheckedHereAndStoredByTheServer() throws Exception {
        UserChangePwdActivity screen = logIn().click(R.id.mainsettings).click(R.id.mainsettings_chgpwd).top(UserChangePwdActivity.class);
        // The new passwords differ only by a trailing space, and the first error reported is the
        // wrong current password.
        phone.type(R.id.currentpaswd, "bat124").type(R.id.newpaswd, "tsagaan7 ").type(R.id.newpaswd2, "tsagaan7").click(R.id.changepaswdtn);
        assertEquals(s(R.string.text_changepaswd_currentpas_error), shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage());

        // The new-password fields keep their earlier text; only the current password is corrected.
        phone.type(R.id.currentpaswd, "bat123").tap(R.id.changepaswdtn);
        phone.waitFor("the server's answer", () -> s(R.string.text_change_pwd).equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // The server stores "tsagaan7" without the trailing space.
        assertTrue(Files.readString(data.resolve("users.json")).contains("\"tsagaan7\""));
        // Locally, the user's password column holds the SHA-1 of the new password.
        assertEquals(List.of(screen.sha1("tsagaan7")), column("SELECT password FROM users WHERE username=?", session.getString(s(R.string.loginPrefs_username), "")));
    }
}
