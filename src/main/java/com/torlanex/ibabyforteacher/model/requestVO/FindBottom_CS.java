/*
 * Paged request holder fixed at construction: a start index and page size, a current-time string,
 * a school id, a type id and the session id.
 */
package com.torlanex.ibabyforteacher.model.requestVO;

@SuppressWarnings("unused")
public class FindBottom_CS{
    private String currentTime;
    private int pageSize;
    private String schoolId;
    private String sessionId;
    private int startIndex;
    private String typeId;

    /**
     * Four parameters are Strings, so swapping schoolId and sessionId still compiles; callers must
     * keep this exact order.
     */
    public FindBottom_CS(String currentTime, int pageSize, String schoolId, String sessionId, int startIndex, String typeId) {
        this.currentTime = currentTime;
        this.pageSize = pageSize;
        this.schoolId = schoolId;
        this.sessionId = sessionId;
        this.startIndex = startIndex;
        this.typeId = typeId;
    }
}
