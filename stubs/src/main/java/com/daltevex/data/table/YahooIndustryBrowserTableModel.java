/*
 * Stand-in for the maker's shared library (tables): the sectors and industries of the industry
 * browser, read from the XML at http://biz.yahoo.com/ic/industries.xml through java.net.URL (so the
 * JDK's proxy settings apply): <industries><sector name="..."><industry id="..." name="..."/>...
 * </sector>...</industries>, one row an industry.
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

public class YahooIndustryBrowserTableModel extends RowMajorTableModel {
    public YahooIndustryBrowserTableModel(ProgressMonitor progressMonitor) throws IOException, ParsingException {
        super(new String[]{"Sector", "Industry", "Id"}, new Class<?>[]{String.class, String.class, String.class}, read());
        if (progressMonitor != null) {
            progressMonitor.close();
        }
    }

    private static List<Object[]> read() throws IOException, ParsingException {
        List<Object[]> rows = new ArrayList<>();
        try (InputStream in = new URL("http://biz.yahoo.com/ic/industries.xml").openStream()) {
            Elements sectors = new Builder().build(in).getRootElement().getChildElements("sector");
            for (int s = 0; s < sectors.size(); s++) {
                Elements industries = sectors.get(s).getChildElements("industry");
                for (int i = 0; i < industries.size(); i++) {
                    Element industry = industries.get(i);
                    rows.add(new Object[]{sectors.get(s).getAttributeValue("name"), industry.getAttributeValue("name"), industry.getAttributeValue("id")});
                }
            }
        }
        return rows;
    }
}
