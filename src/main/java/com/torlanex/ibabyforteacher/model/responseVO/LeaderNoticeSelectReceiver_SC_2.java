/*
 * Holds one node with an id, a name, a list of LeaderNoticeSelectReceiver_SC_3 children and two
 * boolean flags, ischecked and first. The flags are set and read only through their accessors.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

import java.util.List;

public class LeaderNoticeSelectReceiver_SC_2
{
  private String id;
  private String name;
  private List<LeaderNoticeSelectReceiver_SC_3> babyList;
  /**
   * Both flags are primitive booleans, so an unset flag reads as false.
   */
  private boolean ischecked;
  private boolean first;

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

  public List<LeaderNoticeSelectReceiver_SC_3> getBabyList() {
    return this.babyList;
  }

  public void setBabyList(List<LeaderNoticeSelectReceiver_SC_3> babyList) {
    this.babyList = babyList;
  }

  public boolean ischecked() {
    return this.ischecked;
  }

  public void setIschecked(boolean ischecked) {
    this.ischecked = ischecked;
  }

  public boolean isFirst() {
    return this.first;
  }

  public void setFirst(boolean first) {
    this.first = first;
  }
}
