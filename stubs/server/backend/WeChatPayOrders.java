/*
 * Stand-in for WeChat's pay-order service (not the project's code), a billing service that cannot
 * be had. Served by BackendServer on its port at /pay/unifiedorder, where the app's setting
 * weixin_order_url points. It reads the order XML that a pay screen posts: with out_trade_no and
 * total_fee it makes the order, answering result_code SUCCESS and a prepay_id made from
 * out_trade_no; otherwise it answers FAIL with err_code_des. It takes no money: what the WeChat
 * SDK stand-in then does with the prepay_id answers unpaid.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class WeChatPayOrders implements HttpHandler {

    static final String PATH = "/pay/unifiedorder";

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String xml = new String(BackendServer.readAll(exchange.getRequestBody()), Req.UTF8);
        byte[] out = answer(xml).getBytes(Req.UTF8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml;charset=UTF-8");
        exchange.getResponseHeaders().set("Connection", "close");
        exchange.sendResponseHeaders(200, out.length);
        OutputStream os = exchange.getResponseBody();
        os.write(out);
        os.close();
    }

    static String answer(String xml) {
        String tradeNo = field(xml, "out_trade_no");
        String totalFee = field(xml, "total_fee");
        // Only these two fields are checked. WeChat's service also rejects orders that lack a
        // valid sign, appid or mch_id.
        if (tradeNo.isEmpty() || totalFee.isEmpty()) {
            return "<xml><return_code>SUCCESS</return_code><result_code>FAIL</result_code>"
                    + "<err_code_des>缺少参数" + (tradeNo.isEmpty() ? "out_trade_no" : "total_fee")
                    + "</err_code_des></xml>";
        }
        return "<xml><return_code>SUCCESS</return_code><result_code>SUCCESS</result_code>"
                + "<trade_type>APP</trade_type><prepay_id>wx" + tradeNo + "</prepay_id></xml>";
    }

    /** The text of the element, or "" when it is missing, empty or "null". */
    private static String field(String xml, String name) {
        Matcher m = Pattern.compile("<" + name + ">(.*?)</" + name + ">", Pattern.DOTALL).matcher(xml);
        String value = m.find() ? m.group(1).trim() : "";
        return "null".equals(value) ? "" : value;
    }
}
