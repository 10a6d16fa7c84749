package szg.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static szg.main.AppDriver.*;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;

import java.io.File;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Sign in, self-update, forgotten password. */
@RunWith(RobolectricTestRunner.class)
public class LoginActTest {
	@BeforeClass
	public static void backend() throws Exception {
		startBackend();
	}

	@Test
	public void signInOpensMenuAndKeepsPassword() {
		signIn("13800000001", "123456");
		LoginAct again = Robolectric.setupActivity(LoginAct.class);
		assertEquals("13800000001", text(again, R.id.user));
		assertEquals("123456", text(again, R.id.password));

		// "remember" pressed before signing in: the password is not kept
		type(again, R.id.password, "123456");
		click(again, R.id.remembBtn);
		click(again, R.id.loginBtn);
		nextStarted(again);
		LoginAct third = Robolectric.setupActivity(LoginAct.class);
		assertEquals("", text(third, R.id.password));

		// signing in again without touching "remember" keeps that choice
		type(third, R.id.password, "123456");
		click(third, R.id.loginBtn);
		nextStarted(third);
		assertEquals("", text(Robolectric.setupActivity(LoginAct.class), R.id.password));
	}

	@Test
	public void signInMistakes() {
		LoginAct login = Robolectric.setupActivity(LoginAct.class);
		assertEquals("账户不能为空!", toastAfter(() -> click(login, R.id.loginBtn)));
		type(login, R.id.user, "13800000001");
		assertEquals("密码不能为空!", toastAfter(() -> click(login, R.id.loginBtn)));
		type(login, R.id.password, "wrong");
		assertEquals("用户名或密码有误！", toastAfter(() -> click(login, R.id.loginBtn)));
		assertEquals(null, shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void selfUpdateDownloadsAndInstallsCheckedPackage() throws Exception {
		LoginAct login = Robolectric.setupActivity(LoginAct.class);
		dialog("软件更新").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AlertDialog install = dialog("下载完成");
		File apk = new File(Environment.getExternalStorageDirectory(), "szgwd-2.apk");
		assertTrue(Files.readAllBytes(apk.toPath()).length > 0);
		install.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Intent installer = nextStarted(login);
		assertEquals(Intent.ACTION_VIEW, installer.getAction());
		assertEquals("application/vnd.android.package-archive", installer.getType());
		assertEquals(apk.getAbsolutePath(), installer.getData().getPath());
	}

	@Test
	public void selfUpdateRefusesForeignPackage() throws Exception {
		LoginAct login = Robolectric.setupActivity(LoginAct.class);
		dialog("软件更新").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AlertDialog install = dialog("下载完成");
		Files.write(new File(Environment.getExternalStorageDirectory(), "szgwd-2.apk").toPath(), "not a package".getBytes());
		assertEquals("安装包校验失败!", toastAfter(() -> install.getButton(DialogInterface.BUTTON_POSITIVE).performClick()));
		assertEquals(null, shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void forgottenPasswordIsReset() throws Exception {
		LoginAct login = Robolectric.setupActivity(LoginAct.class);
		type(login, R.id.user, "13800000002");
		click(login, R.id.forgetBtn);
		dialog("忘记密码").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		FindPwdAct find = open(login, FindPwdAct.class);
		click(find, R.id.reqSmsBtn);
		waitFor(() -> smsCode("13800000002") != null);
		String code = smsCode("13800000002");

		type(find, R.id.mnewPwd, "newpass");
		type(find, R.id.ensurePwd, "other");
		type(find, R.id.smsCode, code);
		assertEquals("前后密码不一致,请核实!", toastAfter(() -> click(find, R.id.submitBtn)));
		type(find, R.id.ensurePwd, "newpass");
		type(find, R.id.smsCode, code.equals("111111") ? "222222" : "111111");
		assertEquals("短信验证码有误,请重新输入!", toastAfter(() -> click(find, R.id.submitBtn)));
		type(find, R.id.smsCode, code);
		assertEquals("密码重置成功!", toastAfter(() -> click(find, R.id.submitBtn)));
		assertTrue(find.isFinishing());

		LoginAct old = Robolectric.setupActivity(LoginAct.class);
		type(old, R.id.user, "13800000002");
		type(old, R.id.password, "654321");
		assertEquals("用户名或密码有误！", toastAfter(() -> click(old, R.id.loginBtn)));
		signIn("13800000002", "newpass");

		// the code is sent on before the app has taken the reply to its request
		FindPwdAct quick = Robolectric.buildActivity(FindPwdAct.class, new Intent().putExtra("accID", "13800000002")).setup().get();
		String sent = codeBeforeReply(quick, R.id.reqSmsBtn, "13800000002");
		type(quick, R.id.mnewPwd, "quickpass");
		type(quick, R.id.ensurePwd, "quickpass");
		type(quick, R.id.smsCode, sent);
		assertEquals("密码重置成功!", toastAfter(() -> click(quick, R.id.submitBtn)));
		settle();
		signIn("13800000002", "quickpass");
	}

	@Test
	public void forgottenPasswordNeedsElevenDigitAccount() {
		LoginAct login = Robolectric.setupActivity(LoginAct.class);
		type(login, R.id.user, "1380000");
		assertEquals("格式不正确，请输入11位用户名!", toastAfter(() -> click(login, R.id.forgetBtn)));
	}
}
