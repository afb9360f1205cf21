/*
 * Stand-in for the commercial grid kit com.zfqjava: not the real library; written from this
 * project's callers, with only the members they call.
 */
package com.zfqjava.swing;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import javax.swing.table.TableModel;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

/**
 * Writes table models to files: "txt" (tab separated), "csv", "html"/"htm", and work books as
 * "xls" (through jxl). The first line or row holds the column names; empty cells stay empty.
 */
public final class ModelIO {

    private ModelIO() {
    }

    public static void writeWorkBook(WorkBook book, String format, Map<String, Object> settings, File file) throws IOException {
        if (!"xls".equalsIgnoreCase(format)) {
            writeTableModel(book.getSheets()[0].getModel(), format, settings, file);
            return;
        }
        WritableWorkbook workbook = Workbook.createWorkbook(file);
        try {
            WorkSheet[] sheets = book.getSheets();
            for (int s = 0; s < sheets.length; s++) {
                WritableSheet sheet = workbook.createSheet(sheets[s].getName(), s);
                TableModel model = sheets[s].getModel();
                for (int c = 0; c < model.getColumnCount(); c++) {
                    sheet.addCell(new Label(c, 0, model.getColumnName(c)));
                    for (int r = 0; r < model.getRowCount(); r++) {
                        Object v = model.getValueAt(r, c);
                        if (v instanceof Number) {
                            sheet.addCell(new jxl.write.Number(c, r + 1, ((Number) v).doubleValue()));
                        } else if (v != null) {
                            sheet.addCell(new Label(c, r + 1, v.toString()));
                        }
                    }
                }
            }
            workbook.write();
        } catch (WriteException e) {
            throw new IOException(e);
        } finally {
            try {
                workbook.close();
            } catch (WriteException e) {
                throw new IOException(e);
            }
        }
    }

    public static void writeTableModel(TableModel model, String format, Map<String, Object> settings, File file) throws IOException {
        boolean html = format.toLowerCase().startsWith("htm");
        boolean csv = "csv".equalsIgnoreCase(format);
        try (PrintWriter out = new PrintWriter(file, StandardCharsets.UTF_8.name())) {
            if (html) {
                out.println("<html><body><table border=\"1\">");
            }
            for (int r = -1; r < model.getRowCount(); r++) {
                StringBuilder line = new StringBuilder(html ? "<tr>" : "");
                for (int c = 0; c < model.getColumnCount(); c++) {
                    Object v = r < 0 ? model.getColumnName(c) : model.getValueAt(r, c);
                    String s = v == null ? "" : v.toString();
                    if (html) {
                        line.append(r < 0 ? "<th>" : "<td>").append(s.replace("&", "&amp;").replace("<", "&lt;"))
                                .append(r < 0 ? "</th>" : "</td>");
                    } else {
                        if (c > 0) {
                            line.append(csv ? "," : "\t");
                        }
                        line.append(csv && (s.contains(",") || s.contains("\"")) ? "\"" + s.replace("\"", "\"\"") + "\"" : s);
                    }
                }
                out.println(html ? line.append("</tr>") : line);
            }
            if (html) {
                out.println("</table></body></html>");
            }
        }
    }
}
