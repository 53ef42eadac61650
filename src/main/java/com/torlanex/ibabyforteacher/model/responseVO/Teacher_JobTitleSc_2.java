/*
 * Holds one id and name pair, both Strings, with a plain getter and setter for each.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

public class Teacher_JobTitleSc_2
{
  private String id;
  private String name;

  public String getId() {
    return this.id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public String getName() {
    return this.name;
  }

  public void setName(String name) {
    this.name = name;
  }
}
