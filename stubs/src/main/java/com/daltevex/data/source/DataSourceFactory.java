/* Stand-in for the maker's shared library (data sources): the data formats the programs read, and the data source for a file or URL by its extension. */
package com.daltevex.data.source;

import com.daltevex.data.format.FileURLDataFormat;
import com.daltevex.util.file.filter.AbstractFileFilter;
import com.daltevex.util.file.filter.CommaDelimitedFileFilter;
import com.daltevex.util.file.filter.DaltevexLLCoordsFileFilter;
import com.daltevex.util.file.filter.DaltevexTreeMapFileFilter;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.List;

import javax.swing.filechooser.FileFilter;

public class DataSourceFactory {
    private static final FileURLDataFormat LL_COORDS = new FileURLDataFormat(new DaltevexLLCoordsFileFilter(), "application/zip", ArchiveDataSource::new);

    /** One entry a kind of file; a file is read by the first entry whose filter accepts it. */
    private static final List<FileURLDataFormat> FORMATS = List.of(
            LL_COORDS,
            new FileURLDataFormat(new AbstractFileFilter("VisFlux Documents", "mvf") {}, "application/zip", ArchiveDataSource::new),
            new FileURLDataFormat(new AbstractFileFilter("InfoScope Documents", "mis") {}, "application/zip", ArchiveDataSource::new),
            new FileURLDataFormat(new DaltevexTreeMapFileFilter(), "application/zip", ArchiveDataSource::new),
            new FileURLDataFormat(new CommaDelimitedFileFilter(), "text/csv", CommaDelimitedDataSource::new),
            new FileURLDataFormat(new AbstractFileFilter("Tab Delimited Files", "txt", "tab", "tsv") {}, "text/tab-separated-values",
                    url -> new TableDataSource(url, in -> TableReader.readDelimited(in, '\t'))),
            new FileURLDataFormat(new AbstractFileFilter("Microsoft Excel Files", "xlsx", "xls") {}, "application/vnd.ms-excel",
                    url -> new TableDataSource(url, TableReader::readExcel)),
            new FileURLDataFormat(new AbstractFileFilter("JSON Files", "json") {}, "application/json", JsonDataSource::new),
            new FileURLDataFormat(new AbstractFileFilter("ODF Spreadsheets", "ods") {}, "application/vnd.oasis.opendocument.spreadsheet",
                    url -> new TableDataSource(url, TableReader::readODF)),
            new FileURLDataFormat(new AbstractFileFilter("Netdraw VNA Files", "vna") {}, "text/plain", url -> new TableDataSource(url, TableReader::readVNA)),
            new FileURLDataFormat(new AbstractFileFilter("GeoJSON Files", "geojson") {}, "application/geo+json",
                    url -> new TableDataSource(url, GeoTableReader::readGeoJSON)),
            new FileURLDataFormat(new AbstractFileFilter("Shapefiles", "shp") {}, "application/x-shapefile", url -> new TableDataSource(url, in -> {
                try (InputStream dbf = GeoTableReader.dbf(url).openStream()) {
                    return GeoTableReader.readShapefile(in, dbf);
                }
            })),
            new FileURLDataFormat(new AbstractFileFilter("SPSS Files", "sav") {}, "application/x-spss-sav", url -> new TableDataSource(url, TableReader::readSPSS)),
            new FileURLDataFormat(new AbstractFileFilter("SAS Files", "sas7bdat") {}, "application/x-sas-data", url -> new TableDataSource(url, TableReader::readSAS)),
            new FileURLDataFormat(new AbstractFileFilter("Microsoft Access Databases", "mdb", "accdb") {}, "application/x-msaccess",
                    url -> new TableDataSource(url, TableReader::readAccess)),
            new FileURLDataFormat(new AbstractFileFilter("HighD Documents", "mhd") {}, "application/zip", ArchiveDataSource::new),
            new FileURLDataFormat(new AbstractFileFilter("CartoPlot Documents", "mcp") {}, "application/zip", ArchiveDataSource::new));

    public static List<FileURLDataFormat> getVisFluxDataFormats() {
        return FORMATS;
    }

    /** The classic program's native documents. */
    public static FileURLDataFormat getLLCoordsDataFormat() {
        return LL_COORDS;
    }

    public static DataSource getDataSource(File file) throws IOException {
        return getDataSource(file.toURI().toURL());
    }

    /** Chosen by the extension of the URL's path. */
    public static DataSource getDataSource(URL url) throws IOException {
        File file = new File(url.getPath());
        for (FileURLDataFormat format : FORMATS) {
            if (format.getFileFilter().accept(file) && !file.isDirectory()) {
                return format.getDataSource(url);
            }
        }
        throw new IOException("No data source reads " + url);
    }

    /** Read as the format whose filter is of the same class as the given one, whatever the URL's extension. */
    public static DataSource getDataSource(URL url, FileFilter fileFilter) throws IOException {
        for (FileURLDataFormat format : FORMATS) {
            if (format.getFileFilter().getClass() == fileFilter.getClass()) {
                return format.getDataSource(url);
            }
        }
        throw new IOException("No data source for " + fileFilter.getDescription());
    }
}
