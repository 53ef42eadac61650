/*
 * Holds five strings for a parent's entry (id, phone, read time, name, role) and moves them
 * through an Android Parcel. writeToParcel writes the strings in a fixed order, and the Parcel
 * constructor, reached through CREATOR, reads them back in that same order.
 * NotificationUnReadStuArrBean uses CREATOR to rebuild its list of parents. Every field can be
 * changed through a setter and may be null.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

import android.os.Parcel;
import android.os.Parcelable;

public class NotificationUnReadParentsBean implements Parcelable
{
  private String parentId;
  private String phone;
  private String readTime;
  private String parentName;
  private String roleName;

  public NotificationUnReadParentsBean(String parentId, String phone, String readTime, String parentName, String roleName) {
    this.parentId = parentId;
    this.phone = phone;
    this.readTime = readTime;
    this.parentName = parentName;
    this.roleName = roleName;
  }

  protected NotificationUnReadParentsBean(Parcel in) {
    // Java evaluates arguments left to right, so the five readString calls consume the parcel in
    // the order parentId, phone, readTime, parentName, roleName, which matches writeToParcel. If
    // either side is reordered, values silently land in the wrong fields; for example, the phone
    // would end up in readTime.
    this(in.readString(), in.readString(), in.readString(), in.readString(), in.readString());
  }

  public String getParentId() {
    return this.parentId;
  }

  public void setParentId(String parentId) {
    this.parentId = parentId;
  }

  public String getPhone() {
    return this.phone;
  }

  public void setPhone(String phone) {
    this.phone = phone;
  }

  public String getReadTime() {
    return this.readTime;
  }

  public void setReadTime(String readTime) {
    this.readTime = readTime;
  }

  public String getParentName() {
    return this.parentName;
  }

  public void setParentName(String parentName) {
    this.parentName = parentName;
  }

  public String getRoleName() {
    return this.roleName;
  }

  public void setRoleName(String roleName) {
    this.roleName = roleName;
  }

  @Override
  public int describeContents() {
    // Returns 0 because no field holds a file descriptor.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The Parcel constructor depends on this exact write order. A null string is written as null
    // and read back as null.
    dest.writeString(this.parentId);
    dest.writeString(this.phone);
    dest.writeString(this.readTime);
    dest.writeString(this.parentName);
    dest.writeString(this.roleName);
  }

  /**
   * Android looks up this static CREATOR to unparcel the class. It is also passed to
   * createTypedArrayList when a NotificationUnReadStuArrBean rebuilds its parents.
   */
  public static final Creator<NotificationUnReadParentsBean> CREATOR = new Creator<NotificationUnReadParentsBean>() {
    @Override
    public NotificationUnReadParentsBean createFromParcel(Parcel source) {
      return new NotificationUnReadParentsBean(source);
    }

    @Override
    public NotificationUnReadParentsBean[] newArray(int size) {
      // Returns an array of the requested size filled with nulls.
      return new NotificationUnReadParentsBean[size];
    }
  };
}
