/*
 * Starts one launcher activity of the app inside Robolectric and prints what it shows. The name in
 * the system property entry, LoginAct by default, is matched against the launcher activities the
 * package manager reports. It matches either as a full class name or as the last segment of one,
 * and no match throws. After setup the main looper runs for about three seconds so the first
 * replies can land. The view tree and any showing alert dialog are then printed.
 */
package szg.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Starts one of the manifest's launcher entries (-Dentry=LoginAct, the default; or MainMenu,
 * WebViewAct, HxQuyubiaoListActivity) in Robolectric against the backend stand-in, lets its first
 * replies arrive and prints what the screen shows. Run by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
	@Test
	public void start() throws Exception {
		AppDriver.startBackend();
		String entry = System.getProperty("entry", "LoginAct");
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("szg.main");
		for (ResolveInfo info : RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0)) {
			String name = info.activityInfo.name;
			// The leading dot keeps a short name exact, so entry LoginAct matches
			// szg.main.LoginAct but not a class named XLoginAct.
			if (name.equals(entry) || name.endsWith("." + entry)) {
				Intent intent = new Intent(main).setClassName("szg.main", name);
				Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
				long end = System.currentTimeMillis() + 3000;
				// Unlike waitFor, this loop always runs the full three seconds, advancing the
				// looper 50 ms per round.
				while (System.currentTimeMillis() < end) {
					shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
					Thread.sleep(50);
				}
				System.out.println("==== " + name + " (" + activity.getTitle() + ")");
				print(activity.getWindow().getDecorView(), "");
				AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
				if (dialog != null && dialog.isShowing()) {
					System.out.println("[dialog] " + shadowOf(dialog).getTitle() + ": " + shadowOf(dialog).getMessage());
				}
				return;
			}
		}
		throw new IllegalArgumentException("no launcher entry " + entry);
	}

	private static void print(View view, String indent) {
		// Hidden views are skipped together with their whole subtree.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof WebView) {
			// A web view prints the data last passed to loadDataWithBaseURL.
			System.out.println(indent + "[page] " + shadowOf((WebView) view).getLastLoadDataWithBaseURL().data);
		} else if (view instanceof TextView) {
			TextView text = (TextView) view;
			// Empty text falls back to the hint in parentheses, and a view with neither prints
			// nothing.
			String shown = text.getText().length() > 0 ? text.getText().toString() : text.getHint() == null ? "" : "(" + text.getHint() + ")";
			if (!shown.isEmpty()) {
				System.out.println(indent + "[" + view.getClass().getSimpleName() + "] " + shown);
			}
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}
}
