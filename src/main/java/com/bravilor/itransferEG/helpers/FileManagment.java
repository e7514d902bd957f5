/*
 * Writes a string to a file in this package's cache folder on external storage, creating the
 * folder first, and returns the File so CustomLoggers can open it. The package name comes from
 * BookOfEli.CurrentContext, so that context must be set before any call.
 */
package com.bravilor.itransferEG.helpers;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

public class FileManagment {

	/***
	 * 
	 *  Writes the content to a file in the app cache directory
	 *  on external storage and returns the file, or null on failure
	 *
	 */
	
	public static File saveContentToFile(String fileName,
			String content) {
		   File file;
		   OutputStream fOut = null;
			try {
				file = new File(createFilesTmpDirectory()+fileName);
			     // createNewFile returns false when the file already exists. The stream below then
			     // truncates it, so an older file with the same name is overwritten.
			     file.createNewFile();
			        fOut = new FileOutputStream(file);
			    OutputStreamWriter myOutWriter =new OutputStreamWriter(fOut);
			        myOutWriter.append(content);
			     myOutWriter.close();
			     fOut.close();
			     
			    return file;
			} catch (IOException e ) {
				Log.d("FileManagment","saveContentToFile: "+ e.getMessage());
			}
		   
		return null;
	}
	private static String createFilesTmpDirectory()
	  throws IllegalStateException {
	 String packageName=BookOfEli.CurrentContext.getPackageName();
	 String tmpFullPath = Environment.getExternalStorageDirectory()
	    + "/Android/data/" + packageName + "/cache/";
	 File tmp = new File(tmpFullPath);
	 createDirectory(tmp);
	 return tmpFullPath;
	}
	private static void createDirectory(File dir) throws IllegalStateException {
	 // A failed mkdirs throws IllegalStateException. The IOException catch in saveContentToFile
	 // does not catch it, so it reaches the caller.
	 if (!dir.exists() && !dir.mkdirs()) {
	  throw new IllegalStateException(
	    "Could not create tmp directory in your sd card");
	 }
	}
}
