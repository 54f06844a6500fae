/* Stand-in for the maker's shared library (data source persistence): the data frames a data source holds, the main one and named others such as "nodes". */
package com.daltevex.molap.persistence;

import com.daltevex.molap.dataframe.DataFrame;

import java.util.Map;

@SuppressWarnings("rawtypes")
public class DataSourceContent {
    private final DataFrame dataFrame;
    private final Map<String, DataFrame> dataFrames;

    DataSourceContent(DataFrame dataFrame, Map<String, DataFrame> dataFrames) {
        this.dataFrame = dataFrame;
        this.dataFrames = dataFrames;
    }

    public DataFrame getDataFrame() {
        return dataFrame;
    }

    /** The data frame of that name, or null when there is none. */
    public DataFrame getDataFrame(String name) {
        return dataFrames.get(name);
    }
}
