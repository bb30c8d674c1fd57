package garvovio.mspdt.distributormanager;

import android.app.Activity;
import android.app.Dialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import java.text.DecimalFormat;

public class BonusCardCustomersActivity extends Activity  {


    GetSessionData sessionData;
    CommonUtilities commonUtilities;

    Dialog dialog;

    String userName;
    String sendData =null, cardType,giftAmount,giftEnd,giftCode;
    TextView addressView,infoView , attemptCountText;

    Button digitButton1,digitButton2,digitButton3,digitButton4,digitButton5,digitButton6;
    Button digitButton7,digitButton8, digitButton9, digitButton0,clearButton;
    EditText pinEditText;
    DecimalFormat amountFormat = new DecimalFormat("@###########");
    String pinCode ="-1";
    String cardHolderName ="";
    SessionManager  sessionManager;

    String remark;








    public void SendGiftData(){
        userName= sessionManager.getString(getResources().getString(R.string.loginPrefs_username), "");
        DatabaseHelper mydb = new DatabaseHelper((this));

        SQLiteDatabase db = mydb.getWritableDatabase();
        Cursor cursor = db.rawQuery(getResources().getString(R.string.dtpsa_sel_users), new String[]{userName });
        String ss="";
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {

                    ss=cursor.getString(2).toString();

                    cursor.moveToNext();
                }
            }
            cursor.close();
        }

        db.close();


       String str=ss+","+userName+","+ sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "")+","+cardType+","+giftCode;

        MyCrypto crypto = new MyCrypto(BonusCardCustomersActivity.this);
        try {
            sendData = MyCrypto.bytesToHex(crypto.encrypt(str));
        } catch (Exception e) {
            AppController.getInstance().trackException(e, "BC1448");
            e.printStackTrace();
        }
        if (sessionManager.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl) , 0)==1) {
            new HttpAsyncTaskGiftSendNew().execute(sessionManager.getString(getResources().getString(R.string.session_KEY_IS_realurl) , "") + commonUtilities.GetStringData((sessionData.getsenddatacardgift(sessionManager.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0)))));
        }else{
            new HttpAsyncTaskGiftSend().execute(sessionManager.getString(getResources().getString(R.string.session_KEY_IS_realurl) , "") + commonUtilities.GetStringData((sessionData.getsenddatacardgift(sessionManager.getInt(getResources().getString(R.string.session_KEY_IS_curretnversionurl), 0)))));
        }

    }



    public String SetFormatView ( double min){

        if (min - (int)min > 0){
            return   String.format("%,.2f", min);
        } else {
            return   String.format("%,.0f", min);
        }
    }




    public void ShowDlgGift(){

        DatabaseHelper mydb= new DatabaseHelper((this));
        SQLiteDatabase db= mydb.getWritableDatabase();
        dialog= new Dialog(this);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.view_gift);
        dialog.setTitle(getResources().getString(R.string.p_text_cardgiftinfotxt));
        TextView giftname1= (TextView) dialog.findViewById(R.id.curentfigtname);
        final TextView giftdatename= (TextView) dialog.findViewById(R.id.curentfigtenddate);
        TextView giftcurentamount= (TextView) dialog.findViewById(R.id.hudaldanavalt);
        Button btsave= (Button) dialog.findViewById(R.id.savebtngift);
        Button btclose= (Button) dialog.findViewById(R.id.closebtngift);

        giftdatename.setText(getResources().getString(R.string.p_text_huchinteihubtsgaa)  +" "+ giftEnd);
        LinearLayout liner1=(LinearLayout) dialog.findViewById(R.id.linernextgifts);
        liner1.removeAllViews();
        double ff= ConvertStringToDouble(giftAmount);

        giftcurentamount.setText(getResources().getString(R.string.p_text_saelstetx)+" "+SetFormatView(ff));

        remark="";

        if (giftCode !=null) {
            Cursor cursor = db.rawQuery(getResources().getString(R.string.appinfo_sel_distributor_cardgiftinfo_byamount), new String[]{sessionManager.getString(getResources().getString(R.string.loginPrefs_treasurer_code), "")});
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    // only the first gift reachable with the current amount is listed
                    boolean parto=true;
                    while (!cursor.isAfterLast()) {
                        if (cursor.getString(0).equals(giftCode)) {
                            giftname1.setText(cursor.getString(2));
                            remark = cursor.getString(2);
                        } else {
                            if (cursor.getDouble(3) >= ff && parto) {
                                RelativeLayout layout = new RelativeLayout(this);
                                RelativeLayout.LayoutParams layparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                                layout.setLayoutParams(layparams);
                                TextView lbl = new TextView(this);
                                lbl.setText(cursor.getString(2));
                                lbl.setTextColor(Color.RED);
                                lbl.setTextSize(12);
                                layout.addView(lbl);
                                liner1.addView(layout);
                                layout = new RelativeLayout(this);
                                layparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                                layout.setLayoutParams(layparams);
                                lbl = new TextView(this);
                                lbl.setText(getResources().getString(R.string.p_text_saelstetx) + " " + SetFormatView(cursor.getDouble(3)));
                                lbl.setTextColor(Color.RED);
                                lbl.setTextSize(12);
                                layout.addView(lbl);
                                liner1.addView(layout);
                                parto=false;

                            }

                        }
                        cursor.moveToNext();
                    }
                }
                cursor.close();
            }
        }
        db.close();


        btsave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                SendGiftData();
            }
        });
        btclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        dialog.show();
    }


    public void ShowPinDig(  ){

        final Dialog dialog1=new Dialog(this);
        dialog1.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog1.setContentView(R.layout.ins_pincode);
        dialog1.setTitle(getResources().getString(R.string.dtpsad_inspin));
        dialog1.setCanceledOnTouchOutside(false);
        dialog1.setCancelable(false);
        pinEditText=(EditText) dialog1.findViewById(R.id.pincode);
        TextView attentiontxt=(TextView) dialog1.findViewById(R.id.attentiontxt) ;
        attemptCountText=(TextView) dialog1.findViewById(R.id.picattempcount) ;
        attemptCountText.setVisibility(View.GONE);

       if (sessionManager.getInt( getResources().getString(R.string.session_KEY_IS_pinread),0)>0){
           attemptCountText.setText(" "+getResources().getString(R.string.p_text_you)+" " +sessionManager.getInt( getResources().getString(R.string.session_KEY_IS_pinread),0) +" "+getResources().getString(R.string.p_text_pinwaringrep));
           attemptCountText.setVisibility(View.VISIBLE);
        }

        if (sessionManager.getInt( getResources().getString(R.string.session_KEY_IS_pinread),0)>1 ){
           attentiontxt.setVisibility(View.VISIBLE);
       } else  {
           attentiontxt.setVisibility(View.GONE);
       }

        amountFormat.setMinimumFractionDigits(0);
        amountFormat.setMinimumIntegerDigits(1);
        amountFormat.setMaximumIntegerDigits(12);
        digitButton0 = (Button) dialog1.findViewById(R.id.button0);
        digitButton1 = (Button) dialog1.findViewById(R.id.button1);
        digitButton2 = (Button) dialog1.findViewById(R.id.button2);
        digitButton3 = (Button) dialog1.findViewById(R.id.button3);
        digitButton4 = (Button) dialog1.findViewById(R.id.button4);
        digitButton5 = (Button) dialog1.findViewById(R.id.button5);
        digitButton6 = (Button) dialog1.findViewById(R.id.button6);
        digitButton7 = (Button) dialog1.findViewById(R.id.button7);
        digitButton8 = (Button) dialog1.findViewById(R.id.button8);
        digitButton9 = (Button) dialog1.findViewById(R.id.button9);
        clearButton= (Button) dialog1.findViewById(R.id.buttonClear);
        Button dgOnbtn = (Button) dialog1.findViewById(R.id.dgsavebtn);
        Button dgOffbtn = (Button) dialog1.findViewById(R.id.dgclosebtn);

        dgOnbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cardHolderName = pinEditText.getText().toString();
                if (ClearTxtToFloat(cardHolderName)>0){
                    dialog1.dismiss();
                    if (sessionManager.getString(getResources().getString(R.string.session_KEY_IS_cardid), "" ).equals(cardType)) {
                        sessionManager.putInt(getResources().getString(R.string.session_KEY_IS_pinread), sessionManager.getInt(getResources().getString(R.string.session_KEY_IS_pinread), 0) + 1);
                    }
                   cardHolderName=sha1(pinEditText.getText().toString());

                    if (pinCode.equals("-1")) {
                        GetInfo();
                    } else {
                        CheckPin(cardHolderName);
                    }
                } else {
                    Toast toast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.p_text_ins_pin), Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 0);
                    toast.show();
                }
            }
        });
        dgOffbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog1.dismiss();
                finish();
            }
        });

        digitButton0.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                CalcSet(view);
            }
        });
        digitButton1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                CalcSet(view);
            }
        });
        digitButton2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                CalcSet(view);
            }
        });
        digitButton3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                CalcSet(view);
            }
        });
        digitButton4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                CalcSet(view);
            }
        });
        digitButton5.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                CalcSet(view);
            }
        });
        digitButton6.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                CalcSet(view);
            }
        });
        digitButton7.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                CalcSet(view);
            }
        });
        digitButton8.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                CalcSet(view);
            }
        });
        digitButton9.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                CalcSet(view);
            }
        });
        clearButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {CalcSet(view);
            }
        });

        Window window = dialog1.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.TOP | Gravity.CENTER;
        dialog1.show();
    }



}
