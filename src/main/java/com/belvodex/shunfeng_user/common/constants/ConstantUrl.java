/*
 * Builds each HTTP endpoint by appending a path to the base URL, so changing URL moves all of them
 * together. SOCKET_URL is a separate WebSocket address on port 8282. IMG_URL is another base that
 * holds the same value as URL. Paths sit under api/Account, Passenger, Client and client prefixes,
 * and their casing is kept exactly as written.
 */
package com.belvodex.shunfeng_user.common.constants;

public class ConstantUrl {

    /**
     * The base ends in a slash, so every path below starts without one. For example, LOGIN is this
     * base followed directly by Passenger/auth/login.
     */
    public static final String URL = "http://www.rideshare.example/";
    public static final String SOCKET_URL = "ws://www.rideshare.example:8282/";
    public static final String IMG_URL = "http://www.rideshare.example/";

    /**
     * 登录相关
     */
    public static final String GET_VALIDATECODE = URL + "api/Account/GetValidateCode";
    public static final String LOGIN = URL + "Passenger/auth/login";
    public static final String CHANGE_PASSWORD = URL + "api/Account/ChangePassword";
    public static final String LOGOUT = URL + "Passenger/auth/loginout";


    /**
     * 用户相关
     */
    public static final String JOURNEY = URL + "Passenger/user/order";
    /**
     * Lowercase client here, while the neighboring entries use Client. Each string is sent exactly
     * as written.
     */
    public static final String ADD_IMG = URL + "client/common/uploadImg";
    public static final String SEND_MSG = URL + "Client/common/sendMsg";
    public static final String USER_INFO = URL + "Passenger/user/userinfo";
    public static final String SUB_REVIEW = URL + "Passenger/user/submitEvaluation";
    public static final String HAS_NO_PAY = URL + "Passenger/user/loginAfter";
    public static final String ORDER_DETAIL = URL + "Passenger/home/orderDetail";
    public static final String PROCESSING_ORDER = URL + "Passenger/home/processingOrder";
    public static final String UPDATE_PHONE = URL + "Passenger/user/updatePhone";
    public static final String ISTRUE_VALIDATECODE = URL + "api/Account/IsTrueValidateCode";
    public static final String CONFIG = URL + "Client/Common/config";
    public static final String GET_IMGCODE = URL + "Client/common/getImgCode";
    public static final String MYCOUPON = URL + "Passenger/home/myCoupon";
    public static final String GET_VERSION = URL + "Client/Common/getVersion";
    public static final String GET_ASSESS_OPTION = URL + "Passenger/home/getAssessOption";
    public static final String PAY_ORDER = URL + "Passenger/Alipay/PayOrder";
    public static final String WX_PAY_ORDER = URL + "Passenger/WxAppPay/PayOrder";
    public static final String UPDATE_USERINFO = URL + "Passenger/user/updateUserinfo";
    /**
     * This builds the same full string as USER_INFO, so either name reaches the same endpoint.
     */
    public static final String GET_USERINFO = URL + "Passenger/user/userinfo";
}
