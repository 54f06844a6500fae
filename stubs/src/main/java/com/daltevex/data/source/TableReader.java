/* Stand-in for the maker's shared library (data sources): reads delimited text (through Apache Commons CSV), Excel sheets (through Apache POI), ODF spreadsheets (through ODFDOM), SPSS (through spss-reader), SAS (through Parso), Access (through Jackcess) and Netdraw VNA files into tables; a sheet's or text's first line holds the column names. */
package com.daltevex.data.source;

import com.bedatadriven.spss.SpssDataFileReader;
import com.bedatadriven.spss.SpssVariable;
import com.daltevex.data.table.RowMajorTableModel;
import com.epam.parso.SasFileReader;
import com.epam.parso.impl.SasFileReaderImpl;
import com.healthmarketscience.jackcess.Database;
import com.healthmarketscience.jackcess.DatabaseBuilder;
import com.healthmarketscience.jackcess.Table;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.csv.CSVFormat;
import org.apache.commons.csv.CSVParser;
import org.apache.commons.csv.CSVRecord;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.DateUtil;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.odftoolkit.odfdom.doc.OdfSpreadsheetDocument;
import org.odftoolkit.odfdom.doc.table.OdfTable;
import org.odftoolkit.odfdom.doc.table.OdfTableCell;

public class TableReader {
    private static final Pattern VNA_TOKEN = Pattern.compile("\"([^\"]*)\"|(\\S+)");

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

    /** The first sheet of an ODF spreadsheet, down to its first empty row; the columns end at the first empty name. */
    public static RowMajorTableModel readODF(InputStream in) throws IOException {
        OdfSpreadsheetDocument document;
        try {
            document = OdfSpreadsheetDocument.loadDocument(in);
        } catch (Exception e) {
            throw new IOException("Not an ODF spreadsheet", e);
        }
        try {
            OdfTable sheet = document.getSpreadsheetTables().get(0);
            List<String> names = new ArrayList<>();
            while (names.size() < sheet.getColumnCount() && odfValue(sheet.getCellByPosition(names.size(), 0)) != null) {
                names.add(sheet.getCellByPosition(names.size(), 0).getDisplayText());
            }
            List<Object[]> rows = new ArrayList<>();
            for (int r = 1; r < sheet.getRowCount(); r++) {
                Object[] row = new Object[names.size()];
                for (int c = 0; c < row.length; c++) {
                    row[c] = odfValue(sheet.getCellByPosition(c, r));
                }
                if (Arrays.stream(row).allMatch(value -> value == null)) {
                    break;
                }
                rows.add(row);
            }
            return RowMajorTableModel.withInferredTypes(names.toArray(new String[0]), rows);
        } finally {
            document.close();
        }
    }

    private static Object odfValue(OdfTableCell cell) {
        switch (String.valueOf(cell.getValueType())) {
            case "float":
                return cell.getDoubleValue();
            case "percentage":
                return cell.getPercentageValue();
            case "currency":
                return cell.getCurrencyValue();
            case "boolean":
                return cell.getBooleanValue();
            case "date":
                return cell.getDateValue().getTime();
            default:
                String text = cell.getDisplayText();
                return text.isEmpty() ? null : text;
        }
    }

    /** An SPSS .sav file; system-missing and user-missing numbers are empty cells. */
    public static RowMajorTableModel readSPSS(InputStream in) throws IOException {
        SpssDataFileReader reader = new SpssDataFileReader(in);
        List<SpssVariable> variables = new ArrayList<>(reader.getVariables());
        variables.removeIf(SpssVariable::isVeryLongStringSegment);
        List<Object[]> rows = new ArrayList<>();
        while (reader.readNextCase()) {
            Object[] row = new Object[variables.size()];
            for (int c = 0; c < row.length; c++) {
                int v = variables.get(c).getIndex();
                if (!variables.get(c).isNumeric()) {
                    row[c] = reader.isVeryLongString(v) ? reader.getVeryLongStringValue(v) : reader.getStringValue(v);
                } else if (!reader.isSystemMissing(v) && !reader.isValueMissing(v, reader.getDoubleValue(v))) {
                    row[c] = reader.getDoubleValue(v);
                }
            }
            rows.add(row);
        }
        return RowMajorTableModel.withInferredTypes(variables.stream().map(SpssVariable::getVariableName).toArray(String[]::new), rows);
    }

    /** A SAS .sas7bdat data set. */
    public static RowMajorTableModel readSAS(InputStream in) throws IOException {
        SasFileReader reader = new SasFileReaderImpl(in);
        String[] names = reader.getColumns().stream().map(com.epam.parso.Column::getName).toArray(String[]::new);
        return RowMajorTableModel.withInferredTypes(names, new ArrayList<>(Arrays.asList(reader.readAll())));
    }

    /** The first table, by name, of a Microsoft Access database; Jackcess reads it from a copy in a temporary file. */
    public static RowMajorTableModel readAccess(InputStream in) throws IOException {
        File file = File.createTempFile("visflux", ".accdb");
        try {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            try (Database database = DatabaseBuilder.open(file)) {
                if (database.getTableNames().isEmpty()) {
                    throw new IOException("No table in the database");
                }
                Table table = database.getTable(database.getTableNames().iterator().next());
                String[] names = table.getColumns().stream().map(com.healthmarketscience.jackcess.Column::getName).toArray(String[]::new);
                List<Object[]> rows = new ArrayList<>();
                for (com.healthmarketscience.jackcess.Row line : table) {
                    rows.add(Arrays.stream(names).map(line::get).toArray());
                }
                return RowMajorTableModel.withInferredTypes(names, rows);
            }
        } finally {
            file.delete();
        }
    }

    /**
     * The ties of a Netdraw VNA file: the lines after "*tie data" up to the next "*" line, the first
     * naming the columns; values are separated by white space and may be quoted.
     */
    public static RowMajorTableModel readVNA(InputStream in) throws IOException {
        List<String> names = null;
        List<Object[]> rows = new ArrayList<>();
        boolean ties = false;
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        for (String line = reader.readLine(); line != null; line = reader.readLine()) {
            if (line.startsWith("*")) {
                ties = line.trim().toLowerCase(Locale.ROOT).replaceAll("\\s+", " ").equals("*tie data");
            } else if (ties && !line.isBlank()) {
                List<String> values = new ArrayList<>();
                for (Matcher token = VNA_TOKEN.matcher(line); token.find(); ) {
                    String value = token.group(1) != null ? token.group(1) : token.group(2);
                    values.add(value.isEmpty() ? null : value);
                }
                if (names == null) {
                    names = values;
                } else {
                    rows.add(values.toArray());
                }
            }
        }
        if (names == null) {
            throw new IOException("No *tie data in the file");
        }
        return RowMajorTableModel.withInferredTypes(names.toArray(new String[0]), rows);
    }
}
