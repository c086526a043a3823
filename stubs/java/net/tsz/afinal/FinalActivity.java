// Stands in for afinal (net.tsz.afinal), which no registry serves: written from the app's callers only.
package net.tsz.afinal;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;

import net.tsz.afinal.annotation.view.ViewInject;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/** An Activity whose @ViewInject fields are filled after setContentView. */
public class FinalActivity extends Activity {

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		initInjectedView(this);
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		initInjectedView(this);
	}

	@Override
	public void setContentView(View view, LayoutParams params) {
		super.setContentView(view, params);
		initInjectedView(this);
	}

	public static void initInjectedView(Activity activity) {
		initInjectedView(activity, activity.getWindow().getDecorView());
	}

	/** Fills the @ViewInject fields of target (and its superclasses) from views found under root. */
	public static void initInjectedView(final Object target, View root) {
		// afinal's own initInjectedView reads only the fields declared by the target's own class.
		// This loop also fills @ViewInject fields declared in its superclasses, stopping before
		// Object.
		for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				ViewInject inject = field.getAnnotation(ViewInject.class);
				if (inject == null) {
					continue;
				}
				View view = root.findViewById(inject.id());
				try {
					field.setAccessible(true);
					field.set(target, view);
				} catch (Exception e) {
					throw new RuntimeException("cannot inject " + field, e);
				}
				if (view != null && inject.click().length() > 0) {
					view.setOnClickListener(clickListener(target, inject.click()));
				}
			}
		}
	}

	private static View.OnClickListener clickListener(final Object target, String name) {
		final Method method = findMethod(target.getClass(), name);
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					method.invoke(target, v);
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		};
	}

	private static Method findMethod(Class<?> c, String name) {
		for (; c != null; c = c.getSuperclass()) {
			try {
				Method m = c.getDeclaredMethod(name, View.class);
				m.setAccessible(true);
				return m;
			} catch (NoSuchMethodException e) {
				// look in the superclass
			}
		}
		throw new IllegalArgumentException("no method " + name + "(View)");
	}
}
