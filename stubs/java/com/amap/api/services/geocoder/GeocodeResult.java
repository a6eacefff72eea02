// Stand-in for the AMap search SDK: the answer type of a forward geocode. The code asks for none,
// so none is ever made; the type is here for the listener's signature.
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
