/*
 * Creates and extracts ZIP archives with java.util.zip, using a 1 MiB buffer for streams and copy
 * loops. Zipping walks each given file or directory recursively through zipFile, storing directory
 * contents under their relative path. Unzipping walks the entries of a ZipFile, checks each output
 * path through resolveEntryFile, creates missing parent directories and copies the bytes. Entry
 * names, comments and output paths pass through byte-level conversions between the GB2312 and
 * 8859_1 charsets at several steps.
 */
package com.evvitix.nianfo.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/**
 * @describe 压缩包工具类
 * 
 */
public class ZipUtils {
	/** 缓存大小 */
	private static final int BUFFER_SIZE = 1024 * 1024;

	/**
	 * 对文件或文件目录进行压缩
	 */
	public static void zipFiles(Collection<File> resFileList, File zipFile) throws IOException {
		// Each top-level item gets an empty parent path, so it appears at the archive root under
		// its own name.
		ZipOutputStream zipout = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(zipFile), BUFFER_SIZE));
		for (File resFile : resFileList) {
			zipFile(resFile, zipout, "");
		}
		// Closing writes the archive's central directory; until then the file is not a readable
		// ZIP.
		zipout.close();
	}

	public static ArrayList<String> listZipEntries(File zipFile) throws ZipException, IOException {
		Enumeration<?> entries;
		ArrayList<String> list = new ArrayList<String>();
		// entriesOf opens its own ZipFile, so the names come from a fresh read of the archive.
		entries = ZipUtils.entriesOf(zipFile);
		while(entries.hasMoreElements()) {
			ZipEntry entry = (ZipEntry)entries.nextElement();
			String name = ZipUtils.getEntryName(entry);
			// getEntryName has already applied this conversion, so each name passes through it
			// twice before it is added.
			list.add(new String(name.getBytes("GB2312"), "8859_1"));
		}
		return list;
	}
	/**
	 * 对文件或文件目录进行压缩
	 * 
	 * @param resFileList
	 *            要压缩的文件或文件目录
	 * @param zipFile
	 *            压缩完成的Zip路径
	 * @param comment
	 *            压缩文件的注解
	 */
	public static void zipFilesWithComment(Collection<File> resFileList, File zipFile, String comment) throws IOException {
		ZipOutputStream zipout = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(zipFile), BUFFER_SIZE));
		for (File resFile : resFileList) {
			zipFile(resFile, zipout, "");
		}
		// The comment is written when close finishes the archive, so it must be set before close.
		zipout.setComment(comment);
		zipout.close();
	}

	public static String getEntryName(ZipEntry entry) throws UnsupportedEncodingException {
		String name = entry.getName();
		// Re-encodes the stored name: its GB2312 bytes are read back as 8859_1 characters.
		return new String(name.getBytes("GB2312"), "8859_1");
	}

	/**
	 *  对压缩文件进行解压
	 * 
	 * @param zipFile
	 *           ZIP的文件路径
	 * @param descDir
	 *            要解压到的目标
	 */
	public static void unzip(File zipFile, String descDir) throws ZipException, IOException {
		// mkdirs also creates any missing ancestors of the target directory.
		File pathFile = new File(descDir);
		if (!pathFile.exists()) {
			pathFile.mkdirs();
		}
		ZipFile zip = new ZipFile(zipFile);
		for (Enumeration<?> entries = zip.entries(); entries.hasMoreElements();) {
			ZipEntry entry = (ZipEntry) entries.nextElement();
			InputStream in = zip.getInputStream(entry);
			// Joins the target directory and the entry name; for example, "out" and "a/b.txt" give
			// "out/a/b.txt" where the separator is '/'.
			String outPath = (descDir + File.separator + entry.getName());
			// 判断路径是否存在,不存在则创建文件路径
			outPath = new String(outPath.getBytes("8859_1"), "GB2312");

			// The containment check runs before any directory or file is created. A rejected entry
			// aborts the whole extraction with ZipException, and entries written before it stay on
			// disk.
			File file = resolveEntryFile(descDir, outPath, entry.getName());
			if (!file.exists()) {
				File parent = file.getParentFile();
				if (!parent.exists()) {
					parent.mkdirs();
				}
				file.createNewFile();
			}
			// FileOutputStream truncates an existing file, so extraction overwrites any file with
			// the same name.
			OutputStream out = new FileOutputStream(file);
			byte[] buf = new byte[BUFFER_SIZE];
			int len;
			// Copies in chunks of up to 1 MiB; at end of stream read returns -1, which the > 0
			// test also stops on.
			while ((len = in.read(buf)) > 0) {
				out.write(buf, 0, len);
			}
			in.close();
			out.close();
		}
	}

	/**
	 * 对压缩文件进行解压缩
	 * 
	 * @param zipFile
	 *            ZIP的文件路径
	 * @param descDir
	 *            要解压到的目标
	 * @param keyWord
	 *            关键字，用于选择要解压的文件
	 */
	public static ArrayList<File> unzipMatching(File zipFile,
			final String descDir, final String keyWord) throws ZipException,
			IOException {
		ArrayList<File> list = new ArrayList<File>();
		String outPath = null;
		InputStream in = null;
		File file = null;
		File parent = null;
		OutputStream out = null;

		File pathFile = new File(descDir);
		if (!pathFile.exists()) {
			// mkdir creates only the last directory level; each entry's own parent directories are
			// created further down with mkdirs.
			pathFile.mkdir();
		}

		ZipFile zip = new ZipFile(zipFile);
		for (Enumeration<?> entries = zip.entries(); entries
				.hasMoreElements();) {
			ZipEntry entry = (ZipEntry) entries.nextElement();
			String entryName = entry.getName();
			// Case-sensitive substring match on the raw entry name: keyWord "png" picks both
			// "img/a.png" and "png/readme.txt", and an empty keyWord matches every entry.
			if (entryName.contains(keyWord)) {
				in = zip.getInputStream(entry);

				outPath = (descDir + File.separator + entry.getName());
				// 判断路径是否存在,不存在则创建文件路径
				outPath = new String(outPath.getBytes("8859_1"), "GB2312");
				file = resolveEntryFile(descDir, outPath, entryName);
				if (!file.exists()) {
					parent = file.getParentFile();
					if (!parent.exists()) {
						parent.mkdirs();
					}
					file.createNewFile();
				}
				out = new FileOutputStream(file);
				byte[] buf = new byte[BUFFER_SIZE];
				int len;
				while ((len = in.read(buf)) > 0) {
					out.write(buf, 0, len);
				}
				in.close();
				out.close();
				// The returned list holds only the matched files, in archive order.
				list.add(file);
			}
		}
		return list;
	}

	/**
	 * 确认解压目标位于解压目录之内
	 */
	private static File resolveEntryFile(String descDir, String outPath, String entryName) throws IOException {
		// The base directory goes through the same 8859_1-to-GB2312 step as the output path, so
		// both canonical paths are compared in the same encoding.
		String basePath = new File(new String((descDir + File.separator).getBytes("8859_1"), "GB2312")).getCanonicalPath();
		// The trailing separator stops a sibling with the same prefix from passing. With base
		// "/data/out/", "/data/outside/x" fails startsWith while "/data/out/a/x" passes. Canonical
		// paths also resolve ".." segments, so "out/../x" is rejected.
		if (!basePath.endsWith(File.separator)) {
			basePath = basePath + File.separator;
		}
		File file = new File(outPath);
		if (!file.getCanonicalPath().startsWith(basePath)) {
			throw new ZipException("Entry is outside of the target dir: " + entryName);
		}
		return file;
	}

	public static Enumeration<?> entriesOf(File zipFile) throws ZipException, IOException {
		// The ZipFile stays open while the caller walks the returned enumeration, because the
		// entries are read from it.
		ZipFile zip = new ZipFile(zipFile);
		Enumeration<?> e = zip.entries();
		return e;
	}

	public static String getEntryComment(ZipEntry entry) throws UnsupportedEncodingException {
		String comment = entry.getComment();
		// getComment returns null for an entry without a comment, and getBytes then throws
		// NullPointerException, so pass only entries that carry a comment.
		return new String(comment.getBytes("GB2312"), "8859_1");
	}

	/**
	 * 递归压缩方法
	 * 
	 * @param sourceFile
	 *            源文件
	 * @param zos
	 *            zip输出流
	 * @param path
	 *            压缩包内的父路径
	 */
	private static void zipFile(File sourceFile, ZipOutputStream zos, String path) throws FileNotFoundException, IOException {
		// Builds the path inside the archive: at the root the name stands alone, otherwise it
		// follows the parent path and a separator. For example, "docs" then "a.txt" gives
		// "docs/a.txt" where the separator is '/'.
		String subPath = path + ((path.trim().length() == 0) ? "" : File.separator) + sourceFile.getName();
		subPath = new String(subPath.getBytes("8859_1"), "GB2312");
		// Directories produce no entry of their own; only files do, so an empty directory leaves
		// nothing in the archive.
		if (sourceFile.isDirectory()) {
			File[] listFiles = sourceFile.listFiles();
			for (File file : listFiles) {
				zipFile(file, zos, subPath);
			}
		} else {
			BufferedInputStream bis = null;
			try {
				byte[] buf = new byte[BUFFER_SIZE]; // 缓冲器
				int len = 0;
				bis = new BufferedInputStream(new FileInputStream(sourceFile), BUFFER_SIZE);
				ZipEntry zipEntry = new ZipEntry(subPath);
				// putNextEntry must come before the writes, and closeEntry after the last byte
				// ends this entry before the next one starts.
				zos.putNextEntry(zipEntry);
				while ((len = bis.read(buf)) != -1) {
					zos.write(buf, 0, len);
				}
				bis.close();
				zos.flush();
				zos.closeEntry();
			} catch (Exception e) {
				throw e;
			}
		}
	}

}
