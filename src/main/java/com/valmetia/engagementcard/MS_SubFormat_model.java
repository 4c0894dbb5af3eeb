/*
 * Holds eight public font strings, set in argument order by the constructor and read directly
 * through the fields.
 */
package com.valmetia.engagementcard;

public class MS_SubFormat_model {

    public String font1;

    /**
     * Each argument maps to the field of the same number, with no checks, so a null is stored as
     * given.
     */
    public MS_SubFormat_model(String font1, String font2, String font3, String font4, String font5, String font6, String font7, String font8) {
        this.font1 = font1;
        this.font2 = font2;
        this.font3 = font3;
        this.font4 = font4;
        this.font5 = font5;
        this.font6 = font6;
        this.font7 = font7;
        this.font8 = font8;
    }

    public String font2;
    public String font3;
    public String font4;
    public String font5;
    public String font6;
    public String font7;
    public String font8;

}
