package garvovio.mspdt.distributormanager;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Interface for UI logic for each record type.
 */
public interface ParsedNdefRecord {
    /**
     * Returns a view that displays a parsed NDEF Record.
     */
    public View getView(Activity activity, LayoutInflater inflater, ViewGroup parent, int offset);
}
