/*
 * Serializable pair of a service type code and its display name.
 */
package com.quabevia.jiazheng.order.beans;

import java.io.Serializable;

public class OrderTypeBean implements Serializable {
    public String service_type;
    public String service_name;
}
