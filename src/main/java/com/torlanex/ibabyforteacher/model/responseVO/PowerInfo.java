/*
 * Plain holder for twenty-two String fields whose names end in a number. Each field has a getter
 * and a setter that return and store the value unchanged. There is no logic, validation or
 * default, so every field is null until set. PowerInfos extends this class without adding
 * anything.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

public class PowerInfo
{
  /**
   * Every field is a String, not a boolean or a number, so callers must compare or parse the text
   * themselves; the class gives the values no meaning.
   */
  private String value41;
  private String value42;
  private String value63;
  private String value68;
  private String value69;
  private String value70;
  private String value71;
  private String value72;
  private String value73;
  private String value74;
  private String value75;
  private String value96;
  private String value106;
  private String value118;
  private String value119;
  private String value120;
  private String value666;
  private String value1120;
  private String value1121;
  private String value1130;
  private String value1141;
  private String value1241;

  /**
   * Each accessor name repeats its field's numeric suffix exactly; for example, value41 is read by
   * getValue41 and written by setValue41. Adding or renaming a field means renaming both of its
   * methods to match.
   */
  public String getValue41() {
    return this.value41;
  }

  public void setValue41(String value41) {
    this.value41 = value41;
  }

  public String getValue42() {
    return this.value42;
  }

  public void setValue42(String value42) {
    this.value42 = value42;
  }

  public String getValue63() {
    return this.value63;
  }

  public void setValue63(String value63) {
    this.value63 = value63;
  }

  public String getValue68() {
    return this.value68;
  }

  public void setValue68(String value68) {
    this.value68 = value68;
  }

  public String getValue69() {
    return this.value69;
  }

  public void setValue69(String value69) {
    this.value69 = value69;
  }

  public String getValue70() {
    return this.value70;
  }

  public void setValue70(String value70) {
    this.value70 = value70;
  }

  public String getValue71() {
    return this.value71;
  }

  public void setValue71(String value71) {
    this.value71 = value71;
  }

  public String getValue72() {
    return this.value72;
  }

  public void setValue72(String value72) {
    this.value72 = value72;
  }

  public String getValue73() {
    return this.value73;
  }

  public void setValue73(String value73) {
    this.value73 = value73;
  }

  public String getValue74() {
    return this.value74;
  }

  public void setValue74(String value74) {
    this.value74 = value74;
  }

  public String getValue75() {
    return this.value75;
  }

  public void setValue75(String value75) {
    this.value75 = value75;
  }

  public String getValue96() {
    return this.value96;
  }

  public void setValue96(String value96) {
    this.value96 = value96;
  }

  public String getValue106() {
    return this.value106;
  }

  public void setValue106(String value106) {
    this.value106 = value106;
  }

  public String getValue118() {
    return this.value118;
  }

  public void setValue118(String value118) {
    this.value118 = value118;
  }

  public String getValue119() {
    return this.value119;
  }

  public void setValue119(String value119) {
    this.value119 = value119;
  }

  public String getValue120() {
    return this.value120;
  }

  public void setValue120(String value120) {
    this.value120 = value120;
  }

  /**
   * The suffixes are not a continuous run and have gaps, and the class offers no lookup by number.
   * The only way to reach a field is through its own named accessor, and no index arithmetic maps
   * one field to the next.
   */
  public String getValue666() {
    return this.value666;
  }

  public void setValue666(String value666) {
    this.value666 = value666;
  }

  public String getValue1120() {
    return this.value1120;
  }

  public void setValue1120(String value1120) {
    this.value1120 = value1120;
  }

  public String getValue1121() {
    return this.value1121;
  }

  public void setValue1121(String value1121) {
    this.value1121 = value1121;
  }

  public String getValue1130() {
    return this.value1130;
  }

  public void setValue1130(String value1130) {
    this.value1130 = value1130;
  }

  public String getValue1141() {
    return this.value1141;
  }

  public void setValue1141(String value1141) {
    this.value1141 = value1141;
  }

  public String getValue1241() {
    return this.value1241;
  }

  public void setValue1241(String value1241) {
    this.value1241 = value1241;
  }
}
