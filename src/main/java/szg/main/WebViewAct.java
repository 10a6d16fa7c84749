/*
 * Shows an HTML page fetched through WebViewFacade. onCreate sends a request with an empty
 * parameter, and renderView, the facade callback, loads the returned string into the WebView as
 * UTF-8 text/html. The back button finishes with RESULT_OK.
 */
package szg.main;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import szg.intface.FacadeInterface;
import szg.usefull.entities.WebViewFacade;

public class WebViewAct extends Activity implements FacadeInterface {
	private WebView webView;
	private WebViewFacade facade;
	private Button backButton;
	private final String mimeType = "text/html";
	private final String encoding = "UTF-8";
	private String html="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_view);
		
		webView=(WebView) findViewById(R.id.webview);
		facade = new WebViewFacade(this);
		facade.getGetServletContent().getRequest("");
		backButton = (Button) findViewById(R.id.backButtonId);
		backButton.setOnClickListener(new back());
	}

	@Override
	public void renderView(Message msg) {
		 // The facade's string is used as HTML markup as it stands.
		 html = facade.getJson();
		 Log.i("ret", "html="+html);
		// Content comes from the string, not from a URL, with empty base and history URLs.
		webView.loadDataWithBaseURL("", html, mimeType, encoding, "");
	}
	class back implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			WebViewAct.this.setResult(RESULT_OK);
			WebViewAct.this.finish();
		}
	}
}
