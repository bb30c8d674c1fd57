/*
 * Turns the records of an NDEF message into a list of displayable entries, one per record and in
 * the same order. Each record is tried as a URI, then as text, then as a smart poster. Any record
 * that matches none of these gets an inline entry whose view shows the raw payload as text.
 */
package garvovio.mspdt.distributormanager;

import android.app.Activity;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Util class for Ndef messages.
 */
public class NdefMessageParser {
    /**
     * Only static methods are offered, so no instances are created.
     */
    private NdefMessageParser() {

    }

    /** Parse the records of an NdefMessage */
    public static List<ParsedNdefRecord> getRecords(NdefRecord[] records) {
        List<ParsedNdefRecord> elements = new ArrayList<ParsedNdefRecord>();
        // The checks run in order, so a record that passes more than one test is parsed by the
        // first that matches.
        for (final NdefRecord record : records) {
            if (UriRecord.isUri(record)) {
                elements.add(UriRecord.parse(record));
            } else if (TextRecord.isText(record)) {
                elements.add(TextRecord.parse(record));
            } else if ( SmartPoster.isPoster(record)) {
                elements.add(SmartPoster.parse(record));
            } else {
                elements.add(new ParsedNdefRecord() {
                    @Override
                    public View getView(Activity activity, LayoutInflater inflater, ViewGroup parent, int offset) {
                        TextView text = (TextView) inflater.inflate(R.layout.tag_text, parent, false);
                        // The payload bytes are decoded with the platform default charset, so a
                        // binary payload shows as whatever characters those bytes map to.
                        text.setText(new String(record.getPayload()));
                        return text;
                    }
                });
            }
        }
        return elements;
    }

    public static List<ParsedNdefRecord> parse(NdefMessage message) {
        return getRecords(message.getRecords());
    }
}
