/*
 * Models a read-status reply made of an int code, a message and an ObjectBean payload. The payload
 * holds a notify flag, a list of teachers and a list of classes whose students each list their
 * parents. The whole tree is made Parcelable by writing it as one Gson JSON string and rebuilding
 * it from that string, so the nested bean classes need no Parcelable code of their own.
 * writeToParcel and CREATOR.createFromParcel must stay paired: one writes exactly one string and
 * the other reads exactly one.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.Gson;

import java.util.List;

public class NotificationReadGson_SC implements Parcelable
{
  private int code;
  private String message;
  private ObjectBean object;

  public int getCode() {
    return this.code;
  }

  public void setCode(int code) {
    this.code = code;
  }

  public String getMessage() {
    return this.message;
  }

  public void setMessage(String message) {
    this.message = message;
  }

  public ObjectBean getObject() {
    return this.object;
  }

  public void setObject(ObjectBean object) {
    this.object = object;
  }

  @Override
  public int describeContents() {
    // Zero declares that the parcel holds no file descriptors or other special objects.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Gson picks up every non-static field by reflection, nested lists included, so a field added
    // to any bean here is carried without touching this method; the flags argument is not used.
    dest.writeString(new Gson().toJson(this));
  }

  /**
   * Because CREATOR is static, Gson skips it when writing; it rebuilds an instance by parsing the
   * single string written above back into this class.
   */
  public static final Creator<NotificationReadGson_SC> CREATOR = new Creator<NotificationReadGson_SC>() {
    @Override
    public NotificationReadGson_SC createFromParcel(Parcel source) {
      // This read must consume exactly the one string that writeToParcel wrote, or later values in
      // the same parcel would be read from the wrong position.
      return new Gson().fromJson(source.readString(), NotificationReadGson_SC.class);
    }

    @Override
    public NotificationReadGson_SC[] newArray(int size) {
      // Returns a new array of the given size with every slot null.
      return new NotificationReadGson_SC[size];
    }
  };

  /**
   * Payload of the reply. notify is a flag, teachers lists teacher read entries, and students
   * lists classes, which in turn list their students and those students' parents.
   */
  public static class ObjectBean
  {
    private boolean notify;
    private List<TeachersBean> teachers;
    private List<StudentsBean> students;

    public boolean isNotify() {
      return this.notify;
    }

    public void setNotify(boolean notify) {
      this.notify = notify;
    }

    public List<TeachersBean> getTeachers() {
      return this.teachers;
    }

    public void setTeachers(List<TeachersBean> teachers) {
      this.teachers = teachers;
    }

    public List<StudentsBean> getStudents() {
      return this.students;
    }

    public void setStudents(List<StudentsBean> students) {
      this.students = students;
    }

    /**
     * One teacher's entry; readTime here is a long, while ParentsBean keeps its readTime as a
     * String.
     */
    public static class TeachersBean
    {
      private String teacherId;
      private String name;
      private String photo;
      private String phone;
      private long readTime;

      public String getTeacherId() {
        return this.teacherId;
      }

      public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
      }

      public String getName() {
        return this.name;
      }

      public void setName(String name) {
        this.name = name;
      }

      public String getPhoto() {
        return this.photo;
      }

      public void setPhoto(String photo) {
        this.photo = photo;
      }

      public String getPhone() {
        return this.phone;
      }

      public void setPhone(String phone) {
        this.phone = phone;
      }

      public long getReadTime() {
        return this.readTime;
      }

      public void setReadTime(long readTime) {
        this.readTime = readTime;
      }
    }

    /**
     * One class, made of className plus stuArr, the students in that class.
     */
    public static class StudentsBean
    {
      private String className;
      private List<StuArrBean> stuArr;

      public String getClassName() {
        return this.className;
      }

      public void setClassName(String className) {
        this.className = className;
      }

      public List<StuArrBean> getStuArr() {
        return this.stuArr;
      }

      public void setStuArr(List<StuArrBean> stuArr) {
        this.stuArr = stuArr;
      }

      /**
       * One student with an id, a name and a photo, plus the parents attached to that student in
       * parents.
       */
      public static class StuArrBean
      {
        private String studentId;
        private String name;
        private String photo;
        private List<ParentsBean> parents;

        public String getStudentId() {
          return this.studentId;
        }

        public void setStudentId(String studentId) {
          this.studentId = studentId;
        }

        public String getName() {
          return this.name;
        }

        public void setName(String name) {
          this.name = name;
        }

        public String getPhoto() {
          return this.photo;
        }

        public void setPhoto(String photo) {
          this.photo = photo;
        }

        public List<ParentsBean> getParents() {
          return this.parents;
        }

        public void setParents(List<ParentsBean> parents) {
          this.parents = parents;
        }

        /**
         * One parent with an id, a name, a role name, a phone and a readTime; readTime is a String
         * here, unlike the long readTime of TeachersBean.
         */
        public static class ParentsBean
        {
          private String parentId;
          private String parentName;
          private String roleName;
          private String phone;
          private String readTime;

          public String getParentId() {
            return this.parentId;
          }

          public void setParentId(String parentId) {
            this.parentId = parentId;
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
        }
      }
    }
  }
}
