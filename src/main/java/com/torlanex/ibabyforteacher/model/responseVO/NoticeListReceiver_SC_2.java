/*
 * Groups baby entries under one name; babyList holds NoticeListReceiver_SC_3_babyList items, is
 * returned by reference and starts null until it is set.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

import java.util.List;

public class NoticeListReceiver_SC_2
{
  private String name;
  private List<NoticeListReceiver_SC_3_babyList> babyList;

  public String getName() {
    return this.name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public List<NoticeListReceiver_SC_3_babyList> getBabyList() {
    return this.babyList;
  }

  public void setBabyList(List<NoticeListReceiver_SC_3_babyList> babyList) {
    this.babyList = babyList;
  }
}
