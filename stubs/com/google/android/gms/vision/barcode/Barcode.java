// Stand-in for Mobile Vision's barcode (com.google.android.gms.vision.barcode.Barcode): a read code,
// its text and the kind of value it holds.
package com.google.android.gms.vision.barcode;

public class Barcode {
    public static final int TEXT = 7;
    public static final int URL = 8;

    public String rawValue;
    public String displayValue;
    public int valueFormat;

    public Barcode(String rawValue, int valueFormat) {
        this.rawValue = rawValue;
        this.displayValue = rawValue;
        this.valueFormat = valueFormat;
    }
}
