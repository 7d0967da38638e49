/*
 * Static helpers for files and streams on Android: reading text as lines or as one string, writing
 * and appending text, copying or moving bytes, deleting trees with name filters, deriving
 * extensions and MIME types, formatting sizes, checking external storage space and hashing with
 * MD5. The path-based copyFile overloads build File objects and hand them down to stream-based
 * overloads that do the byte loop. Most methods catch their own errors, print or log them, and
 * signal the outcome through a false, null or partial result instead of throwing.
 */
package com.prirara.tools;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.os.SystemClock;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.prirara.system.Information;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class FileTools {
    /**
     * Ten mebibytes, 10 * 1024 * 1024 = 10,485,760 bytes; free space below this makes
     * checkAvailableStorage report false.
     */
    private static final long LOW_STORAGE_THRESHOLD = 10 * 1024 * 1024;

    public static String getSdcardPath() {
        return Environment.getExternalStorageDirectory().getPath()+File.separator;
    }

    /**
     * Returns a Boolean with three outcomes: false when the file is missing or delete or
     * createNewFile fails, true when it was deleted and recreated empty, and null when recreating
     * threw IOException.
     */
    public static Boolean resetFile(File file) {
        if (!file.exists()) {
            return false;
        }

        final String path = file.getPath();
        Boolean resetFileOK = false;
        if (file.delete()) {
            File newFilePath = new File(path);

            try {
                resetFileOK = newFilePath.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                resetFileOK = null;
            }
        }

        return resetFileOK;
    }


    public static long getAvailableStorage() {
        String storageDirectory = Environment.getExternalStorageDirectory().toString();
        long availableSize = 0;
        try {
            StatFs stat = new StatFs(storageDirectory);
            // Both factors are widened to long before multiplying so that block count times block
            // size does not overflow int on large volumes.
            availableSize = ((long) stat.getAvailableBlocks() * (long) stat.getBlockSize());
        } catch (RuntimeException ex) {
            // StatFs.restat might throw an exception.
        }
        return availableSize;
    }

    /**
     * check if there is enough Space on SDCard
     *
     * @return <code>true</code> if there is enough Space on SDCard
     */
    public static boolean checkAvailableStorage() {
        // A failed size query leaves the result at 0, so this also returns false when free space
        // could not be read.
        if (getAvailableStorage() < LOW_STORAGE_THRESHOLD) {
            // Low storage warning.
            return false;
        }

        return true;
    }

    public static ArrayList<String> getTextLineFromFile(File file) {
        // An empty delimiter leaves each line exactly as readLine returned it, without its
        // terminator.
        return getTextLineFromFile(file, "");
    }

    public static ArrayList<String> getTextLineFromFile(File file, String delimiter) {
        // Reads with the platform default charset; any exception, including a missing file, is
        // printed and the lines gathered before it are returned, possibly none.
        ArrayList<String> res = new ArrayList<String>();
        try {
            InputStream in = new FileInputStream(file);
            if (in != null) {
                InputStreamReader input = new InputStreamReader(in);
                BufferedReader buffreader = new BufferedReader(input);
                String line = "";
                while ((line = buffreader.readLine()) != null) {
                    // readLine strips terminators, so delimiter is the only separator added: lines
                    // "a" and "b" with delimiter "\n" become "a\n" and "b\n".
                    res.add(line+delimiter);
                }

                in.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return res;
    }

    public static ArrayList<String> getTextLineFromFile(String filePath) {
        return getTextLineFromFile(filePath,"");
    }

    /**
     * Same reading and error handling as the File overload, but opens the file by path.
     */
    public static ArrayList<String> getTextLineFromFile(String filePath, String delimiter) {
        ArrayList<String> res = new ArrayList<String>();
        try {
            InputStream in = new FileInputStream(filePath);
            if (in != null) {
                InputStreamReader input = new InputStreamReader(in);
                BufferedReader buffreader = new BufferedReader(input);
                String line = "";
                while ((line = buffreader.readLine()) != null) {
                    res.add(line+delimiter);
                }

                in.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return res;
    }

    /**
     * Depth-first search that returns the path of the first regular file whose absolute path
     * contains sDir and whose name contains toFind, or null if none does. Matching is by
     * substring, so an empty toFind matches any file under sDir. A directory that cannot be
     * listed is skipped.
     */
    public static String findFile(File aFile, String sDir, String toFind) {
        if (aFile.isFile()) {
            // sDir is checked against the absolute path of each file reached, so it can match a
            // folder name at any depth of the search.
            if (aFile.getAbsolutePath().contains(sDir)) {
                if (aFile.getName().contains(toFind)) {
                    return aFile.getPath();
                }
            }
        } else if (aFile.isDirectory()) {
            File[] subs = aFile.listFiles();
            for (File nextFile : (subs != null) ? subs : new File[0]) {
                // Returns on the first hit, so the order listFiles gives siblings decides which of
                // several matches is found.
                String path = findFile(nextFile, sDir, toFind);
                if (path != null) {
                    return path;
                }
            }
        }
        return null;
    }

    public static String getTextFromFile(File file) {
        // A null delimiter joins the lines with nothing between them: lines "a" and "b" give "ab".
        return getTextFromFile(file,null);
    }

    public static String getTextFromFile(File file, String delimiter) {
        StringBuilder res = new StringBuilder("");
        try {
            InputStream in = new FileInputStream(file);
            if (in != null) {
                InputStreamReader input = new InputStreamReader(in);
                BufferedReader buffreader = new BufferedReader(input);
                String line = "";

                // A non-null delimiter follows every line, the last included: "a" and "b" with
                // "\n" give "a\nb\n".
                if(delimiter!=null) {
                    while ((line = buffreader.readLine()) != null) {
                        res.append(line+delimiter);
                    }
                }else {
                    while ((line = buffreader.readLine()) != null) {
                        res.append(line);
                    }
                }

                in.close();
            }
        } catch (Exception e) {
            // Errors are printed and the text read before the failure is returned, empty if the
            // file could not be opened.
            e.printStackTrace();
        }

        return res.toString();
    }

    public static String getTextFromFile(String filePath) {
        return getTextFromFile(filePath,null);
    }

    /**
     * Path-based twin of the File version, with the same delimiter rules and error handling.
     */
    public static String getTextFromFile(String filePath, String delimiter) {
        StringBuilder res = new StringBuilder("");
        try {
            InputStream in = new FileInputStream(filePath);
            if (in != null) {
                InputStreamReader input = new InputStreamReader(in);
                BufferedReader buffreader = new BufferedReader(input);
                String line = "";

                if(delimiter!=null) {
                    while ((line = buffreader.readLine()) != null) {
                        res.append(line+delimiter);
                    }
                }else {
                    while ((line = buffreader.readLine()) != null) {
                        res.append(line);
                    }
                }

                in.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return res.toString();
    }


    /**
     * Integer division picks the unit: at least 1,048,576 bytes shows megabytes with up to two
     * decimals in the default locale, at least 1,024 shows whole kilobytes, truncated, and
     * anything smaller shows bytes. For example 1,572,864 gives "1.5MB" and 1,536 gives "1KB".
     */
    public static String size(long size) {
        String s = "";

        if (size / 1024 / 1024 > 0) {
            float tmpSize = size / (1024 * 1024.f);
            DecimalFormat df = new DecimalFormat("#.##");
            s = df.format(tmpSize) + "MB";

        } else if (size / 1024 > 0) {
            s = size / 1024 + "KB";
        } else {
            s = size + "B";
        }

        return s;
    }

    public static boolean storeFile(String filename, String content, String charSet) {
        try {

            String s;

            // A null charSet falls back to UTF-8.
            if (charSet == null) {
                s = "utf-8";
            } else {
                s = charSet;
            }

            // FileOutputStream truncates an existing file, so content replaces what was there
            // rather than being appended.
            Writer w = new OutputStreamWriter(new FileOutputStream(filename), s);
            w.write(content);
            w.flush();
            w.close();
            return true;

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Reached only after an exception was printed; true is returned only once the writer has
        // flushed and closed.
        return false;
    }

    public static String generateString(InputStream stream) {
        return generateStringBuilder(stream).toString();
    }

    /**
     * Reads line by line in the default charset and appends "\n" after every line, the last
     * included. The stream is closed once reading ends or an IOException is caught, so a read
     * error returns the text collected so far.
     */
    public static StringBuilder generateStringBuilder(InputStream stream) {
        InputStreamReader reader = new InputStreamReader(stream);
        BufferedReader buffer = new BufferedReader(reader);
        String cur;
        StringBuilder sb = new StringBuilder();

        try {
            while ((cur = buffer.readLine()) != null) {
                sb.append(cur).append("\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            stream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return sb;
    }

    /**
     * The tree is emptied first because File.delete removes only empty directories. The result of
     * recursiveDeleteContent is not consulted; the return value comes from deleting file itself,
     * which fails if any child was spared by the filter.
     */
    public static boolean recursiveDelete(File file, String[] filter) {
        recursiveDeleteContent(file,filter);
        return file.delete();
    }

    /**
     * Deletes each child of file, skipping any file or directory whose name contains one of the
     * filter strings; a skipped directory is left whole and not entered. Returns false at the
     * first child that cannot be deleted, leaving later children in place. If file is not a
     * directory or cannot be listed, listFiles gives null and the method returns true without
     * deleting anything.
     */
    public static boolean recursiveDeleteContent(File file, String[] filter) {
        File[] subs;

        subs = file.listFiles();
        if (subs != null) {
            for (File i : subs) {
                if (i.isDirectory()) {
                    boolean cont = false;
                    if (filter != null) {
                        for (String aFilter : filter) {
                            if (i.getName().contains(aFilter)) {
                                cont = true;
                            }
                        }
                    }
                    if (!cont) {
                        // Recursion goes through recursiveDelete, so each unfiltered subdirectory
                        // is emptied and then removed itself.
                        if (!recursiveDelete(i, filter)) {
                            return false;
                        }
                    }
                } else {
                    if (filter == null) {
                        if (!i.delete()) {
                            return false;
                        }
                    } else {
                        boolean cont = false;
                        for (String aFilter : filter) {
                            if (i.getName().contains(aFilter)) {
                                cont = true;
                            }
                        }
                        if (!cont) {
                            if (!i.delete()) {
                                return false;
                            }
                        }
                    }
                }
            }
        }
        return true;
    }

    public static boolean recursiveDeleteContent(File file) {
        return recursiveDeleteContent(file,null);
    }

    public static boolean recursiveDeleteContent(String file, String[] filter) {
        return recursiveDeleteContent(new File(file), filter);
    }

    public static boolean removeFile(String file) {
        File itemFile = new File(file);
        return itemFile.delete();
    }

    /**
     * Returns the text after the last dot: "archive.tar.gz" gives "gz", "name." gives "", and a
     * name with no dot gives "".
     */
    public static String getExt(String filename) {
        if (filename == null || filename.equals("")) {
            return "";
        }
        if (!filename.contains(".")) {
            return "";
        } else {

            return filename.substring(filename.lastIndexOf(".") + 1, filename.length());
        }
    }


    /**
     * Same as getExt but keeps the dot: "photo.JPG" gives ".JPG".
     */
    public static String getExtWithDot(String filename) {
        if (filename == null || filename.equals("")) {
            return "";
        }
        if (!filename.contains(".")) {
            return "";
        } else {

            return filename.substring(filename.lastIndexOf("."), filename.length());
        }
    }


    public static String getMimeType(String filename) {
        // Lowercases first, so "PHOTO.JPG" is looked up as "jpg"; getMimeTypeFromExtension gives
        // null for an unknown extension, and a null filename throws NullPointerException.
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(getExt(filename.toLowerCase()));
    }


    /**
     * An instance method, so it needs a FileTools object. It cuts at the last dot: "a.b.txt" gives
     * "a.b", and a name with no dot is returned unchanged.
     */
    public String getFilenameWithoutExt(String filename) {
        int dotposition = filename.lastIndexOf(".");
        if (dotposition < 0) {
            return filename;
        }
        return filename.substring(0, dotposition);
    }

    /**
     * Returns false without touching anything when source is missing. An existing destination is
     * first renamed to destination + ".copy", then an empty file is created at the destination
     * path before the bytes are copied. Any IOException is logged through NotificationTools.log
     * and yields false.
     */
    public static boolean copyFile(String source, String destination) {

        try {

            File sourceFile = new File(source);
            if (sourceFile.exists()) {

                File destinationFile = new File(destination);
                if (destinationFile.exists()) {
                    destinationFile.renameTo(new File(destination + ".copy"));
                }
                destinationFile.createNewFile();

                // The File overload opens both streams and closes them after the copy.
                return copyFile(sourceFile, destinationFile);
            }
        } catch (IOException e) {
            NotificationTools.log("FileIO", "Problem copying the source.");
            NotificationTools.log("FileIO", e.toString());
        }

        return false;
    }

    /**
     * Times the path copy with SystemClock.uptimeMillis; showTime is unboxed, so it must not be
     * null.
     */
    public static boolean copyFile(String source, String destination, Boolean showTime) {
        long startnow = android.os.SystemClock.uptimeMillis();
        long endnow;

        Boolean result = copyFile(source, destination);

        if (showTime) {
            endnow = android.os.SystemClock.uptimeMillis();
            NotificationTools.log("MYTAG", "Excution time: " + (endnow - startnow) + " ms");
            // Whole seconds modulo 60: 65,000 ms elapsed logs "5 sec".
            int seconds = (int) ((endnow - startnow) / 1000) % 60;
            NotificationTools.log("MYTAG", "Excution time: " + seconds + " sec");
        }

        return result;

    }


/**
 * Writes the whole array to destination, replacing existing content. Returns true only when write,
 * flush and close all succeed; otherwise the exception is printed and false is returned.
 */
public static boolean copyFile(byte[] binaryData, File destination) 
{
	BufferedOutputStream bos;
	boolean ok = false;
	try {
		bos = new BufferedOutputStream(new FileOutputStream(destination));

		try {
			bos.write(binaryData);
			bos.flush();
			bos.close();
			ok = true;
		} catch (IOException e) {
			e.printStackTrace();
		}
	} catch (FileNotFoundException e1) {
		e1.printStackTrace();
	}
	return ok;
}
    // To copy a src file to a destination file
    public static boolean copyFile(File src, File dst) throws IOException {
        // IOExceptions from opening either file propagate to the caller, while errors inside the
        // copy loop are caught by the stream overload, which then returns false.
        InputStream in = new FileInputStream(src);
        OutputStream out = new FileOutputStream(dst);

        boolean ok = copyFile(in,out);
        in.close();
        out.close();
        return ok;
    }

    public static boolean copyFile(InputStream in, OutputStream out) throws IOException {
        // Copies all bytes from source to destination
        boolean ok = false;

        // Copies in 1 KB chunks and writes only the count read, so a short final read adds no
        // stale bytes; neither stream is closed here.
        byte[] buffer = new byte[1024];
        int read;
        try {
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            // ok becomes true only when read returns -1 at end of stream; any exception in the
            // loop is printed and leaves it false.
            ok = true;
        } catch (Exception e) {
            e.printStackTrace();
        }


        return ok;
    }

    /**
     * Works like the path copy but reads from a stream: it logs the destination, renames an
     * existing file to destination + ".copy", creates an empty file, then copies.
     */
    public static boolean copyFile(InputStream source, String destination) {
    
        try {

            File destinationFile = new File(destination);
            NotificationTools.log("FileIO", destination);
            if (destinationFile.exists()) {
                destinationFile.renameTo(new File(destination + ".copy"));
            }
            destinationFile.createNewFile();

            // overwrite must be true here because createNewFile has just made the file exist, and
            // the non-overwrite branch would skip the copy.
            return copyFile(source, destinationFile, true);

        } catch (IOException e) {
            NotificationTools.log("FileIO", "Problem copying the source.");
            NotificationTools.log("FileIO", e.toString());

        }
        return false;

    }

    /**
     * Copies only when overwrite is set or output does not exist; otherwise it returns false
     * without reading. The loop ends on a read of 0 or -1, the input stream is left open and only
     * the output is closed. Errors are logged at debug level and give false.
     */
    public static boolean copyFile(InputStream in, File output, boolean overwrite) {
        boolean ok = false;
        try {
            if (overwrite || !output.exists()) {

                FileOutputStream f = new FileOutputStream(output);
                byte[] buffer = new byte[1024];
                int len1 = 0;
                while ((len1 = in.read(buffer)) > 0) {
                    f.write(buffer, 0, len1);
                }
                f.close();

                ok = true;
            }
        } catch (Exception e) {
            Log.d("Utils.downloadFile()", "" + e.getMessage());
        }

        return ok;
    }

    public static boolean copyFile(InputStream in, File output) {
        // Defaults to not overwriting, so an existing output file makes this return false and
        // leaves the file untouched.
        return copyFile(in,output,false);
    }


    public static boolean isSdCardWrittenable() {
        // MEDIA_MOUNTED means mounted with read and write access; read-only media reports a
        // different state.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return true;
        }
        return false;
    }

    /**
     * Copies source into the destination directory under the part of source from its last slash,
     * then deletes the source. An IOException at any step is logged and returns false before the
     * delete, so the source is kept.
     */
    public static boolean moveFile(String source, String destination) {
        FileInputStream src;
        BufferedInputStream reader;
        FileOutputStream destStream;
        File sourceFile;
        File destinationFile;
        try {
            sourceFile = new File(source);
            src = new FileInputStream(source);
            reader = new BufferedInputStream(src, 8092);
            destinationFile = new File(destination + "/" + source.substring(source.lastIndexOf("/")));
            destinationFile.createNewFile();
            destStream = new FileOutputStream(destinationFile);
            int piece = 0;

            // read() returns one byte as 0..255 or -1 at end of stream, so the >= 0 test also
            // carries zero bytes through.
            while ((piece = reader.read()) >= 0) {
                destStream.write(piece);
            }

            destStream.close();
            reader.close();

            sourceFile.delete();
            return true;
        } catch (IOException e) {
            NotificationTools.log("FileIO", "Problem copying the source.");
            NotificationTools.log("FileIO", e.toString());
        }
        return false;
    }


    /**
     * An instance method; it creates dir and any missing parents when dir is not already a
     * directory.
     */
    public void dirChecker(String dir) {
        File f = new File(dir);
        if (!f.isDirectory()) {
            f.mkdirs();
        }
    }

    /**
     * MODE_PRIVATE keeps the file to this app. Errors are only printed.
     */
    public static void textToApplicationFile(Context c, String mtxt, String name) {

        FileOutputStream fOut;
        OutputStreamWriter osw;

        try {
            // MODE_PRIVATE replaces an existing file of that name in the app's internal files
            // directory instead of appending to it.
            fOut = c.openFileOutput(name,
                    Context.MODE_PRIVATE);
            osw = new OutputStreamWriter(fOut);
            osw.write(mtxt);
            osw.flush();
            osw.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void textToSdcardFile(String mtxt, String name) {
        // Appends the text as one line to name under the external storage root through textToFile.
        File logFile = new File(getSdcardPath()+File.separator + name);        
        textToFile(mtxt, logFile);


    }

    public static void textToAppFileOnSdcard(Context c, String mtxt, String name) {
        // Appends the text as one line to name inside the directory that
        // Information.getDataSdDirectory gives for this context.
        File logFile = new File(Information.getDataSdDirectory(c) + File.separator + name);        
        textToFile(mtxt, logFile);


    }

    /**
     * Creates the file when it is missing and prints any failure, then opens a FileWriter in
     * append mode so earlier content is kept. Each call adds mtxt followed by the platform line
     * separator.
     */
    public static void  textToFile(String mtxt,File logFile) {
        if (!logFile.exists()) {
            try {
                logFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {
            //BufferedWriter for performance, true to set append to file flag
            BufferedWriter buf = new BufferedWriter(new FileWriter(logFile, true));
            buf.append(mtxt);
            buf.newLine();
            buf.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    
    /**
     * Returns the MD5 of the file as 32 lowercase hex digits, or null when the file is longer than
     * Integer.MAX_VALUE bytes, cannot be opened or read, or MD5 is unavailable.
     */
    public static String getMd5Hash(File file) 
    {
    	String returnVal = null;
    	 
        try 
        {
            // Create MD5 Hash
            MessageDigest digest = java.security.MessageDigest
                    .getInstance("MD5");
            
            byte []chunk = new byte[256];
            final int chunkSize = 256;
            int l = 0;
            
            // The length is read once up front and decides how many bytes are fed to the digest in
            // 256-byte chunks.
            long lLength = file.length();
            
            if(lLength > Integer.MAX_VALUE) 
            {
            	Log.e("getMd5Hash", "File " + file.getName() + "is too large");
            	return null;
            }
            int length = (int)lLength;
            InputStream is = new FileInputStream(file);
            // Full chunks are hashed while offset plus one chunk stays below the length, and the
            // tail of 1 to 256 bytes is hashed after. For a 600-byte file, chunks start at 0 and
            // 256, then the last 88 bytes follow.
            while( (l+chunkSize) < length) 
            {
         	   is.read(chunk, 0, chunkSize);
         	   digest.update(chunk,0,chunkSize);
         	   l = l + chunkSize;
            }
        
            int remaining =  length-l;
            if(remaining > 0) {
         	   is.read(chunk, 0, remaining);
         	   digest.update(chunk,0,remaining);
            }
            byte[] messageDigest = digest.digest();

            // Signum 1 keeps the value non-negative, and toString(16) drops leading zeros, so the
            // loop pads back to 32 digits: a digest starting with byte 0x0a comes out with one hex
            // digit short until padded.
            BigInteger number = new BigInteger(1, messageDigest);
            returnVal = number.toString(16);

            while (returnVal.length() < 32) {
                returnVal = "0" + returnVal;
            }
            
            is.close();
        } 
        catch (NoSuchAlgorithmException e) 
        {
            Log.e("MD5", e.getMessage());
            return null;
        } 
        catch (FileNotFoundException e) 
        {
        	Log.e("No Cache File", e.getMessage());	
        	return null;
		}
        catch (IOException e) 
        {
			Log.e("Problem reading from file", e.getMessage());
			return null;
		}
        
        return returnVal.toLowerCase();
    }

}
