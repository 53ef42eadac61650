/*
 * Holds one selectable entry with an id and a name plus two flags, ischecked and first, both of
 * which start false.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

public class NoticeSelectParents_SC_2
{
  private String id;
  private String name;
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

  /**
   * The flag is read through ischecked() and written through setIschecked(), so callers use these
   * two names rather than a matching get/is pair.
   */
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
