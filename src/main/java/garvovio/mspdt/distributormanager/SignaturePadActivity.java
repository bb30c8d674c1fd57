/*
 * Captures a handwritten signature and stores it as a Base64 PNG string in the shared session. The
 * pad's listener enables Save and Clear once a stroke is drawn and disables them when the pad is
 * cleared, so Save is reachable only with a signature present. Saving compresses the pad's bitmap,
 * encodes it, and writes it under the signImage session key before finishing; Back finishes
 * without storing anything.
 */
package garvovio.mspdt.distributormanager;

import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.github.gcacace.signaturepad.views.SignaturePad;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class SignaturePadActivity extends AppCompatActivity {
    SignaturePad signaturePad;
    Button saveButton, clearButton;
    CommonUtilities utilities;
    String label = "DMG";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signature_pad);

        utilities = new CommonUtilities();

        signaturePad = (SignaturePad) findViewById(R.id.signaturePad);
        saveButton = (Button) findViewById(R.id.saveButton);
        Button backButton = (Button) findViewById(R.id.backButton);
        clearButton = (Button) findViewById(R.id.clearButton);

        // Both buttons stay disabled until onSigned reports a stroke.
        saveButton.setEnabled(false);
        clearButton.setEnabled(false);

        // Stroke width ranges from 6 to 14.
        signaturePad.setMaxWidth((float)14);
        signaturePad.setMinWidth((float)6);

        // The screen is locked to landscape.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        signaturePad.setOnSignedListener(new SignaturePad.OnSignedListener() {
            @Override
            public void onStartSigning() {
            }

            @Override
            public void onSigned() {
                saveButton.setEnabled(true);
                clearButton.setEnabled(true);
            }

            @Override
            public void onClear() {
                // Also runs after the Clear button calls signaturePad.clear(), disabling both
                // buttons again.
                saveButton.setEnabled(false);
                clearButton.setEnabled(false);
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Toast.makeText(SignaturePadActivity.this, "Гарын үсэг хадгалсан.", Toast.LENGTH_SHORT).show();

                utilities.CreatePicfolder("c");

                String separator = File.separator;
                Bitmap signatureBitmap = signaturePad.getSignatureBitmap();
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                // PNG is lossless, so the quality argument of 100 does not change the output.
                signatureBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                byte[] byteArray = stream.toByteArray();

                // Base64.DEFAULT inserts line breaks into the output, so whatever reads this value
                // must decode with a decoder that accepts them.
                String encodedImage = Base64.encodeToString(byteArray, Base64.DEFAULT);

                SessionManager session = SessionManager.getInstance(
                        SignaturePadActivity.this,
                        getResources().getString(R.string.session_PREF_NAME)
                );

                // Overwrites any signature stored earlier under the same key.
                session.putString(
                        getResources().getString(R.string.session_KEY_IS_signImage),
                        encodedImage
                );

                finish();
            }
        });

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                signaturePad.clear();
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaves any value already in the session unchanged.
                finish();
            }
        });
    }
}
