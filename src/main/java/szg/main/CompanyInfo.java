/*
 * Activity that shows a fixed HTML company introduction in a WebView and closes when its back
 * button is tapped. onCreate sets the layout, loads the inline HTML string and wires the back
 * button to the inner back listener. That listener reports RESULT_OK to the caller before
 * finishing.
 */
package szg.main;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

public class CompanyInfo extends Activity {

	private WebView webView;
	private final String mimeType = "text/html";

	private final String encoding = "UTF-8";

	private Button backButton;

	/**
	 * Inline markup with a centred heading and indented paragraphs; its Chinese text depends on
	 * the UTF-8 encoding passed to the WebView.
	 */
	private String html = "<body><h1 align=\"center\">公司简介</h1>"
			+ "<p style=\"text-indent:2em;\">  净源通由示例市净源科技有限公司开发并运营，净源通下辖净源通软件、净源通净水器售后服务平台两大支柱业务。公司于2010年正式开发并运营了中国首款净水器行业专用售后服务管理软件—净源通软件，深受广大净水器经销商的信赖。"
			+ " </p>"
			+ "    <p style=\"text-indent:2em;\">目前净源通公司已经成为了净水器行业信息化平台建设最为领先的高新技术企业之一。为众多净水器经销商客户提供了科学高效的信息化管理工具。公司秉承锐意进取、开拓创新的精神，在净源通软件成功运作的基础上继续开发了国内首个第三方净水器专业售后服务平台。为厂家、净水器经销商、净水器网店、顾客提供专业的售后服务管理平台，各方均能从该平台获得自身需要的资源，并有效提高服务水平和效益。</p> "
			+ " <p style=\"text-indent:2em;\">针对制约净水器行业发展的售后服务瓶颈，净源通公司利用互联网的优势，整合线上线下资源，免费为净水器用户寻找优质服务商，解决头痛的售后服务问题；为广大净水器经销商带来免费的售后客户，给经销商带来实实在在的收益和发展机会；为网店提供稳固的售后网络，解除网购客户对售后服务的担心，极大提升销量和服务水平。真正实现多赢共生的局面，让净水器用户“购买无忧、售后无忧”。</p> "
			+ " <p style=\"text-indent:2em;\">净源通一直秉承着“无忧净源通，健康水生活”的服务理念，坚持从客户实际需求出发，力求满足净水器用户的售后需求和净水器商家的宣传需求，从而带动净水器销售和普及率，大大改善居民生活饮水质量。也为整个净水器行业信息化发展与行业规范起到了巨大的促进作用。 </p>"
			+ " <p style=\"text-indent:2em;\">“聚合资源，共享成长”是我们的经营理念。在提供巨大的商业价值的同时也带来了良好的社会效应，推动了社会健康产业的发展，造福于民。净源通期待与广大的净水器行业同仁合作，加快净水器行业网络化发展，致力于打造全国最大、最专业的净水器售后服务平台，共赢美好未来！</p>"
			+ "</body>";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.company_info);
		webView = (WebView) findViewById(R.id.webview);
		// 载入webview
		webView.loadDataWithBaseURL("", html, mimeType, encoding, "");
		backButton = (Button) findViewById(R.id.backButtonId);
		backButton.setOnClickListener(new back());
	}

	class back implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// The caller's onActivityResult receives RESULT_OK whenever the user leaves through
			// this button.
			CompanyInfo.this.setResult(Activity.RESULT_OK);
			CompanyInfo.this.finish();
		}
	}
}
