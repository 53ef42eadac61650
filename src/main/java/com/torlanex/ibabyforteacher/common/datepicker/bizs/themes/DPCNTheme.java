/*
 * Extends the base theme with two extra colors, colorL and colorDeferred, which the abstract theme
 * does not declare.
 */
package com.torlanex.ibabyforteacher.common.datepicker.bizs.themes;

public class DPCNTheme extends DPBaseTheme {

    //Chinese holiday text
    public int colorL() {
        return 0xEE888888;
    }

    //Deferred
    public int colorDeferred() {
        return 0x50B48172;
    }

}
