package com.elrario.lib.utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;

public class SqlUtil {

    public static String format(String sqlFilePath) {
        StringBuffer sb = new StringBuffer();
        try {
            String encoding = "UTF-8";
            File file = new File(sqlFilePath);
            if (file.isFile() && file.exists()) {
                InputStreamReader read = new InputStreamReader(
                        new FileInputStream(file), encoding);
                BufferedReader bufferedReader = new BufferedReader(read);
                String lineTxt = null;
                boolean isStartNode = false;
                while ((lineTxt = bufferedReader.readLine()) != null) {
                    // Markers are checked only at the start of a line, and the marker lines
                    // themselves are dropped.
                    if (lineTxt.startsWith("/*")) {
                        isStartNode = true;
                        continue;
                    } else if (lineTxt.startsWith("*/")) {
                        isStartNode = false;
                        continue;
                    }
                    if (lineTxt.startsWith("--") || isStartNode) {
                        continue;
                    }
                    // No newline or space is added between lines, so "SELECT *" followed by "FROM
                    // t" becomes "SELECT *FROM t".
                    sb.append(lineTxt);
                }
                read.close();
            } else {
                HLog.w("SqlUtil", "找不到指定的文件");
            }
        } catch (Exception e) {
            HLog.e("SqlUtil", e.getMessage());
        }
        return sb.toString();
    }
}
