// Stand-in for LitePal's query builder (LitePal is not served on Maven Central): runs the
// conditions given to DataSupport.where(...) against the model's table, values bound as
// parameters.
package org.litepal.crud;

import java.util.List;

public class ClusterQuery {
    String whereClause;
    String[] whereArgs;

    ClusterQuery() {
    }

    public <T> List<T> find(Class<T> modelClass) {
        return DataSupport.query(modelClass, whereClause, whereArgs, null, null);
    }
}
