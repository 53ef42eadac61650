/*
 * A class-and-student record that can be put into an Intent or Bundle as a Parcelable.
 * writeToParcel writes the four strings in field order, and the Parcel constructor reads them back
 * in that same order when CREATOR rebuilds the object on the receiving side.
 */
package com.torlanex.ibabyforteacher.view.shuttle.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ShuttleStudentInfo implements Parcelable
{
  private String classId;
  private String className;
  private String studentId;
  private String studentName;

  public ShuttleStudentInfo() {
  }

  /**
   * Reads must follow writeToParcel's order exactly (classId, className, studentId, studentName).
   * All four are strings, so a swapped pair would not fail; it would quietly move values between
   * fields.
   */
  protected ShuttleStudentInfo(Parcel in) {
    this.classId = in.readString();
    this.className = in.readString();
    this.studentId = in.readString();
    this.studentName = in.readString();
  }

  public String getClassId() {
    return this.classId;
  }

  public void setClassId(String classId) {
    this.classId = classId;
  }

  public String getClassName() {
    return this.className;
  }

  public void setClassName(String className) {
    this.className = className;
  }

  public String getStudentId() {
    return this.studentId;
  }

  public void setStudentId(String studentId) {
    this.studentId = studentId;
  }

  public String getStudentName() {
    return this.studentName;
  }

  public void setStudentName(String studentName) {
    this.studentName = studentName;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.classId);
    dest.writeString(this.className);
    dest.writeString(this.studentId);
    dest.writeString(this.studentName);
  }

  /**
   * Android finds this field by name to rebuild instances; newArray only sizes an empty array.
   */
  public static final Creator<ShuttleStudentInfo> CREATOR = new Creator<ShuttleStudentInfo>() {
    @Override
    public ShuttleStudentInfo createFromParcel(Parcel source) {
      return new ShuttleStudentInfo(source);
    }

    @Override
    public ShuttleStudentInfo[] newArray(int size) {
      return new ShuttleStudentInfo[size];
    }
  };
}
