/*
 * Resets the password of the account passed in the "accID" intent extra, after checking an SMS
 * code. Tapping the request button starts a 60-second countdown, makes a six-digit code on the
 * device and sends it with the account to FindPwdServlet. Tapping submit checks that both password
 * fields are filled and match, and that the typed code equals the stored one; it then posts the
 * account and new password to WdResetServlet with request tag 1. renderView acts only on tag 1: it
 * reads the reply from submitFacade and closes the page when the reply is "true".
 */
package szg.main;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.security.SecureRandom;

import szg.intface.FacadeInterface;
import szg.usefull.constans.SzgService;
import szg.usefull.entities.CommonFacade;

/** 
 * 忘记密码--找回密码页面
 */
public class FindPwdAct extends Activity implements FacadeInterface {
	
    private EditText mnewPwd,ensurePwd,smsCode;//新密码,确认密码,短信验证码编辑框
	private Button reqSmsBtn,submitBtn,backBtn;//获取验证码,提交密码修改,返回按钮
	private CommonFacade reqSmsFacade;
	private String account;//账号
	private TimeCount timerc;
	/**
	 * Gates SMS requests: the timer's onTick sets it false and onFinish sets it back to true, so
	 * taps during the countdown send nothing.
	 */
	private Boolean isClick=true; 
	private String hintStr="120秒后可再点击";
	private CommonFacade submitFacade;
	/**
	 * Code from the last mRandomCode call; it is null until the first request, so a submit made
	 * before any request falls into the wrong-code toast.
	 */
	private String firstSmsCode;
	
	private final String TAG=FindPwdAct.class.getSimpleName();
	
	
	  @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	   	    setContentView(R.layout.modify_pwd);
	   	    initMyView();
	   	    initMyData();
	  }

	private void initMyData() {
		// If the extra is absent, account is null and the request button does nothing.
		account=(String) this.getIntent().getSerializableExtra("accID");
		reqSmsFacade =new CommonFacade(this,"FindPwdServlet");
	}

	private void initMyView() {
		mnewPwd=(EditText) findViewById(R.id.mnewPwd);
		ensurePwd=(EditText) findViewById(R.id.ensurePwd);
		smsCode=(EditText) findViewById(R.id.smsCode);
		reqSmsBtn =(Button) findViewById(R.id.reqSmsBtn);
		reqSmsBtn.setOnClickListener(mOnClickl);
		submitBtn=(Button) findViewById(R.id.submitBtn);
		submitBtn.setOnClickListener(mOnClickl);
		backBtn=(Button) findViewById(R.id.backBtn);
		backBtn.setOnClickListener(mOnClickl);
	}
	
	private View.OnClickListener mOnClickl =new View.OnClickListener(){

		@Override
		public void onClick(View v) {
		   switch (v.getId()) {
			case R.id.backBtn:
				FindPwdAct.this.finish();
				break;
			case R.id.reqSmsBtn:
				//请求发送短信验证码
				if(isClick&&account!=null&&!account.equals("")){
					//加入计时器
		    		timerc=new TimeCount(60000,1000);
		    		timerc.start();
					//校验通过,发送短信验证码到手机
					firstSmsCode=mRandomCode(6);
				    Log.i(TAG, "--telNum===" +account);
				    // The body is a comma-separated key:value string, e.g. "code:537218,tel:"
				    // followed by the account; renderView ignores tag 0, so nothing reacts to this
				    // reply.
				    reqSmsFacade.getGetServletContent().getRequest("code:"+firstSmsCode+",tel:"+account, 0);
				}
				break;
			case R.id.submitBtn:
				//请求密码修改服务
				submitPwdModify();
				break;

			default:
				break;
			}
		  
		}

		private void submitPwdModify() {
			String codeStr = smsCode.getText().toString().trim();
			String mNewPwd=mnewPwd.getText().toString().trim();
			String mEnsure =ensurePwd.getText().toString().trim();
			// The values are trimmed first, so a password made only of spaces counts as empty and
			// is rejected here.
			if(mNewPwd==null|mEnsure==null
					|mNewPwd.equals("")|mEnsure.equals("")){
				Toast.makeText(FindPwdAct.this, "密码不能为空!", Toast.LENGTH_SHORT).show();
			}else{
				if(mNewPwd.equals(mEnsure)){
					//条件都符合,验证短信码
					if(codeStr!=null&!codeStr.equals("")){
						if(codeStr.equals(firstSmsCode)){
							//条件都符合了,则提交
							submitFacade =new CommonFacade(FindPwdAct.this, "WdResetServlet");
							
							// Puts the account into the shared static SzgService.userName before
							// the reset request goes out.
							SzgService.userName=account;
							submitFacade.getGetServletContent().
								      getRequest("account:"+account+",password:"+mNewPwd, 1);
						
						}else{
							Toast.makeText(FindPwdAct.this, "短信验证码有误,请重新输入!", Toast.LENGTH_SHORT).show();
						}
						
					}else{
						Toast.makeText(FindPwdAct.this, "短信验证码不能为空!", Toast.LENGTH_SHORT).show();
					}
					
				}else{
					Toast.makeText(FindPwdAct.this, "前后密码不一致,请核实!", Toast.LENGTH_SHORT).show();
				}
			}
			
		}

		private String mRandomCode(int num) {
			StringBuilder builder =new StringBuilder();
			SecureRandom random =new SecureRandom();
			for(int i=0;i<num;i++){
				// nextInt(9) returns 0..8, so each digit is 1..9 and a code never contains 0; six
				// rounds give a string such as "537218".
				int randomInt= random.nextInt(9)+1;
				builder.append(randomInt);
			}
			return builder.toString();
		}
		
	};
	class TimeCount extends CountDownTimer{     
	    public TimeCount(long millisInFuture, long countDownInterval) {         
	        super(millisInFuture, countDownInterval);     
	   	}      
	    @Override     
	    public void onFinish() {     
	    	isClick=true;
            hintStr="重新获取";
            reqSmsBtn.setText(hintStr);
	   	}     
	    @Override     
	   	public void onTick(long millisUntilFinished) {  
	            // Integer division of the remaining milliseconds, e.g. 45300 ms left gives
	            // "45秒后重新获取".
	            hintStr=millisUntilFinished/1000+"秒后重新获取";
	            reqSmsBtn.setText(hintStr);
	            isClick=false;
	   	 }
	 }
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (timerc != null) {
			// Stops the countdown so its callbacks no longer write to reqSmsBtn once the activity
			// is destroyed.
			timerc.cancel();
		}
	}
	@Override
	public void renderView(Message msg) {
		switch (msg.what) {
		case 1:
			// Only the exact reply string "true" counts as success; any other reply keeps the page
			// open and shows the failure toast.
			if(submitFacade.getJson().equals("true")){
				
				Toast.makeText(FindPwdAct.this, "密码重置成功!", Toast.LENGTH_SHORT).show();
				this.finish();
			}else{	
				Toast.makeText(FindPwdAct.this, "密码重置提交失败!", Toast.LENGTH_SHORT).show();
			}
			break;

		default:
			break;
		}
	}
}
