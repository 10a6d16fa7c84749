/*
 * Wraps requests to PreTalbeServlet; replies go to the inherited handler, and handMsg forwards
 * each Message to the owning Context's renderView.
 */
package szg.usefull.entities;

import android.content.Context;
import android.os.Message;

import szg.intface.FacadeInterface;
import szg.usefull.util.GetServletContent;

public class WebViewFacade extends AbstractFacade{
	private GetServletContent getServletContent;
	private FacadeInterface facadeInterface;
	 
	public WebViewFacade(Context c){
		super(c);
		getServletContent=new GetServletContent("PreTalbeServlet",handler);
		// The Context must implement FacadeInterface, or this cast throws ClassCastException.
		facadeInterface=(FacadeInterface) c;
	}
	
	public GetServletContent getGetServletContent() {
		getProgress().show();
		return getServletContent;
	}
	 
	@Override
	public void handMsg(Message msg) {
		facadeInterface.renderView(msg);
	}

}
