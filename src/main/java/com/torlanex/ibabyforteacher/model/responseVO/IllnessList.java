/*
 * Holds an illness id and name. It is the only type here with value equality, so it can serve as a
 * key in hash-based sets and maps.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

public class IllnessList {
    private String illnessName;
    private String illnessId;

    public String getIllnessName() {
        return illnessName;
    }

    public void setIllnessName(String illnessName) {
        this.illnessName = illnessName;
    }

    public String getIllnessId() {
        return illnessId;
    }

    public void setIllnessId(String illnessId) {
        this.illnessId = illnessId;
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof rejects null and any other type. Each field is then compared, with null
        // matching only null.
        if (!(obj instanceof IllnessList)) return false;
        IllnessList s = (IllnessList) obj;
        return (illnessId == null ? s.illnessId == null : illnessId.equals(s.illnessId))
                && (illnessName == null ? s.illnessName == null : illnessName.equals(s.illnessName));
    }

    @Override
    public int hashCode() {
        // String concatenation turns a null field into "null", so id "3" with a null name hashes
        // as "3null". Equal objects always produce equal strings, which keeps hashCode consistent
        // with equals.
        String in = illnessId + illnessName;
        return in.hashCode();
    }
}
