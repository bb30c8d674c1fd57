/*
 * The new-customer form's taxpayer lookup is driven against the company server started before each
 * test. A register number typed into the form is looked up; a known one fills the TIN, the
 * official name and the VAT box, and an unknown one raises the not-found alert and clears the
 * name.
 */
package garvovio.mspdt.distributormanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.CheckBox;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The taxpayer lookup of the new-customer screen, against the stand-in on its default port 8765,
 * where the app's lookup URLs point: the register number gives the TIN, the TIN the taxpayer.
 */
@RunWith(RobolectricTestRunner.class)
public class TaxJobsTest extends PhoneTest {
    /**
     * The taxpayer is added to the start of this test's copy of the registry, before the server
     * reads it.
     */
    @Before
    public void startServer() throws Exception {
        // a taxpayer registered only in this test's copy of the registry
        Phone.prepend(data.resolve("taxpayers.json"), "[", "{\"regno\": \"3045199\", \"tin\": \"6001099\","
                + " \"name\": \"Шинэ Зам ХХК\", \"vatPayer\": \"true\", \"cityPayer\": \"false\", \"freeProject\": \"false\","
                + " \"vatpayerRegisteredDate\": \"2020-06-01\", \"isGovernment\": \"false\"},");
        server = Phone.startCompanyServer(data, 8765);
    }

    @Test
    public void newCustomersRegisterNumberGivesTheRegisteredNameAndAnUnknownOneIsNotFound() throws Exception {
        NewCustomerActivity form = logIn().routeAction(R.id.selectaction_newcostumer).top(NewCustomerActivity.class);
        EditText officialName = form.findViewById(R.id.official_name);

        // The typed number contains a space but still matches the registered 3045199.
        phone.type(R.id.ttd, "3045 199").tap(R.id.buttonttdcheck);
        // The lookup is asynchronous, so the test waits until the name field is filled.
        phone.waitFor("the registered name", () -> officialName.getText().toString().equals("Шинэ Зам ХХК"));
        assertEquals("6001099", ((EditText) form.findViewById(R.id.customerTin)).getText().toString());
        // The VAT box follows the taxpayer's vatPayer value "true".
        assertTrue(((CheckBox) form.findViewById(R.id.chkisvat)).isChecked());

        // 3045198 is not in the registry, so the not-found alert comes up and the name filled
        // earlier is cleared.
        phone.type(R.id.ttd, "3045198").tap(R.id.buttonttdcheck);
        phone.waitFor("the not-found message", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().equals(context.getString(R.string.text_errror_ttd)));
        assertEquals("", officialName.getText().toString());
    }
}
