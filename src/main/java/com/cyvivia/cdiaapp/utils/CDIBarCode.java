package com.cyvivia.cdiaapp.utils;

/**
 * A curb barcode, "<tracker_id>-<tracker_invoice_id>" with digits on both sides, e.g. "40-88".
 * CDIUser holds one; the scanner, the curb rows and the scheduler parse into it.
 */
public class CDIBarCode {

    public String barcode = "";
    public String tracker_id = "";
    public String tracker_invoice_id = "";
    boolean valid = false;

    public CDIBarCode() {
    }

    /**
     * Null and "" are invalid. An invalid code leaves the fields reset.
     */
    public boolean parseBarCode(String code) {
        reset();
        if (code == null || !code.matches("\\d+-\\d+")) return false;
        String[] bits = code.split("-");
        barcode = code;
        tracker_id = bits[0];
        tracker_invoice_id = bits[1];
        valid = true;
        return true;
    }

    public boolean isValid() {
        return valid;
    }

    public void reset() {
        barcode = "";
        tracker_id = "";
        tracker_invoice_id = "";
        valid = false;
    }
}
