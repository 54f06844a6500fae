/* Stand-in for the maker's shared library (data sources): reads delimited text (through Apache Commons CSV) and Excel sheets (through Apache POI) into tables; the first line holds the column names. */
package com.daltevex.data.source;

import com.daltevex.data.table.RowMajorTableModel;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.csv.CSVFormat;
import org.apache.commons.csv.CSVParser;
import org.apache.commons.csv.CSVRecord;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.DateUtil;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;

public class TableReader {
    public static RowMajorTableModel readDelimited(InputStream in, char delimiter) throws IOException {
        List<String> names = new ArrayList<>();
        List<Object[]> rows = new ArrayList<>();
        CSVFormat format = CSVFormat.DEFAULT.builder().setDelimiter(delimiter).setIgnoreEmptyLines(true).build();
        try (CSVParser parser = format.parse(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            for (CSVRecord record : parser) {
                if (names.isEmpty()) {
                    record.forEach(name -> names.add(name.startsWith("\uFEFF") ? name.substring(1) : name));
                    continue;
                }
                Object[] row = new Object[record.size()];
                for (int i = 0; i < row.length; i++) {
                    String value = record.get(i);
                    row[i] = value.isEmpty() ? null : value;
                }
                rows.add(row);
            }
        }
        return RowMajorTableModel.withInferredTypes(names.toArray(new String[0]), rows);
    }

    /** The first sheet of an .xls or .xlsx workbook. */
    public static RowMajorTableModel readExcel(InputStream in) throws IOException {
        try (Workbook workbook = WorkbookFactory.create(in)) {
            Sheet sheet = workbook.getSheetAt(0);
            List<String> names = new ArrayList<>();
            List<Object[]> rows = new ArrayList<>();
            for (org.apache.poi.ss.usermodel.Row line : sheet) {
                if (names.isEmpty()) {
                    for (int c = 0; c < line.getLastCellNum(); c++) {
                        Object name = cellValue(line.getCell(c));
                        names.add(name == null ? "Column " + (c + 1) : name.toString());
                    }
                    continue;
                }
                Object[] row = new Object[names.size()];
                for (int c = 0; c < row.length; c++) {
                    row[c] = cellValue(line.getCell(c));
                }
                rows.add(row);
            }
            return RowMajorTableModel.withInferredTypes(names.toArray(new String[0]), rows);
        }
    }

    private static Object cellValue(Cell cell) {
        if (cell == null) {
            return null;
        }
        CellType type = cell.getCellType() == CellType.FORMULA ? cell.getCachedFormulaResultType() : cell.getCellType();
        switch (type) {
            case NUMERIC:
                return DateUtil.isCellDateFormatted(cell) ? cell.getDateCellValue() : (Object) cell.getNumericCellValue();
            case BOOLEAN:
                return cell.getBooleanCellValue();
            case STRING:
                String text = cell.getStringCellValue();
                return text.isEmpty() ? null : text;
            default:
                return null;
        }
    }
}
