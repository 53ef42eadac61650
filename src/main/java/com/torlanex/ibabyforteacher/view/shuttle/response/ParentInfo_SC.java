/*
 * A parent's name, role name and phone number as a Parcelable, so a list of them can travel in an
 * Intent or Bundle. writeToParcel and the Parcel constructor move the three strings in the same
 * order.
 */
package com.torlanex.ibabyforteacher.view.shuttle.response;

import android.os.Parcel;
import android.os.Parcelable;

public class ParentInfo_SC implements Parcelable
{
  private String name;
  private String roleName;
  private String phone;

  public ParentInfo_SC() {
  }

  /**
   * The read order name, roleName, phone must match writeToParcel. A new field has to be added at
   * the same position in both methods.
   */
  protected ParentInfo_SC(Parcel in) {
    this.name = in.readString();
    this.roleName = in.readString();
    this.phone = in.readString();
  }

  public String getName() {
    return this.name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getRoleName() {
    return this.roleName;
  }

  public void setRoleName(String roleName) {
    this.roleName = roleName;
  }

  public String getPhone() {
    return this.phone;
  }

  public void setPhone(String phone) {
    this.phone = phone;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.name);
    dest.writeString(this.roleName);
    dest.writeString(this.phone);
  }

  public static final Creator<ParentInfo_SC> CREATOR = new Creator<ParentInfo_SC>() {
    @Override
    public ParentInfo_SC createFromParcel(Parcel source) {
      return new ParentInfo_SC(source);
    }

    @Override
    public ParentInfo_SC[] newArray(int size) {
      return new ParentInfo_SC[size];
    }
  };
}
