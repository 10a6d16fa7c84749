/*
 * Generic facade for any servlet: the caller passes the servlet name, and the request helper is
 * built with the inherited handler. The constructing Context is cast to FacadeInterface and
 * receives each non-error reply through renderView.
 */
package szg.usefull.entities;

import android.content.Context;
import android.os.Message;

import szg.intface.FacadeInterface;
import szg.usefull.util.GetServletContent;

/**
 * 使用GetServletContent抽象过得门面
 */
public class CommonFacade extends AbstractFacade {
	private static String TAG = "CommonFacade";
	private String servletName;
	private GetServletContent getServletContent;
	private  FacadeInterface facadeInterface;

	public CommonFacade(Context c, String sevletName) {
		super(c);
		this.servletName = sevletName;
		// The helper is given the inherited handler, so its replies go through the shared state
		// check.
		getServletContent = new GetServletContent(servletName, handler);
		facadeInterface=(FacadeInterface)c;
	}

	/**
	 * @return the getServletContent
	 */
	public GetServletContent getGetServletContent() {
		// Fetching the helper counts as starting a request, so the shared dialog opens through the
		// counted path.
		super.showDialogProgress();
		return getServletContent;
	}


	@Override
	public void handMsg(Message msg) {
		facadeInterface.renderView(msg);
	}

}
