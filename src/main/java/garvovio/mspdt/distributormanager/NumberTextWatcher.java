package garvovio.mspdt.distributormanager;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.math.BigInteger;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Keeps a number field grouped by thousands while it is typed, e.g. "1234567.5" shows as
 * "1,234,567.5". The decimal part is kept as typed. Readers strip the commas before parsing.
 */
public class NumberTextWatcher implements TextWatcher {

    private final DecimalFormat integerFormat = new DecimalFormat("#,##0", new DecimalFormatSymbols(Locale.US));
    private final EditText editText;

    public NumberTextWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        String plain = text.replace(",", "").trim();
        if (plain.isEmpty() || plain.equals("-") || !plain.matches("-?\\d*(\\.\\d*)?")) {
            return;
        }
        int point = plain.indexOf('.');
        String integerPart = point < 0 ? plain : plain.substring(0, point);
        String sign = integerPart.startsWith("-") ? "-" : "";
        String digits = integerPart.substring(sign.length());
        String formatted = sign + (digits.isEmpty() ? ""
                : integerFormat.format(new BigInteger(digits)))
                + (point < 0 ? "" : plain.substring(point));
        if (formatted.equals(text)) {
            return;
        }
        // The cursor keeps its distance from the end of the text.
        int fromEnd = text.length() - editText.getSelectionEnd();
        editText.removeTextChangedListener(this);
        editText.setText(formatted);
        editText.setSelection(Math.max(0, Math.min(formatted.length(), formatted.length() - fromEnd)));
        editText.addTextChangedListener(this);
    }
}
