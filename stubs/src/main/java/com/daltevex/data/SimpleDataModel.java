/* Stand-in for the maker's shared library (data): the serializable copy of a table that the classic program's documents hold. */
package com.daltevex.data;

import com.daltevex.data.table.RowMajorTableModel;
import com.daltevex.data.writer.TableModelDataModel;

import javax.swing.table.TableModel;

public class SimpleDataModel extends RowMajorTableModel {
    private static final long serialVersionUID = 1L;

    public SimpleDataModel(TableModelDataModel dataModel) {
        super(true, new TableModel[]{dataModel.getTableModel()});
    }
}
