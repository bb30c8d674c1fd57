/*
 * Shows a finished bill on screen with three parts: a header image chosen by bill type and pay
 * type, the bill text stored in the session, and a signature image also read from the session.
 * onCreate reads the intent extras first, then calls printImage, which maps the two types to an
 * image name and looks it up. The database is tried first, and a file under folder "c" is the
 * fallback. After the views are bound, viewSign decodes the signature, writes it to a temporary
 * file and reads it back scaled down. The save button renders the whole layout to a PNG in folder
 * "b", and the close button finishes the activity.
 */
package garvovio.mspdt.distributormanager;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileOutputStream;

public class ViewBillActivity extends AppCompatActivity {
    SessionManager sessionManager;
    /**
     * customerCode comes from the extra key "costumercode" as spelled here and names both the
     * exported PNG and the temporary signature file.
     */
    String payType, billType,customerCode;
    CommonUtilities commonUtilities;
    LinearLayout mainLayout;
    /**
     * Kept as a field because viewSign sets its bitmap after onCreate has looked it up.
     */
    ImageView signImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_bill);

        commonUtilities = new CommonUtilities();
        sessionManager = SessionManager.getInstance(this,getResources().getString(R.string.session_PREF_NAME));


        final Intent intent = getIntent();
        // printImage calls equals on both billType and payType, so the "billtype" and "paytype"
        // extras must be present or it throws a NullPointerException.
        billType = intent.getStringExtra("billtype");
        payType = intent.getStringExtra("paytype");
        customerCode = intent.getStringExtra("costumercode");

        Bitmap headerImage ;
        // The result may be null when neither the database nor the file fallback yields a
        // decodable image, which leaves the header view empty.
        headerImage = printImage(payType,billType);

        mainLayout = (LinearLayout) findViewById(R.id.viewbillMain);
        final ImageView headerImageView = (ImageView) findViewById(R.id.imageHeader);
        signImageView = (ImageView) findViewById(R.id.imageSign);

        headerImageView.setImageBitmap(headerImage);
        TextView textBill = (TextView) findViewById(R.id.BillTxt);
        Button toFilebtn = (Button) findViewById(R.id.tofilebtn);
        Button closebtn = (Button) findViewById(R.id.closebtn);

        // Falls back to an empty string when no bill text is stored under this session key.
        textBill.setText(sessionManager.getString(getResources().getString(R.string.session_KEY_IS_printTXTviewBill),""));

        // Must run after signImageView is assigned and customerCode is read, because viewSign uses
        // both.
        viewSign();

        toFilebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The drawing cache captures the layout as currently drawn, so the header, the
                // text and the signature all end up in the saved image.
                mainLayout.setDrawingCacheEnabled(true);
                mainLayout.buildDrawingCache();
                Bitmap bitmap = mainLayout.getDrawingCache();
                // For example, customer code "C12" gives "sing_C12.png". Saving again for the same
                // customer overwrites that file, because FileOutputStream truncates.
                String fileName = "sing_"+customerCode+".png";
                String savePath = commonUtilities.CreatePicfolder("b") + File.separator;
                File imageFile = new File(savePath, fileName);
                // The stream is closed by try-with-resources. Any failure is only printed, and the
                // toast appears only if compress and flush complete without throwing.
                try (FileOutputStream fos = new FileOutputStream(imageFile)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    fos.flush();
                    Toast.makeText(getApplicationContext(), "Баримтыг зураг болгов.",Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        closebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    public Bitmap printImage(String stringPayType, String stringBillType){
        Bitmap bitmap = null;
        // imageName stays "" if no branch below matches. The six prefilled names are read only by
        // the order chain further down.
        String imageName="",imageNameAnku="b1_header_cartaar.bmp",imageNameCard="b1_header_dansaar.bmp",imageNameZeeleer="b1_header_zeeleer.bmp",imageNameDaraa="b1_header_daraa.bmp",imageNameLendmn="b1_header_lendmn.bmp",imageNameBelen="b1_header_belneer.bmp";
        String imagePath="";
        // Each if is independent, so if two resource strings held equal text, the last matching
        // assignment would win.
        if(stringBillType.equals(getResources().getString(R.string.dtpsa_boruulalt))){
            if(stringPayType.equals(getResources().getString(R.string.dtpsa_beleneer))){
                imageName = "b1_header_belneer.bmp";
            }
            if(stringPayType.equals(getResources().getString(R.string.dtpsa_lendmn))){
                imageName = "b1_header_lendmn.bmp";
            }
            if(stringPayType.equals(getResources().getString(R.string.dtpsa_daraa_tol))){
                imageName = "b1_header_daraa.bmp";
            }
            if(stringPayType.equals(getResources().getString(R.string.dtpsa_zeeleer))){
                imageName = "b1_header_zeeleer.bmp";
            }
            if(stringPayType.equals(getResources().getString(R.string.dtpsa_cardaar))){
                imageName = "b1_header_cartaar.bmp";
            }
            if(stringPayType.equals(getResources().getString(R.string.dtpsa_dansaar))){
                imageName = "b1_header_dansaar.bmp";
            }
            if(stringPayType.equals(getResources().getString(R.string.dtpsa_cardaar_golomt))){
                imageName = "b1_header_golomtzeeleer.bmp";
            }
        }
        if(stringBillType.equals(getResources().getString(R.string.dtpsa_tugeelt))){
            if(stringPayType.equals(getResources().getString(R.string.dtpsa_beleneer))){
                imageName = "b1_header_belneer.bmp";
            }
            if(stringPayType.equals(getResources().getString(R.string.dtpsa_lendmn))){
                imageName = "b1_header_lendmn.bmp";
            }
            if(stringPayType.equals(getResources().getString(R.string.dtpsa_daraa_tol))){
                imageName = "b1_header_daraa.bmp";
            }
            if(stringPayType.equals(getResources().getString(R.string.dtpsa_zeeleer))){
                imageName = "b1_header_zeeleer.bmp";
            }
            if(stringPayType.equals(getResources().getString(R.string.dtpsa_cardaar))){
                imageName = "b1_header_cartaar.bmp";
            }
            if(stringPayType.equals(getResources().getString(R.string.dtpsa_dansaar))){
                imageName = "b1_header_dansaar.bmp";
            }
            if(stringPayType.equals(getResources().getString(R.string.dtpsa_cardaar_golomt))){
                imageName = "b1_header_golomtzeeleer.bmp";
            }
        }
        // This bill type recognises only these three pay types, which map to b2 names. Any other
        // pay type leaves imageName as "".
        if(stringBillType.equals(getResources().getString(R.string.dtpsa_butsaalt))){
            if(stringPayType.equals(getResources().getString(R.string.dtpsa_avlagaas))){
                imageName = "b2_header_ablagar.bmp";
            }
            if(stringPayType.equals(getResources().getString(R.string.dtpsa_belen_tolson))){
                imageName = "b2_header_belneer.bmp";
            }

            if(stringPayType.equals(getResources().getString(R.string.dtpsa_baraa_tolson))){
                imageName = "b2_header_baraagaar.bmp";
            }
        }
        if(stringBillType.equals(getResources().getString(R.string.text_orlogo))){
            // Every pay type other than text_txt0 falls to the utootsoo image.
            if(stringPayType.equals(getResources().getString(R.string.text_txt0))){
                imageName = "b3_header_belen.bmp";
            }else {
                imageName = "b3_header_utootsoo.bmp";
            }
        }

        // Each step copies the previous value unless the pay type matches its own type, in which
        // case that step keeps its prefilled name, which is then carried down the chain to
        // imageName. For example, with pay type dansaar, Belen, Lendmn, Daraa, Zeeleer and Anku
        // all become "", Card keeps "b1_header_dansaar.bmp", and imageName ends up as that name.
        // If no type matches, the result is "".
        if(stringBillType.equals(getResources().getString(R.string.text_zahialga))){
            if(!stringPayType.equals(getResources().getString(R.string.dtpsa_beleneer))) {
                imageNameBelen = imageName;
            }
            if(!stringPayType.equals(getResources().getString(R.string.dtpsa_lendmn))) {
                imageNameLendmn = imageNameBelen;
            }
            if(!stringPayType.equals(getResources().getString(R.string.dtpsa_daraa_tol))) {
                imageNameDaraa = imageNameLendmn;
            }
            if(!stringPayType.equals(getResources().getString(R.string.dtpsa_zeeleer))) {
                imageNameZeeleer = imageNameDaraa;
            }
            if(!stringPayType.equals(getResources().getString(R.string.dtpsa_cardaar))) {
                imageNameAnku = imageNameZeeleer;
            }
            if(!stringPayType.equals(getResources().getString(R.string.dtpsa_dansaar))) {
                imageNameCard = imageNameAnku;
            }
            if(!stringPayType.equals(getResources().getString(R.string.dtpsa_cardaar_golomt))) {
                imageName = imageNameCard;
            } else {
                imageName = "b1_header_golomtzeeleer.bmp";
            }
        }
        String imgString="";
        String imgPath="";

        DatabaseHelper databaseHelper = new DatabaseHelper(this);
        SQLiteDatabase db = databaseHelper.getReadableDatabase();
        // The query is bound to the session treasurer code and the image name. Only column 0 of
        // the first row is used, as base64 image data.
        Cursor cursor = db.rawQuery(getResources().getString(R.string.sql_sel_distributor_billimgphoto), new String[]{sessionManager.getString(getResources().
                getString(R.string.loginPrefs_treasurer_code), ""),imageName});
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                imgString = cursor.getString(0);
                cursor.moveToNext();
            }
            cursor.close();
        }
        // The loop overwrites imgPath on every row, so it ends as column 1 of the last row, or ""
        // if there are no rows.
        Cursor cursorPath = db.rawQuery(getResources().getString(R.string.customerorder_print_sql_distributor_billimg), new String[]{sessionManager.getString(getResources().
                getString(R.string.loginPrefs_treasurer_code), "")});
        if (cursorPath != null) {
            if (cursorPath.getCount() > 0) {
                cursorPath.moveToFirst();
                while (!cursorPath.isAfterLast()) {
                    imgPath = cursorPath.getString(1);
                    cursorPath.moveToNext();
                }
            }
            cursorPath.close();
        }

        // Both cursors are already closed, so the database can be closed before decoding begins.
        db.close();

        // Stored base64 data takes precedence over the file. decodeByteArray returns null if the
        // bytes are not an image.
        if(imgString != null && !imgString.isEmpty()) {
            byte[] imageAsBytes = Base64.decode(imgString, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(imageAsBytes, 0, imageAsBytes.length);
        }else{
            // For example, imgPath "hdr" and imageName "b1_header_daraa.bmp" give the path <folder
            // c>/hdr/b1_header_daraa.bmp. decodeFile returns null if that file is missing.
            imagePath = commonUtilities.CreatePicfolder("c") + File.separator +imgPath+File.separator+imageName;
            BitmapFactory.Options options = new BitmapFactory.Options();
            bitmap = BitmapFactory.decodeFile(imagePath, options);
        }
        return bitmap;
    }


    /**
     * Decodes in two passes so that the bitmap fits within maxWidth by maxHeight. For example, a
     * 1400x300 file with limits 350x100 gives factors 4 and 3, so inSampleSize is 4 and the result
     * is about 350x75.
     */
    Bitmap decodeScaledBitmap(String filename, int maxWidth, int maxHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // In this pass only outWidth and outHeight are filled in; no pixels are allocated.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filename, options);

        double heightSampleSize = Math.ceil((float) options.outHeight / (float) maxHeight);
        double widthSampleSize = Math.ceil((float) options.outWidth / (float) maxWidth);
        // When the image already fits, both factors are at most 1 and inSampleSize keeps its
        // default of 1.
        if (heightSampleSize > 1 || widthSampleSize > 1) {
            // Taking the larger factor ensures both dimensions fall within their limits.
            if (heightSampleSize > widthSampleSize) {
                options.inSampleSize = (int) heightSampleSize;
            } else {
                options.inSampleSize = (int) widthSampleSize;
            }
        }

        // Must be reset, otherwise the second decode would also return only bounds and a null
        // bitmap.
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filename, options);
    }

    public void viewSign() {
        // If no signature is stored, nothing happens and the sign view keeps its layout default.
        if(!sessionManager.getString(getResources().getString(R.string.session_KEY_IS_signImage),"").equals("")) {
            byte[] imageAsBytes = Base64.decode(sessionManager.getString(getResources().getString(R.string.session_KEY_IS_signImage), ""), Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(imageAsBytes, 0, imageAsBytes.length);

            String fileName = "sing_"+customerCode+".png";
            // This temporary file shares its name with the export but lives in folder "c", not
            // "b".
            String savePath = commonUtilities.CreatePicfolder("c") + File.separator;
            File imageFile = new File(savePath, fileName);
            try (FileOutputStream fos = new FileOutputStream(imageFile)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
            } catch (Exception e) {
                // If the write fails, decodeScaledBitmap below finds no file and returns null,
                // which clears the sign view.
                e.printStackTrace();
            }

            // The round trip through the file lets the file-based scaling cap the signature at
            // 350x100.
            bitmap = decodeScaledBitmap(savePath+fileName,350,100);

            signImageView.setImageBitmap(bitmap);

            // The file is removed after display; the decoded bitmap stays in memory in the view.
            File file = new File(savePath+fileName);
            if (file.exists()){
                file.delete();
            }
        }
    }
}
