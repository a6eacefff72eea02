/*
 * Generic serializable response envelope holding a code string, a typed data payload and a
 * message.
 */
package com.quabevia.jiazheng.beans;

import java.io.Serializable;

public class ResponseBean<T> implements Serializable {
    public String code;
    public T data;
    public String msg;
}
