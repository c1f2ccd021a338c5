/*
 * Thread that deletes its file recursively through FileUtils.deleteRecursively once started.
 */
package com.quatatec.finance.utils;

import java.io.File;

final class FileDeleteThread extends Thread {
	final File file;

	FileDeleteThread(File file) {
		this.file = file;
	}

	@Override
	public void run() {
		FileUtils.deleteRecursively(file);
	}
}
