/*
 * Recognises smart-poster records by their type and reads their payload as a nested NDEF message.
 * It keeps the first URI record and the first text record found in that message. The view shows
 * the title above the URI, the URI alone, or an empty line when neither was found.
 */
package garvovio.mspdt.distributormanager;

import android.app.Activity;
import android.nfc.FormatException;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Arrays;

/**
 * An NFC smart poster: a record whose payload is a message holding a URI record and an optional
 * title text record.
 */
public class SmartPoster implements ParsedNdefRecord {

    private final UriRecord uriRecord;
    private final TextRecord titleRecord;

    private SmartPoster(UriRecord uriRecord, TextRecord titleRecord) {
        this.uriRecord = uriRecord;
        this.titleRecord = titleRecord;
    }

    @Override
    public View getView(Activity activity, LayoutInflater inflater, ViewGroup parent, int offset) {
        TextView textView = (TextView) inflater.inflate(R.layout.tag_text, parent, false);
        String uri = uriRecord == null ? "" : String.valueOf(uriRecord.getUri());
        textView.setText(titleRecord == null ? uri : titleRecord.getText() + "\n" + uri);
        return textView;
    }

    /**
     * Both the TNF and the type bytes must match, so the smart-poster type under another TNF is
     * rejected.
     */
    public static boolean isPoster(NdefRecord record) {
        return record.getTnf() == NdefRecord.TNF_WELL_KNOWN
                && Arrays.equals(record.getType(), NdefRecord.RTD_SMART_POSTER);
    }

    public static SmartPoster parse(NdefRecord record) {
        UriRecord uri = null;
        TextRecord title = null;
        try {
            // Later URI or text records and records of other kinds are ignored.
            for (ParsedNdefRecord inner : NdefMessageParser.parse(new NdefMessage(record.getPayload()))) {
                if (uri == null && inner instanceof UriRecord) {
                    uri = (UriRecord) inner;
                } else if (title == null && inner instanceof TextRecord) {
                    title = (TextRecord) inner;
                }
            }
        } catch (FormatException e) {
            e.printStackTrace();
        }
        return new SmartPoster(uri, title);
    }
}
