// Stands in for afinal (net.tsz.afinal), which no registry serves: written from the app's callers only.
package net.tsz.afinal.http;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.LinkedHashMap;
import java.util.Map;

/** Form fields and files of a FinalHttp post. */
public class AjaxParams {

	/** Read by FinalHttp. */
	public final Map<String, String> strings = new LinkedHashMap<String, String>();
	public final Map<String, File> files = new LinkedHashMap<String, File>();

	/** A null value is left out. */
	public void put(String key, String value) {
		if (key != null && value != null) {
			strings.put(key, value);
		}
	}

	public void put(String key, File file) throws FileNotFoundException {
		if (file == null || !file.isFile()) {
			throw new FileNotFoundException(String.valueOf(file));
		}
		files.put(key, file);
	}

	@Override
	public String toString() {
		return strings + (files.isEmpty() ? "" : " " + files);
	}
}
