/*
 * Static values shared by the whole app: the account name and password fields used for login, plus
 * two base addresses, one for service calls and one for uploads.
 */
package szg.usefull.constans;

/**
 * 服务常量
 */
public final class SzgService {

    /**
     * 登入应用账号
     */
    public static String userName = "";
    /**
     * 登入应用密码
     */
    public static  String passWord = "";
	/**
	 * url常量
	 */
    public static String serviceUrl = "http://api.service.example:28084/service/";
    /**
     * Upload base address, on its own port, kept apart from the service base above.
     */
    public static String serviceUpload = "http://api.service.example:28081/upload/";
    
}
