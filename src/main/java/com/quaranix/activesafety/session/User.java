/*
 * Holds one user's identity, login credentials, profile, role, division, company and tag values as
 * plain mutable fields, each reached through its own getter and setter pair. Implementing
 * Serializable lets a whole instance be written out and read back as a single object.
 */
package com.quaranix.activesafety.session;

import java.io.Serializable;

@Deprecated
public class User implements Serializable, Cloneable {
    /**
     * String fields start as empty strings rather than null, so every string getter returns ""
     * until its setter runs; setters store whatever they are given, null included.
     */
    private String _ID = "";
    /**
     * Unlike the int ids below, this numeric id starts at 0 rather than -1.
     */
    private long _ID2 = 0;
    private String _LOGIN = "";
    private String _PSW = "";
    private String _NAME = "";
    private String _EMAIL = "";
    /**
     * -1 is the unset value for the profile id, the role and the tag id.
     */
    private int _PERFIL_ID = -1;
    private String _PERFIL_NAME = "";
    private int _ROL = -1;
    private String _DIVISION_ID = "";
    private String _DIVISION_NAME = "";
    private String _COMPANY_NAME = "";
    private int _ID_TAG = -1;

    public String getID() {
        return _ID;
    }

    public void setID(String pID) {
        this._ID = pID;
    }

    public int getPerfilID() {
        return _PERFIL_ID;
    }

    public void setPerfilID(int pPerfilID) {
        _PERFIL_ID = pPerfilID;
    }

    public String getPerfilName() {
        return _PERFIL_NAME;
    }

    public void setPerfilName(String pPerfilName) {
        _PERFIL_NAME = pPerfilName;
    }

    public long getID2() {
        return _ID2;
    }

    public void setID2(long pID2) {
        _ID2 = pID2;
    }

    /**
     * Returns _ID_TAG, which stays -1 until setUserUserTagID is called.
     */
    public int getUserUserTagID() {
        return _ID_TAG;
    }

    public void setUserUserTagID(int pID) {
        _ID_TAG = pID;
    }

    public int getRol() {
        return _ROL;
    }

    public void setRol(int pRol) {
        this._ROL = pRol;
    }

    public String getDivisionID() {
        return _DIVISION_ID;
    }

    public void setDivisionID(String pIdDivision) {
        _DIVISION_ID = pIdDivision;
    }

    public String getDivisionName() {
        return _DIVISION_NAME;
    }

    public void setDivisionName(String pName) {
        _DIVISION_NAME = pName;
    }


    public void setCompanyName(String pName) {
        _COMPANY_NAME = pName;
    }

    public String getCompanyName() {
        return _COMPANY_NAME;
    }

    public String getLogin() {
        return _LOGIN;
    }

    public void setLogin(String pLOGIN) {
        this._LOGIN = pLOGIN;
    }

    /**
     * Returns the stored password value exactly as it was set, with no transformation.
     */
    public String getPassword() {
        return _PSW;
    }

    /**
     * Writes the field read by getPassword; callers must use this exact capitalisation,
     * setPAssword.
     */
    public void setPAssword(String pPSW) {
        this._PSW = pPSW;
    }

    public String getName() {
        return _NAME;
    }

    public void setName(String pNAME) {
        this._NAME = pNAME;
    }

    public String getEmail() {
        return _EMAIL;
    }

    public void setEmail(String pEMAIL) {
        this._EMAIL = pEMAIL;
    }
}
