package szg.main;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Drives the app's screens as a user would, against the backend stand-in (stubs/Backend.java),
 * which it starts once for the JVM on the port of the JVM's proxy setting.
 */
public class AppDriver {
	static final File BACKEND_LOG = new File("target/backend.log");

	static synchronized void startBackend() throws Exception {
		if (System.getProperty("backend.started") != null) {
			return;
		}
		String port = System.getProperty("http.proxyPort", "18080");
		final Process backend = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/Backend.java", port)
				.redirectErrorStream(true).redirectOutput(BACKEND_LOG).start();
		Runtime.getRuntime().addShutdownHook(new Thread(backend::destroy));
		for (int i = 0; i < 300 && backend.isAlive(); i++) {
			if (new String(Files.readAllBytes(BACKEND_LOG.toPath()), StandardCharsets.UTF_8).contains("Backend stand-in on")) {
				System.setProperty("backend.started", port);
				return;
			}
			Thread.sleep(100);
		}
		throw new IllegalStateException("backend stand-in did not start: " + new String(Files.readAllBytes(BACKEND_LOG.toPath())));
	}

	/** Lets the main looper run until the condition holds, for at most 15 seconds. */
	static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Lets the main looper run for a second, so that replies still on their way arrive. */
	static void settle() {
		long end = System.currentTimeMillis() + 1000;
		waitFor(() -> System.currentTimeMillis() > end);
	}

	/** Waits for the next screen the activity starts and returns its intent. */
	static Intent nextStarted(Activity activity) {
		final Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
		return next[0];
	}

	/** Builds and shows the screen the activity starts next. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T open(Activity from, Class<T> expected) {
		Intent intent = nextStarted(from);
		org.junit.Assert.assertEquals(expected.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(expected, intent).setup().get();
	}

	static String toastAfter(Runnable action) {
		ShadowToast.reset();
		action.run();
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}

	/** The view showing exactly this text, searched from the root. */
	static View viewWithText(View root, String text) {
		if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
			return root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View found = viewWithText(((ViewGroup) root).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	static void clickText(Activity activity, String text) {
		View view = viewWithText(activity.getWindow().getDecorView(), text);
		assertNotNull(text, view);
		view.performClick();
	}

	/** Waits for an alert dialog with this title and returns it. */
	static AlertDialog dialog(String title) {
		final AlertDialog[] found = new AlertDialog[1];
		waitFor(() -> {
			AlertDialog latest = (AlertDialog) ShadowAlertDialog.getLatestDialog();
			if (latest != null && latest.isShowing() && title.equals(shadowOf(latest).getTitle().toString())) {
				found[0] = latest;
			}
			return found[0] != null;
		});
		return found[0];
	}

	static String backendLog() {
		try {
			return new String(Files.readAllBytes(BACKEND_LOG.toPath()), StandardCharsets.UTF_8);
		} catch (java.io.IOException e) {
			throw new AssertionError(e);
		}
	}

	/** The last code the SMS stand-in sent to this number. */
	static String smsCode(String tel) {
		Matcher m = Pattern.compile("SMS to " + tel + ": (\\d+)").matcher(backendLog());
		String code = null;
		while (m.find()) {
			code = m.group(1);
		}
		return code;
	}

	/**
	 * Clicks the button and waits for the SMS stand-in to send this number a code, without letting
	 * the app take any reply meanwhile, as when the SMS comes before the app's answer.
	 */
	static String codeBeforeReply(Activity activity, int button, String tel) throws InterruptedException {
		int logged = backendLog().length();
		click(activity, button);
		for (int i = 0; i < 750; i++) {
			String log = backendLog();
			if (log.substring(logged).contains("SMS to " + tel + ": ") && log.endsWith("\n")) {
				return smsCode(tel);
			}
			Thread.sleep(20);
		}
		throw new AssertionError("no SMS to " + tel);
	}

	/** The rows a list shows, footer left out. */
	static int rows(ListView list) {
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getFooterViewsCount();
	}

	/** The text of the list's footer (SzgListView), which also offers to load more. */
	static TextView footer(ListView list) {
		return ReflectionHelpers.getField(list, "mLoadMoreTextView");
	}

	static void loadMore(ListView list) {
		((View) ReflectionHelpers.getField(list, "mLoadMoreView")).performClick();
	}

	static void tapRow(ListView list, int position) {
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	/** Picks a date in the picker that the button opens (month from 0, as DatePicker counts). */
	static void pickDate(Activity activity, int button, int year, int month, int day) {
		click(activity, button);
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof DatePickerDialog && ShadowDialog.getLatestDialog().isShowing());
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(year, month, day);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> !picker.isShowing());
	}

	/** Signs in through the login screen and returns the menu it opens. */
	static MenuAct signIn(String account, String password) {
		LoginAct login = Robolectric.setupActivity(LoginAct.class);
		type(login, R.id.user, account);
		type(login, R.id.password, password);
		click(login, R.id.loginBtn);
		return open(login, MenuAct.class);
	}
}
