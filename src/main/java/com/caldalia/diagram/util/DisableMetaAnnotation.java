/*
 * Command-line tool that comments out or restores Java annotations by rewriting source files:
 * disable mode inserts '//' before every '@' not directly after '/', and enable mode turns each
 * '//@' back into '@'. A directory is walked recursively by calling main again for each entry with
 * the same mode. Each .java file is written to a sibling file ending in '~', which then replaces
 * the original.
 */
package com.caldalia.diagram.util;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class DisableMetaAnnotation {

	/**
	 * @param args[0] - path to where to start, args[1] - "-disable" or "-enable"
	 */	
	public static void main(String[] args) throws FileNotFoundException {
		if ((args.length == 1 && (args[0].equalsIgnoreCase("-h")||args[0].equalsIgnoreCase("-help"))) ||
				args.length > 2 || (args.length == 2 && 
						(! args[1].equalsIgnoreCase("-disable") && 	! args[1].equalsIgnoreCase("-enable")))) {
			
			System.out.println("Using:\n\tjava DisableMetaAnnotation directory|file -disable|enable");
			return;
		}

		// Argument defaults: a lone mode applies to the current directory, a lone path uses
		// -disable, and no arguments means the current directory with -disable.
		if (args.length == 1 && (args[0].equalsIgnoreCase("-disable") ||args[0].equalsIgnoreCase("-enable"))) {
			args = new String[] {".", args[0]};
		}
		else if (args.length == 1) {
			args = new String[] {args[0], "-disable"};
		}
		else if (args.length == 0) {
			args = new String[] {".", "-disable"};
		}
		
		try {
			File pathName = new File(args[0]);
			
			// Only names ending in '.java' or '.JAVA' are rewritten; other files fall through
			// untouched.
			if (pathName.isFile() && (pathName.getCanonicalPath().endsWith(".java") || pathName.getCanonicalPath().endsWith(".JAVA"))) {
				// process current file	
		        File tempFile = new File(pathName.getCanonicalPath()+"~");
		        BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(pathName)));
		        BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(tempFile)));
				int ch, lastChar = -1;
				int nextChar1 = -1, nextChar2 = -1;
				if (args[1].equalsIgnoreCase("-disable")) {
					while ((ch = reader.read()) != -1) {
						// Checking the previous character keeps an existing '//@' from gaining
						// another pair, so disabling twice gives the same text.
						if (ch == '@' && lastChar != '/') {
							writer.write('/');
							writer.write('/');
						}
						lastChar = ch;					
						writer.write(ch);						
					}
				}
				else if (args[1].equalsIgnoreCase("-enable")) {
					// Up to two read-ahead characters are held in nextChar1 and nextChar2 so the
					// three-character run '//@' can be seen at once; for example 'a//@b' comes out
					// as 'a@b'. Characters still buffered are written after the loop so the end of
					// the file is not lost.
					while ((ch = reader.read()) != -1) {
						if (nextChar1 == -1 && nextChar2 == -1) {
							nextChar1 = reader.read();
							nextChar2 = reader.read();
						}
						else if (nextChar1 == -1 && nextChar2 == '/') {
							nextChar1 = ch;
							ch = nextChar2;
							nextChar2 = reader.read();						
						}
						else if (nextChar1 == '/' && nextChar2 == '/') {
							nextChar2 = ch;
							ch = '/';
						}
						if (ch == '/' && nextChar1 == '/' && nextChar2 == '@') {
							writer.write(nextChar2);
						    nextChar1 = nextChar2 = -1;
						}
						else if (nextChar1 == '/' && nextChar2 == '/') {
							writer.write(ch);
							
						}
						else if (nextChar2 == '/'){
							writer.write(ch);
							writer.write(nextChar1);
							nextChar1 = -1;
						}
						else {
							writer.write(ch);
							if (nextChar1 != -1) writer.write(nextChar1);
							if (nextChar2 != -1) writer.write(nextChar2);
						    nextChar1 = nextChar2 = -1;						
						}
					}
					if (nextChar1 != -1) writer.write(nextChar1);
					if (nextChar2 != -1) writer.write(nextChar2);
				}
				reader.close();
				pathName.delete();
				writer.close();

				tempFile.renameTo(pathName);
			}
			else if (pathName.isDirectory()) {
				String[] fileNames = pathName.list();
				for (int i=0; i < fileNames.length; i++) {
					File f = new File(pathName.getPath(), fileNames[i]);
					main(new String[] {f.getCanonicalPath(), args[1]});
				}
				return;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
