/*
 * Declares a class with no fields or methods, so instances carry no data.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

public class ActParentInfo_SC {

}
