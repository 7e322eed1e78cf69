package com.quaranix.activesafety.unitech.delegate;

/**
 * Interface utilizada para devolver el resultado y el tipo de lectura del scan
 * */
public interface UnitechScannerObserver {
    void notifyUnitechResult(String result, Integer typeId);
}
