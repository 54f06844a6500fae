/* Stand-in for the maker's shared library (data source persistence): collects the data frames of a data source content. */
package com.daltevex.molap.persistence;

import com.daltevex.molap.dataframe.DataFrame;

import java.util.LinkedHashMap;
import java.util.Map;

@SuppressWarnings("rawtypes")
public class DataSourceContentBuilder {
    private DataFrame dataFrame;
    private final Map<String, DataFrame> dataFrames = new LinkedHashMap<>();

    public void setDataFrame(DataFrame dataFrame) {
        this.dataFrame = dataFrame;
    }

    public void addDataFrame(String name, DataFrame dataFrame) {
        dataFrames.put(name, dataFrame);
    }

    public DataSourceContent build() {
        return new DataSourceContent(dataFrame, new LinkedHashMap<>(dataFrames));
    }
}
