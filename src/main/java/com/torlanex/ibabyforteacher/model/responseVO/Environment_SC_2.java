/*
 * Holds an introduction text and a list of Environment_SC_2_FileList entries, each a url and title
 * pair; the setter keeps the list reference it is given rather than copying it.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

import java.util.List;

public class Environment_SC_2 {

    private String introduction;
    private List<Environment_SC_2_FileList> fileList;

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public List<Environment_SC_2_FileList> getFileList() {
        return fileList;
    }

    public void setFileList(List<Environment_SC_2_FileList> fileList) {
        this.fileList = fileList;
    }
}
