package garvovio.mspdt.distributormanager;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The salesman's day report: counted notes are summed and compared with the cash to hand over. */
@RunWith(RobolectricTestRunner.class)
public class DayReportTest {

    @Test
    public void countedNotesAreComparedWithTheCashToHandOver() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Phone.newSession().putString(context.getString(R.string.loginPrefs_distributorMyDivice), "YES");
        ReportSalesManDaySelectionActivity screen = Robolectric.buildActivity(ReportSalesManDaySelectionActivity.class,
                new Intent(context, ReportSalesManDaySelectionActivity.class)).setup().get();

        ((TextView) screen.findViewById(R.id.allmoney)).setText("50,000");
        ((EditText) screen.findViewById(R.id.val20000)).setText("2");

        assertEquals("= 40,000", ((TextView) screen.findViewById(R.id.mval20000)).getText().toString());
        assertEquals("Нийт дүн: 40,000", ((TextView) screen.findViewById(R.id.mdun)).getText().toString());
        assertEquals(context.getString(R.string.p_app_txt_dutuu_mungu) + " : 10,000",
                ((TextView) screen.findViewById(R.id.zmdun)).getText().toString());
    }
}
