package com.prinodor.chat.sdk.log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * The Class LogFileWriter. This class is a task that will append the log to
 * the specified file.
 */
class LogFileWriter implements Runnable {

	/** The content of the log . */
	private final String content;

	/** The file path to save the log . */
	private final String filePath;


	/**
	 * Instantiates a new log file writer.
	 * 
	 * @param filePath
	 *            the file path
	 * @param content
	 *            the content of the log
	 */
	LogFileWriter(String filePath, String content) {
		this.filePath = filePath;
		this.content = content;
	}


	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public void run() {
		// Opened in append mode, so earlier log lines are kept. The file is opened and closed on
		// every run.
		File file = FileUtil.getFile(filePath);

		PrintWriter writer = null;

		try {
			writer = new PrintWriter(new BufferedWriter(new FileWriter(file,
					true)));
			writer.println(content);
			writer.flush();
		} catch (IOException e) {
			// Write failures are only printed; the log line is lost.
			e.printStackTrace();
		} finally {
			if (writer != null) {

				writer.close();
			}
		}
	}



	
}
