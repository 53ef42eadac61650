/*
 * Wraps a ClassPageInfo as a section list entry; the two constructors make either a header row
 * with a title or an item row.
 */
package com.torlanex.ibabyforteacher.view.classDynamic;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.torlanex.ibabyforteacher.model.ClassPageInfo;

public class ClassPageInfo_Sec extends SectionEntity<ClassPageInfo> {

  public ClassPageInfo_Sec(boolean isHeader, String header){
    super(isHeader, header);
  }

  public ClassPageInfo_Sec(ClassPageInfo classPageInfo){
    super(classPageInfo);

  }
}
