package com.quabevia.jiazheng.beans;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 登录账号（AccountBean）里的 user 对象。程序没有读取它的任何字段，所以接口给出的字段全部忽略。
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserBean implements Serializable {
}
