/* Stand-in for LitePal (org.litepal): a query with a where clause and its values, as DataSupport.where(...) builds it. */
package org.litepal.crud;

import java.util.List;

public class ClusterQuery {
    private final String[] mConditions;

    ClusterQuery(String[] conditions) {
        mConditions = conditions;
    }

    public <T> T findFirst(Class<T> modelClass) {
        String where = mConditions == null || mConditions.length == 0 ? null : mConditions[0];
        List<T> list = DataSupport.query(modelClass, where, DataSupport.args(mConditions), "1");
        return list.isEmpty() ? null : list.get(0);
    }
}
