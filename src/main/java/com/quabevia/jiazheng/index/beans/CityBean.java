/*
 * Serializable record of a city's id, name, code and string coordinates.
 */
package com.quabevia.jiazheng.index.beans;

import java.io.Serializable;

public class CityBean implements Serializable {
	public String id;
	public String city_name;
	public String city_code;
	public String latitude;
	public String longitude;
}
