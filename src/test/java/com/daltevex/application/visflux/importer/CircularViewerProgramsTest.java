/*
 * Writes each viewer program's input at the fixed folder it reads, runs that program's main
 * method, and then finds its visible frame by title. The DefaultCircularView in that frame gives
 * the model, whose sorted node list, node sizes and link rows are checked against the rows
 * written. The frame lookup happens right after main returns, so each program must have made its
 * frame visible by then.
 */
package com.daltevex.application.visflux.importer;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.daltevex.application.visflux.view.CircularModel;
import com.daltevex.application.visflux.view.DefaultCircularModel;
import com.daltevex.application.visflux.view.DefaultCircularView;

import java.awt.Frame;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;

import javax.swing.JFrame;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.junit.jupiter.api.Test;

/** The two viewer programs, Refugees and DefaultCircularModel, show their fixed input file as a circular diagram. */
class CircularViewerProgramsTest {

    @Test
    void refugeesShowsTheFlowsOf2013() throws Exception {
        File dir = new File("/Users/demo/datasets/treemap/Refugees");
        dir.mkdirs();
        // Syrian Arab Republic is the origin of 100 and 50. In the sorted node list it comes
        // fourth, with a size of 150.0.
        Files.writeString(new File(dir, "2013.csv").toPath(), "Country of asylum,Origin,Year,Refugees,Type,Source\n"
                + "Germany,Syrian Arab Republic,2013,100,R,UN\nSweden,Syrian Arab Republic,2013,50,R,UN\nGermany,Iran,2013,30,R,UN\n");

        Refugees.main(new String[0]);

        CircularModel model = viewIn("Refugees").getModel();
        assertEquals("[Germany, Iran, Sweden, Syrian Arab Republic]", model.getNodes().toString());
        assertEquals(150.0, model.getNodeSize(model.getNodes().get(3)));
    }

    @Test
    void defaultCircularModelShowsTheExportWorkbook() throws Exception {
        File dir = new File("/Users/someone/dataset/treemap/Export");
        dir.mkdirs();
        // An .xls file, written with HSSFWorkbook.
        writeSheet(new HSSFWorkbook(), new File(dir, "bakeryProducts_origin_destination_sitc_2012.xls"), new Object[][]{
                {"year", "sitc", "product", "value", "unit", "sourceName", "destinationName"},
                {2012, "048", "bread", 7, "t", "France", "Spain"},
                {2012, "048", "bread", 5, "t", "Spain", "France"},
                {2012, "048", "bread", 2, "t", "Italy", "France"}});

        DefaultCircularModel.main(new String[0]);

        CircularModel model = viewIn("Export").getModel();
        assertEquals("[France, Italy, Spain]", model.getNodes().toString());
        // Rows were ordered by destination, then source: France<-Italy, France<-Spain, Spain<-France.
        assertEquals(0, model.getLinks(model.getNodes().get(1)).get(0).getRow());
        // France gets 7.0. Its outgoing value (7) and its incoming total (5 + 2) are both 7.
        assertEquals(7.0, model.getNodeSize(model.getNodes().get(0)));
    }

    /** One sheet of Integer and String cells. */
    static void writeSheet(Workbook workbook, File file, Object[][] rows) throws Exception {
        // The workbook is a try resource too, so it is closed along with the stream. A cell that
        // is neither Integer nor String fails the String cast.
        try (workbook; FileOutputStream out = new FileOutputStream(file)) {
            Sheet sheet = workbook.createSheet();
            for (int r = 0; r < rows.length; r++) {
                Row row = sheet.createRow(r);
                for (int c = 0; c < rows[r].length; c++) {
                    if (rows[r][c] instanceof Integer) {
                        row.createCell(c).setCellValue((Integer) rows[r][c]);
                    } else {
                        row.createCell(c).setCellValue((String) rows[r][c]);
                    }
                }
            }
            workbook.write(out);
        }
    }

    static DefaultCircularView viewIn(String title) {
        // Takes the first visible frame with this exact title, or throws if there is none. The
        // view is the content pane's first component, and it can still be read after the frame is
        // disposed.
        JFrame frame = (JFrame) Arrays.stream(Frame.getFrames()).filter(f -> title.equals(f.getTitle()) && f.isVisible()).findFirst().orElseThrow();
        DefaultCircularView view = (DefaultCircularView) frame.getContentPane().getComponent(0);
        frame.dispose();
        return view;
    }
}
