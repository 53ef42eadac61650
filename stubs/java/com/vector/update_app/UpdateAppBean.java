/* Stand-in for update-app (vector): a version on the server (inner version number, name, file, log, size, must-update flag, md5). */
package com.vector.update_app;

public class UpdateAppBean {
    private int innerVersion;
    private String version;
    private String fileUrl;
    private String log;
    private String fileSize;
    private String isMust;
    private String newMd5;

    public int getInnerVersion() {
        return innerVersion;
    }

    public UpdateAppBean setInnerVersion(int innerVersion) {
        this.innerVersion = innerVersion;
        return this;
    }

    public String getVersion() {
        return version;
    }

    public UpdateAppBean setVersion(String version) {
        this.version = version;
        return this;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public UpdateAppBean setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
        return this;
    }

    public String getLog() {
        return log;
    }

    public UpdateAppBean setLog(String log) {
        this.log = log;
        return this;
    }

    public String getFileSize() {
        return fileSize;
    }

    public UpdateAppBean setFileSize(String fileSize) {
        this.fileSize = fileSize;
        return this;
    }

    public String getIsMust() {
        return isMust;
    }

    public UpdateAppBean setIsMust(String isMust) {
        this.isMust = isMust;
        return this;
    }

    public String getNewMd5() {
        return newMd5;
    }

    public UpdateAppBean setNewMd5(String newMd5) {
        this.newMd5 = newMd5;
        return this;
    }

    /** "1" or "true" means the update cannot be put off. */
    boolean isMust() {
        return "1".equals(isMust) || "true".equalsIgnoreCase(isMust);
    }
}
