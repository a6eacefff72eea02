// Stand-in for the AMap search SDK: the answer type of a bus route search. The code asks for none,
// so none is ever made; the type is here for the listener's signature.
package com.amap.api.services.route;

public class BusRouteResult {
}
