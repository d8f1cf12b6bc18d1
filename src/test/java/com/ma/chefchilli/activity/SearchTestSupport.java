package com.ma.chefchilli.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import com.ma.chefchilli.database.DatabaseHelper;
import com.ma.chefchilli.database.RecipeDatabase;
import com.ma.chefchilli.dto.Recipe;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Helpers of the search and matcher tests: a fresh process, the next screen started, a loaded result list. */
final class SearchTestSupport {
	private SearchTestSupport() {
	}

	/** Drops the database singletons a previous test left, as a new process would. */
	static void freshProcess() throws Exception {
		for (Class<?> c : new Class<?>[] { RecipeDatabase.class, DatabaseHelper.class }) {
			Field db = c.getDeclaredField("database");
			db.setAccessible(true);
			SQLiteDatabase open = (SQLiteDatabase) db.get(null);
			if (open != null && open.isOpen()) {
				open.close();
			}
			db.set(null, null);
			Field instance = c.getDeclaredField("instance");
			instance.setAccessible(true);
			instance.set(null, null);
		}
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The next started screen of the given class, or null. */
	static Intent nextStarted(Class<?> screen) {
		idle();
		Application app = RuntimeEnvironment.getApplication();
		Intent next;
		while ((next = shadowOf(app).getNextStartedActivity()) != null) {
			if (next.getComponent() != null && next.getComponent().getClassName().equals(screen.getName())) {
				return next;
			}
		}
		return null;
	}

	/** Starts RecipeList with the intent and returns the names of its first page once loaded. */
	static List<String> recipeNames(Intent intent) throws InterruptedException {
		RecipeList list = Robolectric.buildActivity(RecipeList.class, intent).setup().visible().get();
		long end = System.currentTimeMillis() + 20000;
		while (list.recipeFilter == null && System.currentTimeMillis() < end) {
			idle();
			Thread.sleep(10);
		}
		List<String> names = new ArrayList<String>();
		for (Object r : list.recipes) {
			names.add(((Recipe) r).getTitle());
		}
		return names;
	}
}
