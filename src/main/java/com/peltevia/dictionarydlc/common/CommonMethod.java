package com.peltevia.dictionarydlc.common;

import android.content.Context;

import com.peltevia.dictionarydlc.net.OkHttpClientManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import okhttp3.Response;

/**
 * Helpers shared by the screens: status bar height, raw resource text, and the download and
 * unpacking of the language and dictionary archives.
 */
public class CommonMethod {

    /**
     * 状态栏高度，取不到时为0
     */
    public static int getStatusHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * 读取raw资源文件的文本（UTF-8）
     */
    public static String getString(Context context, int rawId) {
        try (InputStream is = context.getResources().openRawResource(rawId)) {
            return readText(is);
        } catch (IOException e) {
            return "";
        }
    }

    /**
     * The last path segment, e.g. "/upload/dict_db.zip" gives "dict_db.zip".
     */
    public static String getFileName(String urlPath) {
        return urlPath.substring(urlPath.lastIndexOf('/') + 1);
    }

    /**
     * Downloads the language archive at url into filePath and returns the text of its JSON entry;
     * "" when the download, the archive or the entry fails. Blocks, so it runs off the UI thread.
     */
    public static String handleZipFileLan(Context context, String url, String filePath) {
        try {
            try (Response response = OkHttpClientManager.getInstance(context).executeGet(url);
                 OutputStream fos = new FileOutputStream(filePath)) {
                copy(response.body().byteStream(), fos);
            }
            try (ZipInputStream zis = new ZipInputStream(new FileInputStream(filePath))) {
                ZipEntry entry;
                while ((entry = zis.getNextEntry()) != null) {
                    if (entry.getName().endsWith(".json")) {
                        return readText(zis);
                    }
                }
            }
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * Unpacks every entry of the archive at zipPath into the app's databases folder, each file
     * taking the place of the database of the same name (dict_db); false when the archive can't be
     * read or written out.
     */
    public static boolean handleZipFiles(Context context, String zipPath) {
        try (ZipInputStream zis = new ZipInputStream(new FileInputStream(zipPath))) {
            ZipEntry entry;
            while ((entry = zis.getNextEntry()) != null) {
                if (entry.isDirectory()) {
                    continue;
                }
                String name = new File(entry.getName()).getName();
                // 删除旧库及其日志文件，仍打开的旧连接不受影响
                context.deleteDatabase(name);
                File dbFile = context.getDatabasePath(name);
                dbFile.getParentFile().mkdirs();
                try (OutputStream fos = new FileOutputStream(dbFile)) {
                    copy(zis, fos);
                }
            }
        } catch (IOException e) {
            return false;
        }
        return true;
    }

    private static String readText(InputStream is) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        copy(is, bos);
        return bos.toString("UTF-8");
    }

    private static void copy(InputStream is, OutputStream os) throws IOException {
        byte[] buf = new byte[2048];
        int len;
        while ((len = is.read(buf)) != -1) {
            os.write(buf, 0, len);
        }
        os.flush();
    }
}
