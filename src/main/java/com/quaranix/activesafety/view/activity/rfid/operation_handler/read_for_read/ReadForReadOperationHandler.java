/*
 * Base for read-only RFID handlers: it stores the quick-scan redirect flag and an optional
 * readWithoutDb flag, and gates quick-scan reads on the session's roles. The three public check
 * methods each pass a different role list to checkPrivileges. A handler not built for quick-scan
 * redirect always passes. Otherwise a missing session also passes, and only a session whose
 * checkAuth fails shows the privilege-error dialog and returns false.
 */
package com.quaranix.activesafety.view.activity.rfid.operation_handler.read_for_read;

import com.quaranix.activesafety.constants.MessagesDialog;
import com.quaranix.activesafety.session.Role;
import com.quaranix.activesafety.session.Session;
import com.quaranix.activesafety.session.SessionPipe;
import com.quaranix.activesafety.view.activity.rfid.ActivityReadWriteRFID;
import com.quaranix.activesafety.view.activity.rfid.operation_handler.meta.OperationHandler;
import com.quaranix.activesafety.view.widget.DialogFactory;

import java.util.List;

public abstract class ReadForReadOperationHandler extends OperationHandler {
    private boolean redirectQuickScan;
    /**
     * Defaults to false; this class only stores and exposes it through the getter and setter.
     */
    private boolean readWithoutDb = false;

    public ReadForReadOperationHandler(int operation, boolean redirectQuickScan) {
        super(operation);
        this.redirectQuickScan = redirectQuickScan;
    }

    public boolean isRedirectQuickScan() {
        return redirectQuickScan;
    }

    public boolean isReadWithoutDb() {
        return readWithoutDb;
    }

    /**
     * Returns this so the call can be chained right after construction.
     */
    public ReadForReadOperationHandler setReadWithoutDb(boolean readWithoutDb) {
        this.readWithoutDb = readWithoutDb;
        return this;
    }

    /**
     * Example: with redirectQuickScan false the result is true without reading the session; with
     * it true and no session stored, the result is also true.
     */
    private boolean checkPrivileges(ActivityReadWriteRFID activity, List<Role> auth) {
        if (!redirectQuickScan) return true;

        Session session = SessionPipe.getComunicadorSession(activity).getSession();

        if (session != null && !session.checkAuth(auth)) {
            // The error dialog's buttons are routed to an AfterReadDelegate bound to the activity
            // and this handler.
            new DialogFactory(activity)
                    .setTemplate(new MessagesDialog.Common(activity).privilegeError())
                    .setDelegate(new ActivityReadWriteRFID.AfterReadDelegate(activity, this))
                    .buildAndDisplay();

            return false;
        }

        return true;
    }

    public boolean checkProductPrivileges(ActivityReadWriteRFID activity) {
        return checkPrivileges(activity, Role.ppeQuickScanAuth);
    }

    public boolean checkWorkerPrivileges(ActivityReadWriteRFID activity) {
        return checkPrivileges(activity, Role.workerQuickScanAuth);
    }

    public boolean checkAreaPrivileges(ActivityReadWriteRFID activity) {
        return checkPrivileges(activity, Role.areaQuickScanAuth);
    }
}
