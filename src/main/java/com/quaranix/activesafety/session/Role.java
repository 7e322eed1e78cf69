/*
 * Defines the role names a user can hold and, for each app feature, a static list of the roles
 * allowed to use it. Each list is filled once in the static initializer with roles that carry only
 * a name. Because equals compares names alone, a user's Role with any id matches a list entry of
 * the same name through List.contains. Role objects are Serializable and carry an id and a name
 * through getters and setters.
 */
package com.quaranix.activesafety.session;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Role implements Serializable {

    /**
     * These strings are the names matched against a user's role, compared case-sensitively through
     * String.equals.
     */
    public static final String ROLE_3M_SUPER_ADMIN = "SuperAdmin";
    public static final String ROLE_CLIENT_SYSTEM_ADMIN = "ClientSystemAdmin";
    public static final String ROLE_CLIENT_MANAGER = "ClientManager";
    public static final String ROLE_CLIENT_SAFETY_INSPECTOR = "ClientSafetyInspector";
    public static final String ROLE_CLIENT_SAFETY_OPERATIONS = "ClientSafetyOperations";
    public static final String ROLE_CLIENT_USER_ADMIN = "ClientUserAdmin";
    public static final String ROLE_CLIENT_SAFETY_ADMIN = "ClientSafetyAdmin";
    public static final String ROLE_CLIENT_DEPOT = "ClientDepot";

    /**
     * Each list names the roles allowed one feature. The lists are public, mutable and shared
     * process-wide, so adding or removing an entry changes the check for every caller.
     */
    public static List<Role> checkOutAuth = new ArrayList<>();
    public static List<Role> checkInAuth = new ArrayList<>();
    public static List<Role> checklistAuth = new ArrayList<>();
    public static List<Role> commissionPpeAuth = new ArrayList<>();
    public static List<Role> commissionAreaAuth = new ArrayList<>();
    public static List<Role> decommissionAuth = new ArrayList<>();
    public static List<Role> assignPpeAuth = new ArrayList<>();
    public static List<Role> ppeQuickScanAuth = new ArrayList<>();
    public static List<Role> recommissionScanAuth = new ArrayList<>();
    public static List<Role> workerInspectionAuth = new ArrayList<>();
    public static List<Role> workerQuickScanAuth = new ArrayList<>();
    public static List<Role> areaInspectionAuth = new ArrayList<>();
    public static List<Role> areaQuickScanAuth = new ArrayList<>();
    public static List<Role> myTaskAuth = new ArrayList<>();
    public static List<Role> moveReplaceAuth = new ArrayList<>();
    public static List<Role> eraseTagAuth = new ArrayList<>();
    public static List<Role> claimAuth = new ArrayList<>();

    static {
        // The static block runs after the field initializers above, so every list already exists
        // when it is filled. Ids are null because matching looks only at names. All seventeen
        // lists receive entries. Five roles may commission PPE, and ClientManager, ClientUserAdmin
        // and ClientSafetyAdmin may not.
        commissionPpeAuth.add(new Role(null, ROLE_CLIENT_SAFETY_INSPECTOR));
        commissionPpeAuth.add(new Role(null, ROLE_CLIENT_DEPOT));
        commissionPpeAuth.add(new Role(null, ROLE_CLIENT_SAFETY_OPERATIONS));
        commissionPpeAuth.add(new Role(null, ROLE_CLIENT_SYSTEM_ADMIN));
        commissionPpeAuth.add(new Role(null, ROLE_3M_SUPER_ADMIN));

        recommissionScanAuth.add(new Role(null, ROLE_CLIENT_SAFETY_INSPECTOR));
        recommissionScanAuth.add(new Role(null, ROLE_CLIENT_SAFETY_OPERATIONS));
        recommissionScanAuth.add(new Role(null, ROLE_CLIENT_SYSTEM_ADMIN));
        recommissionScanAuth.add(new Role(null, ROLE_3M_SUPER_ADMIN));

        // Area commissioning is the only feature outside the quick scans that is open to
        // ClientManager and ClientSafetyAdmin.
        commissionAreaAuth.add(new Role(null, ROLE_CLIENT_MANAGER));
        commissionAreaAuth.add(new Role(null, ROLE_CLIENT_SAFETY_INSPECTOR));
        commissionAreaAuth.add(new Role(null, ROLE_CLIENT_SAFETY_ADMIN));
        commissionAreaAuth.add(new Role(null, ROLE_CLIENT_SAFETY_OPERATIONS));
        commissionAreaAuth.add(new Role(null, ROLE_CLIENT_SYSTEM_ADMIN));
        commissionAreaAuth.add(new Role(null, ROLE_3M_SUPER_ADMIN));

        assignPpeAuth.add(new Role(null, ROLE_CLIENT_DEPOT));
        assignPpeAuth.add(new Role(null, ROLE_CLIENT_SAFETY_OPERATIONS));
        assignPpeAuth.add(new Role(null, ROLE_CLIENT_SYSTEM_ADMIN));
        assignPpeAuth.add(new Role(null, ROLE_3M_SUPER_ADMIN));

        // Check-in, check-out and assign PPE share one set: ClientDepot, ClientSafetyOperations,
        // ClientSystemAdmin and SuperAdmin.
        checkInAuth.add(new Role(null, ROLE_CLIENT_DEPOT));
        checkInAuth.add(new Role(null, ROLE_CLIENT_SAFETY_OPERATIONS));
        checkInAuth.add(new Role(null, ROLE_CLIENT_SYSTEM_ADMIN));
        checkInAuth.add(new Role(null, ROLE_3M_SUPER_ADMIN));

        checkOutAuth.add(new Role(null, ROLE_CLIENT_DEPOT));
        checkOutAuth.add(new Role(null, ROLE_CLIENT_SAFETY_OPERATIONS));
        checkOutAuth.add(new Role(null, ROLE_CLIENT_SYSTEM_ADMIN));
        checkOutAuth.add(new Role(null, ROLE_3M_SUPER_ADMIN));

        checklistAuth.add(new Role(null, ROLE_CLIENT_SAFETY_INSPECTOR));
        checklistAuth.add(new Role(null, ROLE_CLIENT_SAFETY_OPERATIONS));
        checklistAuth.add(new Role(null, ROLE_CLIENT_SYSTEM_ADMIN));
        checklistAuth.add(new Role(null, ROLE_3M_SUPER_ADMIN));

        workerInspectionAuth.add(new Role(null, ROLE_CLIENT_SAFETY_INSPECTOR));
        workerInspectionAuth.add(new Role(null, ROLE_CLIENT_SAFETY_OPERATIONS));
        workerInspectionAuth.add(new Role(null, ROLE_CLIENT_SYSTEM_ADMIN));
        workerInspectionAuth.add(new Role(null, ROLE_3M_SUPER_ADMIN));

        areaInspectionAuth.add(new Role(null, ROLE_CLIENT_SAFETY_INSPECTOR));
        areaInspectionAuth.add(new Role(null, ROLE_CLIENT_SAFETY_OPERATIONS));
        areaInspectionAuth.add(new Role(null, ROLE_CLIENT_SYSTEM_ADMIN));
        areaInspectionAuth.add(new Role(null, ROLE_3M_SUPER_ADMIN));

        // Only three roles may decommission. ClientSafetyInspector, which most inspection features
        // admit, is not among them.
        decommissionAuth.add(new Role(null, ROLE_CLIENT_SAFETY_OPERATIONS));
        decommissionAuth.add(new Role(null, ROLE_CLIENT_SYSTEM_ADMIN));
        decommissionAuth.add(new Role(null, ROLE_3M_SUPER_ADMIN));

        // Worker quick scan is the only list holding ClientUserAdmin. It contains seven of the
        // eight role names, lacking only ClientSafetyAdmin.
        workerQuickScanAuth.add(new Role(null, ROLE_CLIENT_MANAGER));
        workerQuickScanAuth.add(new Role(null, ROLE_CLIENT_SAFETY_INSPECTOR));
        workerQuickScanAuth.add(new Role(null, ROLE_CLIENT_DEPOT));
        workerQuickScanAuth.add(new Role(null, ROLE_CLIENT_SAFETY_OPERATIONS));
        workerQuickScanAuth.add(new Role(null, ROLE_CLIENT_USER_ADMIN));
        workerQuickScanAuth.add(new Role(null, ROLE_CLIENT_SYSTEM_ADMIN));
        workerQuickScanAuth.add(new Role(null, ROLE_3M_SUPER_ADMIN));

        ppeQuickScanAuth.add(new Role(null, ROLE_CLIENT_MANAGER));
        ppeQuickScanAuth.add(new Role(null, ROLE_CLIENT_SAFETY_INSPECTOR));
        ppeQuickScanAuth.add(new Role(null, ROLE_CLIENT_DEPOT));
        ppeQuickScanAuth.add(new Role(null, ROLE_CLIENT_SAFETY_OPERATIONS));
        ppeQuickScanAuth.add(new Role(null, ROLE_CLIENT_SYSTEM_ADMIN));
        ppeQuickScanAuth.add(new Role(null, ROLE_3M_SUPER_ADMIN));

        // Area quick scan admits seven roles, every one except ClientUserAdmin.
        areaQuickScanAuth.add(new Role(null, ROLE_CLIENT_MANAGER));
        areaQuickScanAuth.add(new Role(null, ROLE_CLIENT_SAFETY_INSPECTOR));
        areaQuickScanAuth.add(new Role(null, ROLE_CLIENT_SAFETY_ADMIN));
        areaQuickScanAuth.add(new Role(null, ROLE_CLIENT_DEPOT));
        areaQuickScanAuth.add(new Role(null, ROLE_CLIENT_SAFETY_OPERATIONS));
        areaQuickScanAuth.add(new Role(null, ROLE_CLIENT_SYSTEM_ADMIN));
        areaQuickScanAuth.add(new Role(null, ROLE_3M_SUPER_ADMIN));

        myTaskAuth.add(new Role(null, ROLE_CLIENT_SAFETY_INSPECTOR));
        myTaskAuth.add(new Role(null, ROLE_CLIENT_SAFETY_OPERATIONS));
        myTaskAuth.add(new Role(null, ROLE_CLIENT_SYSTEM_ADMIN));
        myTaskAuth.add(new Role(null, ROLE_3M_SUPER_ADMIN));

        // This is the only list without SuperAdmin, so a user holding just that role fails this
        // check.
        moveReplaceAuth.add(new Role(null, ROLE_CLIENT_DEPOT));
        moveReplaceAuth.add(new Role(null, ROLE_CLIENT_SAFETY_OPERATIONS));
        moveReplaceAuth.add(new Role(null, ROLE_CLIENT_SYSTEM_ADMIN));

        eraseTagAuth.add(new Role(null, ROLE_CLIENT_SAFETY_INSPECTOR));
        eraseTagAuth.add(new Role(null, ROLE_CLIENT_SAFETY_OPERATIONS));
        eraseTagAuth.add(new Role(null, ROLE_CLIENT_SYSTEM_ADMIN));
        eraseTagAuth.add(new Role(null, ROLE_3M_SUPER_ADMIN));

        claimAuth.add(new Role(null, ROLE_CLIENT_SAFETY_INSPECTOR));
        claimAuth.add(new Role(null, ROLE_CLIENT_SAFETY_OPERATIONS));
        claimAuth.add(new Role(null, ROLE_CLIENT_SYSTEM_ADMIN));
        claimAuth.add(new Role(null, ROLE_3M_SUPER_ADMIN));

    }

    /**
     * Not used by equals, so two roles with different ids but the same name are equal.
     */
    private String role_id;

    private String roleName;

    /**
     * Leaves the id and name null until they are set through the setters.
     */
    public Role() {
        super();
    }

    public Role(String id, String name) {
        role_id = id;
        roleName = name;
    }


    public String getRoleId() {
        return role_id;
    }

    public void setRoleId(String id) {
        this.role_id = id;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String name) {
        this.roleName = name;
    }

    /**
     * Matches on roleName only. Example: new Role("7", "ClientDepot") equals the list entry new
     * Role(null, "ClientDepot"), so checkOutAuth.contains on it is true, while
     * decommissionAuth.contains is false.
     */
    @Override
    public boolean equals(Object obj) {
        if(obj instanceof Role){
            return this.getRoleName().equals(((Role) obj).getRoleName());
        }
        return false;
    }
}
