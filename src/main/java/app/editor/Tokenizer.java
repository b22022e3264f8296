/*
 * Splits a line at tabs, line breaks, form feeds, spaces, quotes, '=', '<' and '>', and returns
 * each delimiter as a token of its own.
 */
package app.editor;

import app.table.ConstantTable2;

import java.util.StringTokenizer;

class Tokenizer extends StringTokenizer {
    private static final long decryptKey = ConstantTable2.merge(-3943431607141199016L,-1281046899542703318L,null).advance(53719873971279L);

    public Tokenizer(String line) {
        super(line, "\t\n\r\f\"=<> ", true);
        long key = decryptKey ^ 0x657405601f82L;
    }
}
