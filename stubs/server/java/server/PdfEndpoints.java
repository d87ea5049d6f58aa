// Stand-in for the content servers' PDF and book endpoints: NCERT subjects, book lists and the PDF files themselves, made from the data files.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The PDF endpoints, the same under every host alias: the subjects of an NCERT class, the books of
 * a subject, and download-pdf/[id/]name, a PDF made at request time from the book's or article's
 * title and page count.
 */
class PdfEndpoints extends Endpoints {

    PdfEndpoints(JsonObject content) {
        super(content);
    }

    void addTo(ContentServer server) {
        server.endpoint("get-sub-cats-titles-with-ids", this::subjects);
        server.endpoint("get-ncrt-content", this::books);
        server.fileEndpoint("download-pdf", this::pdfFile);
    }

    /** id: the class; its subjects as id and title. */
    private JsonElement subjects(ContentServer.Request request) {
        int classId = request.intParam("id", -1);
        JsonArray list = new JsonArray();
        for (JsonObject subject : objects(content.getAsJsonArray("ncert_subjects"))) {
            if (subject.get("class_id").getAsInt() == classId) {
                list.add(pick(subject, "id", "title"));
            }
        }
        return list.size() == 0 ? null : list;
    }

    /** id: the subject (or book tab); max_content_id: only its books with a higher id. */
    private JsonElement books(ContentServer.Request request) {
        int subjectId = request.intParam("id", -1);
        int maxId = request.intParam("max_content_id", 0);
        JsonArray list = new JsonArray();
        for (JsonObject book : objects(content.getAsJsonArray("books"))) {
            if (book.get("subject_id").getAsInt() == subjectId && book.get("id").getAsInt() > maxId) {
                list.add(pick(book, "id", "title", "pdf", "class_name", "subject_name"));
            }
        }
        return list.size() == 0 ? null : list;
    }

    /** rest: "id/name" or "name"; the book or article of that pdf name (and id) as a PDF. */
    private byte[] pdfFile(ContentServer.Request request) {
        String[] parts = request.rest.split("/");
        if (parts.length > 2 || (parts.length == 2 && !parts[0].matches("\\d+"))) return null;
        int id = parts.length == 2 ? Integer.parseInt(parts[0]) : 0;
        String name = parts[parts.length - 1];
        for (String list : new String[]{"books", "articles"}) {
            for (JsonObject item : objects(content.getAsJsonArray(list))) {
                if (item.has("pdf") && name.equals(item.get("pdf").getAsString()) && (id == 0 || item.get("id").getAsInt() == id)) {
                    return pdf(item.get("title").getAsString(), item.has("pages") ? item.get("pages").getAsInt() : 1);
                }
            }
        }
        return null;
    }

    /** A PDF of that many pages, each showing the title and "Page i of n". */
    static byte[] pdf(String title, int pages) {
        List<String> objects = new ArrayList<>();
        StringBuilder kids = new StringBuilder();
        for (int i = 0; i < pages; i++) kids.append(4 + 2 * i).append(" 0 R ");
        objects.add("<< /Type /Catalog /Pages 2 0 R >>");
        objects.add("<< /Type /Pages /Kids [" + kids + "] /Count " + pages + " >>");
        objects.add("<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>");
        String escaped = title.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)");
        for (int i = 0; i < pages; i++) {
            String text = "BT /F1 16 Tf 36 540 Td (" + escaped + ") Tj 0 -28 Td (Page " + (i + 1) + " of " + pages + ") Tj ET";
            objects.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 420 595] /Resources << /Font << /F1 3 0 R >> >> /Contents "
                    + (5 + 2 * i) + " 0 R >>");
            objects.add("<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream");
        }
        StringBuilder out = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.size(); i++) {
            offsets.add(out.length());
            out.append(i + 1).append(" 0 obj\n").append(objects.get(i)).append("\nendobj\n");
        }
        int xref = out.length();
        out.append("xref\n0 ").append(objects.size() + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) out.append(String.format("%010d 00000 n \n", offset));
        out.append("trailer\n<< /Size ").append(objects.size() + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return out.toString().getBytes(StandardCharsets.ISO_8859_1);
    }
}
