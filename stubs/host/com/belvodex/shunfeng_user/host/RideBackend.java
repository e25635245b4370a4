// Stand-in for the ride backend (ConstantUrl.URL over HTTP on port 80, SOCKET_URL on port 8282), which
// can't be had here: it commands the drivers' phones, so this is a plain stand-in, not a rebuild. It
// keeps users, codes and orders in memory and answers in the envelope OkhttpUtils reads. It has no
// drivers: it never sends AcceptOrder, DriverPosition or later trip messages.
package com.belvodex.shunfeng_user.host;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.net.InetAddress;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;
import okio.ByteString;

public class RideBackend {
    private final MockWebServer http = new MockWebServer();
    private final MockWebServer socket = new MockWebServer();
    private final Random random = new Random();
    private final Map<String, String> imgCodes = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, JSONObject> usersByPhone = new HashMap<>();
    private final Map<String, JSONObject> usersByToken = new HashMap<>();
    private final Map<String, byte[]> images = new HashMap<>();
    private final List<JSONObject> orders = new ArrayList<>();
    private int nextId = 1;

    public void start() throws Exception {
        http.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                synchronized (RideBackend.this) {
                    return answer(request);
                }
            }
        });
        socket.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().withWebSocketUpgrade(new Session());
            }
        });
        http.start(InetAddress.getByName("127.0.0.1"), 80);
        socket.start(InetAddress.getByName("127.0.0.1"), 8282);
    }

    private static MockResponse envelope(int code, String msg, Object data) {
        JSONObject body = new JSONObject();
        body.put("code", code);
        body.put("msg", msg);
        body.put("data", data);
        return new MockResponse().setBody(body.toJSONString());
    }

    private static Map<String, String> form(RecordedRequest request) throws Exception {
        Map<String, String> form = new HashMap<>();
        for (String pair : request.getBody().clone().readUtf8().split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) form.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
        }
        return form;
    }

    private String code() {
        return String.valueOf(1000 + random.nextInt(9000));
    }

    private MockResponse answer(RecordedRequest request) {
        try {
            String path = request.getPath().substring(1);
            if (images.containsKey(path)) return new MockResponse().setBody(new Buffer().write(images.get(path)));
            Map<String, String> f = form(request);
            String phone = f.get("phone");
            switch (path.toLowerCase()) {
                case "client/common/getimgcode":
                    imgCodes.put(phone, code());
                    return envelope(1, "获取成功", JSON.parseObject("{\"code\":\"" + imgCodes.get(phone) + "\"}"));
                case "client/common/sendmsg":
                    if (f.get("img_code") == null || !f.get("img_code").equals(imgCodes.get(phone))) return envelope(0, "图形验证码错误", null);
                    smsCodes.put(phone, code());
                    // No text message is sent here; the code is only printed to standard output,
                    // so the console is the one place to read it.
                    System.out.println("短信验证码 " + phone + ": " + smsCodes.get(phone));
                    return envelope(1, "发送成功", JSON.parseObject("{\"phone\":\"" + phone + "\"}"));
                case "passenger/auth/login":
                    if (f.get("code") == null || !f.get("code").equals(smsCodes.get(phone))) return envelope(0, "验证码错误", null);
                    smsCodes.remove(phone);
                    JSONObject user = usersByPhone.get(phone);
                    if (user == null) {
                        user = new JSONObject();
                        user.put("id", String.valueOf(nextId++));
                        user.put("user_phone", phone);
                        user.put("user_name", "用户" + phone.substring(7));
                        user.put("sex", "1");
                        user.put("img", "");
                        user.put("coupons", JSON.parseArray("[{\"title\":\"新用户优惠券\",\"msg\":\"每单抵扣5元\",\"money\":\"5\"}]"));
                        usersByPhone.put(phone, user);
                    }
                    user.put("token", UUID.randomUUID().toString());
                    usersByToken.put(user.getString("token"), user);
                    return envelope(1, "登录成功", user);
                case "client/common/config":
                    return envelope(1, "", JSON.parseObject("{\"customer_tel\":\"4001234567\",\"legal\":\"<p>法律条款：乘客应遵守乘车规则。</p>\",\"aboutus\":\"<p>顺风出行，为乘客提供顺路拼车服务。</p>\"}"));
                case "client/common/getversion":
                    return envelope(1, "", JSON.parseObject("{\"versionp\":\"1\"}"));
                case "passenger/home/getassessoption":
                    return envelope(1, "", JSON.parseArray("[{\"name\":\"准时到达\"},{\"name\":\"车内整洁\"},{\"name\":\"服务热情\"},{\"name\":\"驾驶平稳\"}]"));
            }
            JSONObject user = usersByToken.get(f.get("token"));
            if (path.equalsIgnoreCase("client/common/uploadImg")) {
                String img = "uploads/" + UUID.randomUUID() + ".jpg";
                Buffer body = request.getBody().clone();
                long start = body.indexOf(ByteString.encodeUtf8("\r\n\r\n")) + 4;
                long end = body.indexOf(ByteString.encodeUtf8("\r\n--" + request.getHeader("Content-Type").split("boundary=")[1]), start);
                body.skip(start);
                images.put(img, body.readByteArray(end - start));
                return envelope(1, "上传成功", JSON.parseObject("{\"img\":\"" + img + "\"}"));
            }
            if (user == null) return envelope(-1, "请先登录", null);
            List<JSONObject> mine = new ArrayList<>();
            for (JSONObject order : orders) if (order.getString("user_id").equals(user.getString("id"))) mine.add(0, order);
            JSONObject order = null;
            for (JSONObject o : mine) if (o.getString("order_sn").equals(f.get("order_sn"))) order = o;
            switch (path.toLowerCase()) {
                case "passenger/user/userinfo":
                    return envelope(1, "", user);
                case "passenger/user/updateuserinfo":
                    if (f.containsKey("name")) user.put("user_name", f.get("name"));
                    if (f.containsKey("sex")) user.put("sex", f.get("sex"));
                    if (f.containsKey("img")) user.put("img", f.get("img"));
                    return envelope(1, "修改成功", user);
                case "passenger/user/updatephone":
                    if (!user.getString("user_phone").equals(f.get("oldphone"))) return envelope(0, "原手机号错误", null);
                    if (f.get("code") == null || !f.get("code").equals(smsCodes.get(f.get("newphone")))) return envelope(0, "验证码错误", null);
                    smsCodes.remove(f.get("newphone"));
                    usersByPhone.remove(f.get("oldphone"));
                    user.put("user_phone", f.get("newphone"));
                    usersByPhone.put(f.get("newphone"), user);
                    return envelope(1, "修改成功", user);
                case "passenger/auth/loginout":
                    usersByToken.remove(f.get("token"));
                    return envelope(1, "退出成功", JSON.parseObject("{\"token\":\"\"}"));
                case "passenger/user/loginafter":
                    for (JSONObject o : mine) if ("4".equals(o.getString("o_status"))) return envelope(1, "", o);
                    return envelope(1, "", null);
                case "passenger/home/processingorder":
                    for (JSONObject o : mine) if ("-1 1 2 3".contains(o.getString("o_status"))) {
                        JSONObject data = (JSONObject) o.clone();
                        data.put("code", 1);
                        return envelope(1, "", data);
                    }
                    return envelope(1, "", JSON.parseObject("{\"code\":2}"));
                case "passenger/user/order":
                    int page = Integer.parseInt(f.get("page"));
                    return envelope(1, "", new JSONArray(new ArrayList<Object>(mine.subList(Math.min(mine.size(), page * 10 - 10), Math.min(mine.size(), page * 10)))));
                case "passenger/home/mycoupon":
                    return envelope(1, "", user.getJSONArray("coupons").isEmpty() ? null : user.getJSONArray("coupons").get(0));
                case "passenger/home/orderdetail":
                    return order == null ? envelope(0, "订单不存在", null) : envelope(1, "", order);
                case "passenger/user/submitevaluation":
                    if (order == null || !"5".equals(order.getString("o_status"))) return envelope(0, "订单不可评价", null);
                    order.put("o_status", "6");
                    order.put("star", f.get("star"));
                    order.put("evaluate", f.get("msg"));
                    return envelope(1, "评价成功", order);
                case "passenger/alipay/payorder":
                    if (order == null) return envelope(0, "订单不存在", null);
                    // The pay string has app_id 0 and an empty sign, so only its shape matches
                    // what a payment SDK expects; the SDK cannot complete a payment with it.
                    return envelope(1, "", "app_id=0&method=alipay.trade.app.pay&biz_content={\"out_trade_no\":\"" + order.getString("order_sn") + "\",\"total_amount\":\"" + order.getString("money") + "\"}&sign=");
                case "passenger/wxapppay/payorder":
                    if (order == null) return envelope(0, "订单不存在", null);
                    JSONObject req = new JSONObject();
                    req.put("appid", "");
                    req.put("partnerid", "");
                    req.put("prepayid", "wx" + order.getString("order_sn"));
                    req.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
                    req.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                    req.put("package", "Sign=WXPay");
                    req.put("sign", "");
                    return envelope(1, "", req);
            }
            return new MockResponse().setResponseCode(404);
        } catch (Exception e) {
            return envelope(0, "参数错误", null);
        }
    }

    private static double[] point(String xy) {
        String[] split = xy.split(",");
        return new double[]{Double.parseDouble(split[0]), Double.parseDouble(split[1])};
    }

    /** Straight-line distance in km. */
    private static double km(String from, String to) {
        double[] a = point(from), b = point(to);
        double dLat = Math.toRadians(b[0] - a[0]), dLng = Math.toRadians(b[1] - a[1]);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(h));
    }

    private class Session extends WebSocketListener {
        private JSONObject user;

        private void send(WebSocket ws, String interfaceX, int code, String msg, Object data) {
            JSONObject message = new JSONObject();
            message.put("interfaceX", interfaceX);
            message.put("code", code);
            message.put("msg", msg);
            message.put("data", data);
            ws.send(message.toJSONString());
        }

        @Override
        public void onOpen(WebSocket ws, Response response) {
            send(ws, "connect", 1, "连接成功", null);
        }

        @Override
        public void onMessage(WebSocket ws, String text) {
            synchronized (RideBackend.this) {
                JSONObject message = JSON.parseObject(text);
                String interfaceX = message.getString("interfaceX");
                JSONObject data = message.getJSONObject("data");
                if ("Login".equals(interfaceX)) {
                    for (JSONObject u : usersByToken.values()) if (u.getString("id").equals(data.getString("user_id"))) user = u;
                    send(ws, interfaceX, user == null ? -1 : 1, user == null ? "用户不存在" : "登录成功", null);
                    return;
                }
                if (user == null) {
                    send(ws, interfaceX, -1, "请先登录", null);
                    return;
                }
                JSONObject order = null;
                for (JSONObject o : orders) {
                    if (o.getString("user_id").equals(user.getString("id")) && (o.getString("id").equals(data.getString("order_id")) || o.getString("order_sn").equals(data.getString("order_sn")))) order = o;
                }
                if ("EstimatedPriceToPassenger".equals(interfaceX) || "CallCar".equals(interfaceX)) {
                    // The price uses the straight-line distance from km, not a route: 10 plus 2.5
                    // per km, rounded to cents. For example, 4 km gives 20.0, and with a coupon
                    // the money is 15.0.
                    double total = Math.round((10 + 2.5 * km(data.getString("start_xy"), data.getString("end_xy"))) * 100) / 100.0;
                    int coupon = user.getJSONArray("coupons").isEmpty() ? 0 : 5;
                    JSONObject price = new JSONObject();
                    price.put("total_money", String.valueOf(total));
                    price.put("coupon_money", String.valueOf(coupon));
                    price.put("money", String.valueOf(Math.max(0, Math.round((total - coupon) * 100) / 100.0)));
                    if ("EstimatedPriceToPassenger".equals(interfaceX)) {
                        send(ws, interfaceX, 1, "", price);
                        return;
                    }
                    JSONObject created = new JSONObject(price);
                    created.put("id", String.valueOf(nextId++));
                    created.put("order_sn", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + created.getString("id"));
                    created.put("user_id", user.getString("id"));
                    created.put("o_status", "-1");
                    created.put("start_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                    created.put("start_xy", data.getString("start_xy"));
                    created.put("end_xy", data.getString("end_xy"));
                    created.put("start_address", data.getString("start_name"));
                    created.put("end_address", data.getString("end_name"));
                    created.put("waiting_min", "3");
                    orders.add(created);
                    // The new order stays at o_status -1, because no driver ever accepts it here.
                    send(ws, interfaceX, 1, "叫车成功,等待司机接单", JSON.parseObject("{\"order_id\":" + created.getString("id") + ",\"waiting_min\":3}"));
                } else if ("CancelCallCar".equals(interfaceX) || "CancelOrderFromPassenger".equals(interfaceX)) {
                    if (order == null || !"-1 1 2".contains(order.getString("o_status"))) {
                        send(ws, interfaceX, -1, "订单无法取消", null);
                    } else {
                        order.put("o_status", "99");
                        send(ws, interfaceX, 1, "取消成功", null);
                    }
                }
            }
        }
    }
}
