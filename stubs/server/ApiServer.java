/*
 * Stands in for the app's API server: it answers every MineModelService and SetModelService call
 * (form posts under /doctor/<method>), stores uploaded files and serves them back under the path
 * it returns (/upload/...), and shows the agreement pages (/agreement?id=5 or 6). JDK only.
 * Its state lives in memory, seeded at start; every answer is computed from that state.
 * Run: java stubs/server/ApiServer.java [port]   (default 8080)
 */
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class ApiServer {
    static final Charset UTF8 = Charset.forName("UTF-8");
    static final int PAGE_SIZE = 10;
    static final long HOUR = 3600000L, DAY = 24 * HOUR;
    static final String[] WEEK = {"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"};
    static final String[] HELP_NAMES = {"极速", "图文", "电话", "视频"};
    static final String[] DOCTOR_FIELDS = {"doctorNo", "name", "phone", "photo", "ryToken", "regType", "state", "sex",
            "remarks", "empClass", "hospitalId", "hospitalName", "officeId", "officeName", "consultationOfficeId",
            "consultationOfficeName", "indications", "content", "provinceName", "cityName", "areaName"};
    static final String[] SLAVE_FIELDS = {"idCard", "idCardZheng", "idCardFan", "certificateNo", "certificatePic",
            "accountName", "bankName", "bankOpen", "bankCard", "bankPic", "mailbox", "address", "wechat", "qq"};

    static class Doctor {
        final Map<String, Object> rec = new LinkedHashMap<>();
        final Map<String, Object> slave = new LinkedHashMap<>();
        final HelpSet[] help = new HelpSet[4];

        String s(String key) {
            return String.valueOf(rec.get(key));
        }

        int i(String key) {
            return (Integer) rec.get(key);
        }
    }

    /** One help service: on/off (type 1/0), price and, per weekday, the three periods ("0" = none). */
    static class HelpSet {
        int orderType, type;
        double price;
        String[][] days = new String[7][];
    }

    static class Order {
        String orderId, doctorNo, userId, content, picPath = "", helpTime = "";
        int orderType, type, isChangeTime, isSettlement;
        long dotime;
        double price;
        final List<String[]> records = new ArrayList<>();
    }

    static class Message {
        String id, doctorNo, type = "2", title, content, status;
        long createDate;
    }

    static class Hospital {
        String id, name, province, city, area, address;
        final List<String[]> offices = new ArrayList<>();
    }

    private final HttpServer http;
    /** The seed's clock: its recent orders stay in the current month, even in the month's first hours. */
    private final long now = Math.max(System.currentTimeMillis(), monthStart() + 3 * HOUR);

    private static long monthStart() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        return c.getTimeInMillis();
    }

    private final Random random = new Random();
    private final Map<String, Doctor> doctors = new LinkedHashMap<>();
    private final Map<String, String[]> users = new LinkedHashMap<>();
    private final List<Order> orders = new ArrayList<>();
    private final List<Message> messages = new ArrayList<>();
    private final List<Hospital> hospitals = new ArrayList<>();
    private final List<String[]> consultationOffices = new ArrayList<>();
    private final List<String[]> indications = new ArrayList<>();
    private final List<Map<String, String>> opinions = new ArrayList<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, String[]> agreements = new HashMap<>();
    private String platformPrice = "100";
    private int nextDoctor = 10004, nextFile = 1;

    private ApiServer(int port) throws IOException {
        seed();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts a server on the port (0 = a free one). */
    public static ApiServer start(int port) {
        try {
            return new ApiServer(port);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** The last SMS code made for the phone, or null. */
    public synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** The feedback stored so far, each with the fields it was sent with. */
    public synchronized List<Map<String, String>> opinions() {
        return new ArrayList<>(opinions);
    }

    public static void main(String[] args) {
        ApiServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("ApiServer on http://127.0.0.1:" + server.port()
                + " (app: -Dapi.base=http://127.0.0.1:" + server.port() + ")");
        System.out.println("Verified doctor D10001, phone 13800000001; doctor D10002, phone 13800000002;"
                + " doctor D10003 (verification step 1 done), phone 13800000003");
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> query = form(ex.getRequestURI().getRawQuery());
            if (path.startsWith("/upload/")) {
                byte[] file;
                synchronized (this) {
                    file = files.get(path);
                }
                if (file == null) {
                    send(ex, 404, "application/json; charset=utf-8", json(fail("文件不存在")).getBytes(UTF8));
                } else {
                    String type = URLConnection.guessContentTypeFromName(path);
                    send(ex, 200, type == null ? "application/octet-stream" : type, file);
                }
            } else if (path.equals("/agreement")) {
                String[] page = agreements.get(query.get("id"));
                if (page == null) {
                    send(ex, 404, "application/json; charset=utf-8", json(fail("协议不存在")).getBytes(UTF8));
                } else {
                    String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                            + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                            + "<title>" + page[0] + "</title></head><body style=\"color:#333;background:#fff\">"
                            + "<h3>" + page[0] + "</h3>" + page[1] + "</body></html>";
                    send(ex, 200, "text/html; charset=utf-8", html.getBytes(UTF8));
                }
            } else if (path.startsWith("/doctor/")) {
                byte[] body = readAll(ex.getRequestBody());
                String contentType = ex.getRequestHeaders().getFirst("Content-Type");
                Map<String, String> f = new HashMap<>(query);
                List<String[]> uploads = new ArrayList<>();
                if (contentType != null && contentType.startsWith("multipart/")) {
                    multipart(body, contentType, f, uploads);
                } else {
                    f.putAll(form(new String(body, UTF8)));
                }
                Map<String, Object> answer;
                synchronized (this) {
                    answer = call(path.substring("/doctor/".length()), f, uploads);
                }
                send(ex, answer == null ? 404 : 200, "application/json; charset=utf-8",
                        json(answer == null ? fail("接口不存在") : answer).getBytes(UTF8));
            } else {
                send(ex, 404, "application/json; charset=utf-8", json(fail("接口不存在")).getBytes(UTF8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=utf-8", json(fail("服务器错误")).getBytes(UTF8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** Parses "a=1&b=2" (URL-encoded, UTF-8). */
    static Map<String, String> form(String s) {
        Map<String, String> map = new HashMap<>();
        if (s == null || s.isEmpty()) return map;
        try {
            for (String pair : s.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                map.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return map;
    }

    /** Splits a multipart body: plain parts go into f, file parts into uploads as {filename, bytes}. */
    private static void multipart(byte[] body, String contentType, Map<String, String> f, List<String[]> uploads) {
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(contentType);
        if (!b.find()) return;
        byte[] delim = ("--" + b.group(1)).getBytes(UTF8);
        Charset latin = Charset.forName("ISO-8859-1");
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 >= body.length || (body[start] == '-' && body[start + 1] == '-')) break;
            start += 2;
            int next = indexOf(body, delim, start);
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(UTF8), start);
            if (next < 0 || headEnd < 0 || headEnd > next) break;
            String head = new String(body, start, headEnd - start, UTF8);
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, next - 2);
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            if (file.find()) {
                uploads.add(new String[]{file.group(1), new String(content, latin)});
            } else if (name.find()) {
                f.put(name.group(1), new String(content, UTF8));
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ---------------------------------------------------------------- the API

    private Map<String, Object> call(String method, Map<String, String> f, List<String[]> uploads) {
        String doctorNo = v(f, "doctorNo");
        Doctor d = doctors.get(doctorNo);
        switch (method) {
            case "findSMSValidDoctor": {
                String phone = v(f, "phone");
                if (phone.isEmpty()) return fail("请输入手机号码");
                Doctor known = byPhone(phone);
                if ("1".equals(v(f, "type")) && known == null) return fail("该手机号未注册");
                if ("2".equals(v(f, "type")) && known != null) return fail("该手机号已注册");
                String code = String.format("%06d", random.nextInt(1000000));
                smsCodes.put(phone, code);
                System.out.println("[ApiServer] SMS code for " + phone + ": " + code);
                return ok("验证码已发送", null);
            }
            case "doctorLoginPhone": {
                String phone = v(f, "phone");
                Doctor known = byPhone(phone);
                if (known == null) return fail("该手机号未注册");
                if (!v(f, "code").equals(smsCodes.get(phone))) return fail("验证码错误");
                return ok("登录成功", list(doctorJson(known)));
            }
            case "regUserByPhone": {
                String phone = v(f, "phone");
                if (phone.isEmpty() || !v(f, "code").equals(smsCodes.get(phone))) return fail("验证码错误");
                if (byPhone(phone) != null) return fail("该手机号已注册");
                Doctor created = newDoctor("D" + nextDoctor++, phone);
                return ok("注册成功", created.s("doctorNo"));
            }
            case "selectDoctorInfoAll":
            case "selectDoctorInfo":
                return d == null ? fail("医生不存在") : ok("", list(doctorJson(d)));
            case "regInfo1Doctor": {
                if (d == null) return fail("医生不存在");
                d.rec.put("name", v(f, "name"));
                d.rec.put("sex", "1".equals(v(f, "sex")) ? 1 : 2);
                copy(f, d.slave, "idCard", "idCardZheng", "idCardFan", "certificateNo", "certificatePic",
                        "bankCard", "bankName", "bankPic", "accountName");
                d.slave.put("bankOpen", v(f, "bankName"));
                d.rec.put("regType", Math.max(d.i("regType"), 1));
                return ok("提交成功", null);
            }
            case "regInfo2Doctor":
                if (d == null) return fail("医生不存在");
                copy(f, d.rec, "empClass", "provinceName", "cityName", "areaName", "content", "hospitalId",
                        "hospitalName", "officeId", "officeName", "consultationOfficeId", "consultationOfficeName",
                        "indications");
                d.rec.put("regType", Math.max(d.i("regType"), 2));
                return ok("提交成功", null);
            case "regInfo3Doctor":
                if (d == null) return fail("医生不存在");
                copy(f, d.rec, "photo");
                copy(f, d.slave, "mailbox", "address", "wechat", "qq");
                d.rec.put("regType", 3);
                d.rec.put("state", 0);
                d.rec.put("remarks", "");
                return ok("提交成功", null);
            case "selectHospital": {
                List<Object> data = new ArrayList<>();
                for (Hospital h : hospitals) {
                    if (!h.name.contains(v(f, "name"))) continue;
                    List<Object> offices = new ArrayList<>();
                    for (String[] o : h.offices) offices.add(map("id", o[0], "officeName", o[1]));
                    data.add(map("id", h.id, "name", h.name, "provinceName", h.province, "cityName", h.city,
                            "areaName", h.area, "address", h.address, "hospitalOfficeList", offices));
                }
                return ok("", data);
            }
            case "selectConsultationOffice": {
                List<Object> data = new ArrayList<>();
                for (String[] o : consultationOffices) data.add(map("id", o[0], "name", o[1]));
                return ok("", data);
            }
            case "selectIndicationsDoctor": {
                String[] key = (v(f, "key") + ",,").split(",", -1);
                List<Object> data = new ArrayList<>();
                for (String[] i : indications) {
                    if (i[0].equals(key[0]) && i[1].equals(key[1]) && (i[2].isEmpty() || i[2].equals(key[2])))
                        data.add(map("content", i[3], "answerContent", i[4]));
                }
                return ok("", data);
            }
            case "selectConsultationOrderAllDoctor":
            case "selectConsultationOrderDoctor": {
                if (d == null) return fail("医生不存在");
                List<Order> found = new ArrayList<>();
                for (Order o : orders) if (o.doctorNo.equals(doctorNo) && matches(o, f)) found.add(o);
                if (!v(f, "orderId").isEmpty() && found.isEmpty()) return fail("订单不存在");
                found.sort((a, b) -> Long.compare(b.dotime, a.dotime));
                if (method.equals("selectConsultationOrderDoctor")) {
                    int page = Math.max(1, parseInt(v(f, "page"), 1));
                    int from = Math.min(found.size(), (page - 1) * PAGE_SIZE);
                    found = found.subList(from, Math.min(found.size(), from + PAGE_SIZE));
                }
                List<Object> data = new ArrayList<>();
                for (Order o : found) data.add(orderJson(o));
                return ok("", data);
            }
            case "updateConsultationOrderTypeDoctor": {
                Order o = order(doctorNo, v(f, "orderId"));
                if (o == null) return fail("订单不存在");
                if (o.type != 1) return fail("该订单不是待确认订单");
                o.type = 3;
                if (o.helpTime.isEmpty()) o.helpTime = String.valueOf(System.currentTimeMillis());
                return ok("接诊成功", null);
            }
            case "selectDoctorHelpDateDoctor": {
                if (d == null) return fail("医生不存在");
                int orderType = parseInt(v(f, "orderType"), -1);
                if (orderType < 0 || orderType > 3) return fail("咨询类型不存在");
                if (d.help[orderType].type != 1) return fail("未开启该咨询服务");
                return ok("", freeDays(d, orderType));
            }
            case "updateConsultationOrderChangeTimeDoctor": {
                Order o = order(doctorNo, v(f, "orderId"));
                if (o == null) return fail("订单不存在");
                if (o.isChangeTime == 1) return fail("一个订单只能修改一次时间");
                if (o.type != 1 && o.type != 3) return fail("当前订单状态不能修改时间");
                long time;
                try {
                    time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(v(f, "helpTime")).getTime();
                } catch (ParseException e) {
                    return fail("时间格式不正确");
                }
                boolean free = false;
                for (Object day : freeDays(d, o.orderType)) {
                    for (Object slot : (List<?>) ((Map<?, ?>) day).get("helpDateTimeList")) {
                        Map<?, ?> s = (Map<?, ?>) slot;
                        if ((Long) s.get("beginTime") == time && (Integer) s.get("num") > 0) free = true;
                    }
                }
                if (!free) return fail("该时间段不可预约");
                o.helpTime = String.valueOf(time);
                o.isChangeTime = 1;
                return ok("修改成功", null);
            }
            case "isConsultationOrderTWDoctor": {
                Order o = order(doctorNo, v(f, "orderId"));
                if (o == null) return fail("订单不存在");
                if (o.type == 3) return ok("可以咨询", null);
                if (o.type == 5) return fail("咨询已结束");
                if (o.type == 1) return fail("订单尚未接诊");
                return fail("订单不在服务中");
            }
            case "selectUserInfo": {
                String[] u = users.get(v(f, "userId"));
                return u == null ? fail("用户不存在") : ok("", list(userJson(v(f, "userId"))));
            }
            case "insertConsultationDoctor": {
                Order o = order(doctorNo, v(f, "orderId"));
                if (o == null) return fail("订单不存在");
                if (o.type != 3) return fail("订单不在服务中");
                if (v(f, "content").isEmpty()) return fail("内容不能为空");
                o.records.add(new String[]{doctorNo, v(f, "content")});
                return ok("发送成功", null);
            }
            case "confirmConsultationOrderTWDoctor": {
                Order o = order(doctorNo, v(f, "orderId"));
                if (o == null) return fail("订单不存在");
                if (o.type != 3) return fail("订单不在服务中");
                o.type = 5;
                return ok("咨询已结束", null);
            }
            case "uploadImage": {
                if (uploads.isEmpty()) return fail("没有上传文件");
                StringBuilder paths = new StringBuilder();
                for (String[] u : uploads) {
                    String path = "/upload/" + nextFile++ + "_" + u[0].replaceAll("[^A-Za-z0-9._-]", "_");
                    files.put(path, u[1].getBytes(Charset.forName("ISO-8859-1")));
                    paths.append(paths.length() > 0 ? "," : "").append(path);
                }
                return ok("上传成功", paths.toString());
            }
            case "userSystemMessageNumDoctor": {
                if (d == null) return fail("医生不存在");
                int unread = 0, total = 0;
                for (Message m : messages) {
                    if (!m.doctorNo.equals(doctorNo)) continue;
                    total++;
                    if ("0".equals(m.status)) unread++;
                }
                return ok("", unread + "," + total);
            }
            case "selectSystemMessageDoctor": {
                if (d == null) return fail("医生不存在");
                List<Object> data = new ArrayList<>();
                if (!v(f, "id").isEmpty()) {
                    Message m = message(doctorNo, v(f, "id"));
                    if (m == null) return fail("消息不存在");
                    data.add(messageJson(m));
                } else {
                    List<Message> found = new ArrayList<>();
                    for (Message m : messages) {
                        if (m.doctorNo.equals(doctorNo) && (v(f, "type").isEmpty() || m.type.equals(v(f, "type"))))
                            found.add(m);
                    }
                    found.sort((a, b) -> Long.compare(b.createDate, a.createDate));
                    for (Message m : found) data.add(messageJson(m));
                }
                return ok("", data);
            }
            case "updateSystemMessageStatusDoctor":
            case "deleteSystemMessageDoctor": {
                Message m = message(doctorNo, v(f, "id"));
                if (m == null) return fail("消息不存在");
                if (method.startsWith("delete")) messages.remove(m);
                else m.status = "1";
                return ok(method.startsWith("delete") ? "删除成功" : "已读", null);
            }
            case "updateSystemMessageAllStatusDoctor":
            case "deleteSystemMessageAllDoctor": {
                if (d == null) return fail("医生不存在");
                for (Iterator<Message> it = messages.iterator(); it.hasNext(); ) {
                    Message m = it.next();
                    if (!m.doctorNo.equals(doctorNo) || (!v(f, "type").isEmpty() && !m.type.equals(v(f, "type"))))
                        continue;
                    if (method.startsWith("delete")) it.remove();
                    else m.status = "1";
                }
                return ok(method.startsWith("delete") ? "删除成功" : "已读", null);
            }
            case "insertOpinion": {
                if (d == null) return fail("医生不存在");
                if (v(f, "content").isEmpty()) return fail("请输入问题描述");
                opinions.add(new HashMap<>(f));
                return ok("感谢您的反馈", null);
            }
            case "selectDoctorHelpDoctor": {
                if (d == null) return fail("医生不存在");
                List<Object> data = new ArrayList<>();
                for (HelpSet h : d.help) {
                    List<Object> days = new ArrayList<>();
                    for (int i = 0; i < 7; i++) {
                        days.add(map("title", WEEK[i], "time1", h.days[i][0], "time2", h.days[i][1], "time3", h.days[i][2]));
                    }
                    data.add(map("orderType", h.orderType, "type", h.type, "name", HELP_NAMES[h.orderType],
                            "price", h.price, "dhDoctorHelpDateList", days));
                }
                return ok("", data);
            }
            case "updateDoctorHelpTypeDoctor": {
                if (d == null) return fail("医生不存在");
                int orderType = parseInt(v(f, "orderType"), -1);
                if (orderType < 0 || orderType > 3) return fail("咨询类型不存在");
                HelpSet h = d.help[orderType];
                try {
                    h.price = v(f, "price").isEmpty() ? 0 : Double.parseDouble(v(f, "price"));
                } catch (NumberFormatException e) {
                    return fail("价格格式不正确");
                }
                h.type = "1".equals(v(f, "type")) ? 1 : 0;
                if (!v(f, "helpDate").isEmpty()) {
                    List<?> days = (List<?>) new JsonReader(v(f, "helpDate")).value();
                    for (int i = 0; i < 7 && i < days.size(); i++) {
                        String[] t = (String.valueOf(((Map<?, ?>) days.get(i)).get("time")) + ",,").split(",", -1);
                        for (int j = 0; j < 3; j++) h.days[i][j] = t[j].isEmpty() ? "0" : t[j];
                    }
                }
                return ok("保存成功", null);
            }
            case "jszxPriceNew":
                return ok("", platformPrice);
            default:
                return null;
        }
    }

    private boolean matches(Order o, Map<String, String> f) {
        if (!v(f, "orderId").isEmpty() && !o.orderId.equals(v(f, "orderId"))) return false;
        if (!v(f, "type").isEmpty() && !String.valueOf(o.type).equals(v(f, "type"))) return false;
        if (!v(f, "orderType").isEmpty() && !String.valueOf(o.orderType).equals(v(f, "orderType"))) return false;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            if (!v(f, "beginTime").isEmpty() && o.dotime < format.parse(v(f, "beginTime")).getTime()) return false;
            if (!v(f, "endTime").isEmpty() && o.dotime > format.parse(v(f, "endTime")).getTime()) return false;
        } catch (ParseException e) {
            return false;
        }
        return true;
    }

    /**
     * The coming seven days (from today) with their free hourly slots, from the doctor's weekly
     * periods for the type (an empty list on a day without any); each hour takes 6 patients, less
     * the orders booked in it.
     */
    private List<Object> freeDays(Doctor d, int orderType) {
        List<Object> days = new ArrayList<>();
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        long current = System.currentTimeMillis();
        for (int n = 0; n < 7; n++, day.add(Calendar.DAY_OF_MONTH, 1)) {
            int weekday = (day.get(Calendar.DAY_OF_WEEK) + 5) % 7;
            List<Object> slots = new ArrayList<>();
            for (String period : d.help[orderType].days[weekday]) {
                String[] se = period.split("-");
                if (se.length != 2) continue;
                for (int m = minutes(se[0]); m + 60 <= minutes(se[1]); m += 60) {
                    Calendar at = (Calendar) day.clone();
                    at.set(Calendar.HOUR_OF_DAY, m / 60);
                    at.set(Calendar.MINUTE, m % 60);
                    long begin = at.getTimeInMillis();
                    if (begin <= current) continue;
                    int booked = 0;
                    for (Order o : orders) {
                        if (o.doctorNo.equals(d.s("doctorNo")) && o.orderType == orderType && (o.type == 1 || o.type == 3)
                                && !o.helpTime.isEmpty() && Long.parseLong(o.helpTime) >= begin
                                && Long.parseLong(o.helpTime) < begin + HOUR) booked++;
                    }
                    slots.add(map("title", String.format("%02d:%02d-%02d:%02d", m / 60, m % 60, m / 60 + 1, m % 60),
                            "beginTime", begin, "num", Math.max(0, 6 - booked)));
                }
            }
            days.add(map("date", day.getTimeInMillis(), "title", WEEK[weekday], "helpDateTimeList", slots));
        }
        return days;
    }

    private static int minutes(String hhmm) {
        String[] p = hhmm.trim().split(":");
        return Integer.parseInt(p[0]) * 60 + (p.length > 1 ? Integer.parseInt(p[1]) : 0);
    }

    private Doctor byPhone(String phone) {
        for (Doctor d : doctors.values()) if (d.s("phone").equals(phone)) return d;
        return null;
    }

    private Order order(String doctorNo, String orderId) {
        for (Order o : orders) if (o.orderId.equals(orderId) && o.doctorNo.equals(doctorNo)) return o;
        return null;
    }

    private Message message(String doctorNo, String id) {
        for (Message m : messages) if (m.id.equals(id) && m.doctorNo.equals(doctorNo)) return m;
        return null;
    }

    private Map<String, Object> doctorJson(Doctor d) {
        Map<String, Object> json = new LinkedHashMap<>(d.rec);
        int count = 0;
        for (Order o : orders) if (o.doctorNo.equals(d.s("doctorNo"))) count++;
        json.put("orderNum", count);
        json.put("doctorSlaveList", list(new LinkedHashMap<>(d.slave)));
        return json;
    }

    private Map<String, Object> userJson(String userId) {
        String[] u = users.get(userId);
        return map("userId", userId, "name", u[0], "phone", u[1], "photo", u[2]);
    }

    private Map<String, Object> orderJson(Order o) {
        List<Object> records = new ArrayList<>();
        for (String[] r : o.records) records.add(map("userId", r[0], "content", r[1]));
        return map("orderId", o.orderId, "userId", o.userId, "name", users.get(o.userId)[0],
                "orderType", o.orderType, "type", o.type, "isChangeTime", o.isChangeTime,
                "isSettlement", o.isSettlement, "helpTime", o.helpTime, "picPath", o.picPath,
                "consultationOfficeName", doctors.get(o.doctorNo).s("consultationOfficeName"),
                "content", o.content, "dotime", o.dotime, "doctorPrice", o.price,
                "consultationList", records, "userList", list(userJson(o.userId)));
    }

    private static Map<String, Object> messageJson(Message m) {
        return map("id", m.id, "title", m.title, "content", m.content, "status", m.status, "createDate", m.createDate);
    }

    private static String v(Map<String, String> f, String key) {
        String value = f.get(key);
        return value == null ? "" : value;
    }

    private static void copy(Map<String, String> f, Map<String, Object> to, String... keys) {
        for (String key : keys) to.put(key, v(f, key));
    }

    private static int parseInt(String s, int fallback) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    static Map<String, Object> ok(String msg, Object data) {
        return map("success", true, "msg", msg, "message", msg, "data", data);
    }

    static Map<String, Object> fail(String msg) {
        return map("success", false, "msg", msg, "message", msg, "data", null);
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static List<Object> list(Object... items) {
        return new ArrayList<>(Arrays.asList(items));
    }

    // ---------------------------------------------------------------- JSON

    static String json(Object o) {
        StringBuilder b = new StringBuilder();
        write(b, o);
        return b.toString();
    }

    private static void write(StringBuilder b, Object o) {
        if (o == null) {
            b.append("null");
        } else if (o instanceof Number || o instanceof Boolean) {
            b.append(o);
        } else if (o instanceof Map) {
            b.append('{');
            for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
                if (b.charAt(b.length() - 1) != '{') b.append(',');
                write(b, String.valueOf(e.getKey()));
                b.append(':');
                write(b, e.getValue());
            }
            b.append('}');
        } else if (o instanceof Collection) {
            b.append('[');
            for (Object item : (Collection<?>) o) {
                if (b.charAt(b.length() - 1) != '[') b.append(',');
                write(b, item);
            }
            b.append(']');
        } else {
            b.append('"');
            for (char c : o.toString().toCharArray()) {
                if (c == '"' || c == '\\') b.append('\\').append(c);
                else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
                else b.append(c);
            }
            b.append('"');
        }
    }

    /** Reads JSON into Map / List / String / Double / Boolean / null. */
    static class JsonReader {
        private final String s;
        private int p;

        JsonReader(String s) {
            this.s = s;
        }

        Object value() {
            skip();
            char c = s.charAt(p);
            if (c == '{') {
                p++;
                Map<String, Object> m = new LinkedHashMap<>();
                skip();
                if (s.charAt(p) == '}') {
                    p++;
                    return m;
                }
                do {
                    skip();
                    String key = string();
                    skip();
                    p++; // ':'
                    m.put(key, value());
                    skip();
                } while (s.charAt(p++) == ',');
                return m;
            }
            if (c == '[') {
                p++;
                List<Object> l = new ArrayList<>();
                skip();
                if (s.charAt(p) == ']') {
                    p++;
                    return l;
                }
                do {
                    l.add(value());
                    skip();
                } while (s.charAt(p++) == ',');
                return l;
            }
            if (c == '"') return string();
            int start = p;
            while (p < s.length() && ",}] \t\r\n".indexOf(s.charAt(p)) < 0) p++;
            String word = s.substring(start, p);
            if (word.equals("null")) return null;
            if (word.equals("true") || word.equals("false")) return Boolean.valueOf(word);
            return Double.valueOf(word);
        }

        private String string() {
            StringBuilder b = new StringBuilder();
            p++;
            for (char c; (c = s.charAt(p++)) != '"'; ) {
                if (c != '\\') {
                    b.append(c);
                    continue;
                }
                c = s.charAt(p++);
                if (c == 'u') {
                    b.append((char) Integer.parseInt(s.substring(p, p + 4), 16));
                    p += 4;
                } else {
                    b.append(c == 'n' ? '\n' : c == 't' ? '\t' : c == 'r' ? '\r' : c == 'b' ? '\b' : c == 'f' ? '\f' : c);
                }
            }
            return b.toString();
        }

        private void skip() {
            while (p < s.length() && Character.isWhitespace(s.charAt(p))) p++;
        }
    }

    // ---------------------------------------------------------------- seed data

    private Doctor newDoctor(String doctorNo, String phone) {
        Doctor d = new Doctor();
        for (String key : DOCTOR_FIELDS) d.rec.put(key, "");
        for (String key : SLAVE_FIELDS) d.slave.put(key, "");
        d.rec.put("doctorNo", doctorNo);
        d.rec.put("phone", phone);
        d.rec.put("ryToken", "ry_" + doctorNo);
        d.rec.put("regType", 0);
        d.rec.put("state", 0);
        d.rec.put("sex", 0);
        for (int i = 0; i < 4; i++) {
            d.help[i] = new HelpSet();
            d.help[i].orderType = i;
            for (int day = 0; day < 7; day++) d.help[i].days[day] = new String[]{"0", "0", "0"};
        }
        doctors.put(doctorNo, d);
        return d;
    }

    private void help(Doctor d, int orderType, int type, double price, String weekdays, String... periods) {
        HelpSet h = d.help[orderType];
        h.type = type;
        h.price = price;
        for (int day = 0; day < 7; day++) if (weekdays.indexOf('1' + day) >= 0) h.days[day] = periods.clone();
    }

    private String picture(String name, int rgb) {
        String path = "/upload/" + name + ".png";
        files.put(path, png(rgb));
        return path;
    }

    private Order order(String id, String doctorNo, String userId, int orderType, int type, double price,
                        long dotime, String helpTime, String content) {
        Order o = new Order();
        o.orderId = id;
        o.doctorNo = doctorNo;
        o.userId = userId;
        o.orderType = orderType;
        o.type = type;
        o.price = price;
        o.dotime = dotime;
        o.helpTime = helpTime;
        o.content = content;
        orders.add(o);
        return o;
    }

    private void message(String id, String doctorNo, String title, String content, String status, long createDate) {
        Message m = new Message();
        m.id = id;
        m.doctorNo = doctorNo;
        m.title = title;
        m.content = content;
        m.status = status;
        m.createDate = createDate;
        messages.add(m);
    }

    private void hospital(String id, String name, String area, String address, String... offices) {
        Hospital h = new Hospital();
        h.id = id;
        h.name = name;
        h.province = "浙江省";
        h.city = "杭州市";
        h.area = area;
        h.address = address;
        for (int i = 0; i < offices.length; i++) h.offices.add(new String[]{id + "-" + (i + 1), offices[i]});
        hospitals.add(h);
    }

    /** Today (or a day away) at the hour, as epoch millis in digits. */
    private static String at(int dayOffset, int hour) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, dayOffset);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return String.valueOf(c.getTimeInMillis());
    }

    private void seed() {
        hospital("H1", "市第一人民医院", "上城区", "解放路1号", "心内科", "呼吸内科", "消化内科", "骨科");
        hospital("H2", "市第二人民医院", "拱墅区", "湖墅南路2号", "儿科", "妇产科", "皮肤科");
        hospital("H3", "省中医院", "西湖区", "邮电路3号", "中医内科", "针灸推拿科");
        hospital("H4", "市儿童医院", "滨江区", "江南大道4号", "儿内科", "小儿外科");
        String[] offices = {"心血管内科", "呼吸内科", "消化内科", "儿科", "皮肤科", "中医科", "骨科", "妇产科"};
        for (int i = 0; i < offices.length; i++) consultationOffices.add(new String[]{"C" + (i + 1), offices[i]});
        indications.add(new String[]{"市第一人民医院", "心内科", "", "高血压、冠心病", "擅长高血压、冠心病、心律失常等心血管疾病的诊断与治疗。"});
        indications.add(new String[]{"市第一人民医院", "心内科", "", "心内科医师简介", "长期从事心血管内科临床工作，熟悉各类心血管疾病的规范化诊疗。"});
        indications.add(new String[]{"市第一人民医院", "心内科", "张明", "张明医师简介", "张明，主治医师，从事心血管内科临床工作十余年。"});
        indications.add(new String[]{"市第一人民医院", "呼吸内科", "", "慢阻肺、哮喘", "擅长慢性阻塞性肺疾病、支气管哮喘的诊断与治疗。"});
        indications.add(new String[]{"市第二人民医院", "儿科", "", "小儿呼吸道感染", "擅长小儿呼吸道感染、小儿哮喘的诊断与治疗。"});
        indications.add(new String[]{"省中医院", "中医内科", "", "中医调理", "擅长运用中医方法调理脾胃病、失眠等慢性病。"});

        users.put("U20001", new String[]{"李华", "13900000001", picture("user_U20001", 0xE57373)});
        users.put("U20002", new String[]{"王芳", "13900000002", picture("user_U20002", 0x64B5F6)});
        users.put("U20003", new String[]{"赵强", "13900000003", picture("user_U20003", 0x81C784)});

        Doctor d = newDoctor("D10001", "13800000001");
        d.rec.putAll(map("name", "张明", "photo", picture("doctor_D10001", 0x4DB6AC), "regType", 3, "state", 1, "sex", 1,
                "empClass", "主治医师", "hospitalId", "H1", "hospitalName", "市第一人民医院", "officeId", "H1-1",
                "officeName", "心内科", "consultationOfficeId", "C1", "consultationOfficeName", "心血管内科",
                "indications", "擅长高血压、冠心病、心律失常等心血管疾病的诊断与治疗。",
                "content", "从事心血管内科临床工作十余年。", "provinceName", "浙江省", "cityName", "杭州市", "areaName", "上城区"));
        d.slave.putAll(map("idCard", "330102198501011234", "idCardZheng", picture("id_front_D10001", 0xFFB74D),
                "idCardFan", picture("id_back_D10001", 0xFF8A65), "certificateNo", "110330100012345",
                "certificatePic", picture("cert_front_D10001", 0xBA68C8) + "," + picture("cert_back_D10001", 0x9575CD),
                "accountName", "张明", "bankName", "中国工商银行", "bankOpen", "中国工商银行杭州分行",
                "bankCard", "6222020000001234", "bankPic", picture("bank_D10001", 0x7986CB),
                "mailbox", "zhangming@clinic.example", "address", "杭州市上城区解放路1号", "wechat", "zhangming_md", "qq", "100001"));
        help(d, 0, 1, 20, "12345", "8:00-10:00", "14:00-16:00", "0");
        help(d, 1, 1, 30, "");
        help(d, 2, 1, 50, "1234567", "9:00-11:00", "0", "19:00-21:00");
        help(d, 3, 1, 80, "1234567", "0", "15:00-17:00", "0");

        Doctor d2 = newDoctor("D10002", "13800000002");
        d2.rec.putAll(map("name", "刘洋", "photo", picture("doctor_D10002", 0xA1887F), "regType", 3, "state", 1, "sex", 2,
                "empClass", "副主任医师", "hospitalId", "H2", "hospitalName", "市第二人民医院", "officeId", "H2-1",
                "officeName", "儿科", "consultationOfficeId", "C4", "consultationOfficeName", "儿科",
                "provinceName", "浙江省", "cityName", "杭州市", "areaName", "拱墅区"));
        d2.slave.putAll(map("idCard", "330105198803031234", "certificateNo", "110330100054321", "accountName", "刘洋",
                "bankName", "中国建设银行", "bankOpen", "中国建设银行杭州分行", "bankCard", "6217000000005678"));
        help(d2, 1, 1, 25, "");
        help(d2, 2, 1, 40, "12345", "0", "13:00-15:00", "0");

        Doctor d3 = newDoctor("D10003", "13800000003");
        d3.rec.putAll(map("name", "王磊", "regType", 1, "sex", 1));
        d3.slave.putAll(map("idCard", "330106199002021234", "certificateNo", "110330100067890", "accountName", "王磊",
                "bankName", "中国银行", "bankOpen", "中国银行", "bankCard", "6013820000009012"));

        long min = 60000L;
        String case1 = picture("case_1", 0xF06292), case2 = picture("case_2", 0x4FC3F7);
        String case3 = picture("case_3", 0xAED581), case4 = picture("case_4", 0xFFD54F);
        order("O1001", "D10001", "U20001", 1, 1, 30, now - 10 * min, "", "最近血压偏高，早上起床头晕，想咨询用药。")
                .picPath = case1 + "," + case2;
        order("O1002", "D10001", "U20002", 2, 1, 50, now - 20 * min, at(1, 9), "胸口偶尔刺痛，想电话咨询。").picPath = case3;
        order("O1003", "D10001", "U20003", 3, 1, 80, now - 30 * min, at(1, 15), "心电图报告想请医生视频解读。");
        order("O1004", "D10001", "U20001", 0, 1, 20, now - 40 * min, "", "心悸，想尽快咨询。");
        Order o = order("O1005", "D10001", "U20002", 1, 3, 30, now - 50 * min, String.valueOf(now - HOUR),
                "服用降压药后一直干咳，是否需要换药？");
        o.picPath = case4;
        o.records.add(new String[]{"U20002", "医生您好，我吃了一周的降压药，最近一直干咳。"});
        o.records.add(new String[]{"D10001", "您好，请问您服用的是哪种降压药？"});
        order("O1006", "D10001", "U20003", 2, 3, 50, now - 60 * min, at(1, 10), "复查结果想电话沟通。").isChangeTime = 1;
        o = order("O1015", "D10001", "U20003", 1, 3, 30, now - 70 * min, String.valueOf(now - 2 * HOUR),
                "体检发现血脂偏高，需要吃药吗？");
        o.records.add(new String[]{"U20003", "医生，体检发现血脂偏高，需要吃药吗？"});
        o = order("O1007", "D10001", "U20001", 1, 5, 30, now - 80 * min, String.valueOf(now - DAY), "血压控制得不好怎么办？");
        o.isSettlement = 1;
        o.records.add(new String[]{"U20001", "医生，我的血压一直在150左右。"});
        o.records.add(new String[]{"D10001", "建议按时服药，低盐饮食，每天早晚各测一次血压。"});
        o.records.add(new String[]{"U20001", "好的，谢谢医生。"});
        order("O1008", "D10001", "U20002", 0, 5, 20, now - 90 * min, String.valueOf(now - DAY), "心慌气短。");
        order("O1009", "D10001", "U20003", 2, 5, 50, now - 100 * min, String.valueOf(now - 2 * DAY), "术后复查咨询。")
                .isSettlement = 1;
        order("O1010", "D10001", "U20001", 3, 5, 80, now - 110 * min, String.valueOf(now - 3 * DAY), "视频复诊。")
                .isSettlement = 1;
        order("O1011", "D10001", "U20002", 2, 4, 50, now - 120 * min, "", "时间冲突，已申请退款。");
        order("O1012", "D10001", "U20003", 1, 6, 30, now - 130 * min, "", "已在线下就诊，申请退款。");
        order("O1013", "D10001", "U20001", 3, 0, 80, now - 140 * min, "", "想视频咨询检查结果。");
        order("O1014", "D10001", "U20002", 1, 5, 30, now - 40 * DAY, String.valueOf(now - 40 * DAY), "降压药能否停用？")
                .isSettlement = 1;
        order("O2001", "D10002", "U20001", 1, 1, 25, now - 15 * min, "", "孩子咳嗽一周了。");
        order("O2002", "D10002", "U20003", 2, 5, 40, now - 25 * min, String.valueOf(now - DAY), "孩子发烧反复。")
                .isSettlement = 1;

        message("1", "D10001", "系统升级通知", "<p style=\"color:#333333\">平台将于本周日凌晨2:00-4:00进行系统升级，期间暂停接单。</p>", "0", now - HOUR);
        message("2", "D10001", "新订单提醒", "<p>您有新的<b>图文咨询</b>订单待确认，请及时处理。</p>", "0", now - 3 * HOUR);
        message("3", "D10001", "认证审核通过", "<p>您的执业认证已审核通过，可以开始接单了。</p>", "1", now - 2 * DAY);
        message("4", "D10001", "结算通知", "<p>上月咨询收入已结算到您的银行卡。</p>", "1", now - 5 * DAY);
        message("5", "D10002", "新订单提醒", "<p>您有新的图文咨询订单待确认。</p>", "0", now - 2 * HOUR);

        agreements.put("5", new String[]{"隐私协议", "<p>我们仅为提供咨询服务收集您的手机号、执业资料和银行卡信息，"
                + "不会向第三方出售。</p><p>您可以随时在“我的”中查看和更正您的资料。</p>"});
        agreements.put("6", new String[]{"用户协议", "<p>医生应如实填写执业资料，按约定时间为患者提供咨询。</p>"
                + "<p>咨询定价为含税价格，平台按月结算咨询收入。</p>"});
    }

    /** A small solid-colour PNG. */
    static byte[] png(int rgb) {
        try {
            int size = 64;
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            for (int y = 0; y < size; y++) {
                raw.write(0);
                for (int x = 0; x < size; x++) {
                    raw.write(rgb >> 16 & 0xff);
                    raw.write(rgb >> 8 & 0xff);
                    raw.write(rgb & 0xff);
                }
            }
            ByteArrayOutputStream zipped = new ByteArrayOutputStream();
            DeflaterOutputStream z = new DeflaterOutputStream(zipped);
            z.write(raw.toByteArray());
            z.close();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteArrayOutputStream header = new ByteArrayOutputStream();
            DataOutputStream h = new DataOutputStream(header);
            h.writeInt(size);
            h.writeInt(size);
            h.write(new byte[]{8, 2, 0, 0, 0});
            chunk(out, "IHDR", header.toByteArray());
            chunk(out, "IDAT", zipped.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        byte[] name = type.getBytes(UTF8);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        d.writeInt(data.length);
        d.write(name);
        d.write(data);
        d.writeInt((int) crc.getValue());
    }
}
