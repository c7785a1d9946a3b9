/*
 * Renumbers the three-digit prefixes of `<List name="NNN_...">` lines in an XML file so they run
 * 001, 002 and so on in file order. main checks the argument, then doNumbering rewrites each
 * matching line with a running counter, prints the result and writes it back over the same file.
 */
package de.melletor.services.util;

import de.melletor.util.error.ErrorManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.text.NumberFormat;
import java.util.Arrays;

public class ScenarioTestNumbering {
    private final String _fileName;
    private NumberFormat _nf;

    public ScenarioTestNumbering(String fileName) {
        _fileName = fileName;

        // With three digits as both minimum and maximum, 7 formats as "007".
        _nf = NumberFormat.getIntegerInstance();
        _nf.setMaximumIntegerDigits(3);
        _nf.setMinimumIntegerDigits(3);
    }

    /**
     * Renumber the three-digit prefixes of the List names in the file consecutively.
     */
    private void doNumbering() {
        File file = new File(_fileName);

        if (!file.isFile()) {
            System.err.println("'" + _fileName + "' is no file!");
            return;
        }
        try {
            StringBuffer outputBuffer = new StringBuffer((int) file.length());

            BufferedReader reader = new BufferedReader(new FileReader(file));
            String line;
            int counter = 1;
            while ((line = reader.readLine()) != null) {
                // The line must end right after the closing quote and `>`, so a tag followed by
                // more text on the same line keeps its old number.
                if (line.matches(".*<List name=\"[0-9]{3}_.*\">")) {
                    String counterString = _nf.format(counter);
                    line = line.replaceFirst("<List name=\"[0-9]{3}_", "<List name=\"" + counterString + "_");
                    counter++;
                }
                // Every line is rejoined with "\n", whatever line ending the file had.
                outputBuffer.append(line + "\n");
            }
            reader.close();

            System.out.print(outputBuffer.toString());

            // The file is overwritten only after it has been fully read, using the platform's
            // default charset.
            FileOutputStream fos = new FileOutputStream(file);
            fos.write(outputBuffer.toString().getBytes());
            fos.close();

        } catch (IOException e) {
            ErrorManager.handleError(e, this);
        }
    }

    /**
     * @param args commandline arguments
     */
    public static void main(String[] args) {
        System.out.println(ScenarioTestNumbering.class.getName() + " " + Arrays.toString(args));

        if (args.length < 1) {
            System.out.println("Usage: " + ScenarioTestNumbering.class.getName() + " <filename>");
            return;
        }
        String fileName = args[0];
        // Only the suffixes ".xml" and ".XML" are accepted, so ".Xml" is rejected.
        if (!fileName.endsWith(".xml") && !fileName.endsWith(".XML")) {
            System.err.println("'" + fileName + "' is no XML file!");
            return;
        }
        new ScenarioTestNumbering(fileName).doNumbering();
    }
}
