/*
 * Holds only a list of KnowledgeType_SC_2 entries, with no code or message field alongside it.
 */
package com.torlanex.ibabyforteacher.model.responseVO;

import java.util.List;

public class KnowledgeType_SC {

    private List<KnowledgeType_SC_2> object;

    public List<KnowledgeType_SC_2> getObject() {
        return object;
    }

    public void setObject(List<KnowledgeType_SC_2> object) {
        this.object = object;
    }
}
