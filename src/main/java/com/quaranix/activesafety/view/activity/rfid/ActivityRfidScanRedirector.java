/*
 * Launches the RFID scanner for a result and turns what it returns into the matching product, area
 * or person screen. onCreateActivity logs the scan screen and insists on intent extras. When an
 * NFC tag arrives with no session, or while DataSyncWork is running, it opens login instead.
 * Otherwise it keeps the operation type and, on first creation only, calls openSearch.
 * openRfidScanner starts ActivityReadWriteRFID with request code ACTION_READ and a read-for-read
 * handler, and onActivityResult dispatches on the returned keys through the inherited helpers,
 * each of which finishes this activity.
 */
package com.quaranix.activesafety.view.activity.rfid;

import android.content.Intent;
import android.nfc.NfcAdapter;
import android.os.Bundle;

import com.quaranix.activesafety.R;
import com.quaranix.activesafety.database.DAO.SiteDAO;
import com.quaranix.activesafety.model.data.Person;
import com.quaranix.activesafety.model.data.Product;
import com.quaranix.activesafety.model.data.Site;
import com.quaranix.activesafety.model.data.TagNfc;
import com.quaranix.activesafety.service.DataSyncWork;
import com.quaranix.activesafety.session.SessionPipe;
import com.quaranix.activesafety.util.EventCatcher;
import com.quaranix.activesafety.util.events.Events;
import com.quaranix.activesafety.view.activity.login.ActivityLogin;
import com.quaranix.activesafety.view.activity.rfid.operation_handler.read_for_read.ReadForReadAreaOperationHandler;
import com.quaranix.activesafety.view.activity.rfid.operation_handler.read_for_read.ReadForReadProductOperationHandler;

/**
 * Actividad para redirigir a las vistas de quick view y quick scan
 */
public class ActivityRfidScanRedirector extends ActivityQuickScanRedirector {
    /**
     * Request code for the scanner; only results carrying this code are handled.
     */
    private static final int ACTION_READ = 1;
    /**
     * Zero picks the product handler and the PPE icon; any other value picks the area handler and
     * the worker icon.
     */
    private int operation;
    public static String BUNDLE_KEY_OPERATION = "OPERATION";

    @Override
    protected void onInitHoneywellActivity() {

    }

    @Override
    protected void onCreateActivity(Bundle savedInstanceState) {
        EventCatcher.createEventLog(Events.SCAN_SCREEN, null, null);

        // The activity cannot run without extras: they carry the operation type and, for tag
        // launches, the NFC tag that openRfidScanner forwards.
        Bundle bundle = getIntent().getExtras();
        if (bundle == null)
            throw new NullPointerException("Bundle no debe ser nulo");

        //Validación de session
        if(bundle.containsKey(NfcAdapter.EXTRA_TAG)
                && (SessionPipe.getComunicadorSession(this).getSession() == null ||
                DataSyncWork.getIsRunning())){
            // The tag scan is dropped rather than processed when there is no session or a sync is
            // running.
            this.startActivity(new Intent(this, ActivityLogin.class));
            finish();
            // Returning here keeps the scanner from opening behind the login screen.
            return;
        }

        // A missing key yields 0, which is the product flow.
        operation = bundle.getInt(BUNDLE_KEY_OPERATION, 0);

        // Skipped on recreation so that a second scanner is not started while the first is still
        // waiting to return a result.
        if (savedInstanceState == null) {
            openSearch();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case ACTION_READ :
                    // With no data this returns without finishing, so this screen stays open.
                    if(data == null) return;

                    final Bundle bundle = data.getExtras();

                    // The keys are checked one by one rather than exclusively, so each key present
                    // starts its own screen.
                    if( bundle.containsKey( "PRODUCT" ) ){
                        final Product product = (Product) bundle.getSerializable( "PRODUCT" );
                        final Product productTag = (Product) bundle.getSerializable( "PRODUCT_TAG" );
                        // The tag info comes back under TAGNFC. openProductQuickScan stores it
                        // again under PRODUCT_TAG_INFO in this same bundle, which is reused as the
                        // next screen's extras.
                        final TagNfc tagNfc = (TagNfc) bundle.getSerializable( "TAGNFC" );
                        openProductQuickScan( bundle, product, productTag, tagNfc );
                    }

                    if( bundle.containsKey( "AREA" ) ){
                        final Site site = (Site)bundle.getSerializable("AREA");
                        // The stored copy of the site, looked up by GUID, takes precedence; the
                        // site from the result is used only when the lookup gives null.
                        Site siteBD = new SiteDAO().getByGuid(site.getGuid());
                            final Site site_todisplay = siteBD != null ? siteBD : site;
                            openAreaQuickScan( bundle, site_todisplay );
                    }

                    if( bundle.containsKey("PERSON") ){
                        final Person person = (Person)bundle.getSerializable( "PERSON" );
                        openPersonQuickView( bundle, person );
                    }

                    break;
            }
        }
        else if( resultCode == RESULT_CANCELED ){
            switch( requestCode ){
                // Cancelling the scanner also closes this screen, so the user goes back past it.
                case ACTION_READ : finish();  break;
            }
        }
    }

    /**
     * Método para direccionar el flujo de la app para que realice el escaneo de una etiqueta rfid
     *
     * Este escaneo se usa con 3 principales propositos:
     *      1. QuickScan de producto
     *      2. QuickScan de area
     *      3. QuickView de persona
     */
    @Override
    public void openSearch() {
        // Uses the operation type read in onCreateActivity.
        openRfidScanner(operation);
    }

    public void openRfidScanner(int operationType) {
        final Intent intent = new Intent( this, ActivityReadWriteRFID.class );
        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            // Extras are forwarded only when they hold an NFC tag, so the scanner gets the tag
            // that launched this screen; otherwise it starts from an empty bundle. Null extras
            // start nothing.
            if (!bundle.containsKey(NfcAdapter.EXTRA_TAG)) bundle = new Bundle();

            //Permite escoger un sub status que quizas no estaria permitido
            bundle.putBoolean("ALLOW_CHOOSE_WRONG_SUB_STATUS", getIntent().getBooleanExtra("ALLOW_CHOOSE_WRONG_SUB_STATUS", false));
            //Valida que el sub estatus sea el correcto
            bundle.putBoolean("VALIDATE_SUB_STATUS", getIntent().getBooleanExtra("VALIDATE_SUB_STATUS", true));
            //ICONO PARA EL PANEL DE INFORMACION
            bundle.putString("ICON",operationType == 0 ? getString(R.string.icon_ppe_summary) : getString(R.string.icon_worker_summary));
            //Aplica el handler por defecto de read for read
            if (operationType == 0)
                bundle.putSerializable("OPERATION_HANDLER", new ReadForReadProductOperationHandler(true, true));
            else
                bundle.putSerializable("OPERATION_HANDLER", new ReadForReadAreaOperationHandler(true, true));

            intent.putExtras(bundle);
            startActivityForResult(intent, ACTION_READ);
        }
    }
}
