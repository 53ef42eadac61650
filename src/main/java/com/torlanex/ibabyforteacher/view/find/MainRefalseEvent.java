/*
 * Declares an empty class with no fields, constructors or methods of its own.
 */
package com.torlanex.ibabyforteacher.view.find;

public class MainRefalseEvent {
}
