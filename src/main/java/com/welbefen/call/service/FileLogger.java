/*
 * Opens a text file named from a base path plus a timestamp and appends lines to it, each prefixed
 * with the current date formatted by a shared SimpleDateFormat and flushed as soon as it is
 * written.
 */
package com.welbefen.call.service;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileLogger {
    private static final SimpleDateFormat dateFormat;
    private String filePath;
    private Writer writer;
    
    static {
        dateFormat = new SimpleDateFormat("");
    }
    
    public FileLogger(final String path) throws IOException {
        super();
        this.open(path);
    }
    
    private static String timestamp() {
        return new SimpleDateFormat("").format(new Date());
    }
    
    protected void open(final String path) throws IOException {
        // The name is path + "-" + timestamp + ".txt"; the absolute form is kept so getPath can
        // report where the log went.
        this.filePath = new File(path + "-" + timestamp() + ".txt").getAbsolutePath();
        this.writer = new BufferedWriter((Writer)new FileWriter(this.filePath), 2048);
        this.write("Opened log.");
    }
    
    public void write(final String text) throws IOException {
        this.writer.write(FileLogger.dateFormat.format(new Date()));
        this.writer.write(text);
        // Writes char 10, a line feed, to end the entry.
        this.writer.write(10);
        // Flushing every line means the 2048-char buffer never holds more than one entry, so a
        // crash loses at most the line being written.
        this.writer.flush();
    }
    
    public String getPath() {
        return this.filePath;
    }
}
