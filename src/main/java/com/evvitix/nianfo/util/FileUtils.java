/*
 * File helpers for the app's external storage folder: locating it, writing daily log files, naming
 * and renaming firmware download files, deleting files and reading a file as Base64. Every
 * directory getter goes through getAppDir, which creates the folder when it is missing. Firmware
 * files are named by SignUtils.sign of their source path plus its extension; getFirmwareCacheFile
 * creates a ".wtmp" file beside it, which stripWtmpSuffix renames to the very file getFirmwareFile
 * returns.
 */
package com.evvitix.nianfo.util;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

public class FileUtils {
	
	public static void deleteFile(String path){
		if(!TextUtils.isEmpty(path)){
			File file=new File(path);
			if(file!=null && file.exists()){
				file.delete();
			}
		}
	}
	
	public static File getCrashLogDir(){
		return getAppDir("carsh");
	}
	
	public static String getFileName(String path){
		// With no '/' lastIndexOf gives -1 and the whole path is returned; "/a/fw.bin" gives
		// "fw.bin".
		int flag = path.lastIndexOf("/");
		String fileName = path.substring(flag+1, path.length());
		return fileName;
	}
	
	public static File getTempPhotoDir(){
		return getAppDir("tempPhoto");
	}
	
	public static File getPhotoDir(){
		return getAppDir("Photo");
	}
	
	public static String buildUniqueFileName(String path) {
		// The path has to contain a '.', or substring throws; the extension starts at the last '.'
		// and keeps it, so "dl/fw.bin" gives the signed path plus ".bin".
		String extension = path.substring(path.lastIndexOf("."), path.length());
		String fileName = SignUtils.sign(path);
		return fileName + extension;
	}
	
	// All sub directories currently resolve to the app root directory
	public static File getAppDir(String dirName) {
		File dir = new File(Environment.getExternalStorageDirectory().getPath() + "/Nianfo/");
		if (!dir.isDirectory()) {
			dir.mkdirs();
		}
		return dir;
	}
	
	public static void logToFile(String text) {
		// One log file per day, named from the date plus ".log", inside the log directory.
		String dateStr = TimeUtils.formatTime(System.currentTimeMillis(), "yyyy-MM-dd");
		String fileName = dateStr + ".log";
		appendLog(fileName, text);
	}

	public static File stripWtmpSuffix(String filePath){
		File file = new File(filePath);
		// The path has to contain ".wtmp", or substring throws; everything from its last
		// occurrence on is cut.
		filePath = filePath.substring(0, filePath.lastIndexOf(".wtmp"));
		File deCryptedFile = new File(filePath);
		file.renameTo(deCryptedFile);
		// Returns the target file whether or not renameTo succeeded.
		return deCryptedFile;
	}
	
	public static void deleteLogFile(String fileName) {
		File file = new File(getAppDir("log"), fileName);
		if (file.exists()) {
			file.delete();
		}
	}
	
	public static File getFirmwareCacheFile(String path){
		String fileName =	FileUtils.buildUniqueFileName(path);
		return createWtmpFile(getAppDir("FirmwareCache"), fileName);
	}
	
	public static File getFirmwareFile(String path){
		String fileName = FileUtils.buildUniqueFileName(path);
		File file = new File(getAppDir("FirmwareCache"), fileName);
		return file;
	}
	
	public static File getRootDir(){
		return getAppDir("");
	}
	
	public static File getCacheDir() {
		return getAppDir("cache");
	}
	
	/**
	 * synchronized on the class, so appends from several threads do not mix; each entry gets a
	 * full timestamp prefix and a trailing newline and is written in UTF-8 append mode.
	 */
	public static synchronized void appendLog(String fileName, String text) {
		Logger.log("LogTAG", fileName + " => " + text);
		
		String dateStr = TimeUtils.formatTime(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
		text = dateStr + " => " + text + "\n";
		try {
			File file = new File(getAppDir("log"), fileName);
			if (!file.exists()) {
				file.createNewFile();
			}
			FileOutputStream fout = new FileOutputStream(file.getPath(), true);
			OutputStreamWriter writer = new OutputStreamWriter(fout, "UTF-8");
			writer.write(text);
			writer.flush();
			fout.close();
			writer.close();
		} catch (Exception e) {
			// Any failure, including a file that cannot be created, is printed here and never
			// reaches the caller.
			e.printStackTrace();
		}
	}

	public static File createWtmpFile(File folder, String fileName){
		// Created empty when absent, and returned even when creation failed.
		File file = new File(folder, fileName + ".wtmp");
		if(!file.exists()){
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return file;
	}
	
	public static boolean renameFile(String fromFile,String toFile){
		Logger.log("RenameFile：" + fromFile + "=>" + toFile);
		if(TextUtils.isEmpty(fromFile) || TextUtils.isEmpty(toFile))return false;
		File dstFile = new File(toFile);
        // The destination is removed before the source is checked so renameTo can take its name,
        // which means a missing source still leaves the destination deleted.
        if (dstFile.exists()) {
        	dstFile.delete();
        }
        File oldFile = new File(fromFile);
        if(oldFile.exists()){
        	try{
        		return oldFile.renameTo(new File(toFile));
        	}catch(Exception e){
        		Logger.log("ExceptionTAG", ExceptionUtils.getStackTraceString(e));
        	}
        }
        return false;
	}


	public static String readFileAsBase64(File file) throws Exception {
		// Missing and zero-length files both give null. The whole file is read into one array
		// sized by its length and encoded with NO_WRAP, so the result has no line breaks, while
		// read errors propagate to the caller.
		if(file.exists() && file.length() != 0){
			FileInputStream fis = new FileInputStream(file);
			byte[] bytes = new byte[(int)file.length()];
			fis.read(bytes);
			fis.close();
			return Base64.encodeToString(bytes, Base64.NO_WRAP);
		}
		return null;
	}
}
