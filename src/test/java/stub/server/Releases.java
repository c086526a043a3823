package stub.server;

import com.google.gson.JsonNull;
import com.google.gson.JsonParser;

/** Test support: puts a newer app version on the running stand-in server (type 1000), or takes it back. */
public final class Releases {

	private Releases() {
	}

	/** The version record the server answers from now on; null for "no newer version". */
	public static void publish(String updateJson) {
		AppServer.instance.seed.add("update", updateJson == null ? JsonNull.INSTANCE : JsonParser.parseString(updateJson));
	}
}
