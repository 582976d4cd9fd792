package com.neusoft.talentbase.platform.core.utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileUtil {
	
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
