/*
 * Stand-in for the maker's shared library (tables): the industries of the industry browser, read
 * from the XML at http://biz.yahoo.com/ic/industries.xml through java.net.URL (so the JDK's proxy
 * settings apply): <industries><sector name="..."><industry name="..." .../>...</sector>...</industries>.
 * One row an industry: its sector's name, then the industries' attributes, in the order they first
 * appear; each column is typed from its values.
 */
package com.daltevex.data.table;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ProgressMonitor;

import nu.xom.Builder;
import nu.xom.Element;
import nu.xom.Elements;
import nu.xom.ParsingException;

public class YahooIndustryBrowserTableModel extends AbstractTableModel {
    private final RowMajorTableModel table;

    public YahooIndustryBrowserTableModel(ProgressMonitor progressMonitor) throws IOException, ParsingException {
        List<String> columns = new ArrayList<>(List.of("Sector"));
        List<Element> industries = new ArrayList<>();
        try (InputStream in = new URL("http://biz.yahoo.com/ic/industries.xml").openStream()) {
            Elements sectors = new Builder().build(in).getRootElement().getChildElements("sector");
            for (int s = 0; s < sectors.size(); s++) {
                Elements sectorIndustries = sectors.get(s).getChildElements("industry");
                for (int i = 0; i < sectorIndustries.size(); i++) {
                    Element industry = sectorIndustries.get(i);
                    industries.add(industry);
                    for (int a = 0; a < industry.getAttributeCount(); a++) {
                        if (!columns.contains(industry.getAttribute(a).getLocalName())) {
                            columns.add(industry.getAttribute(a).getLocalName());
                        }
                    }
                }
            }
        }
        List<Object[]> rows = new ArrayList<>();
        for (Element industry : industries) {
            Object[] row = new Object[columns.size()];
            for (int column = 0; column < row.length; column++) {
                row[column] = column == 0 ? ((Element) industry.getParent()).getAttributeValue("name") : industry.getAttributeValue(columns.get(column));
            }
            rows.add(row);
        }
        table = RowMajorTableModel.withInferredTypes(columns.toArray(new String[0]), rows);
        if (progressMonitor != null) {
            progressMonitor.close();
        }
    }

    public int getRowCount() {
        return table.getRowCount();
    }

    public int getColumnCount() {
        return table.getColumnCount();
    }

    @Override
    public String getColumnName(int column) {
        return table.getColumnName(column);
    }

    @Override
    public Class<?> getColumnClass(int column) {
        return table.getColumnClass(column);
    }

    public Object getValueAt(int row, int column) {
        return table.getValueAt(row, column);
    }
}
