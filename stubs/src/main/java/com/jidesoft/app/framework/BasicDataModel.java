/* Stand-in for the JIDE desktop application framework (not served): a data model that holds its data as it is given. */
package com.jidesoft.app.framework;

public class BasicDataModel implements DataModel {
    private String name = "Untitled";
    private Object data;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void openData() throws DataModelException {
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
