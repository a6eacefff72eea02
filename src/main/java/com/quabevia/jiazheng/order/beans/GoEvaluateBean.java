/*
 * Serializable wrapper holding one EvaluateBean in its evaluateInfo field.
 */
package com.quabevia.jiazheng.order.beans;

import java.io.Serializable;

public class GoEvaluateBean implements Serializable {
    public EvaluateBean evaluateInfo;
}
