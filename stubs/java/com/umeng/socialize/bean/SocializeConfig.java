// Stand-in for the Umeng share SDK: a share service's settings; keeps the sign-in handlers set on
// it.
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;
import java.util.List;

public class SocializeConfig {

    private final List<UMSsoHandler> ssoHandlers = new ArrayList<UMSsoHandler>();

    public void setSsoHandler(UMSsoHandler handler) {
        for (int i = 0; i < ssoHandlers.size(); i++) {
            if (ssoHandlers.get(i).getClass() == handler.getClass()) {
                ssoHandlers.set(i, handler);
                return;
            }
        }
        ssoHandlers.add(handler);
    }
}
