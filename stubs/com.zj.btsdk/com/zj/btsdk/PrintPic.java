/*
 * Stand-in for the Bluetooth printer SDK's PrintPic (com.zj.btsdk), which is not served by any
 * registry. It does the real work the app needs: draws images on a white canvas of the printer's
 * width and turns the drawn part into the printer's raster bytes (ESC/POS "GS v 0": 1D 76 30 00,
 * width in bytes and height in dots as little-endian pairs, then rows of packed bits, 1 = dot).
 */
package com.zj.btsdk;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public class PrintPic {

    public Bitmap bm = null;
    private Canvas canvas = null;
    private Paint paint = null;
    /** Height of the drawn part of the canvas; 0 prints the whole bitmap. */
    private float length = 0;

    /** A white canvas width dots wide and ten times as high. */
    public void initCanvas(int width) {
        bm = Bitmap.createBitmap(width, width * 10, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bm);
        canvas.drawColor(Color.WHITE);
        length = 0;
    }

    public void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.BLACK);
    }

    /** Draws the image file at (x, y); a file that cannot be read draws nothing. */
    public void drawImage(float x, float y, String path) {
        Bitmap image = BitmapFactory.decodeFile(path);
        if (image == null) {
            return;
        }
        canvas.drawBitmap(image, x, y, paint);
        length = Math.max(length, y + image.getHeight());
    }

    /**
     * Raster bytes of the drawn part of bm. A pixel prints when it is mostly opaque and darker
     * than mid grey.
     */
    public byte[] printDraw() {
        int width = bm.getWidth();
        int height = length > 0 ? Math.min(bm.getHeight(), (int) Math.ceil(length)) : bm.getHeight();
        int widthBytes = (width + 7) / 8;
        byte[] data = new byte[8 + widthBytes * height];
        data[0] = 0x1D;
        data[1] = 0x76;
        data[2] = 0x30;
        data[3] = 0x00;
        data[4] = (byte) (widthBytes & 0xFF);
        data[5] = (byte) ((widthBytes >> 8) & 0xFF);
        data[6] = (byte) (height & 0xFF);
        data[7] = (byte) ((height >> 8) & 0xFF);
        int[] row = new int[width];
        for (int y = 0; y < height; y++) {
            bm.getPixels(row, 0, width, 0, y, width, 1);
            for (int x = 0; x < width; x++) {
                int pixel = row[x];
                int gray = (Color.red(pixel) * 299 + Color.green(pixel) * 587 + Color.blue(pixel) * 114) / 1000;
                if (Color.alpha(pixel) >= 128 && gray < 128) {
                    data[8 + y * widthBytes + x / 8] |= (byte) (0x80 >> (x % 8));
                }
            }
        }
        return data;
    }
}
