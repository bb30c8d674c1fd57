/*
 * Stand-in for the built-in printer service's AIDL interface (net.nyx.printerservice), which is
 * not served by any registry. The printer is a device, so this is a plain stand-in: the methods the
 * app calls, and a Stub whose asInterface hands back a local service object. No remote proxy is
 * made, so a binder that is not such an object gives null.
 */
package net.nyx.printerservice.print;

import android.graphics.Bitmap;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IPrinterService extends IInterface {

    int getPrinterVersion(String[] version) throws RemoteException;

    int printText(String text, PrintTextFormat format) throws RemoteException;

    int printBitmap(Bitmap bitmap, int alignment, int mode) throws RemoteException;

    int printBarcode(String data, int width, int height, int textPosition, int alignment) throws RemoteException;

    int printQrCode(String data, int width, int height, int alignment) throws RemoteException;

    int paperOut(int distance) throws RemoteException;

    boolean hasLabelLearning() throws RemoteException;

    int labelLocate(int height, int gap) throws RemoteException;

    int labelLocateAuto() throws RemoteException;

    int labelDetectAuto() throws RemoteException;

    int labelPrintEnd() throws RemoteException;

    abstract class Stub extends Binder implements IPrinterService {

        private static final String DESCRIPTOR = "net.nyx.printerservice.print.IPrinterService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IPrinterService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IPrinterService ? (IPrinterService) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
