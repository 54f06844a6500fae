/* Stand-in for the JIDE desktop application framework (not served): makes a data model of a given class that holds the criteria as its data. */
package com.jidesoft.app.framework;

public class BasicDataModelFactory {
    private final Class<? extends BasicDataModel> dataModelClass;

    public BasicDataModelFactory(Class<? extends BasicDataModel> dataModelClass) {
        this.dataModelClass = dataModelClass;
    }

    public DataModel createDataModel(Object criteria) throws DataModelException {
        try {
            BasicDataModel dataModel = dataModelClass.getDeclaredConstructor().newInstance();
            dataModel.setData(criteria);
            return dataModel;
        } catch (ReflectiveOperationException e) {
            throw new DataModelException(e);
        }
    }
}
