/*
 * Wraps an NDEF record that carries a URI. isUri accepts absolute-URI records and well-known
 * records of the URI type. parse converts the record with NdefRecord.toUri, and getView shows the
 * URI as text in the inflated tag_text view.
 */
package garvovio.mspdt.distributormanager;

import android.app.Activity;
import android.net.Uri;
import android.nfc.NdefRecord;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Arrays;

/**
 * An NFC URI record: a well-known URI record or an absolute-URI record.
 */
public class UriRecord implements ParsedNdefRecord {

    private final Uri uri;

    private UriRecord(Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }

    @Override
    public View getView(Activity activity, LayoutInflater inflater, ViewGroup parent, int offset) {
        TextView textView = (TextView) inflater.inflate(R.layout.tag_text, parent, false);
        textView.setText(String.valueOf(uri));
        return textView;
    }

    public static boolean isUri(NdefRecord record) {
        return record.getTnf() == NdefRecord.TNF_ABSOLUTE_URI
                || (record.getTnf() == NdefRecord.TNF_WELL_KNOWN && Arrays.equals(record.getType(), NdefRecord.RTD_URI));
    }

    public static UriRecord parse(NdefRecord record) {
        // toUri returns null for a record it cannot read as a URI; getView would then show the
        // text "null" through String.valueOf.
        return new UriRecord(record.toUri());
    }
}
