/*
 * Thin FileWriter wrappers to open, write a whole string and close; failures surface as
 * IOException.
 */
package utils;

import java.io.FileWriter;
import java.io.IOException;

public class FileUtil {

	public static FileWriter createFile(String path) throws IOException {
		// true opens in append mode.
		return new FileWriter( path, true );
	}

	public static void writeInFile(FileWriter writer, String texte) throws IOException{
		writer.write(texte, 0, texte.length());
	}
	
	public static void closeFile(FileWriter writer) throws IOException{
		writer.close();
	}
}
