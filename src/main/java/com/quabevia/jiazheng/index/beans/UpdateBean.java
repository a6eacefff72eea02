/*
 * Serializable update record in which toUpdate is a string, not a boolean.
 */
package com.quabevia.jiazheng.index.beans;

import java.io.Serializable;

/**
 * 版本更新信息
 */
public class UpdateBean implements Serializable {

    public String toUpdate;
    public String tips;
    public String downloadUrl;
}
