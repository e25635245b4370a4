/*
 * Gathers the string constants the app shares so every user reads one literal. The first group are
 * mostly lowercase keys for login and user state, such as token, phone, role, user type and saved
 * home, company and location values. After the socket comment come connect and disconnect, then
 * capitalized names for a ride's stages: login, calling a car, accepting, passenger and driver
 * positions, pickup, arrival, completion, price estimate and cancelling. The last group names
 * payment, first-run, messaging, logout, refresh and service-stop values. The class holds no state
 * or behavior.
 */
package com.belvodex.shunfeng_user.common.constants;

public class ConstantString {
    public static final String key = "";
    public static final String IS_LOGIN = "is_login";
    public static final String TOKEN = "token";
    public static final String PHONE = "phone";
    public static final String OLD_PHONE = "old_phone";
    public static final String ROLE = "role";
    public static final String LOGIN_USERTYPE = "login_usertype";
    public static final String LOGIN_USERINFO = "login_userinfo";
    public static final String HOME_AREA = "home_area";
    public static final String COMPANY_AREA = "company_area";
    public static final String LATLNG = "user_latlng";


    //Socket相关
    public static final String CONNECT = "connect";
    public static final String DISCONNECT = "disconnect";
    /**
     * These names are capitalized, unlike connect and disconnect above. String comparisons are
     * case-sensitive, so a change in casing makes a different value.
     */
    public static final String SOCKET_LOGIN = "Login";
    public static final String SOCKET_CALLCAR = "CallCar";
    public static final String SOCKET_ACCEPTORDER =  "AcceptOrder";
    public static final String SOCKET_PASSENGERPOSITION =  "PassengerPosition";
    public static final String SOCKET_RECEIVEDPASSENGER =  "ReceivedPassenger";
    public static final String SOCKET_ARRIVALSPASSENGER =  "ArrivalsPassenger";
    public static final String SOCKET_COMPLETEORDER =  "CompleteOrder";
    public static final String SOCKET_DRIVERPOSITION = "DriverPosition";
    public static final String SOCKET_ESTIMATEDPRICETOPASSENGER = "EstimatedPriceToPassenger";
    public static final String SOCKET_CANCELCALLCAR = "CancelCallCar";
    public static final String SOCKET_CANCELORDERFROMPASSENGER = "CancelOrderFromPassenger";
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";

    public static final String WX_PAY = "wx_pay";
    public static final String IS_FIRST = "is_first";
    public static final String SEND_MSG = "send_msg";
    public static final String LOGOUT = "logout";
    public static final String REFRESH_ORDER = "refresh_order";
    /**
     * The capital S is part of the value, so code comparing against it must use this constant
     * rather than an all-lowercase spelling.
     */
    public static final String STOP_SERVICE = "stop_Service";
    public static final String REFRESH_USER = "refresh_user";
    public static final String REFRESH_SIDE = "refresh_side";


}
