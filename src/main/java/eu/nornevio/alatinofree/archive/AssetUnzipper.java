/*
 * Extracts every entry of a zip file in the app's assets into a destination directory, which can
 * be placed under external storage. The constructor creates the destination at once; unzip then
 * streams the entries in order, making folders for directory entries and copying file entries
 * through an 8 KB buffer.
 */
package eu.nornevio.alatinofree.archive;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public final class  AssetUnzipper {
	private String 			assetName, destDir;
	private Context 		context;

	public AssetUnzipper(String assetName, String destDir, Context context) {
		this.assetName 	= assetName;
		this.destDir 	= destDir;
		this.context 	= context;
		
		this.ensureDirectory("");
	}

	private void ensureDirectory(String path) {
		// The path is joined by plain string concatenation, so destDir must end with a separator
		// for entry names to land inside it.
		File dir = new File(this.destDir + path);
		if (!dir.isDirectory())
			dir.mkdirs();
	}

	// Returns the number of buffers read for the last extracted file, or -1 if none was extracted.
	// A read or write error is logged and thrown on to the caller.
	public final int unzip(boolean zipToSdCard) throws IOException {
		int bufferCount = -1;
		
		try {

			ZipInputStream zipStream = new ZipInputStream(context.getAssets().open(assetName));
			
			ZipEntry zipEntry;
			bufferCount = -1;
			
			while ( (zipEntry = zipStream.getNextEntry()) != null) {
				
				Log.d("aLatino:DECOMPR", "Unzipping " + zipEntry.getName());
				
				if (zipEntry.isDirectory())
					ensureDirectory(zipEntry.getName());
				else {
					FileOutputStream fileOutput;

					if (zipToSdCard){
						
						File sdCard = Environment.getExternalStorageDirectory();
						// Here destDir is appended to the storage root, so it needs a leading
						// separator; directory entries are still created relative to destDir
						// alone.
						File destFolder = new File(sdCard.getAbsoluteFile() + this.destDir);
						Log.w("aLatino:DECOMPR", "Unzipping DB to SD Card:"+destFolder.getAbsolutePath());
						File file = new File(destFolder.getAbsoluteFile(), zipEntry.getName());
						// The results of delete, mkdirs and createNewFile are only logged, so a
						// failure of any of them does not stop the copy.
						Log.d("aLatino:DECOMPR", "DELETE:"+file.delete());
						Log.d("aLatino:DECOMPR", "AFTER DIRS:"+destFolder.mkdirs()+" ISDIR"+destFolder.isDirectory());
						Log.d("aLatino:DECOMPR", "AFTER CREATE:"+file.createNewFile());
						fileOutput = new FileOutputStream(file.getAbsoluteFile());
					}
					else {
						fileOutput = new FileOutputStream(this.destDir + zipEntry.getName());
					}
					
					BufferedOutputStream bufferOutput = new BufferedOutputStream(fileOutput, 8192);

					byte[] buffer = new byte[8192];
					
					int readBytes;
					bufferCount = 0;
					
					// read returns -1 at the end of the current entry, which ends this loop; an
					// empty entry leaves the count at 0.
					while ( (readBytes = zipStream.read(buffer)) > 0) {
						bufferOutput.write(buffer, 0, readBytes);
						bufferCount++;
					}

					bufferOutput.close();
					zipStream.closeEntry();
					fileOutput.close();
				}
			}

			zipStream.close();

		} catch (Exception e) { 
			Log.e("aLatino:DECOMPR", "unzip error:", e); 
			throw e;
		}

		return bufferCount;
	}
}
