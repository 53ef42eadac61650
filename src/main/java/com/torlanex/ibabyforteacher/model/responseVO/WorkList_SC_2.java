/*
 * Holds one list entry: id, title, date and finishTime, all strings. None of them is parsed here,
 * so finishTime cannot be compared to the date without converting both.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

public class WorkList_SC_2
{
  private String id;
  private String title;
  private String date;
  private String finishTime;

  public String getId() {
    return this.id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public String getTitle() {
    return this.title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public String getDate() {
    return this.date;
  }

  public void setDate(String date) {
    this.date = date;
  }

  public String getFinishTime() {
    return this.finishTime;
  }

  public void setFinishTime(String finishTime) {
    this.finishTime = finishTime;
  }
}
