/*
 * Declares no fields and no methods, so an instance carries no data.
 */
package com.torlanex.ibabyforteacher.model.requestVO;

@SuppressWarnings("unused")
public class ActivityApplyP_CS_2 {
}
