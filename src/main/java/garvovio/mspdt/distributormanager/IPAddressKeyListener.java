/*
 * Limits a text field to digits and dots. On each edit it strips inserted dots that would come
 * first in the text, sit right beside a dot at the edit, or be added when three dots remain
 * outside the edit, and it keeps at most one dot per insertion. getInstance hands out one shared
 * instance created on the first call.
 */
package garvovio.mspdt.distributormanager;

import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.NumberKeyListener;

public class IPAddressKeyListener extends NumberKeyListener {
    private static final char[] CHARACTERS = {
            '0',
            '1',
            '2',
            '3',
            '4',
            '5',
            '6',
            '7',
            '8',
            '9',
            '.'};
    /**
     * The characters that are used.
     */
    private char[] mAccepted;
    private IPAddressKeyListener() {
        mAccepted = CHARACTERS;
    }
    private static IPAddressKeyListener sInstance;

    /**
     * Returns a IPAddressKeyListener that accepts the IP address characters.
     */
    public static IPAddressKeyListener getInstance() {
        if (sInstance != null)
            return sInstance;

        sInstance = new IPAddressKeyListener();
        return sInstance;
    }

    @Override
    protected char[] getAcceptedChars() {
        return mAccepted;
    }
    @Override
    public CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) {

        // The base filter drops characters outside CHARACTERS and returns null when it changed
        // nothing; otherwise its result replaces source, and the range becomes 0 to its length.
        CharSequence out = super.filter(source, start, end, dest, dstart, dend);

        if (out != null) {
            source = out;
            start = 0;
            end = out.length();
        }
        // A dot directly before the insertion point, or directly after the replaced range, blocks
        // any new dot, so ".." cannot form at the edit.
        int originalDotIndex = -1;
        int len = dest.length();
        if (dstart > 0 && dest.charAt(dstart - 1) == '.') {
            originalDotIndex = dstart - 1;
        } else if (dend < len && dest.charAt(dend) == '.') {
            originalDotIndex = dend;
        }
        if (originalDotIndex == -1) {
            int dotCount = 0;
            int lastDotIndex = -1;
            for (int i = 0; i < dstart; i++) {
                if (dest.charAt(i) == '.') {
                    dotCount++;
                    lastDotIndex = i;
                }
            }
            for (int i = dend; i < len; i++) {
                if (dest.charAt(i) == '.') {
                    dotCount++;
                    lastDotIndex = i;
                }
            }
            if (dotCount >= 3) {
                originalDotIndex = lastDotIndex;
            }
        }
        SpannableStringBuilder stripped = null;
        // Walks the new text backwards, so a deletion at i leaves lower indexes valid; the last
        // dot is kept if nothing blocks it, and every earlier dot is stripped. Example: with dest
        // "1.2.3", a "." typed at the end is kept, but typing "." again after it returns empty.
        for (int i = end - 1; i >= start; i--) {
            char c = source.charAt(i);
            boolean strip = false;
            if (c == '.') {
                if (i == start && dstart == 0) {
                    strip = true;
                } else if (originalDotIndex >= 0) {
                    strip = true;
                } else {
                    originalDotIndex = i;
                }
            }
            if (strip) {
                // When the whole insertion is one stripped dot, the empty result rejects the
                // keystroke.
                if (end == start + 1) {
                    return "";
                }
                if (stripped == null) {
                    stripped = new SpannableStringBuilder(source, start, end);
                }
                stripped.delete(i - start, i + 1 - start);
            }
        }
        if (stripped != null) {
            return stripped;
        } else if (out != null) {
            return out;
        } else {
            return null;
        }
    }
    /**
     * Display a numeric keyboard with a decimal point.
     */
    @Override
    public int getInputType() {
        return InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL;
    }
}
