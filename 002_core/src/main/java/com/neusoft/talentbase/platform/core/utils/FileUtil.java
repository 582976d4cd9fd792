package com.neusoft.talentbase.platform.core.utils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class FileUtil {
	
	/**
	 * Whether a file lies below a directory once both paths are resolved, so that ".." or a link
	 * cannot lead out of it. A path that cannot be resolved counts as outside.
	 */
	public static boolean isUnder(File file, String dir) {
		try {
			return file.getCanonicalPath().startsWith(new File(dir).getCanonicalPath() + File.separator);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Recursively lists plain files under a directory. A null input returns null. A missing path
	 * or a plain file returns an empty list.
	 */
	public static List<File> getFiles(File pathFile) {
		if (pathFile == null) {
			return null;
		}
		if (!pathFile.exists()) {
			return new ArrayList<File>();
		}
		List<File> rfiles = new ArrayList<File>();
		if (pathFile.isDirectory()) {
			for (File file : pathFile.listFiles()) {
				if (file.isDirectory()) {
					rfiles.addAll(getFiles(file));
				} else {
					rfiles.add(file);
				}
			}
			return rfiles;
		} else {
			return rfiles;
		}
	}
	
	/**
	 * Lists every subdirectory, each followed by its own subdirectories, depth first.
	 */
	public static List<File> getDirectorys(File pathFile) {
		if (pathFile == null) {
			return null;
		}
		if (!pathFile.exists()) {
			return new ArrayList<File>();
		}
		List<File> rfiles = new ArrayList<File>();
		if (pathFile.isDirectory()) {
			for (File file : pathFile.listFiles()) {
				if (file.isDirectory()) {
					rfiles.add(file);
					rfiles.addAll(getDirectorys(file));
				}
			}
			return rfiles;
		} else {
			return rfiles;
		}
	}
}
