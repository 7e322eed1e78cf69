package com.quaranix.activesafety.unitech;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.quaranix.activesafety.unitech.delegate.UnitechScannerObserver;

/**
 * Clase Scanner para la lectura de los distintos códigos de barras soportados
 * */
public class UnitechScanner {

    // Son los distintos tipos de Códigos de barra con los que trabajamos

    public static final int CODE_39 = 0X01;
    public static final int CODE_39_FULL_ASCII = 0X13;
    public static final int MSI = 0X0E;
    public static final int BOOKLAND = 0X16;


    public static final int CODEBAR = 0X02;
    public static final int CODE_128 = 0X03;
    // Constant 2/5 Identifier
    public static final int D25 = 0X04;
    // Constant IATA Identifier
    public static final int IATA = 0X05;
    // Constant ITF Identifier
    public static final int ITF = 0X06;
    // Constant CODE 93 Identifier
    public static final int CODE_93 = 0X07;
    // Constant UPC-A Identifier
    public static final int FOUND_UPC_A = 0X08;
    // Constant UPC-E Identifier
    public static final int FOUND_UPC_E = 0X09;
    // Constant EAN-8 Identifier
    public static final int FOUND_EAN_8 = 0X0A;
    // Constant EAN-13 Identifier
    public static final int FOUND_EAN_13 = 0X0B;
    // Constant Code 11 Identifier
    public static final int CODE_11 = 0X0C;
    // Constant EAN 128 Identifier
    public static final int EAN_128 = 0X0F;
    // Constant UPCE 1 Identifier
    public static final int UPCE1 = 0X10;
    // Constant PDF 417 Identifier
    public static final int PDF_417 = 0X11;
    // Constant TRIOPTIC Identifier
    public static final int TRIOPTIC = 0X15;
    // Constant COUPON CODE Identifier
    public static final int COUPON_CODE = 0X17;

    private static final String ACTION_DATA = "unitech.scanservice.data";
    private static final String ACTION_DATATYPE = "unitech.scanservice.datatype";
    private static final String ACTION_SETTING = "unitech.scanservice.scan2key_setting";
    private static final String ACTION_INIT = "unitech.scanservice.init";
    private static final String ACTION_OPEN = "unitech.scanservice.start";
    private static final String ACTION_CLOSE = "unitech.scanservice.close";

    private static final String BUNDLE_KEY_TEXT = "text";
    private static final String BUNDLE_KEY_SCAN2KEY = "scan2key";
    private static final String BUNDLE_KEY_ENABLE = "enable";
    private static final String BUNDLE_KEY_CLOSE = "close";

    private static final String TAG = UnitechScanner.class.getCanonicalName();

    private String data = null;
    private Integer datatype = null;
    private Context context = null;
    private UnitechScannerObserver observer = null;
    private BroadcastReceiver receiver = null;
    private boolean is_active = false;

    public UnitechScanner(final Context context, final UnitechScannerObserver observer) {

        this.context = context;

        this.observer = observer;

        receiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                Log.d(TAG, "Data received");
                if (intent == null) {
                    return;
                }

                if (ACTION_DATA.equals(intent.getAction())) {
                    onDataReceive(intent);
                }

                if (ACTION_DATATYPE.equals(intent.getAction())) {
                    onDataTypeReceive(intent);
                }
            }
        };

    }

    /**
     * Metodo que obtiene el valor leído por el scan
     */
    private void onDataReceive(Intent intent) {
        this.data = intent.getStringExtra(BUNDLE_KEY_TEXT);
        notifyData();
    }

    private void onDataTypeReceive(Intent intent) {
        this.datatype = intent.getIntExtra(BUNDLE_KEY_TEXT, 0);
        notifyData();
    }

    private void notifyData() {
        if (this.data != null && this.datatype != null) {
            this.data = this.data.replaceAll("\\r|\\n", "");
            if (this.datatype == FOUND_UPC_A || this.datatype == FOUND_EAN_8 || this.datatype == FOUND_EAN_13) {
                this.data = getWithOutCheckSum(this.data, this.data.length()-1);
            }
            observer.notifyUnitechResult(data, datatype);
            this.data = null;
            this.datatype = null;
        }
    }

    private String getWithOutCheckSum(String value, int length){
        if (value == null){
            return "";
        }
        if (value.length() < length){
            return value;
        }
        return value.substring(0,length);
    }

    /**
     * Metodo que me registra el Receiver que lee y notifica al observer con información sobre Scan
     */
    public void registerReceiver() {
        if (is_active) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ACTION_DATA);
            intentFilter.addAction(ACTION_DATATYPE);
            context.registerReceiver(receiver, intentFilter);
        }
    }

    /**
     * Metodo que me elimina el receiver de notificación
     */
    public void unregisterReceiver() {
        if (is_active) {
            context.unregisterReceiver(receiver);
        }
    }

    /**
     * Metodo que configura la opción scan2key del scanner
     */
    private void enableButtons(boolean enabled) {
        Intent intent = new Intent();
        intent.setAction(ACTION_SETTING);
        intent.putExtra(BUNDLE_KEY_SCAN2KEY, enabled);
        context.sendBroadcast(intent);
    }

    /**
     * Metodo que habilita la lecura en el scanner
     */
    private void initScan(boolean enabled) {
        Intent intent = new Intent();
        intent.setAction(ACTION_INIT);
        intent.putExtra(BUNDLE_KEY_ENABLE, enabled);
        context.sendBroadcast(intent);
    }


    /**
     * Metodo que abre el servicio del scanner
     */
    private void openService() {
        Intent intent = new Intent();
        intent.setAction(ACTION_OPEN);
        context.sendBroadcast(intent);
        is_active = true;
    }

    /**
     * Metodo que cierra el servicio del scanner
     */
    private void closeService() {
        Intent intent = new Intent();
        intent.setAction(ACTION_CLOSE);
        intent.putExtra(BUNDLE_KEY_CLOSE, true);
        context.sendBroadcast(intent);
        is_active = false;
    }

    public void start(){
        openService();
        registerReceiver();
        enableButtons(false);
        initScan(true);
    }

    public void stop(){
        unregisterReceiver();
        closeService();
    }

    public static boolean isEANorUPC(int code){
        return code == FOUND_UPC_A || code == FOUND_EAN_8 || code == FOUND_EAN_13 || code == FOUND_UPC_E;
    }

}
