/*
 * Writes a WavWriter header onto a recording file, then copies that file to a randomly named .wav
 * path in the upload directory and returns the new path.
 */
package com.selrerio.fmm.personal.util;

import com.selrerio.fmm.lib.utils.PathUtil;
import com.elrario.lib.utils.HFile;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

public class VoiceUtil {
    /**修改录音的格式**/
    public static String changeVoice(String originPath) {
        String copyPath = PathUtil.getPath(PathUtil.PathEnum.UPLOAD);
        copyPath += UUID.randomUUID().toString() + ".wav";
        File fileOut = new File(originPath);
        WavWriter myWavWriter;
        try {
            myWavWriter = new WavWriter(fileOut, 16000);
            try {
                myWavWriter.writeHeader();
            } finally {
                myWavWriter.close();
            }
        } catch (IOException e) {
            // Errors are only printed, so the copy and the return below still run.
            e.printStackTrace();
        }
        HFile.copyFile(originPath, copyPath);
        return copyPath;
    }
}
