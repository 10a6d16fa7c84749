/*
 * Runs the login screen: it fills the account and password fields from saved preferences, asks the
 * server on start whether a newer app build exists, and on login sends the account with an MD5 of
 * the password to a servlet. Both servlet replies come back through loginHandler and are split by
 * the message what value: 0 goes to login and 5 goes to the version check. A successful login puts
 * the credentials into SzgService and preferences, opens MenuAct and closes this screen. The
 * update path runs showUpdateDialog, downloadNewApp, hasDownload and installApk in turn, and pBar
 * is shared as whichever progress dialog was shown last.
 */
package szg.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

import szg.intface.DownloadInterface;
import szg.usefull.constans.SzgService;
import szg.usefull.util.DownloadFile;
import szg.usefull.util.Encryption;
import szg.usefull.util.GetServletContent;
import szg.usefull.util.IsInternet;
import szg.usefull.util.SharedPreferencesUtils;

/**
 * 
 * 
 * 登入activtiy
 * 
 */
public class LoginAct extends Activity implements DownloadInterface
{
	private static final String Tag = "LoginAct";
	/**
	 * Created while the activity is built, so hasDownload can post dialog work to the thread that
	 * created the activity.
	 */
	private Handler handler=new Handler();//普通线程处理

	private EditText user;// 用户
	private EditText pwd;// 密码
	private Button loginBtn;
	private Button forgetBtn;
	private Button remembBtn;// 记住密码
	/**
	 * Default file name, replaced by the server-given name in hasNewVersion and then read by
	 * downloadNewApp and installApk.
	 */
	private String appName="szgwd.apk";//从服务器端下载的名称
	/**
	 * Each operation replaces this with a new dialog, so a later cancel closes the most recently
	 * shown one.
	 */
	private ProgressDialog pBar;
	/**
	 * True means the password is not kept; rememberPwd toggles it and login reads it when deciding
	 * what to save under "p".
	 */
	private boolean notRemember=false;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);

		// Views must be found before initMyData writes saved values into them.
		initMyView();
		initMyData();
	}


	private void initMyData()
	{
		// The "-1" default marks a missing key, so only stored values are written into the field.
		String u = SharedPreferencesUtils.getParam(this, "u", "-1").toString();// 用户
		if (!u.equals("-1"))
		{
			user.setText(u);
		}
		String p = SharedPreferencesUtils.getParam(this, "p", "-1").toString();// 密码
		if (!p.equals("-1"))
		{
			pwd.setText(p);
		}
		if((Boolean)SharedPreferencesUtils.getParam(this, "keeppw", false))
		{
			remembBtn.setBackgroundResource(R.drawable.rememb_tick);
		}
		notRemember=!(Boolean)SharedPreferencesUtils.getParam(this, "keeppw", true);

		// Gives pBar a value before any operation runs; clickLogin and downloadNewApp later
		// replace it.
		pBar = new ProgressDialog(this);
		
		// Starts the version request on every create; the reply arrives in loginHandler as what 5.
		checkVer();
	}


	/**
	 * 初始化所有的控件
	 */
	private void initMyView()
	{
		user = (EditText) findViewById(R.id.user);
		pwd = (EditText) findViewById(R.id.password);
		remembBtn = (Button)findViewById(R.id.remembBtn);//记住
		remembBtn.setOnClickListener(mOnclickl);
		forgetBtn = (Button)findViewById(R.id.forgetBtn);//忘记
		forgetBtn.setOnClickListener(mOnclickl);
		loginBtn = (Button)findViewById(R.id.loginBtn);//登入
		loginBtn.setOnClickListener(mOnclickl);
	}

	private View.OnClickListener mOnclickl = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			switch (v.getId())
			{
			case R.id.remembBtn:
				rememberPwd();
				break;
			case R.id.forgetBtn:
				forgetPwd();
				break;
			case R.id.loginBtn:
				clickLogin();
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * Switches the tick image and the flag together so the image always matches what login will
	 * save.
	 */
	private void rememberPwd()
	{
		if(notRemember)
		{
			remembBtn.setBackgroundResource(R.drawable.rememb_tick);
			notRemember=false;
		}
		else
		{
			remembBtn.setBackgroundResource(R.drawable.rememb_nor);
			notRemember=true;
		}
	}

	private void forgetPwd()
	{
		String userName = user.getText().toString().trim();
		// Only an 11-character account goes on; the trimmed name is passed to FindPwdAct as the
		// "accID" extra.
		if (isValidAccount(userName))
		{
			Dialog dialogz = new AlertDialog.Builder(LoginAct.this)
			.setTitle("忘记密码")
			.setMessage("确定需要找回密码?")
			.setPositiveButton("确定", new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int which)
				{
					Intent intent = new Intent(LoginAct.this,FindPwdAct.class);
					intent.putExtra("accID", userName);
					startActivity(intent);
				}
			}).setNegativeButton("取消", new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int which)
				{

				}
			}).create();
			dialogz.show();
		}
	}

	/**
	 * 登入按钮点击
	 */
	public void clickLogin()
	{
		// When isNetworkAvailable reports false, nothing is sent and no progress dialog appears.
		if (!IsInternet.isNetworkAvailable(this))
			return;
		
		String userName = user.getText().toString().trim();
		String pw = pwd.getText().toString().trim();
		if (isHasValue(userName, pw))
		{

			pBar = new ProgressDialog(LoginAct.this);
			pBar.setTitle("提示");
			pBar.setMessage("登录中，请稍后...");
			pBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			pBar.setIcon(R.drawable.logoico);
			pBar.show();
			// Example: account "abc" and password "secret" give "u:abc,p:" followed by the MD5 of
			// "secret"; the password is trimmed before hashing.
			String params= "u:"+userName+",p:"+Encryption.md5(pw);
			// The account is saved before the reply arrives, so it is kept even when the login
			// fails.
			SharedPreferencesUtils.setParam(this, "u", userName);//保存用户

			GetServletContent get=new GetServletContent("WdLoginServlet",loginHandler);
			get.getRequest(params);
		}
	}
	
	/**
	 * Checks the account before the password and returns false with a toast at the first empty
	 * one.
	 */
	private boolean isHasValue(String userName,String pw)
	{
		boolean valid=false;
		if (userName == null || userName.equals(""))
		{
			Toast.makeText(this, "账户不能为空!", Toast.LENGTH_SHORT).show();
			return valid;
		}
		
		if (pw == null || pw.equals(""))
		{
			Toast.makeText(this, "密码不能为空!", Toast.LENGTH_SHORT).show();
			return valid;
		}
		valid=true;
		return valid;
	}

	private Handler loginHandler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			Log.i("ret", "msg=" + msg.getData().getString("requestMsg"));

			switch (msg.what)
			{
			case 0:
				login(msg.getData().getString("requestMsg"));
				break;
				
			case 5:
				String msgText=msg.getData().getString("requestMsg");
				// The update dialog appears only when hasNewVersion returns true; the
				// NameNotFoundException that showUpdateDialog declares is only printed.
				if (hasNewVersion(msgText))
				{
					try
					{
						showUpdateDialog();
					}
					catch (PackageManager.NameNotFoundException e)
					{
						e.printStackTrace();
					}
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 处理登录结果
	 * @param jsonStr
	 */
	public void login(String jsonStr)
	{
		// Stays "" when the reply is not JSON or has no "state", so such replies take the failure
		// branch.
		String state = "";
		try 
		{
			JSONObject jsonObject = new JSONObject(jsonStr);
			state = jsonObject.getString("state");
		}
		catch (JSONException e) 
		{
			e.printStackTrace();
		}

		Log.i("ret", "state=" + state);
		if (state.equals("ok"))
		{
			// SzgService keeps the account and the password hash in static fields for the screens
			// opened after login.
			SzgService.userName=user.getText().toString().trim();
			SzgService.passWord=Encryption.md5(pwd.getText().toString());
			SharedPreferencesUtils.setParam(this, "pw", SzgService.passWord);
			// When remembering, the raw password text is saved under "p" so initMyData can refill
			// it; otherwise "p" is set to "", which initMyData then writes as an empty field.
			if (!notRemember)
			{

				SharedPreferencesUtils.setParam(LoginAct.this, "keeppw", !notRemember);
				SharedPreferencesUtils.setParam(LoginAct.this, "p", pwd.getText().toString());
			}
			else
			{
				SharedPreferencesUtils.setParam(LoginAct.this, "keeppw", !notRemember);
				SharedPreferencesUtils.setParam(LoginAct.this, "p", "");
			}

			Intent intent = new Intent(this, MenuAct.class);
			startActivity(intent);
			// Finishing here keeps this screen off the back stack once MenuAct is open.
			finish();
		}
		else 
		{
			// The error toast shows only when isServerAvailable returns true for the received
			// state.
			if (IsInternet.isServerAvailable(this, state))
			{
				Toast.makeText(getApplicationContext(), "用户名或密码有误！", Toast.LENGTH_SHORT).show();
			}
		}
		// Runs on both outcomes and closes the login progress dialog.
		pBar.cancel();
	}

	
	/***********************************************************************************/
	/**
	 * 与服务器的通信

	/**
	 * 检查手机中应用的版本是否相同
	 */
	private void checkVer()
	{
		// The tag 5 passed with "v:1" is the what value that loginHandler routes to the version
		// check.
		GetServletContent get=new GetServletContent("WdAppVersionServlet",loginHandler);
		String params="v:1";
		get.getRequest(params,5);
	}
	/**
	 * 判断是否有新版本
	 * @param verInfo
	 * @return 
	 */
	private boolean hasNewVersion(String verInfo)
	{
		// Any exception, such as bad JSON, a missing key or a non-numeric "verCode", leaves result
		// false.
		int verCode=-1;
		boolean result=false;
		try 
		{
			verCode = this.getPackageManager().getPackageInfo("szg.main",0).versionCode;
			JSONObject obj = new JSONObject(verInfo);
			int newVerCode=Integer.parseInt(obj.getString("verCode"));
			String name=obj.getString("appName");
			// Rejects empty names and names with a path part: "a/b.apk" gives getName "b.apk",
			// which differs, so appName keeps its old value and false is returned.
			if (name.length() == 0 || !name.equals(new File(name).getName()))
			{
				return false;
			}
			appName=name;

			// Example: installed versionCode 3 and server "4" give true; equal codes give false.
			if (newVerCode > verCode)
			{
				result=true;
			}

		}
		catch (Exception e) 
		{
			
		}
		return result;
	}
	
	/**
	 * 显示升级对话框
	 * @throws PackageManager.NameNotFoundException
	 */
	private void showUpdateDialog() throws PackageManager.NameNotFoundException 
	{
		Dialog dialog = new AlertDialog.Builder(this)
		.setTitle("软件更新").setMessage("发现新版本，是否更新？")
		// 设置内容
		.setPositiveButton("更新",// 设置确定按钮
				new DialogInterface.OnClickListener() 
		{
			@Override
			public void onClick(DialogInterface dialog, int which) 
			{
				downloadNewApp();
			}

		})
		.setNegativeButton("暂不更新",
				new DialogInterface.OnClickListener() 
		{
			@Override
			public void onClick(DialogInterface dialog, int whichButton) 
			{

			}
		}).create();// 创建
		// 显示对话框
		dialog.show();
	}
	
	/**
	 * 下载最新版本
	 */
	protected void downloadNewApp() 
	{
		pBar = new ProgressDialog(LoginAct.this);
		pBar.setTitle("正在下载");
		pBar.setMessage("请稍后...");
		pBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		pBar.show();

		// DownloadFile gets the base location and appName and is handed this activity, whose
		// hasDownload is called through DownloadInterface.
		DownloadFile downloadFile=new DownloadFile("http://downloads.example/soft/",appName);
		downloadFile.download(this);
	}
	
	@Override
	public void hasDownload() 
	{
		// Posting to handler runs the dialog code on the thread that created the activity,
		// whatever thread calls hasDownload.
		handler.post(new Runnable(){
			@Override
			public void run() 
			{
				pBar.cancel();
				Dialog installDialog = new AlertDialog.Builder(LoginAct.this)
				.setTitle("下载完成")
				.setMessage("是否安装新的应用")
				.setPositiveButton("确定",new DialogInterface.OnClickListener() 
				{
					public void onClick(DialogInterface dialog,int which)
					{
						installApk();
						// Both buttons finish the activity, whether or not installation starts.
						finish();
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() 
				{
					@Override
					public void onClick(DialogInterface dialog, int which) 
					{
						finish();
					}
				}).create();
				installDialog.show();
			}
		});
	}
	protected void installApk() 
	{
		// Looks for the file named appName in the root of external storage.
		File apkFile = new File(Environment.getExternalStorageDirectory(), appName);
		PackageInfo archiveInfo = getPackageManager().getPackageArchiveInfo(apkFile.getAbsolutePath(), 0);
		// Installs only when the archive can be parsed and its package name equals this app's
		// package name.
		if (archiveInfo == null || !getPackageName().equals(archiveInfo.packageName))
		{
			Toast.makeText(this, "安装包校验失败!", Toast.LENGTH_SHORT).show();
			return;
		}
		// ACTION_VIEW with the APK MIME type hands the file to the system installer.
		Intent intent = new Intent(Intent.ACTION_VIEW);  
		intent.setDataAndType(Uri.fromFile(apkFile),  
		        "application/vnd.android.package-archive");  
		startActivity(intent); 
	}

	/**
	 * 判断用户输入是否正确
	 * 
	 * @param userName
	 * @return
	 */
	private boolean isValidAccount(String userName)
	{
		boolean valid=false;
		// Example: a 10-character name gets the format toast and false; only exactly 11 characters
		// pass.
		if (userName == null || "".equals(userName))
		{
			Toast.makeText(this, "用户名不能为空!", Toast.LENGTH_SHORT).show();
		}
		else if (userName.length() != 11)
		{
			Toast.makeText(this, "格式不正确，请输入11位用户名!", Toast.LENGTH_SHORT).show();
		}
		else
		{
			valid=true;
		}
		return valid;
	}
}
