// Stands in for afinal (net.tsz.afinal), which no registry serves: written from the app's callers only.
package net.tsz.afinal.http;

/** Callbacks of a FinalHttp request, all run on the main thread. */
public abstract class AjaxCallBack<T> {

	public void onStart() {
	}

	public void onSuccess(T t) {
	}

	/** errorNo is the HTTP status, or 0 when no answer came. */
	public void onFailure(Throwable t, int errorNo, String strMsg) {
	}
}
