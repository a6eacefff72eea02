// Stand-in for the AMap search SDK: the type of a POI detail answer. This stand-in runs no detail
// search, so none is ever made; the type is here for the listener's signature.
package com.amap.api.services.poisearch;

public class PoiItemDetail {
}
