/*
 * File helpers that read a whole file into memory, save a bitmap as JPEG whose quality is lowered
 * until it fits the upload limit, and create uniquely named temp files in a given directory or in
 * an images folder under the cache directory. Failures are printed or logged rather than thrown,
 * so callers receive null or an unwritten file instead of an exception.
 */
package com.zalnolio.cchelper.utils;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {
    /**
     * read file content to byte[]
     */
    public static byte[] readFileBytes(File file) {
        // Stays null when the file can't be opened or a read fails partway, so null means failure
        // rather than an empty file.
        byte[] bytes = null;
        FileInputStream fis = null;
        ByteArrayOutputStream baos = null;
        try {
            fis = new FileInputStream(file);
            baos = new ByteArrayOutputStream(1000);
            byte[] buffer = new byte[1000];
            int len = -1;
            while ((len = fis.read(buffer)) != -1) {
                baos.write(buffer, 0, len);
            }
            bytes = baos.toByteArray();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }
                if (baos != null) {
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bytes;
    }

    public static void saveBitmapCompressed(Bitmap bitmap,
            File destFile) {
        // Quality starts at 80 and drops by 10 per pass (80, 70, ... 0); if even quality 0 exceeds
        // ImageUploader.maxUploadSize the loop stops at 0 and those oversized bytes are still
        // written.
        int quality = 80;
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, os);
        while (os.toByteArray().length > ImageUploader.maxUploadSize && quality > 0) {
            os.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, os);
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(destFile);
            fos.write(os.toByteArray());
            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

	public static File createTempFile(String path, String ext) {
		File file = null;
		File dir = new File(path);
		if(!dir.exists()) {
			dir.mkdirs();
		}
		try {
			// The name is "helper", a generated part, then "." and ext; an IOException is
			// swallowed, leaving the result null.
			file = File.createTempFile("helper", "."+ext, dir);
			Logger.d("create tempFile:"+file.getAbsolutePath());
		} catch(IOException e) {
		}
		return file;
	}

	public static File createImageTempFile(Context context, String ext) {
		File path = new File(StorageUtils.getCacheDirectory(context).getAbsolutePath()+"/images/");
		if(!path.exists()) {
			boolean res = path.mkdirs();
			if(!res) {
				// Falls back to the cache directory itself when the images subfolder can't be
				// created.
				path = StorageUtils.getCacheDirectory(context);
			}
		}
		if(!path.exists()) {
			path.mkdirs();
		}
		File file = null;
		try {
			file = File.createTempFile("helper", "."+ext, path);
			Logger.d("create tempFile:"+file.getAbsolutePath());
		} catch(IOException e) {
			Logger.d("create tempFile error:"+e.getMessage());
		}
		return file;
	}
}
