/*
 * Declares an empty public class with no fields or methods.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

public class BindWatch_List_2 {

}
