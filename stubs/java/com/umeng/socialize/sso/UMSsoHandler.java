// Stand-in for the Umeng share SDK: a platform's sign-in handler.
package com.umeng.socialize.sso;

public abstract class UMSsoHandler {
}
