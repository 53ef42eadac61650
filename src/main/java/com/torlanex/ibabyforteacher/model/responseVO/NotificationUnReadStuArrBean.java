/*
 * Represents a student row (name, id, photo and a list of NotificationUnReadParentsBean) that
 * reports item type 3 to a multi-item list and travels through Parcels. Writing and reading follow
 * the same order: three strings, then the typed parents list, which is rebuilt with the parent
 * bean's CREATOR.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class NotificationUnReadStuArrBean implements MultiItemEntity, Parcelable
{
  private String name;
  private String studentId;
  private String photo;
  /**
   * The constructor and setter keep the caller's list itself, not a copy, so later changes to that
   * list show up here.
   */
  private List<NotificationUnReadParentsBean> parents;

  public NotificationUnReadStuArrBean(String name, String studentId, String photo, List<NotificationUnReadParentsBean> parents) {
    this.name = name;
    this.studentId = studentId;
    this.photo = photo;
    this.parents = parents;
  }

  /**
   * Reads in the exact order writeToParcel writes: name, studentId, photo, then parents. A parents
   * list written as null comes back as null.
   */
  protected NotificationUnReadStuArrBean(Parcel in) {
    this.name = in.readString();
    this.studentId = in.readString();
    this.photo = in.readString();
    this.parents = in.createTypedArrayList(NotificationUnReadParentsBean.CREATOR);
  }

  public String getName() {
    return this.name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getStudentId() {
    return this.studentId;
  }

  public void setStudentId(String studentId) {
    this.studentId = studentId;
  }

  public String getPhoto() {
    return this.photo;
  }

  public void setPhoto(String photo) {
    this.photo = photo;
  }

  public List<NotificationUnReadParentsBean> getParents() {
    return this.parents;
  }

  public void setParents(List<NotificationUnReadParentsBean> parents) {
    this.parents = parents;
  }

  @Override
  public int getItemType() {
    // The constant 3 separates this row from the group header (2) in
    // NotificationUnReadStudentsBean and the teacher row (1). The three values must stay distinct
    // for a multi-item adapter to tell the rows apart.
    return 3;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.name);
    dest.writeString(this.studentId);
    dest.writeString(this.photo);
    // writeTypedList calls each parent's writeToParcel in turn, so the parent bean's field order
    // governs this nested part.
    dest.writeTypedList(this.parents);
  }

  public static final Creator<NotificationUnReadStuArrBean> CREATOR = new Creator<NotificationUnReadStuArrBean>() {
    @Override
    public NotificationUnReadStuArrBean createFromParcel(Parcel source) {
      return new NotificationUnReadStuArrBean(source);
    }

    @Override
    public NotificationUnReadStuArrBean[] newArray(int size) {
      return new NotificationUnReadStuArrBean[size];
    }
  };
}
