/*
 * Subclass of PowerInfo that adds no members and inherits all of its fields and accessors.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

public class PowerInfos extends PowerInfo
{
}
