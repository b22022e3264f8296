package app.editor;

import app.util.Log;

import java.util.Properties;

/**
 * Reads tags and their key/value attributes from a token stream.
 */
class TagParser {
    private static int logLevel = 5;


    /*
     * **************************************************************
     * **************     Access Methods       **********************
     * **************************************************************
     */
    /**
     * Searches the tokens for a tag and reads its attributes.
     * @param tokens the token stream
     * @param tag  the tag name
     * @return the tag's attributes, or null if the tag was not found
     */
    public static Properties findTag(Tokenizer tokens, String tag) {
        // Starts empty so the outer loop runs at least once; an empty tag name would match at once
        // and skip the search.
        String next = "";
        Log.log(logLevel,"Search tag.. "+tag);
        // Each pass skips to the next "<" and takes the token after it as the candidate tag name,
        // so only the first token after a "<" can match.
        while((tokens.hasMoreTokens()) && (!next.equals(tag))) {
            Log.log(logLevel,"Search <.. ");
            // Stops on the "<" itself, so the token read after this loop is the one following "<";
            // if the stream ends first, next keeps the last token read.
            while(tokens.hasMoreTokens()) {
                if (next.equals("<")){
                    break;
                }
                try {
                    next = tokens.nextToken();
                } catch (Exception e) {
                }
            }
            try {
                next = tokens.nextToken();
            } catch (Exception e) {
            }
        }
        // Reached when the stream ran out before a match; the tokens read so far are consumed and
        // not restored.
        if (!next.equals(tag)) {
            Log.log(logLevel,"Tag not found !");
            return null;
        }
        Log.log(logLevel,"Tag found, search key value pairs.. "+tag);
        // We found the tag, now read the attributes
        if (next.equals(tag)) {
            Properties properties = new Properties();
            readAttributes(tokens, properties);
            return properties;
        } else
            return null;
    }

    /**
     * Searches the tokens for a tag, collecting the tokens passed on the way.
     * @param tokens the token stream
     * @param tag  the tag name
     * @return the collected text, or null if the tag was not found
     */
    public static String findTagValue(Tokenizer tokens, String tag) {
        // Collects every token read before the matching tag, except "<" and the tag name itself.
        StringBuffer sb = new StringBuffer();
        String next = "";
        Log.log(logLevel,"Search tag.. "+tag);
        while((tokens.hasMoreTokens()) && (!next.equals(tag))) {
            Log.log(logLevel,"Search <.. ");
            while(tokens.hasMoreTokens()) {
                if (next.equals("<")){
                    break;
                }
                try {
                    next = tokens.nextToken();
                } catch (Exception e) {
                }
                if (!next.equals("<")) {
                    sb.append(next);
                }
            }
            try {
                next = tokens.nextToken();
            } catch (Exception e) {
            }
            // A non-matching name read after "<" is kept in the collected text; the matching one
            // is left out.
            if (!next.equals(tag)) {
                sb.append(next);
            }
        }
        if (!next.equals(tag)) {
            Log.log(logLevel,"Tag not found !");
            return null;
        }
        Log.log(logLevel,"Tag found, search key value pairs.. "+tag);
        // We found the tag, now read the attributes
        if (next.equals(tag)) {
            String value = "";
            Properties properties = new Properties();
            // Reads quoted name/value pairs up to ">", but the pairs are only stored locally; the
            // caller gets the collected text alone.
            while (value!=null){
                value = readValue(tokens);
                if (value == null){
                    return sb.toString();
                }
                // On later pairs next already holds "=" from the previous pass, so this loop no
                // longer skips anything.
                while(tokens.hasMoreTokens()) {
                    if (next.equals("=")){
                        break;
                    }
                    try {
                        next = tokens.nextToken();
                    } catch (Exception e) {
                    }
                }
                String attr = readValue(tokens);
                if (attr == null){
                    return sb.toString();
                }
                properties.setProperty(value,attr);
            }
        }
        return sb.toString();
    }

    /**
     * Reads the next tag and its attributes.
     * @param tokens the token stream
     * @param properties  receives the tag's attributes
     * @return the tag name, or null if no tag follows
     */
    public static String readTag(Tokenizer tokens, Properties properties) {
        String next = "";
        Log.log(logLevel,"Search tag.. ");
        Log.log(logLevel,"Search <.. ");
        String n = "";
        // Skips to the first "<"; the token after it is returned as the tag name.
        while(tokens.hasMoreTokens()) {
            if (next.equals("<")){
               break;
            }
            try {
                next = tokens.nextToken();
            } catch (Exception e) {
            }
        }
        // A "<" as the last token, or no "<" at all, counts as no tag.
        boolean hasMore = tokens.hasMoreTokens();
        if (!hasMore){
            return null;
        }
        try {
            // If nextToken throws, the name stays "" and attributes are still read.
            n = tokens.nextToken();
        } catch (Exception e) {
        }

        Log.log(logLevel, "Tag "+n+" found, search key value pairs.. "+n);
        // Now read the attributes
        readAttributes(tokens, properties);
        return n;
    }

    /*
     * **************************************************************
     * **************       Private Methods        ******************
     * **************************************************************
     */
    /**
     * Reads name/value pairs up to the closing '>'.
     * @param tokens the token stream
     * @param properties  receives the attributes
     */
    private static void readAttributes(Tokenizer tokens, Properties properties) {
        // Each pass reads one name="value" pair; a closing ">" or the end of the stream ends the
        // loop.
        String str = "";
        while(tokens.hasMoreTokens()) {
            // Seeded with a white-space token so the skip loop below reads the first real token.
            String next = "\n";
            // skip white space
            while(tokens.hasMoreTokens()) {
                // The next token is read only while the current one is white space, so one
                // non-white-space token stays in next for the checks below.
                if ((next.equals("\t")) || (next.equals("\n")) || (next.equals("\r")) || (next.equals(" ")) || (next.equals("\f"))){
                    try {
                        next = tokens.nextToken();
                        Log.log(logLevel,"Examin token "+ next);
                    } catch (Exception e) {
                    }
                    continue;
                }
                break;
            }
            if (next.equals(">")){
                return;
            }
            String name = next;
            Log.log(logLevel,"Found name: "+ name);
            if (!tokens.hasMoreTokens()) {
                return;
            }
            // Skips everything between the name and "=", so a name with no "=" before ">" is
            // dropped and parsing ends.
            while(tokens.hasMoreTokens()) {
                if ((next.equals("=")) || (next.equals(">"))){
                    break;
                }
                try {
                    next = tokens.nextToken();
                } catch (Exception e) {
                }
            }
            if (next.equals(">")){
                return;
            }
            // readValue returns null when ">" comes before an opening quote. Such an attribute is
            // dropped and parsing ends.
            String value = readValue(tokens);
            if (value == null){
                return;
            }
            properties.setProperty(name,value);
        }
    }

    /*
     * **************************************************************
     * **********         Getting the Token's Value      ************
     * **************************************************************
     */
    /**
     * Reads a quoted value.
     * @param tokens the token stream
     * @return the text between the quotes, or null if '>' comes first
     */
    private static String readValue(Tokenizer tokens) {
        String next = "";
        String value = "";
        // Looks for the opening quote; a ">" seen first means no value follows.
        while(tokens.hasMoreTokens()) {
            if (next.equals("\"")){
                break;
            }
            try {
                next = tokens.nextToken();
                if (next.equals(">")){
                    return null;
                }
            }catch (Exception e) {
            }
        }
        // Reset so the previous quote does not end the second loop before it starts.
        next = "";
        //  Read the string between the quotes
        while(tokens.hasMoreTokens()){
            if (next.equals("\"")){
                break;
            }
            try {
                next = tokens.nextToken();
            } catch (Exception e){
                // A failed read is skipped, and the loop only ends at a closing quote or at the
                // end of the stream.
                continue;
            }
            if (!next.equals("\"")){
             // Tokens are joined with nothing between them, so white space survives only if the
             // tokenizer returns it as tokens.
             value = value + next;
            }
        }
        return value;
    }
}
