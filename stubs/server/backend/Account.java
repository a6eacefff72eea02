/*
 * Stand-in for the app's own backend (not the project's code): SMS and voice codes, log in by
 * code or by password, register, reset the password, the referrer check and the chat login.
 * No SMS leaves the machine: the code is kept and a test reads it with BackendServer.lastCode.
 */
package backend;

final class Account {

    private Account() {
    }

    static Reply handle(Store s, Req r) {
        String p = r.path;
        if ("/verifyCode".equals(p)) {
            return sendCode(s, r);
        } else if ("/checkRecommend".equals(p)) {
            return checkRecommend(s, r);
        } else if ("/login".equals(p)) {
            return login(s, r);
        } else if ("/register".equals(p)) {
            return register(s, r);
        } else if ("/resetPassword".equals(p)) {
            return resetPassword(s, r);
        } else if ("/chatLogin".equals(p)) {
            return chatLogin(s, r);
        }
        return null;
    }

    static boolean validMobile(String mobile) {
        return mobile != null && mobile.matches("1\\d{10}");
    }

    private static Reply sendCode(Store s, Req r) {
        String mobile = r.s("mobile").trim();
        if (!validMobile(mobile)) {
            return Reply.err("1001", "请输入正确的手机号码");
        }
        s.newCode(mobile);
        // Flag "2" changes only the reply text: the code is stored exactly as for an SMS and no
        // call is placed, though the text says a voice code was sent.
        if ("2".equals(r.s("flag"))) {
            return Reply.ok("语音验证码已发送，请注意接听来电", "");
        }
        return Reply.ok("验证码已发送，请注意查收", "");
    }

    /** "0000" when the mobile is already a user; a new user may name a referrer. */
    private static Reply checkRecommend(Store s, Req r) {
        String mobile = r.s("mobile").trim();
        if (s.users.containsKey(mobile)) {
            return Reply.ok("老用户无需填写推荐人", "");
        }
        return Reply.err("1006", "新用户可填写推荐人");
    }

    private static Reply login(Store s, Req r) {
        String mobile = r.s("mobile").trim();
        if (!validMobile(mobile)) {
            return Reply.err("1001", "请输入正确的手机号码");
        }
        Store.User u = s.users.get(mobile);
        if ("1".equals(r.s("flag")) || r.has("password")) {
            if (u == null) {
                return Reply.err("1003", "该手机号尚未注册");
            }
            if (u.pwd.length() == 0 || !u.pwd.equalsIgnoreCase(r.s("password").trim())) {
                return Reply.err("1004", "手机号或密码错误");
            }
        } else {
            if (!s.codeMatches(mobile, r.s("code"))) {
                return Reply.err("1002", "验证码错误");
            }
            if (u == null) {
                u = s.createUser(mobile);
                u.recommendType = r.s("recommendType");
                u.recommender = r.s("recommender");
            }
        }
        return Reply.ok("登录成功", Json.obj("cookie", Json.obj("uuid", u.uuid, "mobile", u.mobile, "utype", "2",
                "uid", u.uid)));
    }

    private static Reply register(Store s, Req r) {
        String mobile = r.s("mobile").trim();
        if (!validMobile(mobile)) {
            return Reply.err("1001", "请输入正确的手机号码");
        }
        if (!s.codeMatches(mobile, r.s("code"))) {
            return Reply.err("1002", "验证码错误");
        }
        if (!r.has("password")) {
            return Reply.err("1005", "密码不能为空");
        }
        Store.User u = s.users.get(mobile);
        if (u != null && u.pwd.length() > 0) {
            return Reply.err("1007", "该手机号已注册，请直接登录");
        }
        if (u == null) {
            u = s.createUser(mobile);
        }
        u.pwd = r.s("password").trim();
        return Reply.ok("注册成功", "");
    }

    private static Reply resetPassword(Store s, Req r) {
        String mobile = r.s("mobile").trim();
        Store.User u = s.users.get(mobile);
        if (!validMobile(mobile)) {
            return Reply.err("1001", "请输入正确的手机号码");
        }
        if (!s.codeMatches(mobile, r.s("code"))) {
            return Reply.err("1002", "验证码错误");
        }
        if (u == null) {
            return Reply.err("1003", "该手机号尚未注册");
        }
        if (!r.has("password")) {
            return Reply.err("1005", "密码不能为空");
        }
        u.pwd = r.s("password").trim();
        // the old session ends with the old password
        u.uuid = s.token();
        return Reply.ok("密码重置成功，请重新登录", "");
    }

    /** The chat user name of a logged-in user. */
    private static Reply chatLogin(Store s, Req r) {
        Store.User u = r.user;
        if (u == null) {
            return Reply.err("1100", "请先登录后再联系客服");
        }
        return Reply.ok("成功", "jz" + u.mobile);
    }
}
